/*
 * Statement of fiscal risks, built from one part with a risk value and a provision value for each
 * line.
 */
package ppa;

import componente.Acesso;

/**
 * Riscos Fiscais e Providências: os passivos contingentes e demais riscos, com o valor das
 * providências.
 */
public class RiscosFiscais extends Demonstrativo {

    static final String TITULO = "Riscos Fiscais e Providências";
    /**
     * The single part has two value columns and eleven row labels, the last of which is "TOTAL".
     * The field is static, so other classes in the package can read it without an instance.
     */
    static final Parte[] PARTES = {new Parte("D09", "Riscos fiscais", new String[]{"Valor do risco", "Valor da providência"}, new String[]{
            "DEMANDAS JUDICIAIS", "DÍVIDAS EM PROCESSO DE RECONHECIMENTO", "AVAIS E GARANTIAS CONCEDIDAS",
            "ASSUNÇÃO DE PASSIVOS", "ASSISTÊNCIAS DIVERSAS", "OUTROS PASSIVOS CONTINGENTES",
            "FRUSTRAÇÃO DE ARRECADAÇÃO", "RESTITUIÇÃO DE TRIBUTOS A MAIOR", "DISCREPÂNCIA DE PROJEÇÕES",
            "OUTROS RISCOS FISCAIS", "TOTAL"})};

    public RiscosFiscais(FrmPrincipal principal, Acesso acesso) {
        super(principal, acesso, TITULO, PARTES);
    }
}
