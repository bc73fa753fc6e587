package ppa;

import componente.Acesso;

import relatorio.RptTotalizador;

/**
 * Totais das ações do PPA atual em cada ano, por unidade executora.
 */
public class DlgTotalizadorExecutora extends DlgRelatorio {

    public DlgTotalizadorExecutora(Acesso acesso) {
        super(acesso, "Unidades Executoras e Ações");
        montar();
    }

    protected void emitir() {
        new RptTotalizador(acesso, RptTotalizador.EXECUTORA, getTitle()).exibirRelatorio();
    }
}
