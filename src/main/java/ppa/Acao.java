package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class Acao extends javax.swing.JPanel {

    public Acao(FrmPrincipal principal, Acesso acesso) {
    }

    public void exibirPanel() {
    }
}
