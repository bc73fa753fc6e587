/*
 * Provides a Swing form panel that creates or edits one row of the PPA_ACAO table, split across an
 * "Ações" tab and a "Metas" tab. The three-argument constructor opens an empty record for
 * insertion, while the four-argument one loads the row whose ID_ACAO is given and then reselects
 * its stored project, unit, macro and indicator. Choosing a meta drives a cascade: the ID_ORGAO of
 * the meta's unit is looked up and the indicator, project, unit and macro lists are rebuilt from
 * it. Saving goes through aplicar, which validates, runs the flag side effects, adds hidden column
 * components and builds INSERT or UPDATE SQL from component names. The flags iniciando and
 * mudando_item keep combo listeners quiet while the code itself changes selections.
 */
package ppa;

import componente.Acesso;
import componente.Callback;
import componente.CampoInvisivel;
import componente.CampoValor;
import componente.EddyNumericField;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The panel reads and writes PPA_ACAO by component name: every named field inside pnlCorpo1 and
 * pnlCorpo2 is treated as a column, so renaming a component with setName changes which column it
 * loads and saves.
 */
public class AcaoCad extends JPanel {

    /**
     * Table used by every SELECT, count, INSERT and UPDATE built in this class, and by the SELECT
     * * whose result is passed to the value collectors.
     */
    private String tabela = "PPA_ACAO";
    /**
     * Key column names; entries pair by index with chave_primaria_valor, and exibirDadosItem
     * refuses to load when the two arrays differ in length.
     */
    private String[] chave_primaria = {"ID_ACAO"};
    /**
     * Database gateway for every query, count, key generation and statement execution made by the
     * form.
     */
    private Acesso acesso;
    /**
     * True after the three-argument constructor and false after the four-argument one; aplicar
     * uses it to pick inserir or alterar, and "Salvar & Novo" sets it back to true after each
     * save.
     */
    private boolean insercao;
    /**
     * fechar only notifies the caller, removes the panel and shows the parent view when this is
     * non-null.
     */
    private Callback callback;
    /**
     * Stays true while a constructor fills the combos; the meta and indicator handlers ignore
     * events while it is set, because filling a combo fires action events that would otherwise
     * start the cascade early.
     */
    private boolean iniciando = true;
    /**
     * Set around the typed-code searches so that the combo selection they cause does not write
     * back into the text field the user is still typing in.
     */
    private boolean mudando_item = false;
    /**
     * Values for the key columns in edit mode; it is null in insert mode, which is what the
     * selecionar methods check before querying.
     */
    private String[] chave_primaria_valor;
    /**
     * View shown again through exibirPanel once fechar has run the callback.
     */
    private Acao principal;
    /**
     * Chooses what a successful save does: false closes the form, true clears both panels and
     * returns to the first tab for another entry.
     */
    private boolean novoRegistro = false;
    private String valor_unidade;
    /**
     * Creates new form AcaoCad
     */
    public AcaoCad(Acao princ, Callback callback, Acesso acesso) {
        // Components must exist before anything else, since the shortcut setup binds keys on
        // pnlCorpo1 and pnlCorpo2 and every later step reads or writes fields.
        initComponents();
        configurarAtalhos();

        this.acesso = acesso;
        insercao = true;
        this.callback = callback;
        principal = princ;

        // Fills the type, law and meta lists; preencherMetas ends with no meta selected, so the
        // indicator list stays empty and the indicator and evolution loaders return without doing
        // anything.
        preencherCombo();

        // With no indicator selected, preencherEvolucao finds no item and leaves the evolution
        // fields empty for a new record.
        txtIndicador.setSelectedIndex(-1);
        // The four year labels come from the current PPA, so they are set once here and reused by
        // the financial target rows.
        atualizarLabelsMeta();
        preencherIndicadores();
        preencherEvolucao();

        // From here on, selecting a meta or an indicator triggers its handler.
        iniciando = false;

        // A new record starts with the executed-value fields disabled and holding "0" until the
        // "Executado" box is ticked.
        habilitarExecutado(false);
    }

    /**
     * Edit mode: chaves holds the key values in the same order as chave_primaria, here a single
     * ID_ACAO value.
     */
    public AcaoCad(Acao princ, Callback callback, Acesso acesso, String[] chaves) {
        initComponents();

        configurarAtalhos();

        this.acesso = acesso;
        insercao = false;
        this.callback = callback;
        principal = princ;
        chave_primaria_valor = chaves;

        // Lists are filled before exibirDadosItem loads the stored row into the named components
        // of both panels.
        preencherCombo();

        // The stored meta has to be loaded before preencherIndicadores, which reads the indicators
        // of whatever meta is selected, and before the totals, which sum the loaded year fields.
        exibirDadosItem();
        atualizarLabelsMeta();
        preencherIndicadores();
        // The three totals are recomputed from the loaded year values instead of being read from
        // the database.
        preencherValorTotal();
        preencherEvolucao();
        preencherTotalMetaFinanceira();
        preencherTotalMetaFisica();

        // iniciando is cleared first so that the direct call to the meta handler actually runs and
        // rebuilds the project, unit, macro and indicator lists for the meta's ID_ORGAO.
        iniciando = false;
        txtMetaActionPerformed(null);
        // These run after the meta handler because it empties and refills the project, unit and
        // macro lists, discarding any selection made while the row was loaded; each reselects the
        // ID stored in PPA_ACAO.
        selecionarProjeto();
        selecionarUnidade();
        selecionarMacro();

        // The three checkboxes have no column name, so their state is read with separate queries
        // on the stored row.
        getAprovado();
        getInativo();
        getExecutado();
        // When EXECUTADO is not 'S' this call also overwrites the loaded executed values and their
        // totals with "0".
        habilitarExecutado(chkExecutado.isSelected());
        // Runs last because the meta handler rebuilt the indicator list, so the stored indicator
        // has to be found again by ID.
        selecionarIndicador();
    }

    /**
     * Rebuilds txtLei from the laws of the current PPA, highest NUM_LEI first; each item shows the
     * number followed by the description from Global.getTipoLei, and its value is ID_LEI passed
     * through the "####/####" mask.
     */
    private void preencherLei() {
        String sql = "SELECT ID_LEI, NUM_LEI, TIPO_LEI \n"
                + "FROM PPA_LEI \n"
                + "WHERE ID_PPA = " + Global.ppa + "\n"
                + "ORDER BY NUM_LEI desc";
        ResultSet qry = acesso.getQuery(sql);
        // Clearing first keeps a repeated call from duplicating entries; on a query error
        // Util.erro reports it and the list keeps the items added so far.
        txtLei.removeAllItems();
        try {
            while (qry.next()) {
                txtLei.addItem(new CampoValor(qry.getString(2)+" "+Global.getTipoLei(qry.getString(3)), Util.mascarar("####/####", qry.getString(1))));
            }
        } catch (Exception e) {
            Util.erro("Falha ao obter Lei.", e);
        }
    }

    /**
     * Selects in txtMacro the ID_MACRO stored for this action; it returns silently in insert mode
     * or when the row is not found, and only has an effect once preencherMacro has filled the list
     * for the right ID_ORGAO.
     */
    private void selecionarMacro() {
        if (chave_primaria_valor == null) {
            return;
        }
        String[] itm;
        String sql = "SELECT ID_MACRO FROM PPA_ACAO WHERE ID_ACAO = " + chave_primaria_valor[0];
        ResultSet qry = acesso.getQuery(sql);
        Vector matriz = acesso.getMatrizPura(qry);
        if (matriz.size() <= 0) {
            return;
        }
        itm = new String[1];
        // getMatrizPura returns rows as Object arrays, so the first column of the first row is the
        // stored ID, converted to text for the combo search.
        itm[0] = Util.extrairStr(((Object[]) matriz.get(0))[0]);
        System.out.println(Util.extrairStr(itm[0]));
        Util.selecionarItemCombo(Util.extrairStr(itm[0]), txtMacro);
    }

    /**
     * Same pattern as selecionarMacro, applied to ID_PROJETO and txtProjetoDescricao; the list
     * must already hold the projects of the meta's ID_ORGAO.
     */
    private void selecionarProjeto() {
        if (chave_primaria_valor == null) {
            return;
        }
        String[] itm;
        String sql = "SELECT ID_PROJETO FROM PPA_ACAO WHERE ID_ACAO = " + chave_primaria_valor[0];
        ResultSet qry = acesso.getQuery(sql);
        Vector matriz = acesso.getMatrizPura(qry);
        if (matriz.size() <= 0) {
            return;
        }
        itm = new String[1];
        itm[0] = Util.extrairStr(((Object[]) matriz.get(0))[0]);
        System.out.println(Util.extrairStr(itm[0]));
        Util.selecionarItemCombo(Util.extrairStr(itm[0]), txtProjetoDescricao);
    }

    /**
     * Same pattern as selecionarMacro, applied to ID_UNIDADE and txtUnidadeDescricao after
     * preencherUnidade has filled the list.
     */
    private void selecionarUnidade() {
        if (chave_primaria_valor == null) {
            return;
        }
        String[] itm;
        String sql = "SELECT ID_UNIDADE FROM PPA_ACAO WHERE ID_ACAO = " + chave_primaria_valor[0];
        ResultSet qry = acesso.getQuery(sql);
        Vector matriz = acesso.getMatrizPura(qry);
        if (matriz.size() <= 0) {
            return;
        }

        itm = new String[1];
        itm[0] = Util.extrairStr(((Object[]) matriz.get(0))[0]);
        System.out.println(Util.extrairStr(itm[0]));
        Util.selecionarItemCombo(Util.extrairStr(itm[0]), txtUnidadeDescricao);
    }

    /**
     * Looks up the stored indicator together with its UND_MEDIDA through a join on PPA_INDICADOR
     * and selects the matching item.
     */
    private void selecionarIndicador() {
        String indi_chave = "";
        String unidade = "";
        String sql = "SELECT PA.ID_INDICADOR, PI.UND_MEDIDA FROM PPA_ACAO PA "
                + "INNER JOIN PPA_INDICADOR PI ON PI.ID_INDICADOR = PA.ID_INDICADOR "
                + "WHERE PA.ID_ACAO = " + chave_primaria_valor[0];
        ResultSet qry = acesso.getQuery(sql);
        // If no row comes back, getString throws, the exception is only logged, indi_chave stays
        // empty and the loop below finds no match.
        try {
            qry.next();
            indi_chave = qry.getString(1);
            unidade = qry.getString(2);
        } catch (Exception e) {
            System.out.println("Falha ao localizar meta. " + e);
        }
        // Linear search comparing the stored ID with each item's ID; the unit of measure is shown
        // only when a match is found, otherwise no indicator ends up selected.
        for (int i = 0; i < txtIndicador.getItemCount(); i++) {
            CampoValor cv = (CampoValor) txtIndicador.getItemAt(i);
            if (indi_chave.equals(cv.getId())) {
                txtIndicador.setSelectedIndex(i);
                txtUnidadeMedida.setText(unidade);
                return;
            }
        }
        txtIndicador.setSelectedIndex(-1);
    }

