package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class RiscosFiscais extends javax.swing.JPanel {

    public RiscosFiscais(FrmPrincipal principal, Acesso acesso) {
    }

}
