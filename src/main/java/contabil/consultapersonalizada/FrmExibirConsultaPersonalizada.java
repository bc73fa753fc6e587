/*
 * Loads the name and SQL text of one stored query from CONSULTA_PERSONALIZADA by its id, builds
 * the dialog, then runs that SQL through executar to fill the table with the result rows under the
 * query's own column labels. The name appears in the window title, in the header label and as the
 * printed page header, while rodape becomes the printed footer. The constructor order matters: the
 * query row is read before initComponents because the title and label use nome, and executar runs
 * after it because tblPrincipal exists only then. Printing (F6 or the Imprimir button) and closing
 * (F5 or the Fechar button) are the only actions afterwards.
 */
package contabil.consultapersonalizada;

import componente.Acesso;
import componente.HotkeyDialog;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.print.PrinterException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Executa uma consulta personalizada gravada (CONSULTA_PERSONALIZADA.CONSULTA) e mostra as linhas
 * numa tabela, que Imprimir manda à impressora com o rodapé dado.
 */
public class FrmExibirConsultaPersonalizada extends HotkeyDialog {

    /**
     * Starts as an empty string so the title and label still build when no row is found or the
     * read fails.
     */
    private String nome = "";
    /**
     * Used as a MessageFormat pattern for the footer of every printed page.
     */
    private String rodape;

    private JButton btnFechar;
    private JButton btnImprimir;
    private JLabel lblNome;
    private JSeparator jSeparator1;
    private JPanel pnlAbaixo;
    private JPanel pnlTopo;
    private JScrollPane scrlPrincipal;
    private JTable tblPrincipal;

    public FrmExibirConsultaPersonalizada(Frame owner, Acesso acesso, int id_consulta, int exercicio, String aplicativo, String login, int n, String rodape, String s) {
        super(owner, false);
        this.rodape = rodape;
        String sql = null;
        try (PreparedStatement ps = acesso.getConexao().prepareStatement("SELECT NOME, CONSULTA FROM CONSULTA_PERSONALIZADA WHERE ID_CONSULTA = ?")) {
            ps.setInt(1, id_consulta);
            ResultSet rs = ps.executeQuery();
            // When no row matches the id, sql stays null and the dialog opens with an empty table
            // and empty name.
            if (rs.next()) {
                nome = rs.getString(1);
                sql = rs.getString(2);
            }
        } catch (SQLException e) {
            // The error is reported but construction goes on, so the dialog still opens, empty.
            Util.erro("Falha ao ler a consulta personalizada.", e);
        }
        initComponents();
        // Without query text there is nothing to run, so the table is left as built.
        if (sql != null) {
            executar(acesso, sql, tblPrincipal);
        }
    }

    /**
     * Executa o SQL escrito pelo usuário e põe as linhas na tabela, com os nomes das colunas da
     * consulta. Se o banco recusa a consulta, mostra a mensagem dele e a tabela fica vazia.
     */
    static boolean executar(Acesso acesso, String sql, JTable tabela) {
        // Clearing comes before the query so that a failed run does not leave rows from an earlier
        // call on the same table.
        Util.limparGrid(tabela);
        ResultSet rs = acesso.getQuery(sql);
        // A null result means Acesso could not run the SQL; its last message carries the
        // database's reason.
        if (rs == null) {
            Util.erro("Falha ao executar a consulta.", acesso.getUltimaMensagem());
            return false;
        }
        try {
            ResultSetMetaData md = rs.getMetaData();
            String[] colunas = new String[md.getColumnCount()];
            for (int i = 0; i < colunas.length; i++) {
                // JDBC columns are numbered from 1, hence i + 1; the label is the alias when the
                // query gives one, so SELECT NOME AS CLIENTE shows CLIENTE.
                colunas[i] = md.getColumnLabel(i + 1);
            }
            Vector dados = acesso.getMatriz(rs, colunas.length, null, 0, null, null);
            Util.preencherGrid(tabela, colunas, new String[0], dados);
            // Alignment still reads the result set, so it must come before the statement is
            // closed, which also closes that result set.
            Util.alinharColunas(tabela, colunas.length, rs);
            rs.getStatement().close();
            return true;
        } catch (SQLException e) {
            Util.erro("Falha ao executar a consulta.", e);
            return false;
        }
    }

    private void imprimir() {
        try {
            // FIT_WIDTH scales the table down so all columns fit the page width; as MessageFormat
            // patterns, a {0} in the name or footer is replaced by the page number, and quotes or
            // braces in them are treated as pattern syntax.
            tblPrincipal.print(JTable.PrintMode.FIT_WIDTH, new MessageFormat(nome), new MessageFormat(rodape));
        } catch (PrinterException e) {
            Util.erro("Falha ao imprimir a consulta.", e);
        }
    }

    /**
     * Same action as the Fechar button.
     */
    @Override
    public void eventoF5() {
        dispose();
    }

    /**
     * Same action as the Imprimir button.
     */
    @Override
    public void eventoF6() {
        imprimir();
    }

    private void initComponents() {
        pnlTopo = new JPanel();
        lblNome = new JLabel();
        jSeparator1 = new JSeparator();
        scrlPrincipal = new JScrollPane();
        tblPrincipal = new JTable();
        pnlAbaixo = new JPanel();
        btnImprimir = new JButton();
        btnFechar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Relies on nome having been read before initComponents is called.
        setTitle("Consulta Personalizada - " + nome);

        pnlTopo.setBackground(new Color(255, 255, 255));
        lblNome.setFont(new Font("Dialog", Font.BOLD, 14));
        lblNome.setText(nome);
        jSeparator1.setForeground(new Color(0, 102, 0));

        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(
                pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlTopoLayout.createSequentialGroup()
                .addContainerGap()
                .add(lblNome)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(jSeparator1)
        );
        pnlTopoLayout.setVerticalGroup(
                pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlTopoLayout.createSequentialGroup()
                .addContainerGap()
                .add(lblNome)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE))
        );
        getContentPane().add(pnlTopo, BorderLayout.NORTH);

        tblPrincipal.setFont(new Font("Dialog", Font.PLAIN, 11));
        scrlPrincipal.setViewportView(tblPrincipal);
        // In the centre of the BorderLayout, the scroll pane takes all space left between the
        // header and the button bar.
        getContentPane().add(scrlPrincipal, BorderLayout.CENTER);

        btnImprimir.setFont(new Font("Dialog", Font.PLAIN, 11));
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(e -> imprimir());
        btnFechar.setFont(new Font("Dialog", Font.PLAIN, 11));
        btnFechar.setText("F5 - Fechar");
        btnFechar.addActionListener(e -> dispose());

        GroupLayout pnlAbaixoLayout = new GroupLayout(pnlAbaixo);
        pnlAbaixo.setLayout(pnlAbaixoLayout);
        pnlAbaixoLayout.setHorizontalGroup(
                pnlAbaixoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, pnlAbaixoLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(btnImprimir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnFechar)
                .addContainerGap())
        );
        pnlAbaixoLayout.setVerticalGroup(
                pnlAbaixoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlAbaixoLayout.createSequentialGroup()
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlAbaixoLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(btnImprimir, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .add(btnFechar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        getContentPane().add(pnlAbaixo, BorderLayout.SOUTH);

        // A fixed size is set instead of pack, so wide results scroll inside the table, and the
        // dialog is centred over its owner.
        setSize(new Dimension(800, 500));
        setLocationRelativeTo(getOwner());
    }
}
