package ppa;

import componente.Acesso;

import relatorio.RptAcaoLdo;

/**
 * Anexo VI: pede o ano da LDO entre os do PPA, a lei (ou nenhuma), se só as ações aprovadas e se
 * com os valores executados, e emite as ações desse ano (RptAcaoLdo).
 */
public class DlgAcaoLdo extends DlgRelatorio {

    public DlgAcaoLdo(Acesso acesso) {
        super(acesso, "Anexo VI - Ação LDO");
        montar("Ano:", cbAno, "Lei:", cbLei, "", chkAprovado, "", chkExecutado);
    }

    protected void emitir() {
        new RptAcaoLdo(acesso, Global.ppa, getAno(), getLei(), chkAprovado.isSelected(), chkExecutado.isSelected()).exibirRelatorio();
    }
}
