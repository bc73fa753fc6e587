package relatorio;

import componente.Acesso;

import java.util.List;

/**
 * Listagem das funções de governo (NIVEL 0), cada uma seguida das suas subfunções (NIVEL 1),
 * estas com o código da função à frente.
 */
public class RptFuncaoGoverno extends RptListagem {

    public RptFuncaoGoverno(Acesso acesso) {
        super(acesso, "listagem", "Funções e Subfunções de Governo");
    }

    protected List getLinhas() {
        return linhas("", "SELECT CASE WHEN C.NIVEL = 0 THEN C.ID_FUNCAO ELSE F.ID_FUNCAO||'.'||C.ID_FUNCAO END AS CODIGO, C.NOME \n"
                + "FROM CONTABIL_FUNCAO C \n"
                + "LEFT JOIN CONTABIL_FUNCAO F ON F.ID_REGFUNCAO = C.ID_PARENTE AND F.NIVEL = 0 \n"
                + "WHERE C.NIVEL = 0 OR (C.NIVEL = 1 AND F.ID_REGFUNCAO IS NOT NULL) ORDER BY CODIGO");
    }
}
