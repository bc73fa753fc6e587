/*
 * Runs as a modal dialog where the form edits a single query, tracked by id_consulta. A value of 0
 * means a new query: inserir resets to 0, choosing a grid row loads that query through
 * exibirConsulta, and salvar stores the saved key so the next save becomes an update. The consulta
 * grid and chave_primaria_valor are rebuilt together, and the row index picks the key. Saves and
 * deletes set alterado, and fechar runs the callback only when alterado is set and setCallback was
 * called before closing. Testar runs the typed SQL into the lower result grid without writing
 * anything.
 */
package contabil.consultapersonalizada;

import componente.Acesso;
import componente.Callback;
import componente.CampoValor;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Editor das consultas personalizadas do aplicativo (CONSULTA_PERSONALIZADA): nome, menu e texto
 * SQL. Inclui, altera, exclui e testa as consultas; ao fechar depois de gravar alguma mudança,
 * executa o callback (o menu Relatório só se refaz num novo login).
 */
public class FrmConsultaPersonalizada extends JDialog {

    /**
     * Database gateway for listing, reading, writing and testing the queries.
     */
    private Acesso acesso;
    /**
     * Identifies the application whose queries are listed; salvar stores it with each query.
     */
    private String aplicativo;
    /**
     * Stays null until setCallback is called; fechar checks for that.
     */
    private Callback callback;
    /** A consulta em edição; 0 é uma consulta nova. */
    private int id_consulta = 0;
    /** Alguma consulta foi gravada ou excluída. */
    private boolean alterado = false;
    /** Um String[] {ID_CONSULTA} por linha da grade, na ordem das linhas. */
    private Vector chave_primaria_valor;

    private JButton btnExcluir;
    private JButton btnFechar;
    private JButton btnInserir;
    private JButton btnSalvar;
    private JButton btnTestar;
    private JComboBox cbMenu;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel lblMenu;
    private JLabel lblNome;
    private JLabel lblResultado;
    private JLabel lblSql;
    private JSeparator jSeparator1;
    private JPanel pnlAbaixo;
    private JPanel pnlCorpo;
    private JPanel pnlTopo;
    private JScrollPane scrlConsultas;
    private JScrollPane scrlResultado;
    private JScrollPane scrlSql;
    private JTable tblConsultas;
    private JTable tblResultado;
    private JTextField txtNome;
    private JTextArea txtSql;

    /**
     * super(owner, true) makes the dialog modal. The components are built before the shortcuts and
     * the two lists are filled, and inserir comes last so the dialog opens on an empty form for a
     * new query.
     */
    public FrmConsultaPersonalizada(Frame owner, Acesso acesso, int exercicio, String aplicativo, String login, int n, String rodape, String s) {
        super(owner, true);
        this.acesso = acesso;
        this.aplicativo = aplicativo;
        initComponents();
        configurarAtalhos();
        preencherMenus();
        preencherConsultas();
        inserir();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Each menu becomes a CampoValor that pairs the name (column 0) with the id (column 1), so
     * salvar can read the id back with getId. Items appear in NOME order.
     */
    private void preencherMenus() {
        cbMenu.removeAllItems();
        Vector menus = acesso.getMatrizPura("SELECT NOME, ID_CONSULTA_MENU FROM CONSULTA_MENU ORDER BY NOME");
        for (Object o : menus) {
            Object[] m = (Object[]) o;
            cbMenu.addItem(new CampoValor(m[0].toString(), m[1].toString()));
        }
    }

    private void preencherConsultas() {
        chave_primaria_valor = new Vector();
        Vector dados = new Vector();
        // The LEFT JOIN keeps queries whose menu row is missing. Rows are filtered to this
        // application and sorted by menu name, then by query name.
        try (PreparedStatement ps = acesso.getConexao().prepareStatement("SELECT CP.NOME, CN.NOME, CP.ID_CONSULTA\n"
                + "FROM CONSULTA_PERSONALIZADA CP\n"
                + "LEFT JOIN CONSULTA_MENU CN ON CN.ID_CONSULTA_MENU = CP.ID_CONSULTA_MENU\n"
                + "WHERE CP.ID_APLICATIVO = ? ORDER BY CN.NOME, CP.NOME")) {
            ps.setString(1, aplicativo);
            // Two visible columns (query name and menu name), with ID_CONSULTA collected per row
            // into the key vector.
            dados = acesso.getMatriz(ps.executeQuery(), 2, null, 0, new String[]{"ID_CONSULTA"}, chave_primaria_valor);
        } catch (SQLException e) {
            // After a failure, dados stays an empty Vector, so the grid is shown empty instead of
            // keeping stale rows.
            Util.erro("Falha ao listar as consultas personalizadas.", e);
        }
        Util.preencherGrid(tblConsultas, new String[]{"Consulta", "Menu"}, new String[0], dados);
    }

    /** Põe nos campos a consulta da linha escolhida na grade. */
    private void exibirConsulta(int linha) {
        // The id is taken from the key vector before the read, so later saves and deletes apply to
        // this row.
        id_consulta = Integer.parseInt(((String[]) chave_primaria_valor.get(linha))[0]);
        try (PreparedStatement ps = acesso.getConexao().prepareStatement("SELECT NOME, ID_CONSULTA_MENU, CONSULTA FROM CONSULTA_PERSONALIZADA WHERE ID_CONSULTA = ?")) {
            ps.setInt(1, id_consulta);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                txtNome.setText(rs.getString(1));
                // Column 2 is the menu id; the combo item is chosen by that id.
                Util.selecionarItemCombo(rs.getString(2), cbMenu);
                txtSql.setText(rs.getString(3));
            }
        } catch (SQLException e) {
            Util.erro("Falha ao ler a consulta personalizada.", e);
        }
        // Clears the test output so results from another query are not shown next to this one.
        Util.limparGrid(tblResultado);
    }

