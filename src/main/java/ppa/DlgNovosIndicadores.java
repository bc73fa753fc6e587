package ppa;

import componente.Acesso;

import relatorio.RptProgramas;

/**
 * Novos Indicadores - AUDESP: os indicadores dos programas do PPA atual com os valores recente e
 * futuro e as previsões dos quatro anos (as colunas que DlgExportarIndicador grava). O número que
 * FrmPrincipal passa (4) não muda o relatório, que mostra sempre os quatro anos do PPA.
 */
public class DlgNovosIndicadores extends DlgRelatorio {

    public DlgNovosIndicadores(Acesso acesso, int n) {
        super(acesso, "Novos Indicadores - AUDESP");
        montar();
    }

    protected void emitir() {
        new RptProgramas(acesso, "novosIndicadores", getTitle()).exibirRelatorio();
    }
}
