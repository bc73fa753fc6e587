package ppa;

import componente.Acesso;

import relatorio.RptTotalizador;

/**
 * Totais das ações do PPA atual em cada ano, por ação.
 */
public class DlgTotalizadorAcao extends DlgRelatorio {

    public DlgTotalizadorAcao(Acesso acesso) {
        super(acesso, "Totalizador de Ações");
        montar();
    }

    protected void emitir() {
        new RptTotalizador(acesso, RptTotalizador.ACAO, getTitle()).exibirRelatorio();
    }
}
