/*
 * Generic single-table editor. A subclass calls the constructor, declares fields and options with
 * texto, combo, adicionar, fixo, unicos and ordem, and then calls iniciar, which lays out the
 * panel and loads the grid. preencherGrid reads the shown columns plus the key, filtered by the
 * fixed columns, and keeps each row's key in chaves, aligned with the grid rows. alterar reloads
 * the chosen row by that key into the form, and chaveAtual stays null for an insert. salvar checks
 * the required fields, builds {column, SQL value} pairs from the form and the fixed columns, and
 * lets completar add to or veto them. It then checks uniqueness, inserts or updates, and calls
 * gravado before reloading.
 */
package comum.cadastro;

import componente.Acesso;
import componente.Callback;
import componente.CallbackMatriz;
import componente.CampoValor;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Cadastro de uma tabela exibido no corpo da janela principal: a grade com as linhas da tabela (as
 * do escopo fixo, como o PPA atual) e, abaixo, os campos da linha em edição, com Incluir, Alterar,
 * Excluir, Salvar, Cancelar e Fechar (F3, F4, F5, F7, F8 e F12, como em FonteFinanciamento). Cada
 * subclasse diz a tabela, a chave e os campos (o nome do componente é a coluna) e chama iniciar().
 * As máscaras só aparecem na tela: a coluna guarda o valor sem os separadores.
 */
public class PainelCadastro extends JPanel {

    protected Acesso acesso;
    private String tabela;
    /**
     * As colunas da chave primária; com chaveGerada, a primeira vem de gerarChave na inclusão.
     */
    private String[] chave;
    /**
     * When true, an insert asks acesso.gerarChave for the value of the first key column; otherwise
     * every key column must come from the form.
     */
    private boolean chaveGerada;
    /**
     * Colunas que, juntas, não se repetem na tabela (o código digitado e o seu escopo).
     */
    private String[] unicos = new String[0];
    /**
     * Placed verbatim after ORDER BY in the grid query; it defaults to the first key column.
     */
    private String ordem;
    /**
     * Run by F12 or the Fechar button; the panel itself does nothing else on close.
     */
    private Callback fechar;
    /**
     * Colunas de valor fixo: filtram a grade e entram em cada linha gravada.
     */
    private Map<String, Object> fixos = new LinkedHashMap<String, Object>();
    /**
     * Parallel lists: index i of colunas and rotulos describe the same field and grid column i,
     * which lets salvar find a label with indexOf.
     */
    private List<String> colunas = new ArrayList<String>();
    private List<String> rotulos = new ArrayList<String>();
    private Map<String, JComponent> campos = new HashMap<String, JComponent>();
    /**
     * Holds every form component, including those added only through adicionar, so editar enables
     * and disables them all.
     */
    private List<JComponent> componentes = new ArrayList<JComponent>();
    /**
     * In a mask, '#' marks a character of the value and anything else is a separator that exists
     * only on screen.
     */
    private Map<String, String> mascaras = new HashMap<String, String>();
    /**
     * Also decides which query-filled combos get no empty first item.
     */
    private List<String> obrigatorios = new ArrayList<String>();
    /**
     * Os combos preenchidos por consulta: {sql, máscara do código, parâmetros}.
     */
    private Map<JComboBox, Object[]> consultas = new LinkedHashMap<JComboBox, Object[]>();
    /**
     * A chave de cada linha da grade, na ordem das linhas.
     */
    private Vector chaves;
    /**
     * A chave da linha em alteração; null na inclusão.
     */
    private String[] chaveAtual;
    /**
     * Read each time editar runs, so a change takes effect at the next switch between browsing and
     * editing.
     */
    private boolean somenteLeitura;

