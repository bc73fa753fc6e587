package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class DemonstrativoIV extends javax.swing.JPanel {

    public DemonstrativoIV(FrmPrincipal principal, Acesso acesso) {
    }

}
