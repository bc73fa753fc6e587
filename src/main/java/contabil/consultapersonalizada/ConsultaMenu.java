/*
 * Lists the menu names in a one-column grid and keeps a parallel vector of their keys, so the grid
 * row index gives the menu id. Inserts and renames take the name from the Nome field, and
 * selecting a row copies that row's name into the field. Every successful insert, rename or delete
 * clears the field and rebuilds both the grid and the key vector. Before a delete, the code counts
 * the custom queries that point at the menu and refuses if there are any. The F3, F4, F5 and F12
 * keys work anywhere in the window and click the matching button.
 */
package contabil.consultapersonalizada;

import componente.Acesso;
import componente.Callback;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Painel que lista, inclui, renomeia e exclui os menus (CONSULTA_MENU) que agrupam as consultas
 * personalizadas no menu Relatório > Consultas Personalizadas. Fechar executa o callback.
 */
public class ConsultaMenu extends JPanel {

    /**
     * Database gateway used for every query, statement and key generation in this panel.
     */
    private Acesso acesso;
    /**
     * Run by fechar. This panel never removes itself, so the owner of the callback decides what to
     * show next.
     */
    private Callback callback;
    /** Um String[] {ID_CONSULTA_MENU} por linha da grade, na ordem das linhas. */
    private Vector chave_primaria_valor;

    private JButton btnAlterar;
    private JButton btnExcluir;
    private JButton btnFechar;
    private JButton btnInserir;
    private JLabel jLabel1;
    private JLabel lblNome;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JPanel pnlAbaixo;
    private JPanel pnlTopo;
    private JScrollPane scrlPrincipal;
    private JTable tblPrincipal;
    private JTextField txtNome;

    /**
     * initComponents must run first, because configurarAtalhos reads the button texts and
     * preencherGrid fills the table.
     */
    public ConsultaMenu(Acesso acesso, Callback callback, String aplicativo) {
        this.acesso = acesso;
        this.callback = callback;
        initComponents();
        configurarAtalhos();
        preencherGrid();
    }

    /**
     * The key vector is recreated before each query so that its entries line up with the newly
     * listed rows and no keys from earlier loads remain.
     */
    private void preencherGrid() {
        chave_primaria_valor = new Vector();
        // Only NOME is shown; ID_CONSULTA_MENU is named as the key column and, per the field
        // comment, goes into chave_primaria_valor one entry per row, in NOME order.
        Vector dados = acesso.getMatriz(acesso.getQuery("SELECT NOME, ID_CONSULTA_MENU FROM CONSULTA_MENU ORDER BY NOME"),
                1, null, 0, new String[]{"ID_CONSULTA_MENU"}, chave_primaria_valor);
        Util.preencherGrid(tblPrincipal, new String[]{"Nome do menu"}, new String[0], dados);
    }

    /** O id do menu da linha selecionada, ou null sem seleção. */
    private String selecionado() {
        // getSelectedRow returns -1 when no row is selected. The alert is shown here, so callers
        // only need to check for null.
        int sel = tblPrincipal.getSelectedRow();
        if (sel < 0) {
            Util.mensagemAlerta("Selecione um menu!");
            return null;
        }
        // The view row index is used directly as the vector index. This holds as long as the grid
        // rows stay in the order the query returned them.
        return ((String[]) chave_primaria_valor.get(sel))[0];
    }

    /**
     * Runs a parameterised statement through acesso and shows acesso's last message on failure.
     * The boolean lets callers chain the refresh only after a successful write.
     */
    private boolean executar(String sql, Object... valores) {
        if (!acesso.executarSQL(sql, valores)) {
            Util.erro("Falha ao gravar o menu.", acesso.getUltimaMensagem());
            return false;
        }
        return true;
    }

    private boolean nomeInformado() {
        // Because of the trim, a name made only of spaces counts as empty.
        if (txtNome.getText().trim().length() == 0) {
            Util.mensagemAlerta("Informe o nome do menu!");
            return false;
        }
        return true;
    }

    private void inserir() {
        if (nomeInformado()) {
            // The new key is obtained from acesso before the INSERT. The stored name is trimmed,
            // so "  Vendas " is saved as "Vendas".
            int chave = acesso.gerarChave("CONSULTA_MENU", "ID_CONSULTA_MENU", "");
            if (executar("INSERT INTO CONSULTA_MENU (ID_CONSULTA_MENU, NOME) VALUES (?, ?)", chave, txtNome.getText().trim())) {
                txtNome.setText("");
                preencherGrid();
            }
        }
    }

    private void alterar() {
        String id = selecionado();
        // The checks are evaluated left to right: a selection first, then a name, then the UPDATE.
        // If either check fails, nothing is written and the field keeps its text.
        if (id != null && nomeInformado()
                && executar("UPDATE CONSULTA_MENU SET NOME = ? WHERE ID_CONSULTA_MENU = ?", txtNome.getText().trim(), Integer.valueOf(id))) {
            txtNome.setText("");
            preencherGrid();
        }
    }

