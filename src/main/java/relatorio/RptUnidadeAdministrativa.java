/*
 * Lists the administrative units of the current PPA: Global.ppa fills the single placeholder, only
 * rows with TIPO_UNIDADE 'U' are kept, and they are ordered by unit code.
 */
package relatorio;

import componente.Acesso;

import java.util.List;

import ppa.Global;

/**
 * Listagem das unidades administrativas (TIPO_UNIDADE 'U') do PPA atual.
 */
public class RptUnidadeAdministrativa extends RptListagem {

    public RptUnidadeAdministrativa(Acesso acesso) {
        super(acesso, "listagem", "Unidades Administrativas");
    }

    protected List getLinhas() {
        return linhas("##.##.##", "SELECT ID_UNIDADE, NOME FROM PPA_UNIDADE WHERE ID_PPA = ? AND TIPO_UNIDADE = 'U' ORDER BY ID_UNIDADE", Global.ppa);
    }
}