    private JTable tblPrincipal = new JTable();
    private JPanel pnlCampos = new JPanel();
    /**
     * The layout is built step by step: grpRotulos and grpCampos are the two horizontal columns,
     * and grpLinhas stacks the rows vertically. adicionar appends to all three, and iniciar
     * installs them.
     */
    private GroupLayout layCampos = new GroupLayout(pnlCampos);
    private GroupLayout.ParallelGroup grpRotulos = layCampos.createParallelGroup(GroupLayout.TRAILING);
    private GroupLayout.ParallelGroup grpCampos = layCampos.createParallelGroup(GroupLayout.LEADING);
    private GroupLayout.SequentialGroup grpLinhas = layCampos.createSequentialGroup().addContainerGap();
    private JButton btnIncluir, btnAlterar, btnExcluir, btnSalvar, btnCancelar, btnFechar;

    public PainelCadastro(Acesso acesso, String tabela, String[] chave, boolean chaveGerada, Callback fechar) {
        this.acesso = acesso;
        this.tabela = tabela;
        this.chave = chave;
        this.chaveGerada = chaveGerada;
        this.fechar = fechar;
        ordem = chave[0];
    }

    /**
     * Each fixed column adds a "column = ?" filter to the grid query and a value to every saved
     * row, and it takes precedence over the form in the duplicate check. It must be declared
     * before iniciar, which loads the grid.
     */
    protected void fixo(String coluna, Object valor) {
        fixos.put(coluna, valor);
    }

    /**
     * Replaces the previous list instead of adding to it; no columns means no duplicate check.
     */
    protected void unicos(String... colunas) {
        unicos = colunas;
    }

    protected void ordem(String ordem) {
        this.ordem = ordem;
    }

    protected void setSomenteLeitura(boolean somenteLeitura) {
        this.somenteLeitura = somenteLeitura;
    }

    protected JTextField texto(String coluna, String rotulo, String mascara, boolean obrigatorio) {
        JTextField txt = new JTextField();
        campo(coluna, rotulo, txt, obrigatorio);
        if (mascara != null) {
            mascaras.put(coluna, mascara);
        }
        return txt;
    }

    /**
     * Um combo cujo id é o valor da coluna. Com sql, os itens vêm da consulta (id, código, nome) e
     * mostram "código - nome", o código com a máscara dada; sem ele, a subclasse põe os itens. Um
     * combo opcional começa por um item vazio.
     */
    protected JComboBox combo(String coluna, String rotulo, boolean obrigatorio, String mascara, String sql,
            Object... valores) {
        JComboBox cbo = new JComboBox();
        campo(coluna, rotulo, cbo, obrigatorio);
        if (sql != null) {
            // The varargs array is stored as a single element and passed back as the query
            // parameters on every reload.
            consultas.put(cbo, new Object[]{sql, mascara, valores});
        }
        return cbo;
    }

    private void campo(String coluna, String rotulo, JComponent c, boolean obrigatorio) {
        // preencherCombos reads this name back with getName to find out whether the combo is
        // required.
        c.setName(coluna);
        colunas.add(coluna);
        rotulos.add(rotulo);
        campos.put(coluna, c);
        if (obrigatorio) {
            obrigatorios.add(coluna);
        }
        adicionar(rotulo, c);
    }

