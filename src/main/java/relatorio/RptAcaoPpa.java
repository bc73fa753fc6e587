/*
 * Builds the Annex III rows: getSql queries PPA_ACAO for one PPA, joined to unit, goal, program,
 * function and subfunction, project, indicator and law, and RptAnexo turns each result row into an
 * Acao bean through getLinha. The law and approval filters come from filtro, which appends its own
 * parameter after the PPA id. Acao getters read fixed column positions, so the order of the select
 * list is what ties the query to the template fields.
 */
package relatorio;

import componente.Acesso;
import componente.Util;

import java.util.List;

/**
 * Anexo III: as ações do PPA (PPA_ACAO) por unidade e programa, com o produto (indicador) e as
 * metas física (PREV_ANOn) e financeira (META_ANOn) de cada um dos quatro anos.
 */
public class RptAcaoPpa extends RptAnexo {

    /**
     * Set once in the constructor; an empty id_lei means no law filter, and any other value must
     * parse as an integer inside filtro.
     */
    private int ppa;
    private String id_lei;
    private boolean aprovado;

    public RptAcaoPpa(Acesso acesso, int ppa, String id_lei, boolean aprovado) {
        super(acesso, "AnexoAcao");
        this.ppa = ppa;
        this.id_lei = id_lei;
        this.aprovado = aprovado;
    }

    /**
     * The PPA id goes into valores before filtro is called, so the parameters line up with the
     * placeholders: WHERE A.ID_PPA = ? first, then the law's ?. The program code is
     * F.ID_FUNCAO.SF.ID_FUNCAO.P.ID_PROGRAMA; for example, 10, 301 and 0005 give 10.301.0005.
     * Indicator and law are LEFT JOINs, so an action without an indicator still appears, with an
     * empty product.
     */
    protected String getSql(List valores) {
        valores.add(ppa);
        return "SELECT A.ID_UNIDADE, U.NOME, F.ID_FUNCAO||'.'||SF.ID_FUNCAO||'.'||P.ID_PROGRAMA, P.NOME, A.ID_PROJETO, PR.NOME, I.NOME, I.UND_MEDIDA, "
                + "A.PREV_ANO1, A.PREV_ANO2, A.PREV_ANO3, A.PREV_ANO4, A.META_ANO1, A.META_ANO2, A.META_ANO3, A.META_ANO4\n"
                + "FROM PPA_ACAO A\n"
                + "INNER JOIN PPA_UNIDADE U ON U.ID_UNIDADE = A.ID_UNIDADE AND U.ID_PPA = A.ID_PPA\n"
                + "INNER JOIN PPA_META M ON M.ID_META = A.ID_META\n"
                + "INNER JOIN PPA_PROGRAMA P ON P.ID_PROGRAMA = M.ID_PROGRAMA AND P.ID_PPA = M.ID_PPA AND P.ID_REGFUNCAO = M.ID_REGFUNCAO\n"
                + "INNER JOIN CONTABIL_FUNCAO SF ON SF.ID_REGFUNCAO = P.ID_REGFUNCAO\n"
                + "INNER JOIN CONTABIL_FUNCAO F ON F.ID_REGFUNCAO = SF.ID_PARENTE\n"
                + "INNER JOIN PPA_PROJETO PR ON PR.ID_PROJETO = A.ID_PROJETO AND PR.ID_PPA = A.ID_PPA AND PR.ID_ORGAO = A.ID_ORGAO\n"
                + "LEFT JOIN PPA_INDICADOR I ON I.ID_INDICADOR = A.ID_INDICADOR\n"
                + "LEFT JOIN PPA_LEI L ON L.ID_LEI = A.ID_LEI\n"
                + "WHERE A.ID_PPA = ?" + filtro("A", id_lei, aprovado, valores)
                + "\nORDER BY A.ID_UNIDADE, F.ID_FUNCAO, SF.ID_FUNCAO, P.ID_PROGRAMA, PR.ID_PROJETO";
    }

    protected Object getLinha(Object[] itm) {
        return new Acao(itm);
    }

    /**
     * Uma ação: fisica1 e financeira1 são PREV_ANO1 e META_ANO1, e assim por ano.
     */
    public class Acao {

        /**
         * Raw row in the select-list order of getSql: 0 and 1 are the unit, 2 and 3 the program, 4
         * and 5 the project, 6 and 7 the indicator, 8 to 11 the physical goals and 12 to 15 the
         * financial goals.
         */
        private Object[] itm;

        public Acao(Object[] itm) {
            this.itm = itm;
        }

        public String getUnidade() {
            return Util.mascarar("##.##.##", Util.extrairStr(itm[0])) + " - " + Util.extrairStr(itm[1]);
        }

        public String getPrograma() {
            return Util.extrairStr(itm[2]) + " - " + Util.extrairStr(itm[3]);
        }

        public String getAcao() {
            return Util.extrairStr(itm[4]) + " - " + Util.extrairStr(itm[5]);
        }

        public String getProduto() {
            return Util.extrairStr(itm[6]);
        }

        public String getUnd_medida() {
            return Util.extrairStr(itm[7]);
        }

        /**
         * Physical goals are returned as text, while the financial ones come back as Double.
         */
        public String getFisica1() {
            return Util.extrairStr(itm[8]);
        }

        public String getFisica2() {
            return Util.extrairStr(itm[9]);
        }

        public String getFisica3() {
            return Util.extrairStr(itm[10]);
        }

        public String getFisica4() {
            return Util.extrairStr(itm[11]);
        }

        public Double getFinanceira1() {
            return Util.extrairDouble(itm[12]);
        }

        public Double getFinanceira2() {
            return Util.extrairDouble(itm[13]);
        }

        public Double getFinanceira3() {
            return Util.extrairDouble(itm[14]);
        }

        public Double getFinanceira4() {
            return Util.extrairDouble(itm[15]);
        }
    }
}
