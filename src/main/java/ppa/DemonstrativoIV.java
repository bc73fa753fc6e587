package ppa;

import componente.Acesso;

/**
 * Demonstrativo IV - Evolução do Patrimônio Líquido: o patrimônio líquido (D41) e o do regime
 * previdenciário (D42) em N-2, N-3 e N-4 (as colunas que o RptDemonstrativoIV lê).
 */
public class DemonstrativoIV extends Demonstrativo {

    private static final String[] COLUNAS = {"N-2", "%", "N-3", "%", "N-4"};
    private static final String[] LINHAS = {"PATRIMÔNIO/CAPITAL", "RESERVAS", "RESULTADO ACUMULADO", "TOTAL"};

    static final String TITULO = "Demonstrativo IV - Evolução do Patrimônio Líquido";
    static final Parte[] PARTES = {
        new Parte("D41", "Patrimônio líquido", COLUNAS, LINHAS),
        new Parte("D42", "Regime previdenciário", COLUNAS, LINHAS)
    };

    public DemonstrativoIV(FrmPrincipal principal, Acesso acesso) {
        super(principal, acesso, TITULO, PARTES);
    }
}
