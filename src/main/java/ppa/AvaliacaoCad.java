/*
 * Swing form that creates or edits one evaluation row in PPA_AVALIACAO together with its item rows
 * in PPA_AVALIACAO_ITENS. The first constructor opens it for insertion and proposes the next code
 * from MAX + 1. The second opens it for editing: it takes key values, checks that exactly one
 * matching row exists and loads the saved items into the table model mdlDados. The user picks
 * exercise, program and situation and types values; "Adicionar" appends a row to mdlDados, and
 * leaving the program combo fills the projected and executed totals from planning and accounting
 * tables. Saving goes through aplicar to inserir or alterar, and each then calls aposInserir,
 * which deletes the evaluation's items and writes every table row again. fechar runs the callback,
 * detaches the panel and asks the owning screen to show its panel.
 */
package ppa;

import componente.Acesso;
import componente.Callback;
import componente.CampoValor;
import componente.Util;

import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * The panel is built entirely in its constructors: components and key bindings first, then the
 * database-backed combos and table columns, then the mode-specific data. The Acesso object must
 * therefore be assigned before any method that queries.
 */
public class AvaliacaoCad extends javax.swing.JPanel {

    /**
     * Table name concatenated into every statement built for the header record: the key lookup,
     * the insert and the update.
     */
    private String tabela = "PPA_AVALIACAO";
    /**
     * Key column names; exibirDadosItem requires chave_primaria_valor to have the same length, and
     * both exibirDadosItem and alterar pair the two arrays index by index into "COLUMN = value"
     * conditions.
     */
    private String[] chave_primaria = {"ID_AVALIACAO"};
    private componente.Acesso acesso;
    /**
     * Chooses the path in aplicar: true runs inserir, false runs alterar. The first constructor
     * sets it true, the second false, and btnIncluir sets it true after each save.
     */
    private boolean insercao;
    private componente.Callback callback;
    private boolean buscando = false;
    /**
     * Key values from the caller, placed verbatim into SQL text, so they must already be valid SQL
     * literals. The first element is also shown in the code field after Util.desmascarar with a
     * quote character, and it filters the item query in adicionarCampos.
     */
    private String[] chave_primaria_valor;
    /**
     * Owning screen; fechar calls its exibirPanel after the panel is removed, and skips the call
     * when it is null.
     */
    private Avaliacao principal;
    /**
     * Set by the two save buttons before aplicar runs. After a successful save, false closes the
     * panel, while true clears the form, empties the table and proposes a new code so another
     * record can be typed.
     */
    private boolean novoRegistro = false;

    /**
     * Action objects registered under the key names in configurarAtalhos; they are created at
     * field initialisation, so they exist before the constructors call configurarAtalhos.
     */
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();

    /**
     * Insertion mode. acesso is assigned before preencherCombo, iniciarTabela and preencherId,
     * because all three read from it. The code field is locked so the user cannot override the MAX
     * + 1 value that preencherId writes.
     */
    public AvaliacaoCad(Avaliacao princ, Callback callback, Acesso a) {
        initComponents();
        configurarAtalhos();
        this.acesso = a;
        insercao = true;
        this.callback = callback;
        principal = princ;
        preencherCombo();
        iniciarTabela();
        txtIdAvaliacao.setEditable(false);
        preencherId();
    }

    /**
     * Edit mode. The first key value is shown in the code field. exibirDadosItem then validates
     * that a single matching row exists, and adicionarCampos(true) loads the stored items into the
     * table. Disposal inside exibirDadosItem only hides and detaches the panel, so the constructor
     * still goes on to load the items.
     */
    public AvaliacaoCad(Avaliacao princ, Callback callback, Acesso a, String[] chaves) {
        initComponents();
        configurarAtalhos();
        this.acesso = a;
        this.insercao = false;
        this.callback = callback;
        this.principal = princ;
        this.chave_primaria_valor = chaves;
        txtIdAvaliacao.setText(Util.desmascarar("'", this.chave_primaria_valor[0]));
        preencherCombo();
        iniciarTabela();
        exibirDadosItem();
        txtIdAvaliacao.setEditable(false);
        adicionarCampos(true);
    }