    /**
     * Põe uma linha (rótulo e componente) nos campos; o componente fica ativo só durante a edição.
     */
    protected void adicionar(String rotulo, JComponent c) {
        JLabel lbl = new JLabel(rotulo);
        lbl.setFont(new Font("Dialog", Font.PLAIN, 11));
        c.setFont(new Font("Dialog", Font.PLAIN, 11));
        componentes.add(c);
        grpRotulos.add(lbl);
        // Every field gets a fixed preferred width of 350 pixels, whatever its content.
        grpCampos.add(c, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE);
        grpLinhas.add(layCampos.createParallelGroup(GroupLayout.CENTER)
                .add(lbl)
                .add(c, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED);
    }

    /**
     * Monta a tela depois que a subclasse disse os campos e lê a grade.
     */
    protected void iniciar() {
        pnlCampos.setLayout(layCampos);
        layCampos.setHorizontalGroup(layCampos.createSequentialGroup()
                .addContainerGap()
                .add(grpRotulos)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(grpCampos)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layCampos.setVerticalGroup(grpLinhas.addContainerGap());

        // Buttons must exist before editar runs at the end of iniciar, because it enables and
        // disables them.
        btnIncluir = botao("F3 - Incluir", KeyEvent.VK_F3, e -> incluir());
        btnAlterar = botao("F4 - Alterar", KeyEvent.VK_F4, e -> alterar());
        btnExcluir = botao("F5 - Excluir", KeyEvent.VK_F5, e -> excluir());
        btnSalvar = botao("F7 - Salvar", KeyEvent.VK_F7, e -> salvar());
        btnCancelar = botao("F8 - Cancelar", KeyEvent.VK_F8, e -> cancelar());
        btnFechar = botao("F12 - Fechar", KeyEvent.VK_F12, e -> fechar.acao());

        JPanel pnlAbaixo = new JPanel();
        JSeparator sep = new JSeparator();
        sep.setForeground(new Color(0, 102, 0));
        GroupLayout layAbaixo = new GroupLayout(pnlAbaixo);
        pnlAbaixo.setLayout(layAbaixo);
        GroupLayout.SequentialGroup grpBotoes = layAbaixo.createSequentialGroup().addContainerGap();
        GroupLayout.ParallelGroup grpAltura = layAbaixo.createParallelGroup(GroupLayout.BASELINE);
        // Fechar is left out of the loop so the stretchable gap added next pushes it to the right
        // edge. It still joins grpAltura below, so all buttons share one baseline.
        for (JButton b : new JButton[]{btnIncluir, btnAlterar, btnExcluir, btnSalvar, btnCancelar}) {
            grpBotoes.add(b).addPreferredGap(LayoutStyle.RELATED);
            grpAltura.add(b);
        }
        layAbaixo.setHorizontalGroup(layAbaixo.createParallelGroup(GroupLayout.LEADING)
                .add(sep)
                .add(grpBotoes
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(btnFechar)
                        .addContainerGap()));
        layAbaixo.setVerticalGroup(layAbaixo.createSequentialGroup()
                .add(sep, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(grpAltura.add(btnFechar))
                .addContainerGap());

        JPanel pnlSul = new JPanel(new BorderLayout());
        pnlSul.add(pnlCampos, BorderLayout.CENTER);
        pnlSul.add(pnlAbaixo, BorderLayout.SOUTH);
        for (JPanel p : new JPanel[]{this, pnlCampos, pnlAbaixo, pnlSul}) {
            p.setBackground(Color.WHITE);
        }
        setLayout(new BorderLayout());
        add(new JScrollPane(tblPrincipal), BorderLayout.CENTER);
        add(pnlSul, BorderLayout.SOUTH);
        tblPrincipal.setFont(new Font("Dialog", Font.PLAIN, 11));
        // Single selection, because alterar and excluir act on getSelectedRow only.
        tblPrincipal.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        preencherGrid();
        editar(false);
    }

    private JButton botao(String texto, int tecla, ActionListener acao) {
        final JButton btn = new JButton(texto);
        btn.setFont(new Font("Dialog", Font.PLAIN, 11));
        btn.setPreferredSize(new Dimension(110, 25));
        btn.addActionListener(acao);
        // A tecla age como o clique: nada faz com o botão desativado.
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(tecla, 0), texto);
        getActionMap().put(texto, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                btn.doClick();
            }
        });
        return btn;
    }

    private void editar(boolean editando) {
        for (JComponent c : componentes) {
            c.setEnabled(editando);
        }
        // The grid is disabled while editing, so the selection cannot change between loading a row
        // and saving it.
        tblPrincipal.setEnabled(!editando);
        btnIncluir.setEnabled(!editando && !somenteLeitura);
        btnAlterar.setEnabled(!editando && !somenteLeitura);
        btnExcluir.setEnabled(!editando && !somenteLeitura);
        btnSalvar.setEnabled(editando);
        btnCancelar.setEnabled(editando);
    }