    private void inserir() {
        // Resetting to 0 makes the next Salvar an INSERT.
        id_consulta = 0;
        // Clearing the selection fires the listener, but with no selected row it skips
        // exibirConsulta, so the blank form is not refilled.
        tblConsultas.clearSelection();
        txtNome.setText("");
        // With no menu selected, salvar forces the user to choose one.
        cbMenu.setSelectedIndex(-1);
        txtSql.setText("");
        Util.limparGrid(tblResultado);
        txtNome.requestFocus();
    }

    /**
     * Name, menu and SQL are validated in that order, and the first missing item stops the save
     * with its own alert.
     */
    private void salvar() {
        if (txtNome.getText().trim().length() == 0) {
            Util.mensagemAlerta("Informe o nome da consulta!");
            return;
        }
        if (cbMenu.getSelectedItem() == null) {
            Util.mensagemAlerta("Selecione o menu da consulta!");
            return;
        }
        if (txtSql.getText().trim().length() == 0) {
            Util.mensagemAlerta("Informe o SQL da consulta!");
            return;
        }
        int menu = Integer.parseInt(((CampoValor) cbMenu.getSelectedItem()).getId());
        // The choice between INSERT and UPDATE depends only on id_consulta: 0 inserts, anything
        // else updates that key.
        boolean insercao = id_consulta == 0;
        // A key is generated only for an insert; an update reuses the loaded id.
        int chave = insercao ? acesso.gerarChave("CONSULTA_PERSONALIZADA", "ID_CONSULTA", "") : id_consulta;
        // In both statements ID_CONSULTA is parameter 5: last in the INSERT column list and in the
        // WHERE of the UPDATE. The same five setters therefore serve both.
        String sql = insercao
                ? "INSERT INTO CONSULTA_PERSONALIZADA (ID_CONSULTA_MENU, NOME, CONSULTA, ID_APLICATIVO, ID_CONSULTA) VALUES (?, ?, ?, ?, ?)"
                : "UPDATE CONSULTA_PERSONALIZADA SET ID_CONSULTA_MENU = ?, NOME = ?, CONSULTA = ?, ID_APLICATIVO = ? WHERE ID_CONSULTA = ?";
        try (PreparedStatement ps = acesso.getConexao().prepareStatement(sql)) {
            ps.setInt(1, menu);
            ps.setString(2, txtNome.getText().trim());
            // The SQL is stored as typed, untrimmed, so its line breaks and indentation are kept;
            // trim is used only for the emptiness check.
            ps.setString(3, txtSql.getText());
            ps.setString(4, aplicativo);
            ps.setInt(5, chave);
            ps.executeUpdate();
        } catch (SQLException e) {
            Util.erro("Falha ao gravar a consulta personalizada.", e);
            // On failure, id_consulta and alterado stay unchanged, so the form remains in its
            // previous insert or update state.
            return;
        }
        // After an insert, this turns the form into an update of the new row.
        id_consulta = chave;
        alterado = true;
        preencherConsultas();
        // A consulta gravada volta selecionada, e um novo Salvar a altera.
        for (int i = 0; i < chave_primaria_valor.size(); i++) {
            if (((String[]) chave_primaria_valor.get(i))[0].equals(Integer.toString(chave))) {
                // Selecting the row fires the listener, which reloads the fields from the database
                // through exibirConsulta and clears the test result grid.
                tblConsultas.setRowSelectionInterval(i, i);
            }
        }
    }

