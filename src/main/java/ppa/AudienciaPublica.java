/*
 * Configures the generic Lista for the public hearings of the current PPA, with key ID_AUDIENCIA,
 * four grid titles and widths, a query filtered by one PPA parameter, and AudienciaPublicaCad as
 * the form for new or existing rows.
 */
package ppa;

import componente.Acesso;

import javax.swing.JPanel;

/**
 * Lista das audiências públicas (PPA_AUDIENCIA_PUBLICA) do PPA atual.
 */
public class AudienciaPublica extends Lista {

    public AudienciaPublica(FrmPrincipal principal, Acesso acesso) {
        super(principal, acesso, "Cadastro de Audiências Públicas", "ID_AUDIENCIA", new String[]{"PPA_AUDIENCIA_PUBLICA"},
                new String[]{"Código", "Tipo", "Exercício", "Descrição"}, new int[]{80, 60, 80, 400});
    }

    protected String busca() {
        // ID_AUDIENCIA comes first here and fills the "Código" column, and it also orders the
        // rows.
        return "SELECT ID_AUDIENCIA, TIPO, ID_EXERCICIO, DESCRICAO FROM PPA_AUDIENCIA_PUBLICA\n"
                + "WHERE ID_PPA = ? ORDER BY ID_AUDIENCIA";
    }

    protected JPanel cadastro(String[] chaves) {
        // Null keys give the empty form for a new hearing, and the keys of a row open it for
        // editing.
        return chaves == null ? new AudienciaPublicaCad(this, callback, acesso)
                : new AudienciaPublicaCad(this, callback, acesso, chaves);
    }
}
