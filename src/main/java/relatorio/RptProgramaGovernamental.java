package relatorio;

import componente.Acesso;
import componente.Util;

import java.util.List;

/**
 * Anexos II e V: os programas governamentais do PPA (PPA_META com o programa, a unidade e o
 * objetivo), uma linha por indicador. ano 0 dá o Anexo II, com as metas dos quatro anos; ano 1 a 4
 * dá o Anexo V, com a meta desse ano do PPA na primeira coluna.
 */
public class RptProgramaGovernamental extends RptAnexo {

    private int ppa;
    private int ano;
    private String id_lei;
    private boolean aprovado;

    public RptProgramaGovernamental(Acesso acesso, int ppa, int ano, String id_lei, boolean aprovado) {
        super(acesso, "AnexoPrograma");
        this.ppa = ppa;
        this.ano = ano;
        this.id_lei = id_lei;
        this.aprovado = aprovado;
    }

    protected String getSql(List valores) {
        valores.add(ppa);
        return "SELECT M.ID_META, F.ID_FUNCAO||'.'||SF.ID_FUNCAO||'.'||M.ID_PROGRAMA, P.NOME, M.ID_UNIDADE, U.NOME, M.OBJETIVO, "
                + "I.NOME, I.UND_MEDIDA, I.RECENTE, I.FUTURO, I.PREV_ANO1, I.PREV_ANO2, I.PREV_ANO3, I.PREV_ANO4\n"
                + "FROM PPA_META M\n"
                + "INNER JOIN PPA_PROGRAMA P ON P.ID_PROGRAMA = M.ID_PROGRAMA AND P.ID_PPA = M.ID_PPA AND P.ID_REGFUNCAO = M.ID_REGFUNCAO\n"
                + "INNER JOIN CONTABIL_FUNCAO SF ON SF.ID_REGFUNCAO = P.ID_REGFUNCAO\n"
                + "INNER JOIN CONTABIL_FUNCAO F ON F.ID_REGFUNCAO = SF.ID_PARENTE\n"
                + "INNER JOIN PPA_UNIDADE U ON U.ID_UNIDADE = M.ID_UNIDADE AND U.ID_PPA = M.ID_PPA\n"
                + "LEFT JOIN PPA_INDICADOR I ON I.ID_META = M.ID_META\n"
                + "LEFT JOIN PPA_LEI L ON L.ID_LEI = M.ID_LEI\n"
                + "WHERE M.ID_PPA = ?" + filtro("M", id_lei, aprovado, valores)
                + "\nORDER BY M.ID_UNIDADE, F.ID_FUNCAO, SF.ID_FUNCAO, M.ID_PROGRAMA, M.ID_META, I.ID_INDICADOR";
    }

    protected Object getLinha(Object[] itm) {
        return new Programa(itm);
    }

    protected List getLinhas() {
        List lista = super.getLinhas();
        if (ano == 0) {
            parametros.put("titulo", "ANEXO II - PROGRAMAS GOVERNAMENTAIS - PPA " + parametros.get("ano1") + " A " + parametros.get("ano4"));
        } else {
            parametros.put("titulo", "ANEXO V - PROGRAMAS GOVERNAMENTAIS - LDO " + parametros.get("ano" + ano));
            parametros.put("ano1", parametros.get("ano" + ano));
            parametros.put("ano2", null);
            parametros.put("ano3", null);
            parametros.put("ano4", null);
        }
        return lista;
    }

    /**
     * Um indicador de uma meta; meta agrupa as linhas do mesmo programa. prev1 a prev4 são as
     * metas dos anos (no Anexo V, prev1 é a do ano escolhido e as demais ficam vazias).
     */
    public class Programa {

        private Object[] itm;

        public Programa(Object[] itm) {
            this.itm = itm;
        }

        public String getMeta() {
            return Util.extrairStr(itm[0]);
        }

        public String getCodigo() {
            return Util.extrairStr(itm[1]);
        }

        public String getPrograma() {
            return Util.extrairStr(itm[2]);
        }

        public String getUnidade() {
            return Util.mascarar("##.##.##", Util.extrairStr(itm[3])) + " - " + Util.extrairStr(itm[4]);
        }

        public String getObjetivo() {
            return Util.extrairStr(itm[5]);
        }

        public String getIndicador() {
            return Util.extrairStr(itm[6]);
        }

        public String getUnd_medida() {
            return Util.extrairStr(itm[7]);
        }

        public String getRecente() {
            return Util.extrairStr(itm[8]);
        }

        public String getFuturo() {
            return Util.extrairStr(itm[9]);
        }

        public String getPrev1() {
            return Util.extrairStr(itm[ano == 0 ? 10 : 9 + ano]);
        }

        public String getPrev2() {
            return ano == 0 ? Util.extrairStr(itm[11]) : null;
        }

        public String getPrev3() {
            return ano == 0 ? Util.extrairStr(itm[12]) : null;
        }

        public String getPrev4() {
            return ano == 0 ? Util.extrairStr(itm[13]) : null;
        }
    }
}