    private void excluir() {
        // 0 means no stored query is loaded, so there is nothing to delete.
        if (id_consulta == 0) {
            Util.mensagemAlerta("Selecione uma consulta!");
            return;
        }
        if (!Util.confirmado("Excluir a consulta " + txtNome.getText() + "?")) {
            return;
        }
        try (PreparedStatement ps = acesso.getConexao().prepareStatement("DELETE FROM CONSULTA_PERSONALIZADA WHERE ID_CONSULTA = ?")) {
            ps.setInt(1, id_consulta);
            ps.executeUpdate();
        } catch (SQLException e) {
            Util.erro("Falha ao excluir a consulta personalizada.", e);
            return;
        }
        // After a delete, the list is reloaded and the form returns to a new, empty query.
        alterado = true;
        preencherConsultas();
        inserir();
    }

    /** Executa o SQL digitado e mostra as linhas abaixo dele, sem gravar. */
    private void testar() {
        // Same emptiness check as salvar, so blank SQL is never sent to the database.
        if (txtSql.getText().trim().length() == 0) {
            Util.mensagemAlerta("Informe o SQL da consulta!");
            return;
        }
        // Runs whatever is in the text area, saved or not, and fills tblResultado.
        FrmExibirConsultaPersonalizada.executar(acesso, txtSql.getText(), tblResultado);
    }

    private void fechar() {
        // The dialog is disposed before the callback runs, so the callback works with the dialog
        // already closed.
        dispose();
        if (alterado && callback != null) {
            callback.acao();
        }
    }

    private void configurarAtalhos() {
        atalho(KeyEvent.VK_F3, btnInserir);
        atalho(KeyEvent.VK_F5, btnExcluir);
        atalho(KeyEvent.VK_F7, btnSalvar);
        atalho(KeyEvent.VK_F9, btnTestar);
        atalho(KeyEvent.VK_F12, btnFechar);
    }

