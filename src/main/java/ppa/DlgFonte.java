package ppa;

import componente.Acesso;

import relatorio.RptFonte;

/**
 * Anexo I: pede a lei (ou nenhuma) e se só as fontes aprovadas, e emite as fontes de
 * financiamento do PPA atual.
 */
public class DlgFonte extends DlgRelatorio {

    public DlgFonte(Acesso acesso) {
        super(acesso, "Anexo I - Fonte de financiamento");
        montar("Lei:", cbLei, "", chkAprovado);
    }

    protected void emitir() {
        new RptFonte(acesso, Global.ppa, getLei(), chkAprovado.isSelected()).exibirRelatorio();
    }
}
