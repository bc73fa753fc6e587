package ppa;

import componente.Acesso;

import relatorio.RptAcaoPpa;

/**
 * Anexo III: pede a lei (ou nenhuma) e se só as ações aprovadas, e emite as ações do PPA atual
 * com as metas dos quatro anos.
 */
public class DlgAcaoPpa extends DlgRelatorio {

    public DlgAcaoPpa(Acesso acesso) {
        super(acesso, "Anexo III - Ação");
        montar("Lei:", cbLei, "", chkAprovado);
    }

    protected void emitir() {
        new RptAcaoPpa(acesso, Global.ppa, getLei(), chkAprovado.isSelected()).exibirRelatorio();
    }
}
