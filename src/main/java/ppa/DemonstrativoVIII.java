/*
 * Declares demonstrativo VIII as a single part, D08, with one value column "N" (shown as the
 * chosen year) and eight fixed lines; Demonstrativo does the loading, editing and saving.
 */
package ppa;

import componente.Acesso;

/**
 * Demonstrativo VIII - Margem de Expansão das Despesas Obrigatórias de Caráter Continuado: o valor
 * previsto para o exercício.
 */
public class DemonstrativoVIII extends Demonstrativo {

    static final String TITULO = "Demonstrativo VIII - Margem de Expansão das Despesas Obrigatórias de Caráter Continuado";
    /**
     * PARTES[0] is also what DlgDemonstrativo passes to RptDemonstrativo for demonstrativo 8.
     */
    static final Parte[] PARTES = {new Parte("D08", "Margem de expansão", new String[]{"N"}, new String[]{"AUMENTO PERMANENTE DA RECEITA",
            "(-) TRANSFERÊNCIAS CONSTITUCIONAIS", "(-) TRANSFERÊNCIAS AO FUNDEB",
            "SALDO FINAL DO AUMENTO PERMANENTE DE RECEITA (I)", "REDUÇÃO PERMANENTE DE DESPESA (II)",
            "MARGEM BRUTA (III) = (I + II)", "SALDO UTILIZADO DA MARGEM BRUTA (IV)",
            "MARGEM LÍQUIDA DE EXPANSÃO DE DOCC (V) = (III - IV)"})};

    public DemonstrativoVIII(FrmPrincipal principal, Acesso acesso) {
        super(principal, acesso, TITULO, PARTES);
    }
}
