package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class UnidadeExecutora extends javax.swing.JPanel {

    public UnidadeExecutora(FrmPrincipal principal, Acesso acesso) {
    }

}
