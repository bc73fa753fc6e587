package ppa;

import componente.Acesso;

/**
 * Demonstrativo I - Metas Anuais: as metas fiscais do exercício e dos dois seguintes, a preços
 * correntes e constantes.
 */
public class DemonstrativoI extends Demonstrativo {

    static final String TITULO = "Demonstrativo I - Metas Anuais";
    static final Parte[] PARTES = {new Parte("D01", "Metas anuais", new String[]{"N Corrente", "N Constante", "N+1 Corrente", "N+1 Constante",
            "N+2 Corrente", "N+2 Constante"}, METAS)};

    public DemonstrativoI(FrmPrincipal principal, Acesso acesso) {
        super(principal, acesso, TITULO, PARTES);
    }
}
