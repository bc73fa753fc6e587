package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class MetodologiaCalc extends javax.swing.JPanel {

    public MetodologiaCalc(FrmPrincipal principal, Acesso acesso) {
    }

    public void exibirPanel() {
    }
}
