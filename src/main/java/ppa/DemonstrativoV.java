package ppa;

import componente.Acesso;

/**
 * Demonstrativo V - Origem e Aplicação dos Recursos Obtidos com a Alienação de Ativos: receitas da
 * alienação de ativos e sua aplicação em N-2, N-3 e N-4.
 */
public class DemonstrativoV extends Demonstrativo {

    static final String TITULO = "Demonstrativo V - Origem e Aplicação dos Recursos Obtidos com a Alienação de Ativos";
    static final Parte[] PARTES = {new Parte("D05", "Origem e aplicação dos recursos", new String[]{"N-2", "N-3", "N-4"}, new String[]{
            "RECEITAS DE CAPITAL - ALIENAÇÃO DE ATIVOS (I)", "ALIENAÇÃO DE BENS MÓVEIS", "ALIENAÇÃO DE BENS IMÓVEIS",
            "APLICAÇÃO DOS RECURSOS DA ALIENAÇÃO DE ATIVOS (II)", "INVESTIMENTOS", "INVERSÕES FINANCEIRAS",
            "AMORTIZAÇÃO DA DÍVIDA", "DESPESAS CORRENTES DOS REGIMES DE PREVIDÊNCIA", "SALDO FINANCEIRO (III) = (I - II)"})};

    public DemonstrativoV(FrmPrincipal principal, Acesso acesso) {
        super(principal, acesso, TITULO, PARTES);
    }
}
