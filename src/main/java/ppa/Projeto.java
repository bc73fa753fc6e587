/*
 * Form for PPA_PROJETO rows of the current plan, keyed by plan, órgão and project code. The same
 * three columns are declared unique, and rows are ordered by órgão and then code.
 */
package ppa;

import componente.Acesso;

import comum.cadastro.PainelCadastro;

/**
 * Cadastro dos projetos e atividades de cada órgão no PPA atual.
 */
public class Projeto extends PainelCadastro {

    public Projeto(FrmPrincipal principal, Acesso acesso) {
        super(acesso, "PPA_PROJETO", new String[]{"ID_PPA", "ID_ORGAO", "ID_PROJETO"}, false,
                principal::exibirCorpoPadrao);
        fixo("ID_PPA", Global.ppa);
        combo("ID_ORGAO", "Órgão", true, "##.##.##", "SELECT ID_ORGAO, ID_ORGAO, NOME FROM CONTABIL_ORGAO ORDER BY ID_ORGAO");
        texto("ID_PROJETO", "Código", "#.###", true);
        texto("NOME", "Nome", null, true);
        unicos("ID_PPA", "ID_ORGAO", "ID_PROJETO");
        ordem("ID_ORGAO, ID_PROJETO");
        iniciar();
    }
}
