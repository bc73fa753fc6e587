package relatorio;

import componente.Acesso;
import componente.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import ppa.Global;

/**
 * Base dos anexos, sobre a das listagens: exibirRelatorio lê as linhas (uma por linha da consulta
 * da subclasse) e põe também os anos do PPA (ano1 a ano4) nos parâmetros do modelo.
 */
public abstract class RptAnexo extends RptListagem {

    public RptAnexo(Acesso acesso, String modelo) {
        super(acesso, modelo, null);
    }

    /**
     * A consulta das linhas; os valores dos seus parâmetros (?) vão em valores, na ordem.
     */
    protected abstract String getSql(List valores);

    /**
     * O bean de uma linha da consulta; suas propriedades são os campos do modelo.
     */
    protected abstract Object getLinha(Object[] itm);

    /**
     * O filtro da tabela de apelido t: só as aprovadas; com uma lei, as linhas sem lei e as de leis
     * em vigor até a vigência dela (a consulta junta PPA_LEI L pela lei da linha). id_lei vazio:
     * todas as leis.
     */
    protected String filtro(String t, String id_lei, boolean aprovado, List valores) {
        String out = aprovado ? "\nAND " + t + ".APROVADO = 'S'" : "";
        if (id_lei.length() > 0) {
            out += "\nAND (" + t + ".ID_LEI IS NULL OR L.DT_VIGOR <= (SELECT DT_VIGOR FROM PPA_LEI WHERE ID_LEI = ?))";
            valores.add(Integer.valueOf(id_lei));
        }
        return out;
    }

    protected List getLinhas() {
        Vector ppa = consultar(acesso, "SELECT ANO1, ANO2, ANO3, ANO4 FROM PPA WHERE ID_PPA = ?", Global.ppa);
        for (int i = 0; i < 4 && !ppa.isEmpty(); i++) {
            parametros.put("ano" + (i + 1), Util.extrairStr(((Object[]) ppa.get(0))[i]));
        }
        List valores = new ArrayList();
        Vector matriz = consultar(getSql(valores), valores.toArray());
        List lista = new ArrayList();
        for (int i = 0; i < matriz.size(); i++) {
            progress.setProgress(i);
            lista.add(getLinha((Object[]) matriz.get(i)));
        }
        return lista;
    }
}
