package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class Programa extends javax.swing.JPanel {

    public Programa(FrmPrincipal principal, Acesso acesso) {
    }

}
