/*
 * Lists the executing units of the current PPA with the same query as the administrative listing,
 * except that it keeps TIPO_UNIDADE 'E'. The query is bound to Global.ppa and ordered by code.
 */
package relatorio;

import componente.Acesso;

import java.util.List;

import ppa.Global;

/**
 * Listagem das unidades executoras (TIPO_UNIDADE 'E') do PPA atual.
 */
public class RptUnidadeExecutora extends RptListagem {

    public RptUnidadeExecutora(Acesso acesso) {
        super(acesso, "listagem", "Unidades Executoras");
    }

    protected List getLinhas() {
        return linhas("##.##.##", "SELECT ID_UNIDADE, NOME FROM PPA_UNIDADE WHERE ID_PPA = ? AND TIPO_UNIDADE = 'E' ORDER BY ID_UNIDADE", Global.ppa);
    }
}
