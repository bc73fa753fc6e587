package ppa;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class UnidadeAdministrativa extends javax.swing.JPanel {

    public UnidadeAdministrativa(FrmPrincipal principal, Acesso acesso) {
    }

}
