package ppa;

import componente.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 * Janela da ajuda ao usuário: mostra a página HTML dada, lida do class path (ajuda/ajuda.htm vai
 * junto com o programa, em src/main/resources).
 */
public class Ajuda extends javax.swing.JFrame {

    private JEditorPane txtAjuda;
    private JScrollPane scrlAjuda;

    public Ajuda(String titulo, String pagina) {
        initComponents();
        setTitle(titulo + " - Ajuda ao Usuário");
        try {
            txtAjuda.setPage(getClass().getResource("/" + pagina));
        } catch (Exception e) {
            Util.erro("Falha ao abrir a página de ajuda " + pagina + ".", e);
        }
    }

    private void initComponents() {
        scrlAjuda = new JScrollPane();
        txtAjuda = new JEditorPane();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        txtAjuda.setEditable(false);
        scrlAjuda.setViewportView(txtAjuda);
        getContentPane().add(scrlAjuda, BorderLayout.CENTER);
        setSize(new Dimension(700, 550));
    }
}
