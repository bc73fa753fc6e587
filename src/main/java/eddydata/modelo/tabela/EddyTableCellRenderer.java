package eddydata.modelo.tabela;

import componente.Util;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Desenha as células de um EddyTableModel com o alinhamento de sua coluna e os números no formato
 * brasileiro.
 */
public class EddyTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable t, Object valor, boolean sel, boolean foco, int lin, int col) {
        if (valor instanceof Double) {
            valor = Util.parseSqlToBrFloat((Double) valor);
        }
        super.getTableCellRendererComponent(t, valor, sel, foco, lin, col);
        if (t.getModel() instanceof EddyTableModel) {
            setHorizontalAlignment(((EddyTableModel) t.getModel()).getColumn(t.convertColumnIndexToModel(col)).getAlign());
        }
        return this;
    }
}
