package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class Macro extends javax.swing.JPanel {

    public Macro(FrmPrincipal principal, Acesso acesso) {
    }

}
