/*
 * Grid of the PPA_META rows of the current plan, showing the program and the unit with their
 * names. Including or changing a row opens ProgramaGovernamentalCad.
 */
package ppa;

import componente.Acesso;

import javax.swing.JPanel;

/**
 * Lista dos programas governamentais (PPA_META) do PPA atual.
 */
public class ProgramaGovernamental extends Lista {

    public ProgramaGovernamental(FrmPrincipal principal, Acesso acesso) {
        // Deleting a row removes its PPA_INDICADOR rows before the PPA_META row itself, with both
        // matched by ID_META.
        super(principal, acesso, "Programa Governamental", "ID_META", new String[]{"PPA_INDICADOR", "PPA_META"},
                new String[]{"Programa", "Nome", "Unidade", "Nome da unidade"}, new int[]{80, 350, 80, 300});
    }

    /**
     * The LEFT JOINs keep a meta whose program or unit is missing, showing a null name. ID_META
     * comes last as the row key, and the ? receives Global.ppa.
     */
    protected String busca() {
        return "SELECT M.ID_PROGRAMA, P.NOME, M.ID_UNIDADE, U.NOME, M.ID_META FROM PPA_META M\n"
                + "LEFT JOIN PPA_PROGRAMA P ON P.ID_PPA = M.ID_PPA AND P.ID_REGFUNCAO = M.ID_REGFUNCAO AND P.ID_PROGRAMA = M.ID_PROGRAMA\n"
                + "LEFT JOIN PPA_UNIDADE U ON U.ID_PPA = M.ID_PPA AND U.ID_UNIDADE = M.ID_UNIDADE\n"
                + "WHERE M.ID_PPA = ? ORDER BY M.ID_PROGRAMA, M.ID_UNIDADE";
    }

    protected JPanel cadastro(String[] chaves) {
        return chaves == null ? new ProgramaGovernamentalCad(this, callback, acesso)
                : new ProgramaGovernamentalCad(this, callback, acesso, chaves);
    }
}