    /**
     * Builds "SELECT <fields> FROM PPA_AVALIACAO WHERE <key conditions>" and counts matches with
     * acesso.nItens before it runs the select. Anything other than exactly one match, and any
     * exception while moving to the first row, shows an error and disposes the panel. Example:
     * keys {"ID_AVALIACAO"} with values {"7"} give the condition "ID_AVALIACAO = 7".
     */
    private void exibirDadosItem() {

        // A length mismatch would leave keys without values in the loop below, so it is rejected
        // first.
        if (this.chave_primaria_valor.length != this.chave_primaria.length) {
            JOptionPane.showMessageDialog(this, "Falha ao alterar. Número de chaves e valores não conferem!", "Erro", JOptionPane.ERROR_MESSAGE);
            this.dispose();
        } else {
            // The column list comes from Util.obterCampos_nomes over pnlCentro. In initComponents
            // only txtIdAvaliacao is given a column name ("ID_AVALIACAO"), and the other inputs
            // get empty names.
            String select = Util.colocarVirgula(Util.obterCampos_nomes(this.pnlCentro));
            select = "SELECT " + select;

            Vector itens = new Vector();
            for (int i = 0; i < this.chave_primaria.length; i++) {
                itens.add(this.chave_primaria[i] + " = " + this.chave_primaria_valor[i]);
            }
            // Util.colocarAnd joins the conditions; with a single key, as here, there is only
            // "ID_AVALIACAO = value".
            String where = Util.colocarAnd(itens);
            String sql = select + " FROM " + this.tabela + " WHERE " + where;
            System.out.println("SQL para buscar item: " + Util.quotarStr(sql));

            // The count uses the same WHERE text as the select, so the check and the fetch address
            // the same rows.
            int n = acesso.nItens(this.tabela, where);
            if (n != 1) {
                JOptionPane.showMessageDialog(this, "Itens encontrados: " + n + ". Um item único era esperado.", "Erro", JOptionPane.ERROR_MESSAGE);
                this.dispose();
            } else {
                ResultSet qry = this.acesso.getQuery(sql);
                try {
                    qry.next();

                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "Não foi possível extrair os valores da tabela. Detalhes: " + e, "Erro", JOptionPane.ERROR_MESSAGE);
                    this.dispose();
                }
            }
        }
    }
    /**
     * Item rows shown in tblDados. The column positions are fixed by iniciarTabela: 0 exercise, 1
     * program, 2 projected, 3 executed, 4 situation label, 5 restriction. adicionarCampos writes
     * these indices and aposInserir reads them back.
     */
    private EddyTableModel mdlDados;

    /**
     * Takes the EddyTableModel installed in initComponents and appends six columns in the order
     * that adicionarCampos and aposInserir rely on. It must run before any row is added.
     */
    private void iniciarTabela() {

        mdlDados = (EddyTableModel) tblDados.getModel();

        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("Exercício");
        c.setAlign(JLabel.LEFT);
        mdlDados.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Programa");
        c.setAlign(JLabel.LEFT);
        mdlDados.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Projetado");
        c.setAlign(JLabel.LEFT);
        mdlDados.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Empenhado");
        c.setAlign(JLabel.LEFT);
        mdlDados.addColumn(c);


        c = new EddyTableModel.Column();
        c.setColumn("Situação");
        c.setAlign(JLabel.LEFT);
        mdlDados.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Restrição");
        c.setAlign(JLabel.LEFT);
        mdlDados.addColumn(c);

        EddyTableCellRenderer cr = new EddyTableCellRenderer();

        // Esta array guarda os tamanhos de cada coluna
        int[] t = {100, 50, 50, 50, 50, 200};
        // Este FOR está configurando o tamanho e a formatação
        // das colunas acima
        for (int i = 0; i < tblDados.getColumnModel().getColumnCount(); i++) {
            // A single shared renderer instance serves every column.
            tblDados.getColumnModel().getColumn(i).setCellRenderer(cr);
            tblDados.getColumn(tblDados.getColumnName(i)).setPreferredWidth(t[i]);
        }
    }

    /**
     * Entry point for every save (both buttons and F6); the mode flag alone decides between insert
     * and update.
     */
    private void aplicar() {
        if (this.insercao) {
            inserir();
        } else {
            alterar();
        }
    }

    /**
     * Inserts only the code and the current PPA (Global.ppa); the item rows are written afterwards
     * by aposInserir. Example: code text "12" with Global.ppa 3 gives "INSERT INTO
     * PPA_AVALIACAO(ID_AVALIACAO, ID_PPA) VALUES (12, 3)". If the insert fails, a message is
     * shown, the panel stays open and no items are written.
     */
    private void inserir() {
        ResultSet qry = this.acesso.getQuery("SELECT * FROM " + this.tabela);
        // salvar, as shown, always returns true, so this guard never stops the insert.
        if (this.salvar()) {
            String sql = "INSERT INTO " + this.tabela + "(ID_AVALIACAO, ID_PPA) VALUES ("
                    + txtIdAvaliacao.getText() + ", " + Global.ppa + ")";
            System.out.println("SQL da insercao: " + Util.quotarStr(sql));
            if (!this.acesso.executarSQL(sql)) {
                JOptionPane.showMessageDialog(this, "Falha ao salvar!", "Erro", JOptionPane.ERROR_MESSAGE);
            } else {
                // Items are written only after the header row exists, and they use the same code
                // text.
                this.aposInserir();
                if (!novoRegistro) {
                    this.fechar();
                } else {
                    // Reset order for "Salvar & Novo": clear the inputs, empty the item table,
                    // then fetch a fresh MAX + 1 code, which already reflects the row just saved.
                    Util.limparCampos(pnlCentro);
                    mdlDados.clearRows();
                    preencherId();
                    this.txtIdAvaliacao.requestFocus();
                }
            }
        }
    }

    /**
     * Only hides the panel and removes it from its container. It does not run the callback or
     * notify principal; fechar does that.
     */
    private void dispose() {
        this.setVisible(false);
        if (this.getParent() != null) {
            this.getParent().remove(this);
        }
    }

    /**
     * Update path: the WHERE clause comes from the key arrays exactly as in exibirDadosItem. The
     * SET list comes from Util.obterCampos_valores over pnlCentro, with the result of "SELECT *
     * FROM PPA_AVALIACAO" passed along, and Util.montarUpdate assembles the statement. After a
     * successful update the items are rewritten and the panel closes or resets according to
     * novoRegistro.
     */
    private void alterar() {
        ResultSet qry = this.acesso.getQuery("SELECT * FROM " + this.tabela);
        Vector itens = new Vector();
        for (int i = 0; i < chave_primaria.length; i++) {
            itens.add(this.chave_primaria[i] + " = " + this.chave_primaria_valor[i]);
        }
        String where = Util.colocarAnd(itens);
        if (this.salvar()) {
            Vector campos_valores = Util.obterCampos_valores(this.pnlCentro, qry);

            String sql = Util.montarUpdate(campos_valores, this.tabela, where);
            System.out.println("SQL da alteracao: " + Util.quotarStr(sql));
            if (!this.acesso.executarSQL(sql)) {
                JOptionPane.showMessageDialog(this, "Falha ao salvar!", "Erro", JOptionPane.ERROR_MESSAGE);
            } else {
                // The same item rewrite as on insert: all stored items of this code are replaced
                // by the table contents.
                this.aposInserir();
                if (!novoRegistro) {
                    this.fechar();
                } else {
                    Util.limparCampos(pnlCentro);
                    mdlDados.clearRows();
                    preencherId();
                    this.txtIdAvaliacao.requestFocus();
                }
            }
        }
    }

    /**
     * Order: notify the caller through the callback, detach this panel, then let the owning screen
     * redisplay its own panel. The callback and principal are each skipped when null.
     */
    private void fechar() {
        if (this.callback != null) {
            this.callback.acao();
        }
        this.dispose();
        if (this.principal != null) {
            this.principal.exibirPanel();
        }
    }

    /**
     * Returns true in both branches: when an exercise is selected, and when none is. When an
     * exercise is selected it also computes verificar, which is true in insert mode or when the
     * stored first key differs from the quoted code text.
     */
    public boolean unico() {
        boolean out = false;
        String val = Util.quotarStr(txtIdAvaliacao.getText());
        boolean verificar = false;

        if (txtExercicio.getSelectedItem() != null) {
            ((componente.CampoValor) this.txtExercicio.getSelectedItem()).getId();
            if (insercao) {
                verificar = true;
            } else if (!this.chave_primaria_valor[0].equals(val)) {
                verificar = true;
            }

            out = true;
        } else {
            return true;
        }
        return out;
    }

    /**
     * Validation hook for inserir and alterar; as written it accepts every input.
     */
    public boolean salvar() {
        return true;
    }

    /**
     * Fills the three combos; each does its own query or fixed list, and none depends on another.
     */
    private void preencherCombo() {
        preencherExercicio();
        preencherSituacao();
        preencherPrograma();
    }

    /**
     * For each CampoValor creates an invisible component named after its getCampo and carrying its
     * getValor, and adds it to pnlCentro. A null array adds nothing.
     */
    private void processarCamposExtrasInserir(componente.CampoValor[] c) {
        if (c != null) {
            componente.CampoInvisivel[] ci = new componente.CampoInvisivel[c.length];
            for (int i = 0; i < ci.length; i++) {
                ci[i] = new componente.CampoInvisivel();
                ci[i].setInfo(c[i].getValor());
                ci[i].setName(c[i].getCampo());

                this.pnlCentro.add(ci[i]);
            }
        }
    }

    /**
     * Returns one pair that associates the column ID_PPA with the current Global.ppa converted to
     * text.
     */
    private componente.CampoValor[] camposExtrasInserir() {
        componente.CampoValor[] out = new componente.CampoValor[1];
        out[0] = new componente.CampoValor("ID_PPA", Util.extrairStr(Integer.valueOf(Global.ppa)));

        return out;
    }

    /**
     * Replace-all strategy for items: every PPA_AVALIACAO_ITENS row of this evaluation is deleted,
     * then one row is inserted per table row. The table therefore has to hold the full set, which
     * the edit constructor ensures by loading stored items through adicionarCampos(true).
     */
    private void aposInserir() {
        int idAvaliacao = Util.extrairInteiro(txtIdAvaliacao.getText());
        // a tabela já traz os itens gravados (adicionarCampos), que ela substitui
        try (PreparedStatement ps = acesso.getConexao().prepareStatement("DELETE FROM PPA_AVALIACAO_ITENS WHERE ID_AVALIACAO = ?")) {
            ps.setInt(1, idAvaliacao);
            ps.executeUpdate();
        } catch (SQLException e) {
            // A failed delete is only reported; the loop below still runs.
            Util.erro("Falha ao remover os itens da avaliação.", e);
        }

        // Each row is read by the column positions set in iniciarTabela and becomes one INSERT
        // with literal values.
        for (int i = 0; i < mdlDados.getRowCount(); i++) {
            String sqlInsert = "INSERT INTO PPA_AVALIACAO_ITENS "
                    + "(ID_AVALIACAO_ITEM, ID_AVALIACAO, ID_EXERCICIO, VL_PROJETADO, "
                    + "VL_EMPENHADO, ID_PROGRAMA, SITUACAO, RESTRICAO) VALUES (";
            // The next item code is queried on every iteration, so each insert sees the previous
            // one. Example: with a current maximum of 40, row 0 gets 41 and, after it is stored,
            // row 1 gets 42.
            int idAvaliacaoItem = acesso.getPrimeiroValorInt(acesso.getConexao(),
                    "SELECT MAX(ID_AVALIACAO_ITEM) + 1 FROM PPA_AVALIACAO_ITENS");
            // Extracted with Util.extrairInteiro because the program cell can hold an int (loaded
            // rows) or a String (rows added from the form).
            int idExercicio = Util.extrairInteiro(mdlDados.getRow(i).getCell(0).getData());
            double vlProjetado = Util.extrairDouble(mdlDados.getRow(i).getCell(2).getData());
            double vlEmpenhado = Util.extrairDouble(mdlDados.getRow(i).getCell(3).getData());
            int idPrograma = Util.extrairInteiro(mdlDados.getRow(i).getCell(1).getData());
            // The situation cell holds a label such as "ANDAMENTO" or "CONCLUÍDO"; only its first
            // character is stored, which gives back the one-letter code: "CONCLUÍDO" becomes "C".
            String situacao = Util.extrairStr(mdlDados.getRow(i).getCell(4).getData().toString().subSequence(0, 1));
            String restricao = Util.extrairStr(mdlDados.getRow(i).getCell(5).getData());

            sqlInsert += idAvaliacaoItem + ", " + idAvaliacao + ", " + idExercicio + ", "
                    + vlProjetado + ", " + vlEmpenhado + ", " + idPrograma + ", " + Util.quotarStr(situacao)
                    + ", " + Util.quotarStr(restricao) + ")";

            // A failed row is reported with the last database message and the remaining rows are
            // still tried.
            if (acesso.executarSQL(sqlInsert)) {
                System.out.println("Registro Salvo");
            } else {
                Util.erro("Falha ao salvar o item da avaliação.", acesso.getUltimaMensagem());
            }
        }

    }

    /**
     * Each row of the ppa table adds four entries, from ano1 to ano4, with the same text as label
     * and value. The query has no PPA filter, so every PPA row contributes its four years. A query
     * error is printed and the combo keeps whatever was added.
     */
    private void preencherExercicio() {
        ResultSet qry = this.acesso.getQuery("select ano1, ano2, ano3, ano4 from ppa ");
        try {
            while (qry.next()) {
                componente.CampoValor item = new componente.CampoValor(qry.getString(1),
                        qry.getString(1));
                this.txtExercicio.addItem(item);
                item = new componente.CampoValor(qry.getString(2),
                        qry.getString(2));
                this.txtExercicio.addItem(item);
                item = new componente.CampoValor(qry.getString(3),
                        qry.getString(3));
                this.txtExercicio.addItem(item);
                item = new componente.CampoValor(qry.getString(4),
                        qry.getString(4));
                this.txtExercicio.addItem(item);
            }
        } catch (Exception e) {
            System.out.println("Falha ao obter funcoes. " + e);
        }
    }

    /**
     * Three fixed entries, each pairing a situation label with a one-letter code. adicionarCampos
     * reads the selected entry's getValor and compares it with "A", "C" and "P".
     */
    private void preencherSituacao() {
        componente.CampoValor item = new componente.CampoValor("ANDAMENTO", "A");
        this.txtSituacao.addItem(item);
        item = new componente.CampoValor("CONCLUIDO", "C");
        this.txtSituacao.addItem(item);
        item = new componente.CampoValor("PARALISADO", "P");
        this.txtSituacao.addItem(item);

    }

    /**
     * Lists the programs of the current PPA (Global.ppa) as "ID - NOME". A blank CampoValor is
     * added first, so the combo starts with no program. adicionarCampos refuses to add a row while
     * an entry with an empty getCampo is selected.
     */
    private void preencherPrograma() {
        String sql = "SELECT ID_PROGRAMA, ID_PROGRAMA || ' - ' || NOME AS NOME "
                + "FROM PPA_PROGRAMA WHERE ID_PPA = " + Global.ppa;
        ResultSet qry = acesso.getQuery(sql);

        try {
            this.txtPrograma.addItem(new componente.CampoValor());
            while (qry.next()) {
                componente.CampoValor item = new componente.CampoValor(qry.getString(2),
                        qry.getString(1));
                this.txtPrograma.addItem(item);
            }
        } catch (Exception e) {
            System.out.println("Falha ao obter programas. " + e);
        }
    }

    /**
     * Proposes MAX(ID_AVALIACAO) + 1 as the new code, for example 16 when the highest stored code
     * is 15. On an empty table MAX is SQL NULL, and JDBC getInt returns 0 for NULL, so the
     * proposal becomes "0".
     */
    private void preencherId() {
        String sql = "SELECT MAX(ID_AVALIACAO) + 1 as id FROM PPA_AVALIACAO";
        ResultSet qry = acesso.getQuery(sql);
        try {
            if (qry.next()) {
                txtIdAvaliacao.setText(Util.extrairStr(qry.getInt("id")));
            }
        } catch (Exception e) {
            System.out.println("Falha ao obter funcoes. " + e);
        }
    }

    /**
     * Each key is registered in up to three input maps (focused, ancestor of focused, focused
     * window) so the shortcut reaches this panel whichever component has focus. Each key name is
     * then mapped to its action object. Only F5 (close) and F6 (save) have behaviour; the other
     * actions are empty.
     */
    private void configurarAtalhos() {
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        this.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        this.getActionMap().put("F3", evF3);

        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        this.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        this.getActionMap().put("F4", evF4);

        this.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        this.getActionMap().put("F5", evF5);

        this.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        this.getActionMap().put("F6", evF6);

        this.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        this.getActionMap().put("F12", evF12);

        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "ENTER");
        this.getActionMap().put("ENTER", evENTER);
    }

    /**
     * Bound to F3; its body is empty, so the key has no effect.
     */
    private class EventoF3 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Bound to F4; its body is empty.
     */
    private class EventoF4 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * F5 closes without saving, but the callback and principal are still notified through fechar.
     */
    private class EventoF5 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            fechar();
        }
    }

    /**
     * F6 saves using whatever novoRegistro was left by the last button press (false at start), so
     * by default the panel closes after a successful save.
     */
    private class EventoF6 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            aplicar();
        }
    }

    /**
     * Bound to F12; its body is empty.
     */
    private class EventoF12 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Bound to ENTER; its body is empty.
     */
    private class EventoENTER extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    private javax.swing.JButton btnAdicionar;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnIncluir;
    private javax.swing.JButton btnSalvar;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JScrollPane jScrollPane19;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JPanel pnlBaixo;
    private javax.swing.JPanel pnlCentro;
    private javax.swing.JPanel pnlTopo1;
    private javax.swing.JTable tblDados;
    /**
     * Exercise, program and situation combos hold CampoValor entries filled by the preencher
     * methods.
     */
    private javax.swing.JComboBox txtExercicio;
    private javax.swing.JTextField txtIdAvaliacao;
    private javax.swing.JComboBox txtPrograma;
    private javax.swing.JTextField txtProjetado;
    private javax.swing.JTextField txtRealizado;
    private javax.swing.JTextField txtRestricao;
    private javax.swing.JComboBox txtSituacao;

    /**
     * Two paths that produce identical row shapes. With true, every stored item of the first key
     * value is loaded. With false, a single row is appended from the current inputs. In both, the
     * one-letter situation code is turned into its label before it is stored in column 4, which
     * aposInserir later cuts back to its first letter.
     */
    private void adicionarCampos(boolean alteracao) {
        if (alteracao) {
            String sql = "SELECT ID_EXERCICIO, ID_PROGRAMA, VL_PROJETADO, "
                    + "VL_EMPENHADO, SITUACAO, RESTRICAO FROM PPA_AVALIACAO_ITENS WHERE ID_AVALIACAO = " + this.chave_primaria_valor[0];
            ResultSet rs = acesso.getQuery(sql);
            try {
                while (rs.next()) {
                    EddyTableModel.Row r = mdlDados.addRow();
                    // Values are read by position in the select list: exercise, program,
                    // projected, executed, situation, restriction.
                    int idExercicio = rs.getInt(1);
                    int idPrograma = rs.getInt(2);
                    double vlProjetado = rs.getDouble(3);
                    double vlRealizado = rs.getDouble(4);
                    String situacao = rs.getString(5);
                    String restricao = rs.getString(6);

                    r.setCellData(0, idExercicio);
                    r.setCellData(1, idPrograma);
                    r.setCellData(2, vlProjetado);
                    r.setCellData(3, vlRealizado);
                    // Only "A", "C" and "P" are translated; any other stored code is shown as
                    // read. A NULL situation would make equals throw, and the catch below would
                    // then stop the loading.
                    if (situacao.equals("A")) {
                        situacao = "ANDAMENTO";
                    } else if (situacao.equals("C")) {
                        situacao = "CONCLUÍDO";
                    } else if (situacao.equals("P")) {
                        situacao = "PARALISADO";
                    }
                    r.setCellData(4, situacao);
                    r.setCellData(5, restricao);
                    // The table is refreshed after each row, so rows loaded before a failing row
                    // remain visible.
                    mdlDados.fireTableDataChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A program must be chosen. The blank first entry from preencherPrograma has an empty
            // getCampo, so the alert is shown and no row is added.
            CampoValor cv = (CampoValor) txtPrograma.getSelectedItem();
            String idPrograma = "";
            if (cv.getCampo().isEmpty()) {
                Util.mensagemAlerta("Selecione o programa!");
                return;
            }
            idPrograma = cv.getCampo();

            cv = (CampoValor) txtExercicio.getSelectedItem();
            // Exercise, projected and executed are parsed from text with Util helpers; the two
            // values come from fields that preencherValores may have filled.
            int idExercicio = Util.extrairInteiro(cv.getCampo());
            double vlProjetado = Util.extrairDouble(txtProjetado.getText());
            double vlRealizado = Util.extrairDouble(txtRealizado.getText());
            String restricao = txtRestricao.getText();

            cv = (CampoValor) txtSituacao.getSelectedItem();
            String situacao = cv.getValor();

            EddyTableModel.Row r = mdlDados.addRow();
            r.setCellData(0, idExercicio);
            // In this path the program cell receives a String, while the loading path stores an
            // int; both shapes are parsed in aposInserir.
            r.setCellData(1, idPrograma);
            r.setCellData(2, vlProjetado);
            r.setCellData(3, vlRealizado);
            // The same translation as in the loading path, so saved rows and new rows show the
            // same labels.
            if (situacao.equals("A")) {
                situacao = "ANDAMENTO";
            } else if (situacao.equals("C")) {
                situacao = "CONCLUÍDO";
            } else if (situacao.equals("P")) {
                situacao = "PARALISADO";
            }
            r.setCellData(4, situacao);
            r.setCellData(5, restricao);
            mdlDados.fireTableDataChanged();
        }
    }

    /**
     * Runs when the program combo loses focus and fills two fields. Projected gets the sum of
     * meta_ano1 to meta_ano4 over the PPA actions whose meta belongs to the selected program,
     * within the current PPA, when the selected exercise matches one of the PPA's ano1 to ano4.
     * Executed gets the sum of commitment values on expense records of that program in that
     * exercise.
     */
    private void preencherValores() {

        CampoValor cv = (CampoValor) txtExercicio.getSelectedItem();
        int idExercicio = Util.extrairInteiro(cv.getCampo());
        cv = (CampoValor) txtPrograma.getSelectedItem();
        String idPrograma = cv.getCampo();

        // The exercise only decides whether the PPA row qualifies, through any of its four year
        // columns; all four yearly meta columns are summed either way.
        String sql = "SELECT sum(a.meta_ano1)+ sum(a.meta_ano2)+ sum(a.meta_ano3) + sum(a.meta_ano4)\n"
                + "FROM PPA_ACAO A\n"
                + "INNER JOIN PPA_META M ON M.ID_META = A.ID_META\n"
                + "inner join ppa pa on pa.id_ppa = a.id_ppa\n"
                + "where m.id_programa = " + Util.quotarStr(idPrograma) + "\n"
                + "and (pa.ano1 = " + idExercicio + "\n"
                + "or pa.ano2 =  " + idExercicio + "\n"
                + "or pa.ano3 = " + idExercicio + "\n"
                + "or pa.ano4 = " + idExercicio + ") and a.id_ppa = " + Global.ppa;

        ResultSet rs = acesso.getQuery(sql);
        try {
            // SUM over no rows yields NULL, which JDBC getDouble returns as 0, so the field shows
            // zero rather than staying unchanged.
            if (rs.next()) {
                txtProjetado.setText(Util.extrairStr(rs.getDouble(1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The commitments are joined to the expense record on record, exercise and organ, so each
        // commitment counts under its own record only.
        sql = "select sum(e.valor) from contabil_ficha_despesa d\n"
                + "inner join contabil_empenho e on e.id_ficha = d.id_ficha and e.id_exercicio = d.id_exercicio and e.id_orgao = d.id_orgao\n"
                + "where d.id_programa = " + Util.quotarStr(idPrograma) + "and e.id_exercicio = " + idExercicio;

        rs = acesso.getQuery(sql);
        try {
            if (rs.next()) {
                txtRealizado.setText(Util.extrairStr(rs.getDouble(1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds three areas in a BorderLayout: a title strip at the top, the save and cancel buttons
     * at the bottom, and the form with the item table in the centre. It also wires the buttons and
     * the focus handler of the program combo.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        pnlTopo1 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jSeparator7 = new javax.swing.JSeparator();
        pnlBaixo = new javax.swing.JPanel();
        jSeparator5 = new javax.swing.JSeparator();
        btnSalvar = new javax.swing.JButton();
        btnCancelar = new javax.swing.JButton();
        btnIncluir = new javax.swing.JButton();
        pnlCentro = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtProjetado = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtExercicio = new javax.swing.JComboBox<>();
        txtIdAvaliacao = new javax.swing.JTextField();
        txtRealizado = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        jScrollPane19 = new javax.swing.JScrollPane();
        tblDados = new javax.swing.JTable();
        btnAdicionar = new javax.swing.JButton();
        txtSituacao = new javax.swing.JComboBox<>();
        jLabel6 = new javax.swing.JLabel();
        txtRestricao = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtPrograma = new javax.swing.JComboBox<>();
        jLabel10 = new javax.swing.JLabel();

        setLayout(new java.awt.BorderLayout());

        pnlTopo1.setBackground(new java.awt.Color(255, 255, 255));
        pnlTopo1.setPreferredSize(new java.awt.Dimension(100, 23));
        jLabel9.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        jLabel9.setText("Dados da Avaliação");

        jSeparator7.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator7.setForeground(new java.awt.Color(0, 102, 0));

        // Layouts use the org.jdesktop.layout GroupLayout; the numbers are pixel gaps and sizes.
        org.jdesktop.layout.GroupLayout pnlTopo1Layout = new org.jdesktop.layout.GroupLayout(pnlTopo1);
        pnlTopo1.setLayout(pnlTopo1Layout);
        pnlTopo1Layout.setHorizontalGroup(
                pnlTopo1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jSeparator7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 508, Short.MAX_VALUE)
                .add(pnlTopo1Layout.createSequentialGroup()
                .add(jLabel9)
                .addContainerGap(404, Short.MAX_VALUE))
        );
        pnlTopo1Layout.setVerticalGroup(
                pnlTopo1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlTopo1Layout.createSequentialGroup()
                .add(jLabel9)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jSeparator7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
        add(pnlTopo1, java.awt.BorderLayout.NORTH);

        pnlBaixo.setBackground(new java.awt.Color(255, 255, 255));
        jSeparator5.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator5.setForeground(new java.awt.Color(0, 102, 0));

        // "Salvar & Fechar": saves and then closes.
        btnSalvar.setBackground(new java.awt.Color(204, 204, 204));
        btnSalvar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnSalvar.setMnemonic('F');
        btnSalvar.setText("Salvar & Fechar");
        btnSalvar.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new java.awt.Color(204, 204, 204));
        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnCancelar.setMnemonic('C');
        btnCancelar.setLabel("Cancelar");
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        // "Salvar & Novo": saves and then clears the form for another record.
        btnIncluir.setBackground(new java.awt.Color(204, 204, 204));
        btnIncluir.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnIncluir.setMnemonic('O');
        btnIncluir.setText("Salvar & Novo");
        btnIncluir.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnIncluirActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout pnlBaixoLayout = new org.jdesktop.layout.GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(
                pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jSeparator5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 508, Short.MAX_VALUE)
                .add(pnlBaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnIncluir)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnSalvar)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 95, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(179, Short.MAX_VALUE))
        );
        pnlBaixoLayout.setVerticalGroup(
                pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(btnIncluir)
                .add(btnSalvar)
                .add(btnCancelar))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        add(pnlBaixo, java.awt.BorderLayout.SOUTH);

        pnlCentro.setBackground(new java.awt.Color(255, 255, 255));
        jLabel3.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        jLabel3.setText("Código:");

        jLabel4.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        jLabel4.setText("Projetado:");

        txtProjetado.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtProjetado.setName("");
        txtProjetado.setPreferredSize(new java.awt.Dimension(114, 21));

        jLabel5.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        jLabel5.setText("Exercício:");

        txtExercicio.setBackground(new java.awt.Color(250, 250, 250));
        txtExercicio.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtExercicio.setName("");

        txtIdAvaliacao.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        // The only input given a column name, which is what pnlCentro-based helpers such as
        // Util.obterCampos_nomes use for the select list in exibirDadosItem.
        txtIdAvaliacao.setName("ID_AVALIACAO");
        txtIdAvaliacao.setPreferredSize(new java.awt.Dimension(114, 21));

        txtRealizado.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtRealizado.setName("");
        txtRealizado.setPreferredSize(new java.awt.Dimension(114, 21));

        jLabel7.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        jLabel7.setText("Realizado");

        jScrollPane19.setBackground(new java.awt.Color(255, 255, 255));
        // A fresh EddyTableModel is installed here; iniciarTabela casts the table's model to
        // EddyTableModel, so this model type has to stay.
        tblDados.setModel(new EddyTableModel());
        jScrollPane19.setViewportView(tblDados);

        btnAdicionar.setText("Adicionar");
        btnAdicionar.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAdicionarActionPerformed(evt);
            }
        });

        txtSituacao.setBackground(new java.awt.Color(250, 250, 250));
        txtSituacao.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtSituacao.setName("");

        jLabel6.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        jLabel6.setText("Situação");

        txtRestricao.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtRestricao.setName("");
        txtRestricao.setPreferredSize(new java.awt.Dimension(114, 21));

        jLabel8.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        jLabel8.setText("Restrições");

        txtPrograma.setBackground(new java.awt.Color(250, 250, 250));
        txtPrograma.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtPrograma.setName("");
        // Every focus loss of the program combo queries both totals again and overwrites the
        // projected and executed fields.
        txtPrograma.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(java.awt.event.FocusEvent evt) {
                txtProgramaFocusLost(evt);
            }
        });

        jLabel10.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        jLabel10.setText("Programa");

        org.jdesktop.layout.GroupLayout pnlCentroLayout = new org.jdesktop.layout.GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        pnlCentroLayout.setHorizontalGroup(
                pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlCentroLayout.createSequentialGroup()
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jLabel5)
                .add(jLabel3))
                .add(18, 18, 18)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(txtIdAvaliacao, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 423, Short.MAX_VALUE)
                .add(txtExercicio, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollPane19)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup()
                .add(0, 0, Short.MAX_VALUE)
                .add(btnAdicionar))
                .add(pnlCentroLayout.createSequentialGroup()
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jLabel8)
                .add(jLabel6))
                .add(14, 14, 14)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(txtSituacao, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(txtRestricao, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .add(pnlCentroLayout.createSequentialGroup()
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jLabel10)
                .add(jLabel4)
                .add(jLabel7))
                .add(18, 18, 18)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(txtRealizado, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(txtProjetado, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(txtPrograma, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        pnlCentroLayout.setVerticalGroup(
                pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlCentroLayout.createSequentialGroup()
                .add(10, 10, 10)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlCentroLayout.createSequentialGroup()
                .add(9, 9, 9)
                .add(jLabel3))
                .add(txtIdAvaliacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlCentroLayout.createSequentialGroup()
                .add(6, 6, 6)
                .add(jLabel5))
                .add(txtExercicio, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlCentroLayout.createSequentialGroup()
                .add(6, 6, 6)
                .add(jLabel10))
                .add(txtPrograma, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(11, 11, 11)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlCentroLayout.createSequentialGroup()
                .add(9, 9, 9)
                .add(jLabel4))
                .add(txtProjetado, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlCentroLayout.createSequentialGroup()
                .add(9, 9, 9)
                .add(jLabel7))
                .add(txtRealizado, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlCentroLayout.createSequentialGroup()
                .add(6, 6, 6)
                .add(jLabel6))
                .add(txtSituacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(13, 13, 13)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlCentroLayout.createSequentialGroup()
                .add(9, 9, 9)
                .add(jLabel8))
                .add(txtRestricao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(btnAdicionar)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane19, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 174, Short.MAX_VALUE)
                .addContainerGap())
        );
        add(pnlCentro, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents

    /**
     * Saves with novoRegistro true, so a successful save keeps the panel open. insercao is set
     * after aplicar returns, whatever the outcome, so the next save inserts a new evaluation even
     * when the panel was opened for editing.
     */
    private void btnIncluirActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnIncluirActionPerformed
    {//GEN-HEADEREND:event_btnIncluirActionPerformed
        this.novoRegistro = true;
        this.aplicar();
        this.insercao = true;
    }//GEN-LAST:event_btnIncluirActionPerformed

    /**
     * Closes without saving; the callback and owning screen are still notified.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnCancelarActionPerformed
    {//GEN-HEADEREND:event_btnCancelarActionPerformed
        this.fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * novoRegistro false makes a successful save close the panel; on failure the panel stays open.
     */
    private void btnSalvarActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnSalvarActionPerformed
    {//GEN-HEADEREND:event_btnSalvarActionPerformed
        this.novoRegistro = false;
        this.aplicar();
    }//GEN-LAST:event_btnSalvarActionPerformed

    /**
     * Appends one item row built from the current inputs, without touching the database; items are
     * stored only on save.
     */
    private void btnAdicionarActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnAdicionarActionPerformed
    {//GEN-HEADEREND:event_btnAdicionarActionPerformed
        adicionarCampos(false);
    }//GEN-LAST:event_btnAdicionarActionPerformed

    /**
     * Refreshes the projected and executed totals for the program and exercise currently selected.
     */
    private void txtProgramaFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_txtProgramaFocusLost
    {//GEN-HEADEREND:event_txtProgramaFocusLost
        preencherValores();
    }//GEN-LAST:event_txtProgramaFocusLost

}
