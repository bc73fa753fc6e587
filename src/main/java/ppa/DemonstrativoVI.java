package ppa;

import componente.Acesso;

/**
 * Demonstrativo VI - Receitas e Despesas Previdenciárias do RPPS: receitas, despesas e resultado
 * do regime próprio de previdência em N-4, N-3 e N-2.
 */
public class DemonstrativoVI extends Demonstrativo {

    static final String TITULO = "Demonstrativo VI - Receitas e Despesas Previdenciárias do RPPS";
    static final Parte[] PARTES = {new Parte("D06", "Receitas e despesas previdenciárias", new String[]{"N-4", "N-3", "N-2"}, new String[]{
            "RECEITAS PREVIDENCIÁRIAS - RPPS (I)", "RECEITAS CORRENTES", "RECEITAS DE CAPITAL",
            "DESPESAS PREVIDENCIÁRIAS - RPPS (II)", "ADMINISTRAÇÃO", "PREVIDÊNCIA",
            "RESULTADO PREVIDENCIÁRIO (III) = (I - II)", "DISPONIBILIDADES FINANCEIRAS DO RPPS"})};

    public DemonstrativoVI(FrmPrincipal principal, Acesso acesso) {
        super(principal, acesso, TITULO, PARTES);
    }
}