    /**
     * JDialog is not a JComponent, so the bindings go on its root pane. WHEN_IN_FOCUSED_WINDOW
     * makes them work wherever focus is, and the button text is the action name.
     */
    private void atalho(int tecla, final JButton botao) {
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(tecla, 0), botao.getText());
        getRootPane().getActionMap().put(botao.getText(), new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                botao.doClick();
            }
        });
    }

    /**
     * Shared font for the dialog buttons, and each one is wired to its action. Unlike
     * ConsultaMenu, no fixed size or background is set.
     */
    private JButton botao(String texto, ActionListener acao) {
        JButton b = new JButton(texto);
        b.setFont(new Font("Dialog", Font.PLAIN, 11));
        b.addActionListener(acao);
        return b;
    }

    private JLabel rotulo(String texto) {
        JLabel l = new JLabel(texto);
        l.setFont(new Font("Dialog", Font.PLAIN, 11));
        return l;
    }

    /**
     * Builds a header, a body (consulta grid, Nome and Menu row, SQL text area, result grid) and a
     * bottom button row, then sizes the dialog.
     */
    private void initComponents() {
        pnlTopo = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jSeparator1 = new JSeparator();
        pnlCorpo = new JPanel();
        scrlConsultas = new JScrollPane();
        tblConsultas = new JTable();
        lblNome = rotulo("Nome:");
        txtNome = new JTextField();
        lblMenu = rotulo("Menu:");
        cbMenu = new JComboBox();
        lblSql = rotulo("SQL da consulta:");
        scrlSql = new JScrollPane();
        txtSql = new JTextArea();
        lblResultado = rotulo("Resultado do teste:");
        scrlResultado = new JScrollPane();
        tblResultado = new JTable();
        pnlAbaixo = new JPanel();
        btnInserir = botao("F3 - Inserir", e -> inserir());
        btnExcluir = botao("F5 - Excluir", e -> excluir());
        btnTestar = botao("F9 - Testar", e -> testar());
        btnSalvar = botao("F7 - Salvar", e -> salvar());
        btnFechar = botao("F12 - Fechar", e -> fechar());

        // The default close is turned off so the window X goes through fechar like the Fechar
        // button and the callback still runs.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
        setTitle("Consulta Personalizada");

        pnlTopo.setBackground(new Color(255, 255, 255));
        jLabel1.setFont(new Font("Dialog", Font.BOLD, 14));
        jLabel1.setText("CONSULTAS PERSONALIZADAS");
        jLabel2.setFont(new Font("Dialog", Font.PLAIN, 12));
        jLabel2.setText("Consultas do menu Relatório > Consultas Personalizadas");
        jSeparator1.setForeground(new Color(183, 206, 228));

        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(
                pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlTopoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel1)
                .add(jLabel2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(jSeparator1)
        );
        pnlTopoLayout.setVerticalGroup(
                pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlTopoLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE))
        );
        getContentPane().add(pnlTopo, BorderLayout.NORTH);

        tblConsultas.setFont(new Font("Dialog", Font.PLAIN, 11));
        tblConsultas.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate events while the selection is still changing are skipped, so the
                // database is read once per choice. A cleared selection (-1) does not load
                // anything.
                if (!e.getValueIsAdjusting() && tblConsultas.getSelectedRow() >= 0) {
                    exibirConsulta(tblConsultas.getSelectedRow());
                }
            }
        });
        scrlConsultas.setViewportView(tblConsultas);
        // A fixed-width font keeps the column alignment of typed SQL.
        txtSql.setFont(new Font("Monospaced", Font.PLAIN, 12));
        scrlSql.setViewportView(txtSql);
        tblResultado.setFont(new Font("Dialog", Font.PLAIN, 11));
        scrlResultado.setViewportView(tblResultado);

        pnlCorpo.setBackground(new Color(255, 255, 255));
        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        // The three scroll areas share the full width and stretch with the dialog. The Menu combo
        // stays at 250 pixels while the Nome field takes the remaining space.
        pnlCorpoLayout.setHorizontalGroup(
                pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(scrlConsultas, GroupLayout.DEFAULT_SIZE, 680, Short.MAX_VALUE)
                .add(pnlCorpoLayout.createSequentialGroup()
                .add(lblNome)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtNome, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(lblMenu)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cbMenu, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE))
                .add(lblSql)
                .add(scrlSql, GroupLayout.DEFAULT_SIZE, 680, Short.MAX_VALUE)
                .add(lblResultado)
                .add(scrlResultado, GroupLayout.DEFAULT_SIZE, 680, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The grid, the SQL area and the result grid each start at 130 pixels high and grow
        // together when the dialog is made taller.
        pnlCorpoLayout.setVerticalGroup(
                pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(scrlConsultas, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(lblNome)
                .add(txtNome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(lblMenu)
                .add(cbMenu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblSql)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrlSql, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblResultado)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrlResultado, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                .addContainerGap())
        );
        getContentPane().add(pnlCorpo, BorderLayout.CENTER);

        GroupLayout pnlAbaixoLayout = new GroupLayout(pnlAbaixo);
        pnlAbaixo.setLayout(pnlAbaixoLayout);
        pnlAbaixoLayout.setHorizontalGroup(
                pnlAbaixoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlAbaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnInserir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnExcluir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnTestar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnSalvar)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(btnFechar)
                .addContainerGap())
        );
        pnlAbaixoLayout.setVerticalGroup(
                pnlAbaixoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlAbaixoLayout.createSequentialGroup()
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlAbaixoLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(btnInserir, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .add(btnExcluir, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .add(btnTestar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .add(btnSalvar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .add(btnFechar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        getContentPane().add(pnlAbaixo, BorderLayout.SOUTH);

        // pack must run first so the dialog's size is known when it is centred over its owner.
        pack();
        setLocationRelativeTo(getOwner());
    }
}