    /**
     * One "column = ?" per fixed column, in the insertion order of the LinkedHashMap. That matches
     * the order of fixos.values() passed as parameters, and with no fixed columns the result is
     * empty.
     */
    private String onde() {
        Vector itens = new Vector();
        for (String c : fixos.keySet()) {
            itens.add(c + " = ?");
        }
        return itens.isEmpty() ? "" : " WHERE " + Util.colocarAnd(itens);
    }

    /**
     * Builds one "column = ?" per key column through Util.colocarAnd. Callers pass the key values
     * in the same order as chave.
     */
    private static String igual(String[] colunas) {
        Vector itens = new Vector();
        for (String c : colunas) {
            itens.add(c + " = ?");
        }
        return Util.colocarAnd(itens);
    }

    private void preencherGrid() {
        // Combos are rebuilt first because the cell callback below looks up each combo's items to
        // turn a stored id into its "code - name" text.
        preencherCombos();
        Vector select = new Vector(colunas);
        // Key columns come after the shown ones, so result column col + 1 is colunas.get(col) for
        // every grid column, and the key is read from the trailing columns.
        select.addAll(Arrays.asList(chave));
        ResultSet qry = consultar("SELECT " + Util.colocarVirgula(select) + " FROM " + tabela + onde()
                + " ORDER BY " + ordem, fixos.values().toArray());
        chaves = new Vector();
        Vector dados = acesso.getMatriz(qry, colunas.size(), new CallbackMatriz() {
            public Object Callback(ResultSet query, int col, Object val) {
                String coluna = colunas.get(col);
                JComponent c = campos.get(coluna);
                // Masked columns show their stored value with the mask applied.
                if (mascaras.containsKey(coluna)) {
                    return Util.mascarar(mascaras.get(coluna), val.toString());
                } else if (c instanceof JComboBox) {
                    JComboBox cbo = (JComboBox) c;
                    for (int i = 0; i < cbo.getItemCount(); i++) {
                        // When no item has the stored id, the loop ends and the cell falls through
                        // to the raw value below.
                        if (((CampoValor) cbo.getItemAt(i)).getId().equals(val)) {
                            return cbo.getItemAt(i).toString();
                        }
                    }
                }
                try {
                    // col + 1 because JDBC columns start at 1. Dates are converted to the
                    // Brazilian display format, and other values pass through unchanged.
                    Object o = query.getObject(col + 1);
                    return o instanceof Date ? Util.parseSqlToBrDate((Date) o) : val;
                } catch (SQLException e) {
                    return val;
                }
            }
        }, 0, chave, chaves);
        Util.preencherGrid(tblPrincipal, rotulos.toArray(new String[0]), new String[0], dados);
    }

    /**
     * Rerun on every grid load, so rows added elsewhere since the last load show up in the combos.
     */
    private void preencherCombos() {
        for (Map.Entry<JComboBox, Object[]> e : consultas.entrySet()) {
            JComboBox cbo = e.getKey();
            Object[] q = e.getValue();
            cbo.removeAllItems();
            if (!obrigatorios.contains(cbo.getName())) {
                // The empty item's id "" is what valor turns into null for an optional combo left
                // blank.
                cbo.addItem(new CampoValor("", ""));
            }
            for (Object o : acesso.getMatrizPura(consultar((String) q[0], (Object[]) q[2]))) {
                Object[] lin = (Object[]) o;
                String codigo = Util.extrairStr(lin[1]);
                if (q[1] != null) {
                    codigo = Util.mascarar((String) q[1], codigo);
                }
                // Each query row is read as id, code and name; the item shows "code - name" and
                // keeps the id as a string.
                cbo.addItem(new CampoValor(codigo + " - " + Util.extrairStr(lin[2]), Util.extrairStr(lin[0])));
            }
        }
    }

