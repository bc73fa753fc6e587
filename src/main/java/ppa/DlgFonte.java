package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class DlgFonte extends javax.swing.JDialog {

    public DlgFonte(Acesso acesso) {
    }

}
