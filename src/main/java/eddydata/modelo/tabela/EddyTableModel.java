/*
 * A table model that holds a list of columns, each with a title and an alignment, and a list of
 * rows whose cells grow on demand. EddyTableCellRenderer reads each column's alignment from here.
 * addColumn and clearRows notify the table, but addRow does not.
 */
package eddydata.modelo.tabela;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo de grade de colunas (título e alinhamento) e linhas de células.
 */
public class EddyTableModel extends AbstractTableModel {

    private List<Column> colunas = new ArrayList<>();
    private List<Row> linhas = new ArrayList<>();

    public void addColumn(Column c) {
        colunas.add(c);
        fireTableStructureChanged();
    }

    public Column getColumn(int i) {
        return colunas.get(i);
    }

    /**
     * Fires no table event, unlike addColumn and clearRows, so a table that is already showing
     * learns of the new row only at its next change notification.
     */
    public Row addRow() {
        Row r = new Row();
        linhas.add(r);
        return r;
    }

    public Row getRow(int i) {
        return linhas.get(i);
    }

    public void clearRows() {
        linhas.clear();
        fireTableDataChanged();
    }

    public boolean isEmpty() {
        return linhas.isEmpty();
    }

    public int getRowCount() {
        return linhas.size();
    }

    public int getColumnCount() {
        return colunas.size();
    }

    @Override
    public String getColumnName(int col) {
        return colunas.get(col).nome;
    }

    public Object getValueAt(int lin, int col) {
        return linhas.get(lin).getCell(col).getData();
    }

    /**
     * A new column has a null title and alignment 0 until its setters are called.
     */
    public static class Column {

        private String nome;
        private int alinhamento;

        public void setColumn(String nome) {
            this.nome = nome;
        }

        public void setAlign(int alinhamento) {
            this.alinhamento = alinhamento;
        }

        public int getAlign() {
            return alinhamento;
        }
    }

    /**
     * An inner class, so each row belongs to its model; rows are created only through addRow.
     */
    public class Row {

        private List<Cell> celulas = new ArrayList<>();

        public void setCellData(int col, Object dado) {
            getCell(col).dado = dado;
        }

        /**
         * Pads the row with empty cells up to col. For example, calling getCell(3) on a new row
         * creates cells 0 to 3 with null data, so getValueAt on a short row returns null instead
         * of failing.
         */
        public Cell getCell(int col) {
            while (celulas.size() <= col) {
                celulas.add(new Cell());
            }
            return celulas.get(col);
        }
    }

    public static class Cell {

        private Object dado;

        public Object getData() {
            return dado;
        }
    }
}
