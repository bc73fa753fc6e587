package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class DemonstrativoI extends javax.swing.JPanel {

    public DemonstrativoI(FrmPrincipal principal, Acesso acesso) {
    }

}
