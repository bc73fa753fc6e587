package ppa;

import componente.Acesso;

import relatorio.RptProgramaGovernamental;

/**
 * Anexo V: pede o ano da LDO entre os do PPA, a lei (ou nenhuma) e se só os programas aprovados,
 * e emite os programas governamentais com as metas desse ano.
 */
public class DlgProgramaGovernamentalLdo extends DlgRelatorio {

    public DlgProgramaGovernamentalLdo(Acesso acesso) {
        super(acesso, "Anexo V - Programas governamentais LDO");
        montar("Ano:", cbAno, "Lei:", cbLei, "", chkAprovado);
    }

    protected void emitir() {
        new RptProgramaGovernamental(acesso, Global.ppa, getAno(), getLei(), chkAprovado.isSelected()).exibirRelatorio();
    }
}
