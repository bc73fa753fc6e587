package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class ProgramaGovernamental extends javax.swing.JPanel {

    public ProgramaGovernamental(FrmPrincipal principal, Acesso acesso) {
    }

    public void exibirPanel() {
    }
}
