package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class Ppa extends javax.swing.JPanel {

    public Ppa(FrmPrincipal principal, Acesso acesso) {
    }

}
