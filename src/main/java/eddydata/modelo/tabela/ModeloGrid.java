/*
 * A read-only table model over the caller's column titles and a Vector of String[] rows. The
 * Vector is kept as given and returned by getDados, and no change event is fired.
 */
package eddydata.modelo.tabela;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo de grade somente leitura sobre um Vector de linhas String[].
 */
public class ModeloGrid extends AbstractTableModel {

    private String[] colunas;
    private Vector dados;

    public ModeloGrid(String[] colunas, Vector dados) {
        this.colunas = colunas;
        this.dados = dados;
    }

    public Vector getDados() {
        return dados;
    }

    public int getRowCount() {
        return dados.size();
    }

    public int getColumnCount() {
        return colunas.length;
    }

    @Override
    public String getColumnName(int col) {
        return colunas[col];
    }

    public Object getValueAt(int lin, int col) {
        String[] l = (String[]) dados.get(lin);
        // Short rows read as null past their end; for example, a 2-element row in a 4-column grid
        // shows columns 2 and 3 empty.
        return col < l.length ? l[col] : null;
    }
}
