/*
 * A modal dialog with two parts, one editing USUARIO rows and one editing the USUARIO_PERMISSAO
 * rows of a profile. The constructor flattens the permission tree into the parallel lists itens
 * and grupos, builds the widgets and their listeners, and then loads the user table and the
 * profile combo. Selecting a user copies that row into the form. Saving or deleting a user reloads
 * both lists and clears the form. Each change of profile in the combo rebuilds the permission
 * table from the database, and "Salvar permissões" replaces that profile's rows with what the
 * table shows.
 */
package eddydata.usuario.v2;

import componente.Acesso;
import componente.CampoValor;
import componente.Util;

import eddydata.Permissao;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Usuários e permissões: inclui, altera e exclui usuários (USUARIO) e define, para cada perfil, a
 * situação de cada item da árvore de permissões (USUARIO_PERMISSAO), que vale no próximo login.
 */
public class DlgUsuario extends JDialog {

    private Acesso acesso;
    /**
     * Parallel with grupos: grupos.get(i) is the description of the group where itens.get(i) was
     * first found. Row i of the permission table shows item i, and salvarPermissoes relies on that
     * order.
     */
    private List<Permissao.Item> itens = new ArrayList<>();
    private List<String> grupos = new ArrayList<>();
    /**
     * Holds ID_USUARIO for each row of tblUsuarios in the same order, because the table model
     * carries only login, name and profile. The selected row index is used directly as an index
     * here, which holds while the table has no sorter.
     */
    private Vector idsUsuarios = new Vector();
    /**
     * Null while the form holds a new user; otherwise the id of the user being edited. salvar uses
     * it to choose between insert and update.
     */
    private Integer idUsuario;

    private JTable tblUsuarios = new JTable();
    private JTextField txtLogin = new JTextField();
    private JTextField txtNome = new JTextField();
    private JPasswordField txtSenha = new JPasswordField();
    private JTextField txtPerfil = new JTextField();
    private JComboBox cbPerfil = new JComboBox();
    private JTable tblPermissoes = new JTable();
    private JButton btnNovo = new JButton("F3 - Novo");
    private JButton btnSalvar = new JButton("F6 - Salvar");
    private JButton btnExcluir = new JButton("Excluir");
    private JButton btnSalvarPermissoes = new JButton("Salvar permissões");
    private JButton btnFechar = new JButton("F5 - Fechar");

    public DlgUsuario(Frame owner, Acesso acesso, Permissao permissao, String aplicativo, int perfil, String orgao, String login) {
        super(owner, "Usuários e permissões", true);
        this.acesso = acesso;
        // Items are deduplicated by id across groups, so an item listed under two groups appears
        // once, with the first group's description.
        for (Permissao.Item grupo : permissao.getItens()) {
            for (Permissao.Item item : grupo.getItens()) {
                if (itens.stream().noneMatch(i -> i.getId().equals(item.getId()))) {
                    itens.add(item);
                    grupos.add(grupo.getDescricao());
                }
            }
        }
        // Listeners exist before the combo is filled. Adding the first item to the empty combo
        // selects it and fires its action, so preencherPermissoes already runs inside
        // preencherPerfis.
        initComponents();
        preencherUsuarios();
        preencherPerfis();
        setLocationRelativeTo(owner);
    }

    private void preencherUsuarios() {
        Vector dados = new Vector();
        idsUsuarios.clear();
        // Each Object[] holds id, login, name and profile; the id goes only to idsUsuarios and the
        // other three become the visible row.
        Vector matriz = acesso.getMatrizPura("SELECT ID_USUARIO, LOGIN, NOME, ID_PERFIL FROM USUARIO ORDER BY LOGIN");
        for (Object o : matriz) {
            Object[] l = (Object[]) o;
            idsUsuarios.add(l[0]);
            dados.add(new Vector(java.util.Arrays.asList(l[1], l[2], l[3])));
        }
        // No cell can be edited; the table only picks a user, and editing happens in the fields
        // below it.
        tblUsuarios.setModel(new DefaultTableModel(dados, new Vector(java.util.Arrays.asList("Login", "Nome", "Perfil"))) {
            @Override
            public boolean isCellEditable(int l, int c) {
                return false;
            }
        });
    }

