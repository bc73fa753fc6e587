package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class DemonstrativoVIII extends javax.swing.JPanel {

    public DemonstrativoVIII(FrmPrincipal principal, Acesso acesso) {
    }

}
