package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class DemonstrativoV extends javax.swing.JPanel {

    public DemonstrativoV(FrmPrincipal principal, Acesso acesso) {
    }

}
