package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class DlgNovosIndicadores extends javax.swing.JDialog {

    public DlgNovosIndicadores(Acesso acesso, int n) {
    }

}
