package ppa;

import java.awt.Frame;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class Sobre extends javax.swing.JDialog {

    public Sobre(Frame owner, boolean modal) {
    }

}
