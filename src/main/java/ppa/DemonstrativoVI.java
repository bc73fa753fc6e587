package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class DemonstrativoVI extends javax.swing.JPanel {

    public DemonstrativoVI(FrmPrincipal principal, Acesso acesso) {
    }

}
