/*
 * Copies a JDBC result set into memory so it can be walked row by row after its statement is
 * closed. The constructor reads the column labels and every row as an Object array, then closes
 * the statement. next moves a cursor over the stored rows, and the getters read the current row by
 * 1-based index or by label, ignoring case, converting numbers through Util.
 */
package componente;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Fontes de dados em memória.
 */
public class EddyDataSource {

    /**
     * O resultado inteiro de uma consulta, lido de uma vez; as colunas se acessam pelo índice (a
     * partir de 1) ou pelo nome, sem diferença de maiúsculas.
     */
    public static class Query {

        /**
         * Each element is an Object[] holding one row, in column order.
         */
        private Vector linhas = new Vector();
        private String[] nomes = new String[0];
        /**
         * The cursor starts before the first row, as in JDBC, so next must be called before any
         * getter.
         */
        private int atual = -1;

        public Query(ResultSet rs) {
            // A null result set, as Acesso.getQuery returns on failure, leaves a query with no
            // columns and no rows.
            if (rs == null) {
                return;
            }
            try {
                ResultSetMetaData md = rs.getMetaData();
                nomes = new String[md.getColumnCount()];
                for (int i = 0; i < nomes.length; i++) {
                    // Labels, not base column names, so an alias given with AS is what
                    // getString(String) matches.
                    nomes[i] = md.getColumnLabel(i + 1);
                }
                while (rs.next()) {
                    Object[] lin = new Object[nomes.length];
                    for (int i = 0; i < nomes.length; i++) {
                        lin[i] = rs.getObject(i + 1);
                    }
                    linhas.add(lin);
                }
                // Closing the statement also closes rs; the rows already copied stay usable.
                rs.getStatement().close();
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }

        public boolean next() {
            // With 3 rows, atual goes 0, 1, 2 on three true calls; the fourth call sees 2 + 1 >=
            // 3, returns false and leaves atual at 2.
            if (atual + 1 >= linhas.size()) {
                return false;
            }
            atual++;
            return true;
        }

        public int getRowCount() {
            return linhas.size();
        }

        private Object valor(int col) {
            // col is 1-based like JDBC, hence col - 1.
            return ((Object[]) linhas.get(atual))[col - 1];
        }

        private int coluna(String nome) {
            for (int i = 0; i < nomes.length; i++) {
                // When two columns share a label, the first one wins.
                if (nomes[i].equalsIgnoreCase(nome)) {
                    return i + 1;
                }
            }
            throw new IllegalArgumentException("Coluna não encontrada: " + nome);
        }

        public String getString(int col) {
            Object v = valor(col);
            return v == null ? null : v.toString();
        }

        public String getString(String nome) {
            return getString(coluna(nome));
        }

        public int getInt(int col) {
            return Util.extrairInteiro(valor(col));
        }

        public int getInt(String nome) {
            return getInt(coluna(nome));
        }

        public double getDouble(String nome) {
            return Util.extrairDouble(valor(coluna(nome)));
        }
    }
}
