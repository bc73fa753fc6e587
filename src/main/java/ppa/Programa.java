/*
 * Form for PPA_PROGRAMA rows of the current plan. The key has three columns: the plan, the
 * function/subfunction and the program code, and the same three are declared unique. The
 * subfunction and the unit are chosen from combos loaded by query.
 */
package ppa;

import componente.Acesso;

import comum.cadastro.PainelCadastro;

/**
 * Cadastro dos programas do PPA atual, cada um sob a sua função e subfunção.
 */
public class Programa extends PainelCadastro {

    public Programa(FrmPrincipal principal, Acesso acesso) {
        super(acesso, "PPA_PROGRAMA", new String[]{"ID_PPA", "ID_REGFUNCAO", "ID_PROGRAMA"}, false,
                principal::exibirCorpoPadrao);
        fixo("ID_PPA", Global.ppa);
        // Lists only level-1 functions, joined to their parent through ID_PARENTE. Each item shows
        // the parent code, a dot and its own code, ordered by that text (column 2).
        combo("ID_REGFUNCAO", "Função e subfunção", true, null,
                "SELECT SF.ID_REGFUNCAO, F.ID_FUNCAO || '.' || SF.ID_FUNCAO, SF.NOME FROM CONTABIL_FUNCAO SF\n"
                + "INNER JOIN CONTABIL_FUNCAO F ON F.ID_REGFUNCAO = SF.ID_PARENTE\n"
                + "WHERE SF.NIVEL = 1 ORDER BY 2");
        texto("ID_PROGRAMA", "Código", null, true);
        texto("NOME", "Nome", null, true);
        // Only units of type 'U' in the current plan are listed; Global.ppa is passed to fill the
        // ?.
        combo("ID_UNIDADE", "Unidade administrativa", false, "##.##.##",
                "SELECT ID_UNIDADE, ID_UNIDADE, NOME FROM PPA_UNIDADE WHERE TIPO_UNIDADE = 'U' AND ID_PPA = ? ORDER BY ID_UNIDADE",
                Global.ppa);
        unicos("ID_PPA", "ID_REGFUNCAO", "ID_PROGRAMA");
        ordem("ID_PROGRAMA");
        iniciar();
    }
}
