package ppa;

import componente.Acesso;

/**
 * Demonstrativo III - Metas Fiscais Atuais Comparadas com as Fixadas nos Três Exercícios
 * Anteriores: de N-3 a N+2, com a variação de cada ano sobre o anterior; a preços correntes (D31)
 * e constantes (D32).
 */
public class DemonstrativoIII extends Demonstrativo {

    private static final String[] COLUNAS = {"N-3", "N-2", "%", "N-1", "%", "N", "%", "N+1", "%", "N+2", "%"};

    static final String TITULO = "Demonstrativo III - Metas Fiscais Atuais Comparadas com as Fixadas nos Três Exercícios Anteriores";
    static final Parte[] PARTES = {
        new Parte("D31", "Valores a preços correntes", COLUNAS, METAS),
        new Parte("D32", "Valores a preços constantes", COLUNAS, METAS)
    };

    public DemonstrativoIII(FrmPrincipal principal, Acesso acesso) {
        super(principal, acesso, TITULO, PARTES);
    }
}
