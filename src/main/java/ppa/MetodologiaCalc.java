/*
 * Grid of the PPA_METODOLOGIA_CALC rows keyed by ID_METODOLOGIA. Including or changing a row opens
 * MetodologiaCalcCad.
 */
package ppa;

import componente.Acesso;

import javax.swing.JPanel;

/**
 * Lista das metodologias de cálculo (PPA_METODOLOGIA_CALC).
 */
public class MetodologiaCalc extends Lista {

    public MetodologiaCalc(FrmPrincipal principal, Acesso acesso) {
        super(principal, acesso, "Metodologia de Calculo", "ID_METODOLOGIA", new String[]{"PPA_METODOLOGIA_CALC"},
                new String[]{"Código", "Exercício", "Vegetativo", "Inflacionário"}, new int[]{80, 80, 100, 100});
    }

    protected String busca() {
        // The query has no ?, so Lista sets no parameter, and the rows of every exercise are shown
        // whatever the current plan.
        return "SELECT ID_METODOLOGIA, ID_EXERCICIO, VEGETATIVO, INFLACIONARIO FROM PPA_METODOLOGIA_CALC\n"
                + "ORDER BY ID_EXERCICIO, ID_METODOLOGIA";
    }

    /**
     * Null keys open the insert form and a row's keys open the edit form. Both forms get this list
     * and the callback that reloads the grid.
     */
    protected JPanel cadastro(String[] chaves) {
        return chaves == null ? new MetodologiaCalcCad(this, callback, acesso)
                : new MetodologiaCalcCad(this, callback, acesso, chaves);
    }
}
