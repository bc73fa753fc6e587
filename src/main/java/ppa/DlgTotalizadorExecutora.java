package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class DlgTotalizadorExecutora extends javax.swing.JDialog {

    public DlgTotalizadorExecutora(Acesso acesso) {
    }

}
