package ppa;

import componente.Acesso;

/**
 * Demonstrativo II - Avaliação do Cumprimento das Metas Fiscais do Exercício Anterior: metas
 * previstas e realizadas em N-2 (as colunas do RptDemonstrativoII). As linhas de montante da
 * dívida só saem no relatório com algum valor.
 */
public class DemonstrativoII extends Demonstrativo {

    private static String[] linhas() {
        String[] l = java.util.Arrays.copyOf(METAS, METAS.length + 2);
        l[METAS.length] = "MONTANTE DA DÍVIDA FLUTUANTE";
        l[METAS.length + 1] = "MONTANTE DA DÍVIDA FUNDADA";
        return l;
    }

    static final String TITULO = "Demonstrativo II - Avaliação do Cumprimento das Metas Fiscais do Exercício Anterior";
    static final Parte[] PARTES = {new Parte("D02", "Metas previstas e realizadas", new String[]{"N-2 Previstas (a)",
            "% PIB", "N-2 Realizadas (b)", "% PIB", "Variação (c) = (b - a)", "% (c / a) x 100"}, linhas())};

    public DemonstrativoII(FrmPrincipal principal, Acesso acesso) {
        super(principal, acesso, TITULO, PARTES);
    }
}
