package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class Avaliacao extends javax.swing.JPanel {

    public Avaliacao(FrmPrincipal principal, Acesso acesso) {
    }

    public void exibirPanel() {
    }
}
