package relatorio;

import componente.Acesso;
import componente.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import ppa.Global;

/**
 * Programas e Indicadores: cada programa do PPA atual com os indicadores das suas metas. O mesmo
 * conjunto de linhas serve o modelo novosIndicadores, que mostra também os valores recente e futuro
 * e as previsões de cada ano.
 */
public class RptProgramas extends RptListagem {

    public RptProgramas(Acesso acesso) {
        this(acesso, "programas", "Programas e Indicadores");
    }

    public RptProgramas(Acesso acesso, String relatorio, String titulo) {
        super(acesso, relatorio, titulo);
    }

    protected List getLinhas() {
        Vector matriz = consultar("SELECT P.ID_PROGRAMA||' - '||P.NOME, I.NOME, I.UND_MEDIDA, I.RECENTE, I.FUTURO, \n"
                + "I.PREV_ANO1, I.PREV_ANO2, I.PREV_ANO3, I.PREV_ANO4 \n"
                + "FROM PPA_PROGRAMA P \n"
                + "LEFT JOIN PPA_META M ON M.ID_PROGRAMA = P.ID_PROGRAMA AND M.ID_PPA = P.ID_PPA AND M.ID_REGFUNCAO = P.ID_REGFUNCAO \n"
                + "LEFT JOIN PPA_INDICADOR I ON I.ID_META = M.ID_META \n"
                + "WHERE P.ID_PPA = ? ORDER BY P.ID_PROGRAMA, I.ID_INDICADOR", Global.ppa);
        List lista = new ArrayList();
        for (int i = 0; i < matriz.size(); i++) {
            progress.setProgress(i);
            Object[] itm = (Object[]) matriz.get(i);
            Indicador ind = new Indicador();
            for (int j = 0; j < 9; j++) {
                ind.valores[j] = Util.extrairStr(itm[j]);
            }
            lista.add(ind);
        }
        return lista;
    }

    /**
     * Linha dos modelos: programa, e do indicador (vazio no programa sem indicador) nome,
     * und_medida, recente, futuro e prev_ano1 a prev_ano4.
     */
    public static class Indicador {
        private String[] valores = new String[9];

        public String getPrograma() {
            return valores[0];
        }

        public String getNome() {
            return valores[1];
        }

        public String getUnd_medida() {
            return valores[2];
        }

        public String getRecente() {
            return valores[3];
        }

        public String getFuturo() {
            return valores[4];
        }

        public String getPrev_ano1() {
            return valores[5];
        }

        public String getPrev_ano2() {
            return valores[6];
        }

        public String getPrev_ano3() {
            return valores[7];
        }

        public String getPrev_ano4() {
            return valores[8];
        }
    }
}
