package relatorio;

import componente.Acesso;
import componente.Util;

import comum.cadastro.Receita;

import java.util.List;

/**
 * Anexo I: as fontes de financiamento do PPA (PPA_FONTE com a receita), com os valores diretos e
 * indiretos de cada um dos quatro anos, em ordem de receita.
 */
public class RptFonte extends RptAnexo {

    private int ppa;
    private String id_lei;
    private boolean aprovado;

    /**
     * id_lei vazio: as fontes de todas as leis.
     */
    public RptFonte(Acesso acesso, int ppa, String id_lei, boolean aprovado) {
        super(acesso, "AnexoFonte");
        this.ppa = ppa;
        this.id_lei = id_lei;
        this.aprovado = aprovado;
    }

    protected String getSql(List valores) {
        valores.add(ppa);
        return "SELECT R.ID_RECEITA, R.NOME, F.DIRETA1, F.INDIRETA1, F.DIRETA2, F.INDIRETA2, F.DIRETA3, F.INDIRETA3, F.DIRETA4, F.INDIRETA4 FROM PPA_FONTE F\n"
                + "INNER JOIN CONTABIL_RECEITA R ON R.ID_REGRECEITA = F.ID_REGRECEITA\n"
                + "LEFT JOIN PPA_LEI L ON L.ID_LEI = F.ID_LEI\n"
                + "WHERE F.ID_PPA = ?" + filtro("F", id_lei, aprovado, valores) + "\nORDER BY R.ID_RECEITA";
    }

    protected Object getLinha(Object[] itm) {
        return new Fonte(itm);
    }

    /**
     * Uma fonte: direta1 e indireta1 são as colunas DIRETA1 e INDIRETA1, e assim por ano.
     */
    public class Fonte {

        private Object[] itm;

        public Fonte(Object[] itm) {
            this.itm = itm;
        }

        public String getCodigo() {
            return Util.mascarar(Receita.mascara, Util.extrairStr(itm[0]));
        }

        public String getNome() {
            return Util.extrairStr(itm[1]);
        }

        public Double getDireta1() {
            return Util.extrairDouble(itm[2]);
        }

        public Double getIndireta1() {
            return Util.extrairDouble(itm[3]);
        }

        public Double getDireta2() {
            return Util.extrairDouble(itm[4]);
        }

        public Double getIndireta2() {
            return Util.extrairDouble(itm[5]);
        }

        public Double getDireta3() {
            return Util.extrairDouble(itm[6]);
        }

        public Double getIndireta3() {
            return Util.extrairDouble(itm[7]);
        }

        public Double getDireta4() {
            return Util.extrairDouble(itm[8]);
        }

        public Double getIndireta4() {
            return Util.extrairDouble(itm[9]);
        }
    }
}
