package ppa;

import componente.Acesso;
import componente.Callback;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class Lei extends javax.swing.JPanel {

    public Lei(Acesso acesso, Callback callback) {
    }

}
