package componente;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

/**
 * Um grupo de colunas de uma grade, com um título que o GroupableTableHeader desenha sobre elas.
 */
public class ColumnGroup {

    private String titulo;
    private List<TableColumn> colunas = new ArrayList<>();

    public ColumnGroup(String titulo) {
        this.titulo = titulo;
    }

    public void add(TableColumn coluna) {
        colunas.add(coluna);
    }

    public String getTitulo() {
        return titulo;
    }

    public boolean contem(TableColumn coluna) {
        return colunas.contains(coluna);
    }
}