    private void preencherPerfis() {
        // Keeps the current choice so that it can be selected again after the reload. Profiles
        // come only from existing users, so a profile left with no user disappears from the combo.
        Object atual = cbPerfil.getSelectedItem();
        cbPerfil.removeAllItems();
        for (Object o : acesso.getMatrizPura("SELECT DISTINCT ID_PERFIL FROM USUARIO ORDER BY 1")) {
            String p = Util.extrairStr(((Object[]) o)[0]);
            // The label shows "Perfil N", and the id is the profile number as a string, which
            // perfilSelecionado turns back into an int.
            cbPerfil.addItem(new CampoValor("Perfil " + p, p));
        }
        if (atual != null) {
            Util.selecionarItemCombo(((CampoValor) atual).getId(), cbPerfil);
        }
    }

    private void selecionarUsuario() {
        int sel = tblUsuarios.getSelectedRow();
        // No selected row, for example after novo clears the selection or a reload replaces the
        // model; the form is left as it is.
        if (sel < 0) {
            return;
        }
        idUsuario = Util.extrairInteiro(idsUsuarios.get(sel));
        txtLogin.setText(Util.extrairStr(tblUsuarios.getValueAt(sel, 0)));
        txtNome.setText(Util.extrairStr(tblUsuarios.getValueAt(sel, 1)));
        txtPerfil.setText(Util.extrairStr(tblUsuarios.getValueAt(sel, 2)));
        // The password is never loaded, so a blank field on save means the stored password is
        // kept.
        txtSenha.setText("");
    }

    private void novo() {
        idUsuario = null;
        tblUsuarios.clearSelection();
        txtLogin.setText("");
        txtNome.setText("");
        txtSenha.setText("");
        txtPerfil.setText("");
        txtLogin.requestFocus();
    }

    /**
     * Grava o usuário; numa alteração, senha em branco mantém a senha atual.
     */
    private void salvar() {
        String login = txtLogin.getText().trim();
        String senha = new String(txtSenha.getPassword());
        // Login and name must not be blank, and the profile must be digits only, so parseInt below
        // gets a numeric string.
        if (login.length() == 0 || txtNome.getText().trim().length() == 0 || !txtPerfil.getText().trim().matches("\\d+")) {
            Util.mensagemAlerta("Informe login, nome e perfil (número)!");
            return;
        }
        if (idUsuario == null && senha.length() == 0) {
            Util.mensagemAlerta("Informe a senha!");
            return;
        }
        // Checks that the login is unique among the other users. A new user passes -1, so the
        // check compares against every existing id except -1.
        if (!acesso.getMatrizPura(acesso.getQuery("SELECT ID_USUARIO FROM USUARIO WHERE LOGIN = ? AND ID_USUARIO <> ?",
                login, idUsuario == null ? -1 : idUsuario)).isEmpty()) {
            Util.mensagemAlerta("Login já cadastrado!");
            return;
        }
        boolean ok;
        int perfil = Integer.parseInt(txtPerfil.getText().trim());
        if (idUsuario == null) {
            // The new key comes from gerarChave for USUARIO.ID_USUARIO.
            ok = acesso.executarSQL("INSERT INTO USUARIO (ID_USUARIO, LOGIN, NOME, ID_PERFIL, SENHA) VALUES (?, ?, ?, ?, ?)",
                    acesso.gerarChave("USUARIO", "ID_USUARIO", ""), login, txtNome.getText().trim(), perfil, senha);
        } else if (senha.length() == 0) {
            ok = acesso.executarSQL("UPDATE USUARIO SET LOGIN = ?, NOME = ?, ID_PERFIL = ? WHERE ID_USUARIO = ?",
                    login, txtNome.getText().trim(), perfil, idUsuario);
        } else {
            ok = acesso.executarSQL("UPDATE USUARIO SET LOGIN = ?, NOME = ?, ID_PERFIL = ?, SENHA = ? WHERE ID_USUARIO = ?",
                    login, txtNome.getText().trim(), perfil, senha, idUsuario);
        }
        // On failure the form keeps what was typed, and the lists are not reloaded.
        if (!ok) {
            Util.erro("Falha ao salvar o usuário.", acesso.getUltimaMensagem());
            return;
        }
        // Users are reloaded first, then profiles, so that a newly typed profile number appears in
        // the combo; then the form is cleared.
        preencherUsuarios();
        preencherPerfis();
        novo();
    }

