/*
 * Lists the actions of one PPA through the shared linhas helper. The query returns code, project
 * name and unit name, and linhas uses the third column as the group, so rows arrive grouped by
 * unit: ordered by A.ID_UNIDADE, then by code.
 */
package relatorio;

import componente.Acesso;

import java.util.List;

/**
 * Listagem das ações de um PPA por unidade executora; o código junta função, subfunção, programa e
 * ação, como o de RptCadastroProgGov.
 */
public class RptCadastroAcao extends RptListagem {
    /**
     * Bound to the single ? of the query in getLinhas.
     */
    private int ppa;

    public RptCadastroAcao(Acesso acesso, int ppa) {
        super(acesso, "listagem", "Ações Governamentais");
        this.ppa = ppa;
    }

    protected List getLinhas() {
        // CODIGO is a concatenated string, so within each unit ORDER BY CODIGO sorts it as text,
        // not by number.
        return linhas("", "SELECT F.ID_FUNCAO||'.'||SF.ID_FUNCAO||'.'||M.ID_PROGRAMA||'.'||A.ID_PROJETO AS CODIGO, PR.NOME, U.NOME AS UNIDADE \n"
                + "FROM PPA_ACAO A \n"
                + "INNER JOIN PPA_UNIDADE U ON U.ID_UNIDADE = A.ID_UNIDADE AND U.ID_PPA = A.ID_PPA \n"
                + "INNER JOIN PPA_META M ON M.ID_META = A.ID_META \n"
                + "INNER JOIN CONTABIL_FUNCAO SF ON SF.ID_REGFUNCAO = M.ID_REGFUNCAO \n"
                + "INNER JOIN CONTABIL_FUNCAO F ON F.ID_REGFUNCAO = SF.ID_PARENTE \n"
                + "INNER JOIN PPA_PROJETO PR ON PR.ID_PROJETO = A.ID_PROJETO AND PR.ID_PPA = A.ID_PPA AND PR.ID_ORGAO = A.ID_ORGAO \n"
                + "WHERE A.ID_PPA = ? ORDER BY A.ID_UNIDADE, CODIGO", ppa);
    }
}
