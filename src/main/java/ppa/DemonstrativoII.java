package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class DemonstrativoII extends javax.swing.JPanel {

    public DemonstrativoII(FrmPrincipal principal, Acesso acesso) {
    }

}