    /**
     * Um menu com consultas não se exclui: as consultas dele ficariam sem menu no Relatório.
     */
    private void excluir() {
        // Does nothing more when no row is selected, because selecionado has already warned the
        // user.
        String id = selecionado();
        if (id == null) {
            return;
        }
        int usadas;
        // try-with-resources closes the statement whether the count succeeds or throws.
        try (PreparedStatement ps = acesso.getConexao().prepareStatement("SELECT COUNT(*) FROM CONSULTA_PERSONALIZADA WHERE ID_CONSULTA_MENU = ?")) {
            ps.setInt(1, Integer.parseInt(id));
            ResultSet rs = ps.executeQuery();
            // COUNT(*) without GROUP BY always returns exactly one row, so next() has a row to
            // read, even when the count is 0.
            rs.next();
            usadas = rs.getInt(1);
        } catch (SQLException e) {
            Util.erro("Falha ao verificar as consultas do menu.", e);
            // If the count cannot be read, the delete is abandoned instead of going ahead without
            // the check.
            return;
        }
        // Example: a menu that two custom queries point at gives usadas = 2, so the user only sees
        // the alert and no DELETE is sent.
        if (usadas > 0) {
            Util.mensagemAlerta("Este menu possui consultas personalizadas e não pode ser excluído!");
        } else if (Util.confirmado("Excluir o menu " + tblPrincipal.getValueAt(tblPrincipal.getSelectedRow(), 0) + "?")
                && executar("DELETE FROM CONSULTA_MENU WHERE ID_CONSULTA_MENU = ?", Integer.valueOf(id))) {
            txtNome.setText("");
            preencherGrid();
        }
    }

    /**
     * Closing only hands control to the callback. This panel keeps no state that needs saving.
     */
    private void fechar() {
        callback.acao();
    }

    private void configurarAtalhos() {
        atalho(KeyEvent.VK_F3, btnInserir);
        atalho(KeyEvent.VK_F4, btnAlterar);
        atalho(KeyEvent.VK_F5, btnExcluir);
        atalho(KeyEvent.VK_F12, btnFechar);
    }

    /**
     * WHEN_IN_FOCUSED_WINDOW makes the key work wherever focus sits in the window. The button text
     * serves as the action name, so every button needs a distinct label. doClick runs the same
     * listener as a mouse click.
     */
    private void atalho(int tecla, final JButton botao) {
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(tecla, 0), botao.getText());
        getActionMap().put(botao.getText(), new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                botao.doClick();
            }
        });
    }

    /**
     * All four buttons share this look and a preferred size of 110x25, and each one is wired to
     * its action here.
     */
    private JButton botao(String texto, ActionListener acao) {
        JButton b = new JButton(texto);
        b.setBackground(new Color(204, 204, 204));
        b.setFont(new Font("Dialog", Font.PLAIN, 11));
        b.setPreferredSize(new Dimension(110, 25));
        b.addActionListener(acao);
        return b;
    }

    /**
     * Builds three areas with a border layout: the title, Nome field and separator at the top, the
     * menu grid in the centre, and the buttons at the bottom.
     */
    private void initComponents() {
        pnlTopo = new JPanel();
        jLabel1 = new JLabel();
        lblNome = new JLabel();
        txtNome = new JTextField();
        jSeparator1 = new JSeparator();
        scrlPrincipal = new JScrollPane();
        tblPrincipal = new JTable();
        pnlAbaixo = new JPanel();
        jSeparator2 = new JSeparator();
        // Each lambda just calls the matching private method, so keyboard shortcuts and clicks
        // share one code path.
        btnInserir = botao("F3 - Inserir", e -> inserir());
        btnAlterar = botao("F4 - Alterar", e -> alterar());
        btnExcluir = botao("F5 - Excluir", e -> excluir());
        btnFechar = botao("F12 - Fechar", e -> fechar());

        setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 5));
        setLayout(new BorderLayout());

        pnlTopo.setBackground(new Color(255, 255, 255));
        jLabel1.setFont(new Font("Dialog", Font.BOLD, 11));
        jLabel1.setText("Menus das Consultas Personalizadas");
        lblNome.setFont(new Font("Dialog", Font.PLAIN, 11));
        lblNome.setText("Nome:");
        jSeparator1.setForeground(new Color(0, 102, 0));

        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        // Title, label and a 300-pixel Nome field sit in one row above a full-width separator.
        pnlTopoLayout.setHorizontalGroup(
                pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jSeparator1)
                .add(pnlTopoLayout.createSequentialGroup()
                .add(jLabel1)
                .add(18, 18, 18)
                .add(lblNome)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtNome, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE))
        );
        pnlTopoLayout.setVerticalGroup(
                pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlTopoLayout.createSequentialGroup()
                .add(pnlTopoLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel1)
                .add(lblNome)
                .add(txtNome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE))
        );
        add(pnlTopo, BorderLayout.NORTH);

        tblPrincipal.setFont(new Font("Dialog", Font.PLAIN, 11));
        tblPrincipal.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // A linha escolhida vai para o campo Nome, pronta para ser renomeada.
                if (tblPrincipal.getSelectedRow() >= 0) {
                    // Only the displayed name is copied; the id is looked up again from the key
                    // vector when Alterar or Excluir runs.
                    txtNome.setText(tblPrincipal.getValueAt(tblPrincipal.getSelectedRow(), 0).toString());
                }
            }
        });
        scrlPrincipal.setViewportView(tblPrincipal);
        add(scrlPrincipal, BorderLayout.CENTER);

        pnlAbaixo.setBackground(new Color(255, 255, 255));
        GroupLayout pnlAbaixoLayout = new GroupLayout(pnlAbaixo);
        pnlAbaixo.setLayout(pnlAbaixoLayout);
        // The flexible gap before Fechar pushes that button to the right edge, away from the three
        // data buttons.
        pnlAbaixoLayout.setHorizontalGroup(
                pnlAbaixoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jSeparator2)
                .add(pnlAbaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnInserir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnAlterar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnExcluir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(btnFechar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // The buttons are fixed at a height of 25 and share one baseline below the separator.
        pnlAbaixoLayout.setVerticalGroup(
                pnlAbaixoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlAbaixoLayout.createSequentialGroup()
                .add(jSeparator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlAbaixoLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(btnInserir, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .add(btnAlterar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .add(btnExcluir, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .add(btnFechar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .add(11, 11, 11))
        );
        add(pnlAbaixo, BorderLayout.SOUTH);
    }
}
