package ppa;

import componente.Acesso;

import relatorio.RptTotalizador;

/**
 * Totais das ações do PPA atual em cada ano, por função de governo.
 */
public class DlgTotalizadorFuncao extends DlgRelatorio {

    public DlgTotalizadorFuncao(Acesso acesso) {
        super(acesso, "Funções e Ações Governamentais");
        montar();
    }

    protected void emitir() {
        new RptTotalizador(acesso, RptTotalizador.FUNCAO, getTitle()).exibirRelatorio();
    }
}
