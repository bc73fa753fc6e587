/*
 * Sums META_ANO1 to META_ANO4 of PPA_ACAO for the current PPA, grouped by project, function or
 * unit according to tipo. getLinhas first loads the four PPA years into the ano1 to ano4
 * parameters. It then builds the query from the matching AGRUPAMENTOS row and turns each grouped
 * row into a Total bean, whose total is the sum of the four years.
 */
package relatorio;

import componente.Acesso;
import componente.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import ppa.Global;

/**
 * Totais de META_ANO1 a META_ANO4 das ações do PPA atual por ação, por função (a função mãe da
 * subfunção da meta) ou por unidade executora; o modelo soma as linhas em um total por ano.
 */
public class RptTotalizador extends RptListagem {
    /**
     * These are indexes into AGRUPAMENTOS; a tipo outside 0 to 2 makes getLinhas fail with an
     * ArrayIndexOutOfBoundsException.
     */
    public static final int ACAO = 0;
    public static final int FUNCAO = 1;
    public static final int EXECUTORA = 2;

    /**
     * Por tipo: colunas de código e nome, junções e máscara do código.
     */
    private static final String[][] AGRUPAMENTOS = {
        {"A.ID_PROJETO, PR.NOME",
            "INNER JOIN PPA_PROJETO PR ON PR.ID_PROJETO = A.ID_PROJETO AND PR.ID_PPA = A.ID_PPA AND PR.ID_ORGAO = A.ID_ORGAO \n", ""},
        {"F.ID_FUNCAO, F.NOME",
            "INNER JOIN PPA_META M ON M.ID_META = A.ID_META \n"
            + "INNER JOIN CONTABIL_FUNCAO SF ON SF.ID_REGFUNCAO = M.ID_REGFUNCAO \n"
            + "INNER JOIN CONTABIL_FUNCAO F ON F.ID_REGFUNCAO = SF.ID_PARENTE \n", ""},
        {"A.ID_UNIDADE, U.NOME",
            "INNER JOIN PPA_UNIDADE U ON U.ID_UNIDADE = A.ID_UNIDADE AND U.ID_PPA = A.ID_PPA \n", "##.##.##"}};

    private int tipo;

    public RptTotalizador(Acesso acesso, int tipo, String titulo) {
        super(acesso, "totalizador", titulo);
        this.tipo = tipo;
    }

    protected List getLinhas() {
        Vector anos = consultar("SELECT ANO1, ANO2, ANO3, ANO4 FROM PPA WHERE ID_PPA = ?", Global.ppa);
        // Without a PPA row, the headers fall back to the labels Ano 1 to Ano 4, whereas RptAnexo
        // leaves them unset.
        for (int i = 0; i < 4; i++) {
            parametros.put("ano" + (i + 1), anos.isEmpty() ? "Ano " + (i + 1) : Util.extrairStr(((Object[]) anos.get(0))[i]));
        }
        String[] agrupamento = AGRUPAMENTOS[tipo];
        // The code and name pair serves as both the select list and the GROUP BY, so each group
        // yields exactly one row, and ORDER BY 1 sorts by code. Under FUNCAO, actions whose goals
        // belong to different subfunctions of the same function merge into one row.
        Vector matriz = consultar("SELECT " + agrupamento[0] + ", SUM(A.META_ANO1), SUM(A.META_ANO2), SUM(A.META_ANO3), SUM(A.META_ANO4) \n"
                + "FROM PPA_ACAO A \n" + agrupamento[1]
                + "WHERE A.ID_PPA = ? GROUP BY " + agrupamento[0] + " ORDER BY 1", Global.ppa);
        List lista = new ArrayList();
        for (int i = 0; i < matriz.size(); i++) {
            progress.setProgress(i);
            Object[] itm = (Object[]) matriz.get(i);
            Total t = new Total();
            // Only the unit grouping carries a mask (##.##.##); the project and function groupings
            // pass an empty mask.
            t.codigo = Util.mascarar(agrupamento[2], Util.extrairStr(itm[0]));
            t.nome = Util.extrairStr(itm[1]);
            for (int j = 0; j < 4; j++) {
                t.anos[j] = Util.extrairDouble(itm[j + 2]);
            }
            lista.add(t);
        }
        return lista;
    }

    /**
     * Linha do modelo totalizador: os campos são codigo, nome, ano1 a ano4 e total.
     */
    public static class Total {
        private String codigo;
        private String nome;
        private double[] anos = new double[4];

        public String getCodigo() {
            return codigo;
        }

        public String getNome() {
            return nome;
        }

        public Double getAno1() {
            return anos[0];
        }

        public Double getAno2() {
            return anos[1];
        }

        public Double getAno3() {
            return anos[2];
        }

        public Double getAno4() {
            return anos[3];
        }

        /**
         * For example, years of 100, 200, 0 and 50 give a total of 350.
         */
        public Double getTotal() {
            return anos[0] + anos[1] + anos[2] + anos[3];
        }
    }
}
