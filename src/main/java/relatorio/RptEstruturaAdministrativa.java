package relatorio;

import componente.Acesso;
import componente.Util;

import java.util.List;

import ppa.Global;

/**
 * Anexo IV: a estrutura administrativa do PPA atual, cada unidade administrativa (PPA_UNIDADE
 * tipo U) com as unidades executoras (tipo E) cujo ID_PARENTE é ela.
 */
public class RptEstruturaAdministrativa extends RptAnexo {

    public RptEstruturaAdministrativa(Acesso acesso) {
        super(acesso, "EstruturaAdministrativa");
    }

    protected String getSql(List valores) {
        valores.add(Global.ppa);
        return "SELECT A.ID_UNIDADE, A.NOME, E.ID_UNIDADE, E.NOME FROM PPA_UNIDADE A\n"
                + "LEFT JOIN PPA_UNIDADE E ON E.ID_PPA = A.ID_PPA AND E.ID_PARENTE = A.ID_UNIDADE AND E.TIPO_UNIDADE = 'E'\n"
                + "WHERE A.ID_PPA = ? AND A.TIPO_UNIDADE = 'U'\n"
                + "ORDER BY A.ID_UNIDADE, E.ID_UNIDADE";
    }

    protected Object getLinha(Object[] itm) {
        return new Unidade(itm);
    }

    /**
     * Uma unidade executora sob a sua administrativa; executora é null na administrativa sem
     * executoras.
     */
    public class Unidade {

        private Object[] itm;

        public Unidade(Object[] itm) {
            this.itm = itm;
        }

        public String getAdministrativa() {
            return Util.mascarar("##.##.##", Util.extrairStr(itm[0])) + " - " + Util.extrairStr(itm[1]);
        }

        public String getExecutora() {
            return itm[2] == null ? null : Util.mascarar("##.##.##", itm[2].toString()) + " - " + Util.extrairStr(itm[3]);
        }
    }
}
