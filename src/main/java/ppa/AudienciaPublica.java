package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class AudienciaPublica extends javax.swing.JPanel {

    public AudienciaPublica(FrmPrincipal principal, Acesso acesso) {
    }

    public void exibirPanel() {
    }
}
