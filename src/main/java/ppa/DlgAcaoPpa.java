package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class DlgAcaoPpa extends javax.swing.JDialog {

    public DlgAcaoPpa(Acesso acesso) {
    }

}
