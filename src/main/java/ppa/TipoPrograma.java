package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class TipoPrograma extends javax.swing.JPanel {

    public TipoPrograma(FrmPrincipal principal, Acesso acesso) {
    }

}
