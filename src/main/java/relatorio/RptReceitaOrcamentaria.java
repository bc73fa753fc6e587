package relatorio;

import componente.Acesso;

import comum.cadastro.Receita;

import java.util.List;

import ppa.Global;

/**
 * Listagem das receitas orçamentárias do exercício, com o código na máscara da receita.
 */
public class RptReceitaOrcamentaria extends RptListagem {

    public RptReceitaOrcamentaria(Acesso acesso) {
        super(acesso, "listagem", "Receitas Orçamentárias");
    }

    protected List getLinhas() {
        return linhas(Receita.mascara, "SELECT ID_RECEITA, NOME FROM CONTABIL_RECEITA WHERE ID_EXERCICIO = ? ORDER BY ID_RECEITA", Global.exercicio);
    }
}
