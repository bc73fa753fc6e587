package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class DemonstrativoIII extends javax.swing.JPanel {

    public DemonstrativoIII(FrmPrincipal principal, Acesso acesso) {
    }

}