    /**
     * Loads the stored row into both panels: the SELECT list is built from the component names,
     * the WHERE clause from the key pairs, and any failure shows an error and removes the panel.
     */
    private void exibirDadosItem() {
        // Guards the index pairing used below; a mismatch would build a WHERE clause with too few
        // or missing values.
        if (chave_primaria_valor.length != chave_primaria.length) {
            JOptionPane.showMessageDialog(this, "Falha ao alterar. Número de chaves e valores não conferem!", "Erro", JOptionPane.ERROR_MESSAGE);
            dispose();
        } else {
            // Names from pnlCorpo1 come before those of pnlCorpo2, the same order in which the two
            // panels are filled from the one result row further down.
            Vector nomes = Util.obterCampos_nomes(pnlCorpo1);
            Vector aux_nom = Util.obterCampos_nomes(pnlCorpo2);
            for (int i = 0; i < aux_nom.size(); i++) {
                nomes.add(aux_nom.get(i));
            }

            String select = Util.colocarVirgula(nomes);
            select = "SELECT " + select;
            Vector itens = new Vector();
            // With the single key this produces one entry; for ID_ACAO 15 it would be "ID_ACAO =
            // 15".
            for (int i = 0; i < chave_primaria.length; i++) {
                itens.add(chave_primaria[i] + " = " + chave_primaria_valor[i]);
            }
            String where = Util.colocarAnd(itens);
            String sql = select + " FROM " + tabela + " WHERE " + where;
            System.out.println("SQL para buscar item: " + Util.quotarStr(sql));
            // The row count is checked before loading so that a missing row or a duplicated key is
            // reported instead of filling the form from the wrong data.
            int n = acesso.nItens(tabela, where);
            if (n != 1) {
                JOptionPane.showMessageDialog(this, "Itens encontrados: " + n + ". Um item único era esperado.", "Erro", JOptionPane.ERROR_MESSAGE);
                dispose();
            } else {
                ResultSet qry = acesso.getQuery(sql);
                try {
                    // Only the first row is read, which the count above has shown to be the only
                    // one.
                    qry.next();
                    Util.inserirCampos_valores(pnlCorpo1, qry);
                    Util.inserirCampos_valores(pnlCorpo2, qry);
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "Não foi possível extrair os valores da tabela. Detalhes: " + e, "Erro", JOptionPane.ERROR_MESSAGE);
                    dispose();
                }
            }
        }
    }

    /**
     * Single save entry point used by both buttons and the F6 shortcut; which path runs depends on
     * insercao.
     */
    private void aplicar() {
        if (insercao) {
            inserir();
        } else {
            alterar();
        }
    }

    /**
     * Insert path: validate, apply the flag updates to other actions of the same project, add the
     * hidden columns, then build and run the INSERT.
     */
    private void inserir() {
        ResultSet qry = acesso.getQuery("SELECT * FROM " + tabela);
        // Nothing is written when validation fails; salvar has already shown which selection is
        // missing.
        if (salvar()) {

            // Before the new row exists, every action of this project in the current PPA is set to
            // APROVADO 'N'; the new row is then inserted with APROVADO 'S', leaving it as the only
            // approved one for that project.
            if (chkAprovado.isSelected()) {
                String sql = "update PPA_ACAO set APROVADO = 'N' \n"
                        + "where ID_PPA = " + Global.ppa
                        + "\nand ID_PROJETO = " + Util.quotarStr(Util.desmascarar(".", txtProjeto.getText()));
                acesso.executarSQL(sql);
            }

            // Ticking "Inativo" marks every existing action of the same project in this PPA with
            // INATIVO 'S' before the new row is inserted.
            if (chkInativo.isSelected()) {
                String sql = "update PPA_ACAO set INATIVO = 'S' \n"
                        + "where ID_PPA = " + Global.ppa
                        + "\nand ID_PROJETO = " + Util.quotarStr(Util.desmascarar(".", txtProjeto.getText()));
                acesso.executarSQL(sql);
            }

            // Ticking "Executado" marks every existing action of the same project in this PPA with
            // EXECUTADO 'S' before the new row is inserted.
            if (chkExecutado.isSelected()) {
                String sql = "update PPA_ACAO set EXECUTADO = 'S' \n"
                        + "where ID_PPA = " + Global.ppa
                        + "\nand ID_PROJETO = " + Util.quotarStr(Util.desmascarar(".", txtProjeto.getText()));
                acesso.executarSQL(sql);
            }

            // The hidden components must be added before the values are collected so that the new
            // ID_ACAO from gerarChave, ID_PPA, APROVADO, ID_ORGAO, INATIVO and EXECUTADO end up in
            // the INSERT next to the visible fields.
            processarCamposExtras(camposExtrasInserir());
            processarCamposExtras(camposExtrasSalvar());
            // Values are gathered from pnlCorpo1 and then pnlCorpo2 into one list, which
            // montarInsert turns into a single statement.
            Vector campos_valores = Util.obterCampos_valores(pnlCorpo1, qry);
            Vector aux_val = Util.obterCampos_valores(pnlCorpo2, qry);
            for (int i = 0; i < aux_val.size(); i++) {
                campos_valores.add(aux_val.get(i));
            }
            String sql = Util.montarInsert(campos_valores, tabela);
            System.out.println("SQL da insercao: " + Util.quotarStr(sql));
            // On failure the form stays open with everything the user entered; on success
            // novoRegistro decides between closing and resetting.
            if (!acesso.executarSQL(sql)) {
                JOptionPane.showMessageDialog(this, "Falha ao salvar!", "Erro", JOptionPane.ERROR_MESSAGE);
            } else {
                if (!novoRegistro) {
                    fechar();
                } else {
                    // "Salvar & Novo" returns to the "Ações" tab, puts focus on the type combo and
                    // clears both panels for the next entry.
                    tabPrincipal.setSelectedIndex(0);
                    txtTipoPrograma.requestFocus();
                    Util.limparCampos(pnlCorpo1);
                    Util.limparCampos(pnlCorpo2);
                }
            }
        }
    }

    /**
     * Update path: builds the WHERE clause from the key values, validates, refreshes the hidden
     * flag and ID_ORGAO columns, and runs an UPDATE on that single row.
     */
    private void alterar() {
        ResultSet qry = acesso.getQuery("SELECT * FROM " + tabela);
        Vector itens = new Vector();
        for (int i = 0; i < chave_primaria.length; i++) {
            itens.add(chave_primaria[i] + " = " + chave_primaria_valor[i]);
        }
        String where = Util.colocarAnd(itens);
        if (salvar()) {

            // Only the save-time columns are added here; ID_ACAO and ID_PPA are not regenerated
            // for an existing row.
            processarCamposExtras(camposExtrasSalvar());
            // Other actions of the same project in this PPA lose approval, and ID_ACAO <> excludes
            // the row being edited, which keeps APROVADO 'S' from the hidden column.
            if (chkAprovado.isSelected()) {
                String sql = "update PPA_ACAO set APROVADO = 'N' \n"
                        + "where ID_PPA = " + Global.ppa
                        + "\nand ID_ACAO <> " + chave_primaria_valor[0]
                        + "\nand ID_PROJETO = " + Util.quotarStr(Util.desmascarar(".", txtProjeto.getText()));
                acesso.executarSQL(sql);
            }
            Vector campos_valores = Util.obterCampos_valores(pnlCorpo1, qry);
            Vector aux_val = Util.obterCampos_valores(pnlCorpo2, qry);
            for (int i = 0; i < aux_val.size(); i++) {
                campos_valores.add(aux_val.get(i));
            }
            // montarUpdate receives the combined column list and the key condition built at the
            // top of the method.
            String sql = Util.montarUpdate(campos_valores, tabela, where);
            System.out.println("SQL da alteracao: " + Util.quotarStr(sql));
            if (!acesso.executarSQL(sql)) {
                JOptionPane.showMessageDialog(this, "Falha ao salvar!", "Erro", JOptionPane.ERROR_MESSAGE);
            } else {
                // Same outcome handling as inserir: stay and clear when "Salvar & Novo" was used,
                // otherwise close.
                if (!novoRegistro) {
                    fechar();
                } else {
                    tabPrincipal.setSelectedIndex(0);
                    txtTipoPrograma.requestFocus();
                    Util.limparCampos(pnlCorpo1);
                    Util.limparCampos(pnlCorpo2);
                }
            }
        }
    }

    /**
     * Writes the four evolution texts back to PREV_ANO1 to PREV_ANO4 of the selected indicator; it
     * returns at once when no indicator is selected, and the values are quoted as strings.
     */
    private void alterarEvolucao() {
        CampoValor item = (CampoValor) txtIndicador.getSelectedItem();
        if (item == null) {
            return;
        }
        String id_indicador = item.getId();

        String sql = "UPDATE PPA_INDICADOR SET PREV_ANO1 = " + Util.quotarStr(txtEvolucao1.getText())
                + ", PREV_ANO2 = " + Util.quotarStr(txtEvolucao2.getText())
                + ", PREV_ANO3 = " + Util.quotarStr(txtEvolucao3.getText())
                + ", PREV_ANO4 = " + Util.quotarStr(txtEvolucao4.getText())
                + " WHERE ID_INDICADOR = " + id_indicador;
        System.out.println("SQL da alteracao: " + Util.quotarStr(sql));
        acesso.executarSQL(sql);
    }

    /**
     * Runs the callback before removing the panel so the caller can react first, then shows
     * principal again; with a null callback it does nothing at all.
     */
    private void fechar() {
        if (callback != null) {
            callback.acao();
            dispose();
            if (principal != null) {
                principal.exibirPanel();
            }
        }
    }

    /**
     * Returns true when the count of rows for ID_PROJETO in the current PPA is zero, and in edit
     * mode skips that count when the first key value equals val.
     */
    public boolean unico() {
        boolean out = false;
        String val = "";
        //verificar existencia
        boolean verificar;
        if (insercao) {
            verificar = true;
        } else {
            if (chave_primaria_valor[0].equals(val)) {
                verificar = false;
            } else {
                verificar = true;
            }
        }

        if (verificar) {
            int c = acesso.nItens(tabela, "ID_PROJETO = " + val + " and ID_PPA = " + Global.ppa);
            out = c == 0;
        } else {
            out = true;
        }
        return out;
    }

    /**
     * Validation only, with no database access: checks meta, project, unit and indicator in that
     * order and shows a warning for the first one left empty.
     */
    public boolean salvar() {
        boolean out = true;
        // A getSelectedIndex of -1 means nothing is chosen; for example, with a meta and project
        // chosen but no unit, only the unit warning is shown and false is returned.
        if (txtMeta.getSelectedIndex() == -1) {
            JOptionPane.showMessageDialog(this, "É necessário selecionar uma meta!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (txtProjetoDescricao.getSelectedIndex() == -1) {
            JOptionPane.showMessageDialog(this, "É necessário selecionar um projeto!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (txtUnidadeDescricao.getSelectedIndex() == -1) {
            JOptionPane.showMessageDialog(this, "É necessário selecionar uma unidade!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (txtIndicador.getSelectedIndex() == -1) {
            JOptionPane.showMessageDialog(this, "É necessário selecionar um indicador!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        }
        return out;
    }

    /**
     * Called once per instance by a constructor, since preencherTipo appends without clearing.
     */
    private void preencherCombo() {
        preencherTipo();
        preencherLei();
        preencherMetas();
    }

    /**
     * The box is cleared first so that a missing row leaves it unchecked; a null APROVADO makes
     * equals throw inside the try, which is logged and also leaves it unchecked.
     */
    private void getAprovado() {
        chkAprovado.setSelected(false);
        String sql = "select APROVADO \n"
                + "FROM PPA_ACAO \n"
                + "WHERE ID_ACAO = " + chave_primaria_valor[0];
        ResultSet qry = acesso.getQuery(sql);
        try {
            if (qry.next()) {
                chkAprovado.setSelected(qry.getString(1).equals("S"));
            }
        } catch (Exception e) {
            System.out.println("Falha ao obter aprovado. " + e);
        }
    }

    /**
     * Unlike the approval loader, a null INATIVO is treated as not inactive without raising an
     * exception.
     */
    private void getInativo() {
        chkInativo.setSelected(false);
        String sql = "select INATIVO \n"
                + "FROM PPA_ACAO \n"
                + "WHERE ID_ACAO = " + chave_primaria_valor[0];
        ResultSet qry = acesso.getQuery(sql);
        try {
            if (qry.next()) {
                chkInativo.setSelected((qry.getString(1)==null?false:qry.getString(1).equals("S")));
            }
        } catch (Exception e) {
            System.out.println("Falha ao obter aprovado. " + e);
        }
    }

    /**
     * A null EXECUTADO counts as not executed; the result feeds habilitarExecutado in the edit
     * constructor.
     */
    private void getExecutado() {
        chkExecutado.setSelected(false);
        String sql = "select EXECUTADO \n"
                + "FROM PPA_ACAO \n"
                + "WHERE ID_ACAO = " + chave_primaria_valor[0];
        ResultSet qry = acesso.getQuery(sql);
        try {
            if (qry.next()) {
                chkExecutado.setSelected((qry.getString(1)==null?false:qry.getString(1).equals("S")));
            }
        } catch (Exception e) {
            System.out.println("Falha ao obter executado. " + e);
        }
    }

    /**
     * Rebuilds txtMacro for an ID_ORGAO; the list is always emptied, and a null ID leaves it
     * empty.
     */
    private void preencherMacro(String id_orgao) {
        txtMacro.removeAllItems();
        if (id_orgao == null) {
            return;
        }
        // Only the first two characters of the ID are kept and "0000" is appended, so "021500"
        // becomes "020000"; the ID must have at least two characters because substring runs
        // outside the try.
        String sql = "SELECT ID_MACRO, NOME \n"
                + "FROM PPA_MACRO \n"
                + "WHERE ID_ORGAO = " + Util.quotarStr(id_orgao.substring(0, 2) + "0000") + "\n"
                + "ORDER BY NOME";
        ResultSet qry = acesso.getQuery(sql);
        try {
            while (qry.next()) {
                txtMacro.addItem(new CampoValor(qry.getString(2), qry.getString(1)));
            }
        } catch (Exception e) {
            Util.erro("Falha ao obter macro objetivo.", e);
        }
    }

    /**
     * Each item pairs the displayed label with a one-letter code, and the combo is named
     * TIPO_PROGRAMA so the selection is saved with the row.
     */
    private void preencherTipo() {
        txtTipoPrograma.addItem(new CampoValor("INICIAL", "I"));
        txtTipoPrograma.addItem(new CampoValor("INCLUSÃO", "C"));
        txtTipoPrograma.addItem(new CampoValor("ALTERAÇÃO", "A"));
        txtTipoPrograma.addItem(new CampoValor("EXCLUSÃO", "E"));
    }

    /**
     * Clears both the list and the typed code before a null check, so a meta without ID_ORGAO
     * leaves both empty; items show "ID - NOME" and carry ID_PROJETO.
     */
    private void preencherProjeto(String id_orgao) {
        txtProjetoDescricao.removeAllItems();
        txtProjeto.setText(null);
        if (id_orgao == null) {
            return;
        }
        // Projects are limited to the current PPA and the given ID_ORGAO, and no ORDER BY is
        // given.
        String sql = "SELECT ID_PROJETO, NOME FROM PPA_PROJETO WHERE ID_PPA = " + Global.ppa + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
        ResultSet qry = acesso.getQuery(sql);
        try {
            while (qry.next()) {
                txtProjetoDescricao.addItem(new CampoValor(qry.getString(1) + " - " + qry.getString(2), qry.getString(1)));
            }
        } catch (Exception e) {
            Util.erro("Falha ao obter projetos.", e);
        }
    }

    /**
     * Like preencherProjeto but only for units with TIPO_UNIDADE 'E', ordered by ID, with the
     * label showing the ID through the "##.##.##" mask.
     */
    private void preencherUnidade(String id_orgao) {
        txtUnidadeDescricao.removeAllItems();
        txtUnidade.setText(null);
        if (id_orgao == null) {
            return;
        }
        String sql = "SELECT ID_UNIDADE, NOME FROM PPA_UNIDADE WHERE TIPO_UNIDADE = 'E' AND ID_PPA = " + Global.ppa + " AND ID_ORGAO = " + Util.quotarStr(id_orgao) + " ORDER BY ID_UNIDADE";
        ResultSet qry = acesso.getQuery(sql);
        try {
            while (qry.next()) {
                txtUnidadeDescricao.addItem(new CampoValor(Util.mascarar("##.##.##", qry.getString(1)) + " - " + qry.getString(2), qry.getString(1)));
            }
        } catch (Exception e) {
            Util.erro("Falha ao obter unidades.", e);
        }
    }

    /**
     * Builds one entry per meta of the current PPA with a composite program code made by SQL
     * concatenation: function (NIVEL 0) '.' subfunction (NIVEL 1) '.' program, for example
     * "04.122.0001 - name".
     */
    private void preencherMetas() {
        String sql = "SELECT F.ID_FUNCAO || '.' || SF.ID_FUNCAO || '.' || P.ID_PROGRAMA AS ID_PROGRAMA, P.NOME, M.ID_META FROM PPA_META M\n"
                + "INNER JOIN PPA_PROGRAMA P ON P.ID_PROGRAMA = M.ID_PROGRAMA AND M.ID_PPA = P.ID_PPA AND M.ID_REGFUNCAO = P.ID_REGFUNCAO\n"
                + "INNER JOIN CONTABIL_FUNCAO SF ON SF.ID_REGFUNCAO = P.ID_REGFUNCAO AND SF.NIVEL = 1\n"
                + "INNER JOIN CONTABIL_FUNCAO F ON F.ID_REGFUNCAO = SF.ID_PARENTE AND F.NIVEL = 0\n"
                + "WHERE M.ID_PPA = " + Global.ppa;

        ResultSet qry = acesso.getQuery(sql);
        Vector matriz = acesso.getMatrizPura(qry);
        try {
            for (int i = 0; i < matriz.size(); i++) {
                Object[] item = (Object[]) matriz.get(i);

                // The item label is the code plus the program name, and its ID is ID_META; a null
                // column makes toString throw, which is reported through Util.erro.
                txtMeta.addItem(new CampoValor(item[0].toString() + " - " + item[1].toString(), item[2].toString()));
            }
            // Adding the first item to the empty combo selects it, so the selection is cleared
            // again to leave the user with no meta chosen; the event this fires is ignored while
            // iniciando is true.
            txtMeta.setSelectedIndex(-1);
        } catch (Exception e) {
            Util.erro("Falha ao obter metas.", e);
        }
    }

    /**
     * Refills txtIndicador with the indicators of the selected meta, sorted by name; with no meta
     * selected the current list is left untouched.
     */
    private void preencherIndicadores() {
        CampoValor cv = (CampoValor) txtMeta.getSelectedItem();
        if (cv == null) {
            return;
        }
        String id_meta = cv.getId();
        String sql = "SELECT ID_INDICADOR, NOME, UND_MEDIDA, PREV_ANO1, PREV_ANO2, PREV_ANO3, PREV_ANO4 FROM PPA_INDICADOR\n"
                + "WHERE ID_META = " + id_meta + " ORDER BY NOME";
        ResultSet qry = acesso.getQuery(sql);
        Vector matriz = acesso.getMatrizPura(qry);

        // The list is emptied only after the query has run; of the selected columns only ID and
        // NOME are used for the items.
        txtIndicador.removeAllItems();
        try {
            for (int i = 0; i < matriz.size(); i++) {
                Object[] item = (Object[]) matriz.get(i);
                // Adding the first item to the emptied combo selects it, so outside construction
                // the indicator handler runs for it and loads its forecasts.
                txtIndicador.addItem(new CampoValor(item[1].toString(), item[0].toString()));
            }
        } catch (Exception e) {
            System.out.println("Falha ao obter indicadores." + e);
        }
    }

    /**
     * Copies the selected indicator's four yearly forecasts and unit of measure into the read-only
     * fields, then recomputes the totals that depend on them.
     */
    private void preencherIndicador() {
        CampoValor item = (CampoValor) txtIndicador.getSelectedItem();
        if (item == null) {
            return;
        }
        String id_indicador = item.getId();
        String sql = "SELECT PREV_ANO1, PREV_ANO2, PREV_ANO3, PREV_ANO4, UND_MEDIDA, FUTURO FROM PPA_INDICADOR\n"
                + "WHERE ID_INDICADOR = " + id_indicador;
        ResultSet qry = acesso.getQuery(sql);
        try {
            if (qry.next()) {
                txtAno1.setText(qry.getString(1));
                txtAno2.setText(qry.getString(2));
                txtAno3.setText(qry.getString(3));
                txtAno4.setText(qry.getString(4));
                txtUnidadeMedida.setText(qry.getString(5));
            }
        } catch (Exception e) {
            Util.erro("Falha ao extrair valores do indicador.", e);
        }
        // Runs even after a failed lookup, so the totals reflect whatever the fields hold at that
        // moment.
        preencherTotal();
    }

    /**
     * Fills the evolution column from the same PREV_ANO1 to PREV_ANO4 values of the selected
     * indicator; nothing changes when none is selected.
     */
    private void preencherEvolucao() {
        CampoValor item = (CampoValor) txtIndicador.getSelectedItem();
        if (item == null) {
            return;
        }
        String id_indicador = item.getId();
        String sql = "SELECT PREV_ANO1, PREV_ANO2, PREV_ANO3, PREV_ANO4, RECENTE FROM PPA_INDICADOR\n"
                + "WHERE ID_INDICADOR = " + id_indicador;
        ResultSet qry = acesso.getQuery(sql);
        try {
            if (qry.next()) {
                txtEvolucao1.setText(qry.getString(1));
                txtEvolucao2.setText(qry.getString(2));
                txtEvolucao3.setText(qry.getString(3));
                txtEvolucao4.setText(qry.getString(4));
            }
        } catch (Exception e) {
            Util.erro("Falha ao extrair valores do indicador.", e);
        }
    }

    /**
     * Replaces the "Ano n:" placeholders with the four years of the current PPA plus a colon; a
     * missing PPA row throws at getString and the placeholders stay.
     */
    private void atualizarLabelsMeta() {
        String sql = "SELECT ANO1, ANO2, ANO3, ANO4 FROM PPA WHERE ID_PPA = " + Global.ppa;
        ResultSet qry = acesso.getQuery(sql);
        try {
            qry.next();
            lblAno1.setText(qry.getString(1)+":");
            lblAno2.setText(qry.getString(2)+":");
            lblAno3.setText(qry.getString(3)+":");
            lblAno4.setText(qry.getString(4)+":");
        } catch (Exception e) {
            Util.erro("Falha ao obter anos do PPA.", e);
        }
    }

    /**
     * Sums the four financial target fields into txtValTotal only when all four parse as Brazilian
     * decimals; values 10, 20, 30 and 40 give 100, while one empty field shows " - " instead of a
     * partial sum.
     */
    private void preencherValorTotal() {
        double total = 0;
        if (Util.isBrFloat(txtAno1_.getText()) && Util.isBrFloat(txtAno2_.getText())
                && Util.isBrFloat(txtAno3_.getText()) && Util.isBrFloat(txtAno4_.getText())) {
            total = Util.parseBrStrToDouble(txtAno1_.getText()) + Util.parseBrStrToDouble(txtAno2_.getText())
                    + Util.parseBrStrToDouble(txtAno3_.getText()) + Util.parseBrStrToDouble(txtAno4_.getText());
            txtValTotal.setText(Util.parseSqlToBrFloat(total));
        } else {
            txtValTotal.setText(" - ");
        }
    }

    /**
     * Recomputes two totals with the same all-or-nothing rule: the four forecast fields into
     * txtQtdTotal and the four evolution fields into txtEvolucao5.
     */
    private void preencherTotal() {
        double total = 0;
        if (Util.isBrFloat(txtAno1.getText()) && Util.isBrFloat(txtAno2.getText())
                && Util.isBrFloat(txtAno3.getText()) && Util.isBrFloat(txtAno4.getText())) {
            total = Util.parseBrStrToDouble(txtAno1.getText()) + Util.parseBrStrToDouble(txtAno2.getText())
                    + Util.parseBrStrToDouble(txtAno3.getText()) + Util.parseBrStrToDouble(txtAno4.getText());
            txtQtdTotal.setText(Util.parseSqlToBrFloat(total));
        } else {
            txtQtdTotal.setText(" - ");
        }

        // total is reused here; the first sum is already displayed, so overwriting it has no
        // effect on txtQtdTotal.
        if (Util.isBrFloat(txtEvolucao1.getText()) && Util.isBrFloat(txtEvolucao2.getText())
                && Util.isBrFloat(txtEvolucao3.getText()) && Util.isBrFloat(txtEvolucao4.getText())) {
            total = Util.parseBrStrToDouble(txtEvolucao1.getText()) + Util.parseBrStrToDouble(txtEvolucao2.getText())
                    + Util.parseBrStrToDouble(txtEvolucao3.getText()) + Util.parseBrStrToDouble(txtEvolucao4.getText());
            txtEvolucao5.setText(Util.parseSqlToBrFloat(total));
        } else {
            txtEvolucao5.setText(" - ");
        }


    }

    /**
     * Total of the four executed physical values, shown in txtTotalMetaFisExec or " - " when any
     * of them does not parse.
     */
    private void preencherTotalMetaFisica() {
        double total = 0;
        if (Util.isBrFloat(txtAno1_1.getText()) && Util.isBrFloat(txtAno2_1.getText())
                && Util.isBrFloat(txtAno3_1.getText()) && Util.isBrFloat(txtAno4_1.getText())) {
            total = Util.parseBrStrToDouble(txtAno1_1.getText()) + Util.parseBrStrToDouble(txtAno2_1.getText())
                    + Util.parseBrStrToDouble(txtAno3_1.getText()) + Util.parseBrStrToDouble(txtAno4_1.getText());
            txtTotalMetaFisExec.setText(Util.parseSqlToBrFloat(total));
        } else {
            txtTotalMetaFisExec.setText(" - ");
        }
    }

    /**
     * Total of the four executed financial values, shown in txtTotalMetaFinExec or " - " when any
     * of them does not parse.
     */
    private void preencherTotalMetaFinanceira() {
        double total = 0;
        if (Util.isBrFloat(txtAno1_2.getText()) && Util.isBrFloat(txtAno2_2.getText())
                && Util.isBrFloat(txtAno3_2.getText()) && Util.isBrFloat(txtAno4_2.getText())) {
            total = Util.parseBrStrToDouble(txtAno1_2.getText()) + Util.parseBrStrToDouble(txtAno2_2.getText())
                    + Util.parseBrStrToDouble(txtAno3_2.getText()) + Util.parseBrStrToDouble(txtAno4_2.getText());
            txtTotalMetaFinExec.setText(Util.parseSqlToBrFloat(total));
        } else {
            txtTotalMetaFinExec.setText(" - ");
        }
    }

    /**
     * Turns each value into an invisible component named after its column and adds it to
     * pnlCorpo2, so the generic collectors read it like any visible field; a null array is
     * ignored.
     */
    private void processarCamposExtras(CampoValor[] c) {
        if (c == null) {
            return;
        }
        CampoInvisivel[] ci = new CampoInvisivel[c.length];
        for (int i = 0; i < ci.length; i++) {
            ci[i] = new CampoInvisivel();
            // getValor becomes the component's info and getCampo its name, matching
            // CampoValor(value, column) as built in the campos extras methods.
            ci[i].setInfo(c[i].getValor());
            ci[i].setName(c[i].getCampo());
            pnlCorpo2.add(ci[i]);
        }
    }

    /**
     * Requests a new ID_ACAO from acesso.gerarChave at save time and pairs it with the current PPA
     * number; only the insert path calls it.
     */
    private CampoValor[] camposExtrasInserir() {
        CampoValor[] out = new CampoValor[2];
        int chave = acesso.gerarChave("PPA_ACAO", "ID_ACAO", "");
        out[0] = new CampoValor(Integer.toString(chave), "ID_ACAO");
        out[1] = new CampoValor(Integer.toString(Global.ppa), "ID_PPA");
        return out;
    }

    /**
     * Binds the function keys on both tab panels under all three input-map conditions, so each
     * binding is reachable whatever component in the window has focus; F5 closes and F6 saves.
     */
    private void configurarAtalhos() {
        pnlCorpo1.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        pnlCorpo1.getInputMap(JPanel.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        pnlCorpo1.getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        // The action map links the key name to the handler object; the names in the input maps
        // must match these strings or a key press finds no action.
        pnlCorpo1.getActionMap().put("F3", evF3);

        pnlCorpo1.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        pnlCorpo1.getInputMap(JPanel.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        pnlCorpo1.getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        pnlCorpo1.getActionMap().put("F4", evF4);

        //Fechar
        pnlCorpo1.getInputMap(JPanel.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        pnlCorpo1.getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        pnlCorpo1.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        pnlCorpo1.getActionMap().put("F5", evF5);
        //Salvar
        pnlCorpo1.getInputMap(JPanel.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        pnlCorpo1.getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        pnlCorpo1.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        pnlCorpo1.getActionMap().put("F6", evF6);

        pnlCorpo1.getInputMap(JPanel.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        pnlCorpo1.getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        pnlCorpo1.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        pnlCorpo1.getActionMap().put("F12", evF12);
        //ENTER
        pnlCorpo1.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        pnlCorpo1.getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        pnlCorpo1.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "ENTER");
        pnlCorpo1.getActionMap().put("ENTER", evENTER);

        // The same table is repeated for pnlCorpo2, the panel of the second tab.
        pnlCorpo2.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        pnlCorpo2.getInputMap(JPanel.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        pnlCorpo2.getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        pnlCorpo2.getActionMap().put("F3", evF3);

        pnlCorpo2.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        pnlCorpo2.getInputMap(JPanel.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        pnlCorpo2.getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        pnlCorpo2.getActionMap().put("F4", evF4);

        //Fechar
        pnlCorpo2.getInputMap(JPanel.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        pnlCorpo2.getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        pnlCorpo2.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        pnlCorpo2.getActionMap().put("F5", evF5);
        //Salvar
        pnlCorpo2.getInputMap(JPanel.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        pnlCorpo2.getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        pnlCorpo2.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        pnlCorpo2.getActionMap().put("F6", evF6);

        pnlCorpo2.getInputMap(JPanel.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        pnlCorpo2.getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        pnlCorpo2.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        pnlCorpo2.getActionMap().put("F12", evF12);
        //ENTER
        pnlCorpo2.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        pnlCorpo2.getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        pnlCorpo2.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "ENTER");
        pnlCorpo2.getActionMap().put("ENTER", evENTER);
    }

//teclas de atalho
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();

    /**
     * F3, F4, F12 and ENTER are bound to actions with empty bodies, so pressing those keys does
     * nothing.
     */
    private class EventoF3 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF4 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * F5 behaves like "Cancelar": it closes without saving, and only when a callback was supplied.
     */
    private class EventoF5 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            fechar();
        }
    }

    /**
     * F6 saves through aplicar without touching novoRegistro, so it closes after saving unless
     * "Salvar & Novo" was clicked earlier and left the flag true.
     */
    private class EventoF6 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            aplicar();
        }
    }

    private class EventoF12 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoENTER extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Hides the panel and detaches it from its container; callers keep running after it returns,
     * so code following a dispose still executes.
     */
    private void dispose() {
        setVisible(false);
        if (getParent() != null) {
            this.getParent().remove(this);
        }
    }

    /**
     * Builds the four columns refreshed on every save: APROVADO, INATIVO and EXECUTADO as 'S' or
     * 'N' from the checkboxes, and ID_ORGAO looked up from the unit of the selected meta.
     */
    private CampoValor[] camposExtrasSalvar() {
        CampoValor[] out = new CampoValor[4];
        String aprovado = "N";
        if (chkAprovado.isSelected()) {
            aprovado = "S";
        }
        out[0] = new CampoValor(aprovado, "APROVADO");
        // salvar has already made sure a meta is selected, so cv is non-null when this runs from
        // inserir or alterar.
        CampoValor cv = (CampoValor) txtMeta.getSelectedItem();
        String id_meta = cv.getCampo();
        String sql = "select U.ID_ORGAO from PPA_META M\n"
                + "inner join PPA_UNIDADE U on U.ID_UNIDADE = M.ID_UNIDADE and\n"
                + "   U.ID_PPA = M.ID_PPA\n"
                + "where M.ID_META = " + id_meta;
        // The join takes the unit linked to the meta within the same PPA and returns its ID_ORGAO,
        // the same lookup the meta handler uses to filter the lists.
        String id_orgao = acesso.getPrimeiroValorStr(acesso.getConexao(), sql);
        out[1] = new CampoValor(id_orgao, "ID_ORGAO");

        String inativo = "N";
        if (chkInativo.isSelected()) {
            inativo = "S";
        }
        out[2] = new CampoValor(inativo, "INATIVO");

        String executado = "N";
        if (chkExecutado.isSelected()) {
            executado = "S";
        }
        out[3] = new CampoValor(executado, "EXECUTADO");

        return out;
    }

    /**
     * Enables or disables the eight executed-value fields together; disabling also resets them and
     * both executed totals to "0", so a non-executed action is saved with zeros.
     */
    private void habilitarExecutado(boolean exec) {
        txtAno1_1.setEnabled(exec);
        txtAno2_1.setEnabled(exec);
        txtAno3_1.setEnabled(exec);
        txtAno4_1.setEnabled(exec);
        txtAno1_2.setEnabled(exec);
        txtAno2_2.setEnabled(exec);
        txtAno3_2.setEnabled(exec);
        txtAno4_2.setEnabled(exec);

        if (!exec) {
            txtAno1_1.setText("0");
            txtAno2_1.setText("0");
            txtAno3_1.setText("0");
            txtAno4_1.setText("0");

            txtAno1_2.setText("0");
            txtAno2_2.setText("0");
            txtAno3_2.setText("0");
            txtAno4_2.setText("0");

            txtTotalMetaFinExec.setText("0");
            txtTotalMetaFisExec.setText("0");
        }
    }

    /**
     * Builds a header in the north, the buttons and flag checkboxes in the south and a tabbed pane
     * in the center; names given with setName are column names used by the load and save helpers.
     */
    private void initComponents() {
        pnlTopo2 = new JPanel();
        jLabel10 = new JLabel();
        jSeparator8 = new JSeparator();
        pnlBaixo = new JPanel();
        jSeparator5 = new JSeparator();
        btnSalvar = new JButton();
        btnCancelar = new JButton();
        btnIncluir = new JButton();
        chkAprovado = new JCheckBox();
        chkInativo = new JCheckBox();
        chkExecutado = new JCheckBox();
        pnlCentro = new JPanel();
        tabPrincipal = new JTabbedPane();
        pnlCorpo1 = new JPanel();
        jLabel3 = new JLabel();
        txtTipoPrograma = new JComboBox<>();
        jLabel5 = new JLabel();
        txtProjetoDescricao = new JComboBox<>();
        jLabel6 = new JLabel();
        txtUnidadeDescricao = new JComboBox<>();
        jLabel4 = new JLabel();
        txtJustificativa = new JScrollPane();
        jTextArea1 = new JTextArea();
        jLabel8 = new JLabel();
        txtMeta = new JComboBox<>();
        txtProjeto = new JTextField();
        txtUnidade = new JTextField();
        txtAlvo = new JTextField();
        jLabel14 = new JLabel();
        txtMacro = new JComboBox<>();
        jLabel9 = new JLabel();
        txtLei = new JComboBox<>();
        jLabel15 = new JLabel();
        pnlCorpo2 = new JPanel();
        jLabel7 = new JLabel();
        txtIndicador = new JComboBox<>();
        txtAno1 = new JTextField();
        txtAno2 = new JTextField();
        txtAno3 = new JTextField();
        txtAno4 = new JTextField();
        lblAno5 = new JLabel();
        txtUnidadeMedida = new JTextField();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        lblAno1 = new JLabel();
        txtAno1_ = new EddyNumericField();
        txtAno2_ = new EddyNumericField();
        lblAno2 = new JLabel();
        txtAno3_ = new EddyNumericField();
        lblAno3 = new JLabel();
        txtAno4_ = new EddyNumericField();
        lblAno4 = new JLabel();
        lblAno7 = new JLabel();
        txtValTotal = new JTextField();
        jSeparator1 = new JSeparator();
        jSeparator2 = new JSeparator();
        jSeparator4 = new JSeparator();
        jSeparator10 = new JSeparator();
        jLabel13 = new JLabel();
        txtEvolucao1 = new JTextField();
        lblEvolucao = new JLabel();
        txtEvolucao2 = new JTextField();
        txtEvolucao3 = new JTextField();
        txtEvolucao4 = new JTextField();
        txtEvolucao5 = new JTextField();
        txtQtdTotal = new EddyNumericField();
        jLabel17 = new JLabel();
        txtAno1_1 = new EddyNumericField();
        txtAno2_1 = new EddyNumericField();
        txtAno3_1 = new EddyNumericField();
        txtAno4_1 = new EddyNumericField();
        txtTotalMetaFisExec = new JTextField();
        jLabel16 = new JLabel();
        txtAno1_2 = new EddyNumericField();
        txtAno2_2 = new EddyNumericField();
        txtAno3_2 = new EddyNumericField();
        txtAno4_2 = new EddyNumericField();
        txtTotalMetaFinExec = new JTextField();

        setLayout(new BorderLayout());

        pnlTopo2.setBackground(new Color(255, 255, 255));
        pnlTopo2.setPreferredSize(new Dimension(100, 23));

        jLabel10.setFont(new Font("Dialog", 1, 11));
        jLabel10.setText("Dados da Ação de Governo");

        jSeparator8.setBackground(new Color(238, 238, 238));

        // Header layout: the title label above a separator that stretches with the panel width.
        GroupLayout pnlTopo2Layout = new GroupLayout(pnlTopo2);
        pnlTopo2.setLayout(pnlTopo2Layout);
        pnlTopo2Layout.setHorizontalGroup(
            pnlTopo2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator8, GroupLayout.DEFAULT_SIZE, 1003, Short.MAX_VALUE)
            .add(pnlTopo2Layout.createSequentialGroup()
                .add(jLabel10)
                .addContainerGap(856, Short.MAX_VALUE))
        );
        pnlTopo2Layout.setVerticalGroup(
            pnlTopo2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlTopo2Layout.createSequentialGroup()
                .add(jLabel10)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jSeparator8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        add(pnlTopo2, BorderLayout.NORTH);

        pnlBaixo.setBackground(new Color(255, 255, 255));

        jSeparator5.setBackground(new Color(238, 238, 238));

        btnSalvar.setBackground(new Color(204, 204, 204));
        btnSalvar.setFont(new Font("Dialog", 0, 12));
        // Mnemonics give keyboard access: F saves and closes, C cancels and O saves and starts a
        // new entry.
        btnSalvar.setMnemonic('F');
        btnSalvar.setText("Salvar & Fechar");
        btnSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new Color(204, 204, 204));
        btnCancelar.setFont(new Font("Dialog", 0, 12));
        btnCancelar.setMnemonic('C');
        btnCancelar.setLabel("Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnIncluir.setBackground(new Color(204, 204, 204));
        btnIncluir.setFont(new Font("Dialog", 0, 12));
        btnIncluir.setMnemonic('O');
        btnIncluir.setText("Salvar & Novo");
        btnIncluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnIncluirActionPerformed(evt);
            }
        });

        chkAprovado.setFont(new Font("Dialog", 1, 11));
        chkAprovado.setText("Aprovado");
        chkAprovado.setOpaque(false);

        chkInativo.setBackground(new Color(255, 255, 255));
        chkInativo.setFont(new Font("Dialog", 1, 11));
        chkInativo.setText("Inativo");

        chkExecutado.setBackground(new Color(255, 255, 255));
        chkExecutado.setFont(new Font("Dialog", 1, 11));
        chkExecutado.setText("Executado");
        // Toggling "Executado" enables or clears the executed-value fields right away, not only
        // when saving.
        chkExecutado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkExecutadoActionPerformed(evt);
            }
        });

        // Bottom bar: the three buttons on the left, a flexible gap, then the three checkboxes on
        // the right, all aligned on one baseline.
        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator5, GroupLayout.DEFAULT_SIZE, 1003, Short.MAX_VALUE)
            .add(pnlBaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnIncluir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnSalvar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(chkInativo)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(chkAprovado)
                .add(7, 7, 7)
                .add(chkExecutado)
                .addContainerGap())
        );
        pnlBaixoLayout.setVerticalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnIncluir)
                    .add(btnSalvar)
                    .add(btnCancelar)
                    .add(chkAprovado)
                    .add(chkInativo)
                    .add(chkExecutado))
                .addContainerGap())
        );

        add(pnlBaixo, BorderLayout.SOUTH);

        pnlCentro.setBackground(new Color(255, 255, 255));
        pnlCentro.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 5));
        pnlCentro.setLayout(new BorderLayout());

        tabPrincipal.setBackground(new Color(250, 250, 250));
        tabPrincipal.setFont(new Font("Dialog", 0, 11));

        pnlCorpo1.setBackground(new Color(250, 250, 250));

        jLabel3.setFont(new Font("Dialog", 0, 11));
        jLabel3.setText("Tipo de programa:");

        txtTipoPrograma.setFont(new Font("Dialog", 0, 11));
        // Named as a column, so the selected type is loaded and saved with the row.
        txtTipoPrograma.setName("TIPO_PROGRAMA");

        jLabel5.setFont(new Font("Dialog", 0, 11));
        jLabel5.setText("Digite o código ou selecione o projeto/atividade/operação especial:");

        txtProjetoDescricao.setFont(new Font("Dialog", 0, 11));
        // The project combo carries ID_PROJETO; its action handler mirrors the choice into
        // txtProjeto.
        txtProjetoDescricao.setName("ID_PROJETO");
        txtProjetoDescricao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtProjetoDescricaoActionPerformed(evt);
            }
        });

        jLabel6.setFont(new Font("Dialog", 0, 11));
        jLabel6.setText("Digite o código ou selecione a unidade executora:");

        txtUnidadeDescricao.setFont(new Font("Dialog", 0, 11));
        // The unit combo carries ID_UNIDADE; its action handler mirrors the choice into txtUnidade
        // with the mask.
        txtUnidadeDescricao.setName("ID_UNIDADE");
        txtUnidadeDescricao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtUnidadeDescricaoActionPerformed(evt);
            }
        });

        jLabel4.setFont(new Font("Dialog", 0, 11));
        jLabel4.setText("Justificativa de modificações:");

        // Both the scroll pane and the text area it wraps are named JUSTIFICA.
        txtJustificativa.setName("JUSTIFICA"); // NOI18N

        jTextArea1.setColumns(20);
        jTextArea1.setFont(new Font("Dialog", 0, 11));
        jTextArea1.setRows(5);
        jTextArea1.setName("JUSTIFICA"); // NOI18N
        txtJustificativa.setViewportView(jTextArea1);

        jLabel8.setFont(new Font("Dialog", 0, 11));
        jLabel8.setText("Meta:");

        txtMeta.setFont(new Font("Dialog", 0, 11));
        // The meta combo carries ID_META; its handler starts the cascade that refills the
        // indicator, project, unit and macro lists.
        txtMeta.setName("ID_META");
        txtMeta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtMetaActionPerformed(evt);
            }
        });

        // txtProjeto has no column name; it only holds the typed code used to search
        // txtProjetoDescricao and the code used in the flag updates.
        txtProjeto.setFont(new Font("Dialog", 0, 11));
        txtProjeto.setPreferredSize(new Dimension(69, 21));
        txtProjeto.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtProjetoKeyReleased(evt);
            }
        });

        // Like txtProjeto, this unnamed field only drives the search in txtUnidadeDescricao.
        txtUnidade.setFont(new Font("Dialog", 0, 11));
        txtUnidade.setPreferredSize(new Dimension(69, 21));
        txtUnidade.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtUnidadeKeyReleased(evt);
            }
        });

        // Free-text field named ALVO, so it is saved directly into that column.
        txtAlvo.setFont(new Font("Dialog", 1, 11));
        txtAlvo.setName("ALVO"); // NOI18N
        txtAlvo.setPreferredSize(new Dimension(69, 21));

        jLabel14.setFont(new Font("Dialog", 0, 11));
        jLabel14.setText("Público Alvo:");

        txtMacro.setBackground(new Color(250, 250, 250));
        txtMacro.setFont(new Font("Dialog", 0, 11));
        // Holds ID_MACRO; its items come from preencherMacro for the meta's ID_ORGAO.
        txtMacro.setName("ID_MACRO");

        jLabel9.setFont(new Font("Dialog", 0, 11));
        jLabel9.setText("Macro Objetivo");

        txtLei.setFont(new Font("Dialog", 0, 11));
        // Holds ID_LEI, filled once by preencherLei with the laws of the current PPA.
        txtLei.setName("ID_LEI");

        jLabel15.setFont(new Font("Dialog", 0, 11));
        jLabel15.setText("Lei/Projeto:");

        // First tab layout: type and meta on one row, then project, unit, macro, target audience
        // with law, and the justification area that takes the remaining height.
        GroupLayout pnlCorpo1Layout = new GroupLayout(pnlCorpo1);
        pnlCorpo1.setLayout(pnlCorpo1Layout);
        pnlCorpo1Layout.setHorizontalGroup(
            pnlCorpo1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpo1Layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpo1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(jLabel6)
                    .add(pnlCorpo1Layout.createSequentialGroup()
                        .add(txtUnidade, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtUnidadeDescricao, 0, 876, Short.MAX_VALUE))
                    .add(pnlCorpo1Layout.createSequentialGroup()
                        .add(txtProjeto, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtProjetoDescricao, 0, 876, Short.MAX_VALUE))
                    .add(pnlCorpo1Layout.createSequentialGroup()
                        .add(pnlCorpo1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtTipoPrograma, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel3))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCorpo1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel8)
                            .add(txtMeta, 0, 835, Short.MAX_VALUE)))
                    .add(jLabel9)
                    .add(jLabel4)
                    .add(txtJustificativa, GroupLayout.DEFAULT_SIZE, 968, Short.MAX_VALUE)
                    .add(txtMacro, 0, 968, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, pnlCorpo1Layout.createSequentialGroup()
                        .add(pnlCorpo1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpo1Layout.createSequentialGroup()
                                .add(txtAlvo, GroupLayout.DEFAULT_SIZE, 537, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED))
                            .add(pnlCorpo1Layout.createSequentialGroup()
                                .add(jLabel14)
                                .add(269, 269, 269)))
                        .add(pnlCorpo1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel15)
                            .add(GroupLayout.TRAILING, txtLei, 0, 425, Short.MAX_VALUE))))
                .addContainerGap())
        );
        pnlCorpo1Layout.setVerticalGroup(
            pnlCorpo1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpo1Layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpo1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(pnlCorpo1Layout.createSequentialGroup()
                        .add(jLabel3)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtTipoPrograma, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpo1Layout.createSequentialGroup()
                        .add(jLabel8)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtMeta, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel5)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpo1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtProjeto, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .add(txtProjetoDescricao, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel6)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpo1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtUnidade, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .add(txtUnidadeDescricao, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel9)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtMacro, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpo1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel14)
                    .add(jLabel15))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpo1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtAlvo, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .add(txtLei, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel4)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtJustificativa, GroupLayout.DEFAULT_SIZE, 74, Short.MAX_VALUE)
                .add(20, 20, 20))
        );

        // Tab index 0, which the "Salvar & Novo" path selects again after clearing the form.
        tabPrincipal.addTab("Ações", pnlCorpo1);

        pnlCorpo2.setBackground(new Color(250, 250, 250));

        jLabel7.setFont(new Font("Dialog", 0, 11));
        jLabel7.setText("Indicador:");

        txtIndicador.setFont(new Font("Dialog", 0, 11));
        // Named ID_INDICADOR so the chosen indicator is saved; salvar also requires a selection
        // here.
        txtIndicador.setName("ID_INDICADOR");
        txtIndicador.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtIndicadorActionPerformed(evt);
            }
        });

        // Read-only field named PREV_ANO1, so the forecast copied from the indicator is stored in
        // PPA_ACAO along with the row; the same holds for the other three years.
        txtAno1.setEditable(false);
        txtAno1.setFont(new Font("Dialog", 0, 11));
        txtAno1.setHorizontalAlignment(JTextField.LEFT);
        txtAno1.setName("PREV_ANO1");
        txtAno1.setPreferredSize(new Dimension(0, 21));
        txtAno1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtAno1FocusLost(evt);
            }
        });

        txtAno2.setEditable(false);
        txtAno2.setFont(new Font("Dialog", 0, 11));
        txtAno2.setHorizontalAlignment(JTextField.LEFT);
        txtAno2.setName("PREV_ANO2");
        txtAno2.setPreferredSize(new Dimension(0, 21));

        txtAno3.setEditable(false);
        txtAno3.setFont(new Font("Dialog", 0, 11));
        txtAno3.setHorizontalAlignment(JTextField.LEFT);
        txtAno3.setName("PREV_ANO3");
        txtAno3.setPreferredSize(new Dimension(0, 21));

        txtAno4.setEditable(false);
        txtAno4.setFont(new Font("Dialog", 0, 11));
        txtAno4.setHorizontalAlignment(JTextField.LEFT);
        txtAno4.setName("PREV_ANO4");
        txtAno4.setPreferredSize(new Dimension(0, 21));

        lblAno5.setFont(new Font("Dialog", 0, 11));
        lblAno5.setText("Und. de medida:");

        txtUnidadeMedida.setEditable(false);
        txtUnidadeMedida.setFont(new Font("Dialog", 0, 11));
        txtUnidadeMedida.setPreferredSize(new Dimension(0, 21));

        jLabel11.setFont(new Font("Dialog", 0, 11));
        jLabel11.setText("Meta financeira por exercício");

        jLabel12.setFont(new Font("Dialog", 0, 11));
        jLabel12.setText("Meta física por exercício");

        lblAno1.setFont(new Font("Dialog", 0, 11));
        lblAno1.setText("Ano 1:");

        txtAno1_.setFont(new Font("Dialog", 0, 11));
        // Editable financial target for the first PPA year, saved as META_ANO1; every key release
        // recomputes txtValTotal.
        txtAno1_.setName("META_ANO1");
        txtAno1_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtAno1_ActionPerformed(evt);
            }
        });
        txtAno1_.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtAno1_KeyReleased(evt);
            }
        });

        txtAno2_.setFont(new Font("Dialog", 0, 11));
        txtAno2_.setName("META_ANO2");
        txtAno2_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtAno2_ActionPerformed(evt);
            }
        });
        txtAno2_.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtAno2_KeyReleased(evt);
            }
        });

        lblAno2.setFont(new Font("Dialog", 0, 11));
        lblAno2.setText("Ano 2:");

        txtAno3_.setFont(new Font("Dialog", 0, 11));
        txtAno3_.setName("META_ANO3");
        txtAno3_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtAno3_ActionPerformed(evt);
            }
        });
        txtAno3_.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtAno3_KeyReleased(evt);
            }
        });

        lblAno3.setFont(new Font("Dialog", 0, 11));
        lblAno3.setText("Ano 3:");

        txtAno4_.setFont(new Font("Dialog", 0, 11));
        txtAno4_.setName("META_ANO4");
        txtAno4_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtAno4_ActionPerformed(evt);
            }
        });
        txtAno4_.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtAno4_KeyReleased(evt);
            }
        });

        lblAno4.setFont(new Font("Dialog", 0, 11));
        lblAno4.setText("Ano 4:");

        lblAno7.setFont(new Font("Dialog", 0, 11));
        lblAno7.setText("Total:");

        // Read-only total with no column name, computed by preencherValorTotal.
        txtValTotal.setEditable(false);
        txtValTotal.setFont(new Font("Dialog", 0, 11));
        txtValTotal.setHorizontalAlignment(JTextField.RIGHT);
        txtValTotal.setPreferredSize(new Dimension(0, 21));

        jLabel13.setFont(new Font("Dialog", 0, 11));
        jLabel13.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel13.setText("Ano");

        txtEvolucao1.setEditable(false);
        txtEvolucao1.setFont(new Font("Dialog", 0, 11));
        txtEvolucao1.setHorizontalAlignment(JTextField.LEFT);
        // The evolution fields are read-only and carry an empty name instead of a column name;
        // their values come from the indicator.
        txtEvolucao1.setName(""); // NOI18N
        txtEvolucao1.setPreferredSize(new Dimension(0, 21));

        lblEvolucao.setFont(new Font("Dialog", 0, 11));
        lblEvolucao.setText("Previsão da evolução");

        txtEvolucao2.setEditable(false);
        txtEvolucao2.setFont(new Font("Dialog", 0, 11));
        txtEvolucao2.setHorizontalAlignment(JTextField.LEFT);
        txtEvolucao2.setName(""); // NOI18N
        txtEvolucao2.setPreferredSize(new Dimension(0, 21));

        txtEvolucao3.setEditable(false);
        txtEvolucao3.setFont(new Font("Dialog", 0, 11));
        txtEvolucao3.setHorizontalAlignment(JTextField.LEFT);
        txtEvolucao3.setName(""); // NOI18N
        txtEvolucao3.setPreferredSize(new Dimension(0, 21));

        txtEvolucao4.setEditable(false);
        txtEvolucao4.setFont(new Font("Dialog", 0, 11));
        txtEvolucao4.setHorizontalAlignment(JTextField.LEFT);
        txtEvolucao4.setName(""); // NOI18N
        txtEvolucao4.setPreferredSize(new Dimension(0, 21));

        txtEvolucao5.setEditable(false);
        txtEvolucao5.setFont(new Font("Dialog", 0, 11));
        txtEvolucao5.setHorizontalAlignment(JTextField.LEFT);
        txtEvolucao5.setName(""); // NOI18N
        txtEvolucao5.setPreferredSize(new Dimension(0, 21));

        // txtQtdTotal is a read-only total of the four forecast fields, filled by preencherTotal.
        txtQtdTotal.setEditable(false);
        txtQtdTotal.setHorizontalAlignment(2);
        txtQtdTotal.setFont(new Font("Dialog", 0, 11));
        txtQtdTotal.setName("");

        jLabel17.setFont(new Font("Dialog", 0, 11));
        jLabel17.setText("Meta física por exerc. executado");

        txtAno1_1.setFont(new Font("Dialog", 0, 11));
        // Executed physical value for year one, saved as PREV_EXEC_ANO1; editable only while
        // "Executado" is ticked.
        txtAno1_1.setName("PREV_EXEC_ANO1"); // NOI18N
        txtAno1_1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtAno1_1ActionPerformed(evt);
            }
        });
        txtAno1_1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtAno1_1KeyReleased(evt);
            }
        });

        txtAno2_1.setFont(new Font("Dialog", 0, 11));
        txtAno2_1.setName("PREV_EXEC_ANO2"); // NOI18N
        txtAno2_1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtAno2_1ActionPerformed(evt);
            }
        });
        txtAno2_1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtAno2_1KeyReleased(evt);
            }
        });

        txtAno3_1.setFont(new Font("Dialog", 0, 11));
        txtAno3_1.setName("PREV_EXEC_ANO3"); // NOI18N
        txtAno3_1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtAno3_1ActionPerformed(evt);
            }
        });
        txtAno3_1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtAno3_1KeyReleased(evt);
            }
        });

        txtAno4_1.setFont(new Font("Dialog", 0, 11));
        txtAno4_1.setName("PREV_EXEC_ANO4"); // NOI18N
        txtAno4_1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtAno4_1ActionPerformed(evt);
            }
        });
        txtAno4_1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtAno4_1KeyReleased(evt);
            }
        });

        // Read-only sum of the executed physical values, reset to "0" when the executed fields are
        // disabled.
        txtTotalMetaFisExec.setEditable(false);
        txtTotalMetaFisExec.setFont(new Font("Dialog", 0, 11));
        txtTotalMetaFisExec.setHorizontalAlignment(JTextField.RIGHT);
        txtTotalMetaFisExec.setPreferredSize(new Dimension(0, 21));

        jLabel16.setFont(new Font("Dialog", 0, 11));
        jLabel16.setText("Meta financeira por exerc. executado");

        txtAno1_2.setFont(new Font("Dialog", 0, 11));
        // Executed financial value for year one, saved as META_EXEC_ANO1 and governed by the
        // "Executado" box like the physical ones.
        txtAno1_2.setName("META_EXEC_ANO1"); // NOI18N
        txtAno1_2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtAno1_2ActionPerformed(evt);
            }
        });
        txtAno1_2.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtAno1_2KeyReleased(evt);
            }
        });

        txtAno2_2.setFont(new Font("Dialog", 0, 11));
        txtAno2_2.setName("META_EXEC_ANO2"); // NOI18N
        txtAno2_2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtAno2_2ActionPerformed(evt);
            }
        });
        txtAno2_2.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtAno2_2KeyReleased(evt);
            }
        });

        txtAno3_2.setFont(new Font("Dialog", 0, 11));
        txtAno3_2.setName("META_EXEC_ANO3"); // NOI18N
        txtAno3_2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtAno3_2ActionPerformed(evt);
            }
        });
        txtAno3_2.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtAno3_2KeyReleased(evt);
            }
        });

        txtAno4_2.setFont(new Font("Dialog", 0, 11));
        txtAno4_2.setName("META_EXEC_ANO4"); // NOI18N
        txtAno4_2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtAno4_2ActionPerformed(evt);
            }
        });
        txtAno4_2.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtAno4_2KeyReleased(evt);
            }
        });

        // Read-only sum of the executed financial values from preencherTotalMetaFinanceira.
        txtTotalMetaFinExec.setEditable(false);
        txtTotalMetaFinExec.setFont(new Font("Dialog", 0, 11));
        txtTotalMetaFinExec.setHorizontalAlignment(JTextField.RIGHT);
        txtTotalMetaFinExec.setPreferredSize(new Dimension(0, 21));

        // Second tab layout: indicator and unit on top, then columns for year labels, evolution,
        // forecast, executed physical, financial target and executed financial, with a totals row
        // beneath.
        GroupLayout pnlCorpo2Layout = new GroupLayout(pnlCorpo2);
        pnlCorpo2.setLayout(pnlCorpo2Layout);
        pnlCorpo2Layout.setHorizontalGroup(
            pnlCorpo2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpo2Layout.createSequentialGroup()
                .add(10, 10, 10)
                .add(pnlCorpo2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jSeparator10)
                    .add(jSeparator4)
                    .add(jSeparator2)
                    .add(jSeparator1)
                    .add(pnlCorpo2Layout.createSequentialGroup()
                        .add(pnlCorpo2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpo2Layout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(pnlCorpo2Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jLabel13, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                    .add(lblAno4)
                                    .add(lblAno3)
                                    .add(lblAno1)
                                    .add(lblAno2))
                                .add(pnlCorpo2Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(pnlCorpo2Layout.createSequentialGroup()
                                        .add(190, 190, 190)
                                        .add(jLabel12))
                                    .add(pnlCorpo2Layout.createSequentialGroup()
                                        .add(40, 40, 40)
                                        .add(lblEvolucao))
                                    .add(pnlCorpo2Layout.createSequentialGroup()
                                        .add(180, 180, 180)
                                        .add(pnlCorpo2Layout.createParallelGroup(GroupLayout.LEADING)
                                            .add(txtAno1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                                            .add(txtAno3, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                                            .add(txtAno4, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                                            .add(txtAno2, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))
                                    .add(pnlCorpo2Layout.createSequentialGroup()
                                        .add(20, 20, 20)
                                        .add(txtEvolucao3, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                                    .add(pnlCorpo2Layout.createSequentialGroup()
                                        .add(20, 20, 20)
                                        .add(txtEvolucao1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                                    .add(pnlCorpo2Layout.createSequentialGroup()
                                        .add(20, 20, 20)
                                        .add(txtEvolucao2, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                                    .add(pnlCorpo2Layout.createSequentialGroup()
                                        .add(20, 20, 20)
                                        .add(txtEvolucao4, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))))
                            .add(pnlCorpo2Layout.createSequentialGroup()
                                .add(14, 14, 14)
                                .add(lblAno7, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(txtEvolucao5, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                                .add(18, 18, 18)
                                .add(txtQtdTotal, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))
                        .add(6, 6, 6)
                        .add(pnlCorpo2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpo2Layout.createSequentialGroup()
                                .add(16, 16, 16)
                                .add(pnlCorpo2Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(txtAno4_1, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                                    .add(pnlCorpo2Layout.createParallelGroup(GroupLayout.TRAILING)
                                        .add(txtAno3_1, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                                        .add(txtAno2_1, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                                        .add(txtAno1_1, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE))
                                    .add(pnlCorpo2Layout.createSequentialGroup()
                                        .add(4, 4, 4)
                                        .add(jLabel17))))
                            .add(txtTotalMetaFisExec, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(pnlCorpo2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpo2Layout.createSequentialGroup()
                                .add(pnlCorpo2Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(txtAno2_, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                                    .add(txtAno1_, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                                    .add(txtAno3_, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                                    .add(txtAno4_, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                                    .add(txtValTotal, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                                .add(44, 44, 44)
                                .add(pnlCorpo2Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(txtAno2_2, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                                    .add(txtAno1_2, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                                    .add(txtAno3_2, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                                    .add(txtAno4_2, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                                    .add(txtTotalMetaFinExec, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))
                            .add(pnlCorpo2Layout.createSequentialGroup()
                                .add(jLabel11)
                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(jLabel16)
                                .add(10, 10, 10))))
                    .add(pnlCorpo2Layout.createSequentialGroup()
                        .add(pnlCorpo2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpo2Layout.createSequentialGroup()
                                .add(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(232, 232, 232))
                            .add(pnlCorpo2Layout.createSequentialGroup()
                                .add(txtIndicador, GroupLayout.PREFERRED_SIZE, 824, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED, 38, Short.MAX_VALUE)))
                        .add(pnlCorpo2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(lblAno5)
                            .add(txtUnidadeMedida, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                        .add(26, 26, 26)))
                .add(0, 0, 0))
        );
        pnlCorpo2Layout.setVerticalGroup(
            pnlCorpo2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpo2Layout.createSequentialGroup()
                .add(pnlCorpo2Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(pnlCorpo2Layout.createSequentialGroup()
                        .add(jLabel7)
                        .add(5, 5, 5)
                        .add(txtIndicador, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpo2Layout.createSequentialGroup()
                        .add(lblAno5, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, 0)
                        .add(txtUnidadeMedida, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .add(10, 10, 10)
                .add(pnlCorpo2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpo2Layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jLabel12)
                        .add(75, 75, 75)
                        .add(txtEvolucao3, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpo2Layout.createSequentialGroup()
                        .add(40, 40, 40)
                        .add(pnlCorpo2Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(txtAno1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .add(txtAno1_1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
                    .add(pnlCorpo2Layout.createSequentialGroup()
                        .add(100, 100, 100)
                        .add(txtAno3, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpo2Layout.createSequentialGroup()
                        .add(130, 130, 130)
                        .add(txtAno4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpo2Layout.createSequentialGroup()
                        .add(70, 70, 70)
                        .add(txtAno2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpo2Layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(lblEvolucao))
                    .add(pnlCorpo2Layout.createSequentialGroup()
                        .add(130, 130, 130)
                        .add(lblAno4))
                    .add(pnlCorpo2Layout.createSequentialGroup()
                        .add(40, 40, 40)
                        .add(txtEvolucao1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpo2Layout.createSequentialGroup()
                        .add(70, 70, 70)
                        .add(txtEvolucao2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpo2Layout.createSequentialGroup()
                        .add(100, 100, 100)
                        .add(lblAno3))
                    .add(pnlCorpo2Layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jLabel13))
                    .add(pnlCorpo2Layout.createSequentialGroup()
                        .add(130, 130, 130)
                        .add(txtEvolucao4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpo2Layout.createSequentialGroup()
                        .add(40, 40, 40)
                        .add(lblAno1))
                    .add(pnlCorpo2Layout.createSequentialGroup()
                        .add(70, 70, 70)
                        .add(lblAno2))
                    .add(pnlCorpo2Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(pnlCorpo2Layout.createSequentialGroup()
                            .add(jSeparator4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(pnlCorpo2Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jLabel17)
                                .add(pnlCorpo2Layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(jLabel11)
                                    .add(jLabel16)))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(pnlCorpo2Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(pnlCorpo2Layout.createSequentialGroup()
                                    .add(pnlCorpo2Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(pnlCorpo2Layout.createSequentialGroup()
                                            .add(0, 0, Short.MAX_VALUE)
                                            .add(txtAno2_1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.UNRELATED)
                                            .add(txtAno3_1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.UNRELATED)
                                            .add(txtAno4_1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                                        .add(pnlCorpo2Layout.createSequentialGroup()
                                            .add(txtAno1_, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(txtAno2_, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.UNRELATED)
                                            .add(txtAno3_, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.UNRELATED)
                                            .add(txtAno4_, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
                                    .add(24, 24, 24)
                                    .add(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(pnlCorpo2Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(GroupLayout.TRAILING, lblAno7)
                                        .add(GroupLayout.TRAILING, pnlCorpo2Layout.createParallelGroup(GroupLayout.BASELINE)
                                            .add(txtEvolucao5, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                            .add(txtQtdTotal, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                                        .add(GroupLayout.TRAILING, txtValTotal, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
                                .add(pnlCorpo2Layout.createSequentialGroup()
                                    .add(txtAno1_2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(txtAno2_2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.UNRELATED)
                                    .add(txtAno3_2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.UNRELATED)
                                    .add(txtAno4_2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                    .add(32, 32, 32)
                                    .add(txtTotalMetaFinExec, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                    .add(0, 0, Short.MAX_VALUE))))
                        .add(pnlCorpo2Layout.createSequentialGroup()
                            .add(170, 170, 170)
                            .add(txtTotalMetaFisExec, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jSeparator10, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(110, Short.MAX_VALUE))
        );

        // Tab index 1, holding the indicator, yearly target fields and the hidden columns added at
        // save time.
        tabPrincipal.addTab("Metas", pnlCorpo2);

        pnlCentro.add(tabPrincipal, BorderLayout.CENTER);

        add(pnlCentro, BorderLayout.CENTER);
    }

    /**
     * Each key release searches the project list for the typed text; mudando_item keeps the
     * resulting selection from rewriting txtProjeto mid-typing.
     */
    private void txtProjetoKeyReleased(KeyEvent evt) {
        mudando_item = true;
        Util.buscarItemCombo(txtProjeto.getText(), txtProjetoDescricao);
        mudando_item = false;
    }

    /**
     * Cascade for a new meta: look up the ID_ORGAO of its unit, then refill indicators, projects,
     * units and macros; ignored while a constructor is still filling the form.
     */
    private void txtMetaActionPerformed(ActionEvent evt) {
        if (!iniciando) {
            CampoValor cv = (CampoValor) txtMeta.getSelectedItem();
            if (cv == null) {
                return;
            }
            String id_meta = cv.getCampo();
            String sql = "select U.ID_ORGAO from PPA_META M\n"
                    + "inner join PPA_UNIDADE U on U.ID_UNIDADE = M.ID_UNIDADE and\n"
                    + "   U.ID_PPA = M.ID_PPA\n"
                    + "where M.ID_META = " + id_meta;
            // A meta whose unit yields no ID_ORGAO leads the three fill methods to leave their
            // lists empty.
            String id_orgao = acesso.getPrimeiroValorStr(acesso.getConexao(), sql);

            // The project and unit fills also clear txtProjeto and txtUnidade, so changing the
            // meta discards any project or unit the user had chosen.
            preencherIndicadores();
            preencherProjeto(id_orgao);
            preencherUnidade(id_orgao);
            preencherMacro(id_orgao);
        }
    }

    /**
     * Mirrors the selected unit ID into txtUnidade through the "##.##.##" mask, or clears it when
     * nothing is selected; skipped while a typed search is choosing the item.
     */
    private void txtUnidadeDescricaoActionPerformed(ActionEvent evt) {
        if (!mudando_item) {
            CampoValor cv = (CampoValor) txtUnidadeDescricao.getSelectedItem();
            if (cv == null) {
                txtUnidade.setText(null);
            } else {
                txtUnidade.setText(Util.mascarar("##.##.##", cv.getId()));
            }
        }
    }

    /**
     * Mirrors the selected project ID into txtProjeto without any mask, or clears it; skipped
     * during a typed search.
     */
    private void txtProjetoDescricaoActionPerformed(ActionEvent evt) {
        if (!mudando_item) {
            CampoValor cv = (CampoValor) txtProjetoDescricao.getSelectedItem();
            if (cv != null) {
                txtProjeto.setText(cv.getId());
            } else {
                txtProjeto.setText(null);
            }
        }
    }

    /**
     * Saves and keeps the form open; insercao is set to true afterwards, so the next save inserts
     * a new row even if the form was opened to edit one.
     */
    private void btnIncluirActionPerformed(ActionEvent evt) {
        novoRegistro = true;
        aplicar();
        insercao = true;
    }

    /**
     * Leaves without saving; the panel only closes when a callback was supplied.
     */
    private void btnCancelarActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * Clears novoRegistro first so that a successful save closes the form even after an earlier
     * "Salvar & Novo".
     */
    private void btnSalvarActionPerformed(ActionEvent evt) {
        novoRegistro = false;
        aplicar();
    }

    /**
     * Typed search in the unit list, guarded by mudando_item like the project search.
     */
    private void txtUnidadeKeyReleased(KeyEvent evt) {
        mudando_item = true;
        Util.buscarItemCombo(txtUnidade.getText(), txtUnidadeDescricao);
        mudando_item = false;
    }

    /**
     * The executed financial total is recomputed on every key release in any of its four fields,
     * so it follows typing without waiting for Enter or focus loss.
     */
    private void txtAno4_2KeyReleased(KeyEvent evt) {
        preencherTotalMetaFinanceira();
    }

    /**
     * Enter in these fields does nothing; totals are driven only by the key-release handlers.
     */
    private void txtAno4_2ActionPerformed(ActionEvent evt) {
    }

    private void txtAno3_2KeyReleased(KeyEvent evt) {
        preencherTotalMetaFinanceira();
    }

    private void txtAno3_2ActionPerformed(ActionEvent evt) {
    }

    private void txtAno2_2KeyReleased(KeyEvent evt) {
        preencherTotalMetaFinanceira();
    }

    private void txtAno2_2ActionPerformed(ActionEvent evt) {
    }

    private void txtAno1_2KeyReleased(KeyEvent evt) {
        preencherTotalMetaFinanceira();
    }

    private void txtAno1_2ActionPerformed(ActionEvent evt) {
    }

    /**
     * The executed physical total is recomputed on every key release in any of its four fields.
     */
    private void txtAno4_1KeyReleased(KeyEvent evt) {
        preencherTotalMetaFisica();
    }

    private void txtAno4_1ActionPerformed(ActionEvent evt) {
    }

    private void txtAno3_1KeyReleased(KeyEvent evt) {
        preencherTotalMetaFisica();
    }

    private void txtAno3_1ActionPerformed(ActionEvent evt) {
    }

    private void txtAno2_1KeyReleased(KeyEvent evt) {
        preencherTotalMetaFisica();
    }

    private void txtAno2_1ActionPerformed(ActionEvent evt) {
    }

    private void txtAno1_1KeyReleased(KeyEvent evt) {
        preencherTotalMetaFisica();
    }

    private void txtAno1_1ActionPerformed(ActionEvent evt) {
    }

    /**
     * The financial target total is recomputed on every key release in any of the four META_ANO
     * fields.
     */
    private void txtAno4_KeyReleased(KeyEvent evt) {
        preencherValorTotal();
    }

    private void txtAno4_ActionPerformed(ActionEvent evt) {
    }

    private void txtAno3_KeyReleased(KeyEvent evt) {
        preencherValorTotal();
    }

    private void txtAno3_ActionPerformed(ActionEvent evt) {
    }

    private void txtAno2_KeyReleased(KeyEvent evt) {
        preencherValorTotal();
    }

    private void txtAno2_ActionPerformed(ActionEvent evt) {
    }

    private void txtAno1_KeyReleased(KeyEvent evt) {
        preencherValorTotal();
    }

    private void txtAno1_ActionPerformed(ActionEvent evt) {
    }

    private void txtAno1FocusLost(FocusEvent evt) {
    }

    /**
     * Loads the chosen indicator's forecasts and unit of measure; events fired while the
     * constructors fill the list are ignored.
     */
    private void txtIndicadorActionPerformed(ActionEvent evt) {
        if (!iniciando) {
            preencherIndicador();
        }
    }

    /**
     * Applies the checkbox state at once, clearing the executed fields to "0" when it is unticked.
     */
    private void chkExecutadoActionPerformed(ActionEvent evt) {
        habilitarExecutado(chkExecutado.isSelected());
    }
    // Variables declaration - do not modify
    private JButton btnCancelar;
    private JButton btnIncluir;
    private JButton btnSalvar;
    private JCheckBox chkAprovado;
    private JCheckBox chkExecutado;
    private JCheckBox chkInativo;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JSeparator jSeparator1;
    private JSeparator jSeparator10;
    private JSeparator jSeparator2;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    private JSeparator jSeparator8;
    private JTextArea jTextArea1;
    private JLabel lblAno1;
    private JLabel lblAno2;
    private JLabel lblAno3;
    private JLabel lblAno4;
    private JLabel lblAno5;
    private JLabel lblAno7;
    private JLabel lblEvolucao;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    private JPanel pnlCorpo1;
    private JPanel pnlCorpo2;
    private JPanel pnlTopo2;
    private JTabbedPane tabPrincipal;
    private JTextField txtAlvo;
    private JTextField txtAno1;
    /**
     * The fields suffixed "_" hold financial targets per year (META_ANO), "_1" executed physical
     * values (PREV_EXEC_ANO) and "_2" executed financial values (META_EXEC_ANO); each group has
     * its own total field.
     */
    private EddyNumericField txtAno1_;
    private EddyNumericField txtAno1_1;
    private EddyNumericField txtAno1_2;
    private JTextField txtAno2;
    private EddyNumericField txtAno2_;
    private EddyNumericField txtAno2_1;
    private EddyNumericField txtAno2_2;
    private JTextField txtAno3;
    private EddyNumericField txtAno3_;
    private EddyNumericField txtAno3_1;
    private EddyNumericField txtAno3_2;
    private JTextField txtAno4;
    private EddyNumericField txtAno4_;
    private EddyNumericField txtAno4_1;
    private EddyNumericField txtAno4_2;
    private JTextField txtEvolucao1;
    private JTextField txtEvolucao2;
    private JTextField txtEvolucao3;
    private JTextField txtEvolucao4;
    private JTextField txtEvolucao5;
    /**
     * Raw combo whose items are CampoValor objects; the code casts the selected item and matches
     * stored values by getId.
     */
    private JComboBox txtIndicador;
    private JScrollPane txtJustificativa;
    private JComboBox txtLei;
    private JComboBox txtMacro;
    /**
     * Raw combo of metas; the save-time lookup reads the selected item's getCampo, while indicator
     * loading uses getId.
     */
    private JComboBox txtMeta;
    private JTextField txtProjeto;
    private JComboBox txtProjetoDescricao;
    private EddyNumericField txtQtdTotal;
    private JComboBox txtTipoPrograma;
    private JTextField txtTotalMetaFinExec;
    private JTextField txtTotalMetaFisExec;
    private JTextField txtUnidade;
    private JComboBox txtUnidadeDescricao;
    private JTextField txtUnidadeMedida;
    private JTextField txtValTotal;
    // End of variables declaration
}
