package ppa;

import componente.Acesso;

/**
 * Demonstrativo VII - Estimativa e Compensação da Renúncia de Receita: a renúncia prevista por
 * tributo no exercício e nos dois seguintes.
 */
public class DemonstrativoVII extends Demonstrativo {

    static final String TITULO = "Demonstrativo VII - Estimativa e Compensação da Renúncia de Receita";
    static final Parte[] PARTES = {new Parte("D07", "Renúncia de receita prevista", new String[]{"N", "N+1", "N+2"}, new String[]{"IPTU", "ISS", "ITBI",
            "TAXAS", "CONTRIBUIÇÃO DE MELHORIA", "TOTAL"})};

    public DemonstrativoVII(FrmPrincipal principal, Acesso acesso) {
        super(principal, acesso, TITULO, PARTES);
    }
}