    /**
     * O valor da coluna na tela, sem os separadores da máscara; vazio é null.
     */
    protected String valor(String coluna) {
        JComponent c = campos.get(coluna);
        String v;
        if (c instanceof JComboBox) {
            Object item = ((JComboBox) c).getSelectedItem();
            // A combo's value is the id of the selected CampoValor, so every item must be a
            // CampoValor, or this cast fails.
            v = item == null ? "" : ((CampoValor) item).getId();
        } else {
            v = ((JTextField) c).getText().trim();
        }
        if (mascaras.containsKey(coluna)) {
            // Removing '#' from the mask leaves only its separators, for example "##.##.##"
            // becomes "..", and those are what desmascarar strips from the text.
            v = Util.desmascarar(mascaras.get(coluna).replace("#", ""), v);
        }
        // An empty result becomes null, which the required-field check in salvar and the IS NULL
        // branch of repetido rely on.
        return v.length() == 0 ? null : v;
    }

    private void incluir() {
        Util.limparCampos(pnlCampos);
        // A null chaveAtual is what later makes salvar insert instead of update.
        chaveAtual = null;
        carregado(null);
        editar(true);
        componentes.get(0).requestFocus();
    }

    private void alterar() {
        int sel = tblPrincipal.getSelectedRow();
        if (sel == -1) {
            Util.mensagemAlerta("Selecione um item!");
            return;
        }
        // The selected row indexes chaves directly, which holds because both are rebuilt together
        // in preencherGrid.
        chaveAtual = (String[]) chaves.get(sel);
        // The row is read again from the database instead of the grid, so the form gets raw stored
        // values and not the masked or combo display text.
        ResultSet qry = consultar("SELECT * FROM " + tabela + " WHERE " + igual(chave), (Object[]) chaveAtual);
        try {
            if (qry != null && qry.next()) {
                Util.inserirCampos_valores(pnlCampos, qry);
                // The generic fill puts raw column values into the masked text fields, so each
                // mask is applied again here; masks are therefore only valid on JTextField
                // columns.
                for (Map.Entry<String, String> m : mascaras.entrySet()) {
                    JTextField txt = (JTextField) campos.get(m.getKey());
                    txt.setText(Util.mascarar(m.getValue(), txt.getText()));
                }
                carregado(qry);
                editar(true);
            } else {
                Util.mensagemAlerta("Falha ao buscar item. Verifique se ele foi removido.");
            }
        } catch (SQLException e) {
            Util.erro("Falha ao buscar item.", e);
        }
    }

    private void excluir() {
        int sel = tblPrincipal.getSelectedRow();
        if (sel == -1) {
            Util.mensagemAlerta("Selecione um item!");
        } else if (Util.confirmado("Deseja excluir o item selecionado?")
                && executar("DELETE FROM " + tabela + " WHERE " + igual(chave), (Object[]) chaves.get(sel))) {
            preencherGrid();
        }
    }

    private void cancelar() {
        // chaveAtual is left as it is, because incluir and alterar both set it before the next
        // edit.
        Util.limparCampos(pnlCampos);
        carregado(null);
        editar(false);
    }

    private void salvar() {
        // Checks the required fields in declaration order and stops at the first empty one,
        // focusing it.
        for (String c : obrigatorios) {
            if (valor(c) == null) {
                Util.mensagemAlerta("Preencha o campo " + rotulos.get(colunas.indexOf(c)) + ".");
                campos.get(c).requestFocus();
                return;
            }
        }
        // WHERE 1 = 0 returns no rows, only the table's columns, which obterCampos_valores
        // receives together with the form panel.
        Vector campos_valores = Util.obterCampos_valores(pnlCampos, consultar("SELECT * FROM " + tabela + " WHERE 1 = 0"));
        for (Object o : campos_valores) {
            String[] par = (String[]) o;
            if (mascaras.containsKey(par[0])) {
                // For masked columns the form text is replaced by the unmasked value from valor,
                // so separators never reach the database.
                par[1] = Util.parseSqlStr(valor(par[0]));
            }
        }
        for (Map.Entry<String, Object> f : fixos.entrySet()) {
            Object v = f.getValue();
            // String fixed values are quoted and other types are written with toString, so numbers
            // go into the SQL unquoted.
            campos_valores.add(new String[]{f.getKey(), v instanceof String ? Util.quotarStr(v) : v.toString()});
        }
        // completar runs first so a subclass can add columns or veto the save before the duplicate
        // query runs.
        if (!completar(campos_valores) || repetido()) {
            return;
        }
        boolean ok;
        if (chaveAtual == null) {
            if (chaveGerada) {
                // The generated key is prepended only on insert; an update keeps the key it was
                // loaded with.
                campos_valores.add(0, new String[]{chave[0], Integer.toString(acesso.gerarChave(tabela, chave[0], ""))});
            }
            ok = executar(Util.montarInsert(campos_valores, tabela));
        } else {
            // The WHERE clause uses chaveAtual as loaded, so an edit to a key column's value still
            // updates the original row.
            ok = executar(Util.montarUpdate(campos_valores, tabela, igual(chave)), (Object[]) chaveAtual);
        }
        if (ok) {
            // gravado runs before the reload so extra writes, like the image in OrgaoPublico, are
            // in place when the grid is read again; cancelar then clears the form and leaves
            // editing.
            gravado();
            preencherGrid();
            cancelar();
        }
    }