    private void excluir() {
        if (idUsuario == null) {
            Util.mensagemAlerta("Selecione um usuário!");
            return;
        }
        if (Util.confirmado("Deseja excluir o usuário " + txtLogin.getText() + "?")) {
            // On a failed delete the error is shown, and the lists are still reloaded and the form
            // cleared.
            if (!acesso.executarSQL("DELETE FROM USUARIO WHERE ID_USUARIO = ?", idUsuario)) {
                Util.erro("Falha ao excluir o usuário.", acesso.getUltimaMensagem());
            }
            preencherUsuarios();
            preencherPerfis();
            novo();
        }
    }

    private int perfilSelecionado() {
        // Assumes a selected item; both callers check the combo for null before calling.
        return Util.extrairInteiro(((CampoValor) cbPerfil.getSelectedItem()).getId());
    }

    /**
     * Mostra a situação de cada item para o perfil escolhido; sem registro, o item é permitido.
     */
    private void preencherPermissoes() {
        Vector dados = new Vector();
        // An emptied combo, for example during removeAllItems in preencherPerfis, leaves the table
        // rebuilt with no rows.
        if (cbPerfil.getSelectedItem() != null) {
            Vector gravadas = acesso.getMatrizPura(acesso.getQuery(
                    "SELECT ID_PERMISSAO, STATUS FROM USUARIO_PERMISSAO WHERE ID_PERFIL = ?", perfilSelecionado()));
            for (int i = 0; i < itens.size(); i++) {
                Permissao.Item item = itens.get(i);
                // 'S' is the status used when the profile has no row for the item or its status is
                // blank. If several rows match, the last one read wins.
                char status = 'S';
                for (Object o : gravadas) {
                    Object[] l = (Object[]) o;
                    if (item.getId().equals(l[0]) && Util.extrairStr(l[1]).length() > 0) {
                        status = Util.extrairStr(l[1]).charAt(0);
                    }
                }
                // The status character is turned into its display name through the item's
                // getNomesAcoes map; a character not in the map leaves the cell null.
                dados.add(new Vector(java.util.Arrays.asList(grupos.get(i), item.getDescricao(), item.getNomesAcoes().get(status))));
            }
        }
        tblPermissoes.setModel(new DefaultTableModel(dados, new Vector(java.util.Arrays.asList("Grupo", "Item", "Situação"))) {
            @Override
            public boolean isCellEditable(int l, int c) {
                // Only the situation column can be edited; group and item are fixed by itens.
                return c == 2;
            }
        });
        JComboBox situacoes = new JComboBox();
        if (!itens.isEmpty()) {
            // The choices come from the first item's map and serve as the editor for every row.
            for (String nome : itens.get(0).getNomesAcoes().values()) {
                situacoes.addItem(nome);
            }
        }
        tblPermissoes.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(situacoes));
    }

    private void salvarPermissoes() {
        if (cbPerfil.getSelectedItem() == null) {
            Util.mensagemAlerta("Selecione um perfil!");
            return;
        }
        if (tblPermissoes.isEditing()) {
            // Commits a pending edit, so that getValueAt below reads the value just chosen and not
            // the old one.
            tblPermissoes.getCellEditor().stopCellEditing();
        }
        int perfil = perfilSelecionado();
        // All of the profile's rows are deleted, then one row is inserted per item. ok gates each
        // later step, so the first failure stops the loop and the message shows acesso's last
        // error.
        boolean ok = acesso.executarSQL("DELETE FROM USUARIO_PERMISSAO WHERE ID_PERFIL = ?", perfil);
        for (int i = 0; i < itens.size() && ok; i++) {
            for (Map.Entry<Character, String> a : itens.get(i).getNomesAcoes().entrySet()) {
                // Maps the displayed name back to its status character. For example, a row showing
                // the name stored under 'S' inserts STATUS 'S', so after a save every item has its
                // own row, even one that is permitted.
                if (ok && a.getValue().equals(tblPermissoes.getValueAt(i, 2))) {
                    ok = acesso.executarSQL("INSERT INTO USUARIO_PERMISSAO (ID_PERFIL, ID_PERMISSAO, STATUS) VALUES (?, ?, ?)",
                            perfil, itens.get(i).getId(), a.getKey());
                }
            }
        }
        if (ok) {
            Util.mensagemInformacao("Permissões gravadas! Valem a partir do próximo login.");
        } else {
            Util.erro("Falha ao salvar as permissões.", acesso.getUltimaMensagem());
        }
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        tblUsuarios.getSelectionModel().addListSelectionListener(e -> {
            // Skips adjusting events, so selecionarUsuario runs once per settled selection and not
            // during a mouse drag.
            if (!e.getValueIsAdjusting()) {
                selecionarUsuario();
            }
        });
        // Fires on each selection change and also when reloading adds or removes items, so the
        // permission table always follows the combo.
        cbPerfil.addActionListener(e -> preencherPermissoes());
        btnNovo.addActionListener(e -> novo());
        btnSalvar.addActionListener(e -> salvar());
        btnExcluir.addActionListener(e -> excluir());
        btnSalvarPermissoes.addActionListener(e -> salvarPermissoes());
        btnFechar.addActionListener(e -> dispose());
        atalho(KeyEvent.VK_F3, btnNovo);
        atalho(KeyEvent.VK_F5, btnFechar);
        atalho(KeyEvent.VK_F6, btnSalvar);

        JScrollPane sclUsuarios = new JScrollPane(tblUsuarios);
        JScrollPane sclPermissoes = new JScrollPane(tblPermissoes);
        JLabel lblLogin = new JLabel("Login:");
        JLabel lblNome = new JLabel("Nome:");
        JLabel lblSenha = new JLabel("Senha:");
        JLabel lblPerfil = new JLabel("Perfil:");
        JLabel lblPermissoes = new JLabel("Permissões do perfil:");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(sclUsuarios, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(lblLogin)
                            .add(lblNome)
                            .add(lblSenha)
                            .add(lblPerfil))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtLogin, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                            .add(txtNome, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .add(txtSenha, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                            .add(txtPerfil, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)))
                    .add(layout.createSequentialGroup()
                        .add(btnNovo)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnSalvar)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnExcluir))
                    .add(layout.createSequentialGroup()
                        .add(lblPermissoes)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(cbPerfil, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                    .add(sclPermissoes, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(btnSalvarPermissoes)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnFechar)))
                .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(sclUsuarios, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblLogin)
                    .add(txtLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblNome)
                    .add(txtNome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblSenha)
                    .add(txtSenha, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblPerfil)
                    .add(txtPerfil, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnNovo)
                    .add(btnSalvar)
                    .add(btnExcluir))
                .add(18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblPermissoes)
                    .add(cbPerfil, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(sclPermissoes, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnSalvarPermissoes)
                    .add(btnFechar))
                .addContainerGap()));
        // Sizes the dialog to the preferred sizes set in the layout, such as the 520-pixel-wide
        // tables.
        pack();
    }

    /**
     * Binds the key in the root pane's WHEN_IN_FOCUSED_WINDOW map, so it works from any focused
     * field. The key and its action are both keyed by the button's text, and doClick runs the
     * button's listener as a real click would.
     */
    private void atalho(int tecla, final JButton botao) {
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(tecla, 0), botao.getText());
        getRootPane().getActionMap().put(botao.getText(), new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                botao.doClick();
            }
        });
    }
}
