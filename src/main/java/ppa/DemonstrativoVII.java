package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class DemonstrativoVII extends javax.swing.JPanel {

    public DemonstrativoVII(FrmPrincipal principal, Acesso acesso) {
    }

}
