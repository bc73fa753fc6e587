/*
 * Configures the generic Lista for the actions of the current PPA. It gives Lista the title, the
 * key column ID_ACAO, the table PPA_ACAO, and four grid titles with their widths, supplies the
 * query with one parameter for the PPA id, and opens AcaoCad to add or edit a row.
 */
package ppa;

import componente.Acesso;

import javax.swing.JPanel;

/**
 * Lista das ações (PPA_ACAO) do PPA atual.
 */
public class Acao extends Lista {

    public Acao(FrmPrincipal principal, Acesso acesso) {
        super(principal, acesso, "Ação", "ID_ACAO", new String[]{"PPA_ACAO"},
                new String[]{"Ação", "Nome", "Programa", "Unidade"}, new int[]{80, 400, 80, 80});
    }

    protected String busca() {
        // The columns follow the grid titles, with ID_ACAO appended after them. The LEFT JOINs
        // keep actions that have no matching project or goal, which show null name or program.
        return "SELECT A.ID_PROJETO, PJ.NOME, M.ID_PROGRAMA, A.ID_UNIDADE, A.ID_ACAO FROM PPA_ACAO A\n"
                + "LEFT JOIN PPA_PROJETO PJ ON PJ.ID_PPA = A.ID_PPA AND PJ.ID_ORGAO = A.ID_ORGAO AND PJ.ID_PROJETO = A.ID_PROJETO\n"
                + "LEFT JOIN PPA_META M ON M.ID_META = A.ID_META\n"
                + "WHERE A.ID_PPA = ? ORDER BY M.ID_PROGRAMA, A.ID_PROJETO, A.ID_UNIDADE";
    }

    protected JPanel cadastro(String[] chaves) {
        // Null keys open an empty form for a new action; otherwise the form opens on the row those
        // keys identify.
        return chaves == null ? new AcaoCad(this, callback, acesso) : new AcaoCad(this, callback, acesso, chaves);
    }
}
