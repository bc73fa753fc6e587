/*
 * A table header that can draw a second row of group titles above grouped columns. Groups are kept
 * in a list. When at least one exists, the UI doubles the preferred height and paints each grouped
 * column's name in the lower half. In the upper half it paints the group's title once, spanning
 * the summed widths of all the group's columns. Ungrouped columns get a full-height cell.
 */
package componente;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Cabeçalho de grade que desenha o título de cada ColumnGroup sobre as suas colunas, numa linha
 * acima dos nomes das colunas.
 */
public class GroupableTableHeader extends JTableHeader {

    private List<ColumnGroup> grupos = new ArrayList<>();

    public GroupableTableHeader(TableColumnModel modelo) {
        super(modelo);
        setUI(new GroupableTableHeaderUI());
    }

    /**
     * Os grupos cujas colunas já não estão na grade são descartados.
     */
    public void addColumnGroup(ColumnGroup grupo) {
        // Pruned before adding, so groups whose columns have all left the model do not pile up.
        grupos.removeIf(g -> colunas(g).isEmpty());
        grupos.add(grupo);
        resizeAndRepaint();
    }

    /**
     * Indexes in the column model of the group's columns, in current view order.
     */
    private List<Integer> colunas(ColumnGroup g) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            if (g.contem(columnModel.getColumn(i))) {
                out.add(i);
            }
        }
        return out;
    }

    private ColumnGroup grupo(TableColumn c) {
        // A column held by several groups is drawn under the first group added.
        for (ColumnGroup g : grupos) {
            if (g.contem(c)) {
                return g;
            }
        }
        return null;
    }

    private class GroupableTableHeaderUI extends BasicTableHeaderUI {

        private Component celula(String texto, int col) {
            return header.getDefaultRenderer().getTableCellRendererComponent(header.getTable(), texto, false, false, -1, col);
        }

        private int alturaLinha() {
            // Height of one header row, measured by rendering a sample text through the default
            // renderer.
            return celula("X", 0).getPreferredSize().height;
        }

        @Override
        public Dimension getPreferredSize(JComponent c) {
            Dimension d = super.getPreferredSize(c);
            if (!grupos.isEmpty()) {
                d.height = alturaLinha() * 2;
            }
            return d;
        }

        @Override
        public void paint(Graphics g, JComponent c) {
            int h = header.getHeight();
            // The upper half holds group titles and the lower half column names; with no groups
            // every cell fills the full height.
            int meia = grupos.isEmpty() ? 0 : h / 2;
            int x = 0;
            List<ColumnGroup> desenhados = new ArrayList<>();
            Enumeration<TableColumn> cols = columnModel.getColumns();
            for (int i = 0; cols.hasMoreElements(); i++) {
                TableColumn col = cols.nextElement();
                int w = col.getWidth();
                ColumnGroup gr = grupo(col);
                if (gr == null) {
                    pintar(g, celula(String.valueOf(col.getHeaderValue()), i), new Rectangle(x, 0, w, h));
                } else {
                    if (!desenhados.contains(gr)) {
                        int largura = 0;
                        // The title starts at the first of the group's columns met and spans the
                        // widths of all its columns, adjacent or not; widths 80 and 120 give a
                        // 200-pixel title.
                        for (int j : colunas(gr)) {
                            largura += columnModel.getColumn(j).getWidth();
                        }
                        pintar(g, celula(gr.getTitulo(), i), new Rectangle(x, 0, largura, meia));
                        desenhados.add(gr);
                    }
                    pintar(g, celula(String.valueOf(col.getHeaderValue()), i), new Rectangle(x, meia, w, h - meia));
                }
                x += w;
            }
        }

        private void pintar(Graphics g, Component comp, Rectangle r) {
            // Painting through the shared renderer pane draws the cell component without adding it
            // to the header.
            rendererPane.paintComponent(g, comp, header, r.x, r.y, r.width, r.height, true);
        }
    }
}