    /**
     * Diz ao usuário, e devolve true, se outra linha já tem os valores das colunas únicas.
     */
    private boolean repetido() {
        if (unicos.length == 0) {
            return false;
        }
        Vector itens = new Vector();
        List<Object> valores = new ArrayList<Object>();
        for (String u : unicos) {
            // A fixed value overrides the form, so the check stays within the panel's fixed scope.
            Object v = fixos.containsKey(u) ? fixos.get(u) : valor(u);
            if (v == null) {
                // A null value becomes IS NULL, because "= NULL" never matches. For example,
                // Funcao's functions have no ID_PARENTE, so their codes are compared among
                // themselves.
                itens.add(u + " IS NULL");
            } else {
                itens.add(u + " = ?");
                valores.add(v);
            }
        }
        String sql = "SELECT COUNT(*) FROM " + tabela + " WHERE " + Util.colocarAnd(itens);
        if (chaveAtual != null) {
            // When updating, the row itself is excluded from the count. Its key values are added
            // after the unique values, matching the order of the placeholders.
            sql += " AND NOT (" + igual(chave) + ")";
            valores.addAll(Arrays.asList(chaveAtual));
        }
        // Anything other than the text "0" blocks the save, including a null from a failed query.
        if (!"0".equals(primeiroValor(sql, valores.toArray()))) {
            Util.mensagemAlerta("Este registro já está cadastrado!");
            return true;
        }
        return false;
    }

    /**
     * Antes de gravar: a subclasse completa os pares {coluna, valor SQL} e diz se pode gravar.
     */
    protected boolean completar(Vector campos_valores) {
        return true;
    }

    /**
     * Depois de preencher os campos: qry na linha a alterar, ou null na inclusão e no cancelamento.
     */
    protected void carregado(ResultSet qry) {
    }

    /**
     * Depois de gravar a linha.
     */
    protected void gravado() {
    }

    /**
     * On failure this reports the error and returns null; every caller must handle a null
     * ResultSet.
     */
    protected ResultSet consultar(String sql, Object... valores) {
        ResultSet qry = acesso.getQuery(sql, valores);
        if (qry == null) {
            Util.erro("Falha ao consultar " + tabela + ".", acesso.getUltimaMensagem());
        }
        return qry;
    }

    protected String primeiroValor(String sql, Object... valores) {
        ResultSet qry = consultar(sql, valores);
        try {
            // Returns the first column of the first row as text, or null when there is no row or
            // the query failed.
            return qry != null && qry.next() ? qry.getString(1) : null;
        } catch (SQLException e) {
            Util.erro("Falha ao consultar " + tabela + ".", e);
            return null;
        }
    }

    protected boolean executar(String sql, Object... valores) {
        System.out.println("SQL: " + sql);
        // Reports the error itself, so callers only branch on the returned boolean.
        if (!acesso.executarSQL(sql, valores)) {
            Util.erro("Falha ao gravar em " + tabela + ".", acesso.getUltimaMensagem());
            return false;
        }
        return true;
    }
}
