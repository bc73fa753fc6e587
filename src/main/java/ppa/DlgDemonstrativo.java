package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class DlgDemonstrativo extends javax.swing.JDialog {

    public DlgDemonstrativo(Acesso acesso, int demonstrativo) {
    }

}
