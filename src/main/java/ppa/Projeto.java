package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class Projeto extends javax.swing.JPanel {

    public Projeto(FrmPrincipal principal, Acesso acesso) {
    }

}
