/*
 * Form for PPA_MACRO rows keyed by ID_MACRO. The órgão is chosen from CONTABIL_ORGAO, and
 * principal::exibirCorpoPadrao is passed as the form's callback.
 */
package ppa;

import componente.Acesso;

import comum.cadastro.PainelCadastro;

/**
 * Cadastro dos macro objetivos de cada órgão.
 */
public class Macro extends PainelCadastro {

    public Macro(FrmPrincipal principal, Acesso acesso) {
        super(acesso, "PPA_MACRO", new String[]{"ID_MACRO"}, true, principal::exibirCorpoPadrao);
        combo("ID_ORGAO", "Órgão", true, "##.##.##", "SELECT ID_ORGAO, ID_ORGAO, NOME FROM CONTABIL_ORGAO ORDER BY ID_ORGAO");
        texto("NOME", "Macro objetivo", null, true);
        ordem("ID_ORGAO, NOME");
        iniciar();
    }
}
