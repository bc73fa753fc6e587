package ppa;

import componente.Acesso;

import relatorio.RptProgramaGovernamental;

/**
 * Anexo II: pede a lei (ou nenhuma) e se só os programas aprovados, e emite os programas
 * governamentais do PPA atual com as metas dos quatro anos.
 */
public class DlgProgramaGovernamentalPpa extends DlgRelatorio {

    public DlgProgramaGovernamentalPpa(Acesso acesso) {
        super(acesso, "Anexo II - Programas governamentais");
        montar("Lei:", cbLei, "", chkAprovado);
    }

    protected void emitir() {
        new RptProgramaGovernamental(acesso, Global.ppa, 0, getLei(), chkAprovado.isSelected()).exibirRelatorio();
    }
}
