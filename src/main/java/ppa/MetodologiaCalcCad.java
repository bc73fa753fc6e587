/*
 * Provides a Swing panel to create or edit one row of PPA_METODOLOGIA_CALC, made of a code, a
 * fiscal year and vegetative and inflation percentages, and previews what those percentages do to
 * budgeted revenue and expense. Which constructor is used fixes the mode: the first prepares an
 * insert with the next free code, the second loads an existing row by key and runs the calculation
 * at once. Saving goes from the buttons or F6 through aplicar, which calls inserir or alterar
 * after the salvar checks pass. Both save paths read and write pnlCentro's components by their
 * names through componente.Util. Afterwards the panel either closes through fechar or clears
 * itself for another entry, depending on novoRegistro.
 */
package ppa;

import componente.Acesso;
import componente.Callback;
import componente.CampoInvisivel;
import componente.CampoValor;
import componente.Util;

import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The panel removes itself from its parent when it closes, and hands control back through the
 * callback and the owning MetodologiaCalc.
 */
public class MetodologiaCalcCad extends JPanel {

    /**
     * Table that inserir and alterar write to, and that exibirDadosItem reads from.
     */
    private String tabela = "PPA_METODOLOGIA_CALC";
    /**
     * Key columns, matched by index with chave_primaria_valor to build WHERE clauses such as
     * "ID_METODOLOGIA = 5".
     */
    private String[] chave_primaria = {
        "ID_METODOLOGIA"
    };
    private Acesso acesso;
    /**
     * True means aplicar inserts a new row and false means it updates the row picked by
     * chave_primaria_valor. btnIncluirActionPerformed resets it to true.
     */
    private boolean insercao;
    private Callback callback;
    private boolean buscando = false;
    /**
     * Key values in the same order as chave_primaria, set only by the edit constructor and placed
     * into SQL exactly as given.
     */
    private String[] chave_primaria_valor;
    private MetodologiaCalc principal;
    /**
     * Chosen by the save buttons: false closes the panel after a successful save, and true clears
     * the fields for another entry. F6 uses whatever value is left over, which starts as false.
     */
    private boolean novoRegistro = false;
    /**
     * One Action object per shortcut, bound to key names in configurarAtalhos.
     */
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();
    /**
     * Models taken from the two JTables in the iniciarTabela methods, then filled row by row by
     * aplicarCalculo.
     */
    private EddyTableModel mdlReceitas;
    private EddyTableModel mdlDespesas;

    /**
     * Insert mode. preencherCombo loads the years and fills the code field with the next free id,
     * and the code field is then locked so the generated code is the one saved.
     */
    public MetodologiaCalcCad(MetodologiaCalc princ, Callback callback, Acesso a) {
        initComponents();
        configurarAtalhos();
        this.acesso = a;
        this.insercao = true;
        this.callback = callback;
        this.principal = princ;
        preencherCombo();
        iniciarTabelaReceita();
        iniciarTabelaDespesa();
        txtIdMedologia.setEditable(false);

    }

    /**
     * Edit mode. The steps run in a set order: the tables must have their models before
     * aplicarCalculo fills them, and exibirDadosItem must load the row before the calculation
     * reads the percentages and the year.
     */
    public MetodologiaCalcCad(MetodologiaCalc princ, Callback callback, Acesso a, String[] chaves) {
        initComponents();
        configurarAtalhos();
        acesso = a;
        insercao = false;
        this.callback = callback;
        this.principal = princ;
        chave_primaria_valor = chaves;
        // The code field gets the first key value after Util.desmascarar handles the ' character.
        // preencherCombo then overwrites it with the next id, and exibirDadosItem puts the stored
        // value back.
        txtIdMedologia.setText(Util.desmascarar("'", chave_primaria_valor[ 0 ]));
        preencherCombo();
        iniciarTabelaReceita();
        iniciarTabelaDespesa();
        // This runs after preencherCombo, so the loaded row's values replace the defaults that
        // preencherCombo placed in the fields.
        exibirDadosItem();
        txtIdMedologia.setEditable(false);
        // The preview opens already computed from the loaded percentages and year.
        aplicarCalculo();
    }

    /*
     * Lê a tabela e insere os dados nos componentes visuais
     */
    private void exibirDadosItem() {
        // Every key column needs a value at the same index, or no WHERE clause can be built, so a
        // mismatch closes the panel.
        if (chave_primaria_valor.length != chave_primaria.length) {
            JOptionPane.showMessageDialog(this, "Falha ao alterar. Número de chaves e valores não conferem!", "Erro", JOptionPane.ERROR_MESSAGE);
            dispose();
        } else {

            // The SELECT column list comes from the names of pnlCentro's components, so a renamed
            // component changes which column it reads.
            String select = componente.Util.colocarVirgula(componente.Util.obterCampos_nomes(pnlCentro));
            select = "SELECT " + select;
            java.util.Vector itens = new java.util.Vector();

            // Each key becomes a "COLUMN = value" term, and Util.colocarAnd joins the terms into
            // the WHERE clause.
            for (int i = 0; i < chave_primaria.length; i++) {
                itens.add(chave_primaria[ i ] + " = " + chave_primaria_valor[ i ]);
            }

            String where = componente.Util.colocarAnd(itens);
            String sql = (select + " FROM "
                    + tabela + " WHERE " + where);

            System.out.println("SQL para buscar item: " + componente.Util.quotarStr(sql));

            // The row is counted first: zero rows or more than one both show an error and close
            // the panel, and no field is filled.
            int n = acesso.nItens(tabela, where);

            if (n != 1) {
                JOptionPane.showMessageDialog(this, "Itens encontrados: " + n + ". Um item único era esperado.", "Erro", JOptionPane.ERROR_MESSAGE);
                dispose();
            } else {
                ResultSet qry = acesso.getQuery(sql);

                try {
                    // Exactly one row was counted, so one next() moves onto it before
                    // Util.inserirCampos_valores copies each column into the component with the
                    // same name.
                    qry.next();

                    componente.Util.inserirCampos_valores(pnlCentro, qry);

                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "Não foi possível extrair os valores da tabela. Detalhes: " + e, "Erro", JOptionPane.ERROR_MESSAGE);
                    dispose();
                }
            }
        }
    }

    /**
     * Adds four left-aligned columns to the revenue table: the account, the vegetative share, the
     * inflation share and the projected total. All four use one shared renderer.
     */
    private void iniciarTabelaReceita() {
        mdlReceitas = ( EddyTableModel ) tblReceita.getModel();

        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("Receita Atual");
        c.setAlign(JLabel.LEFT);
        mdlReceitas.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Vegetativo");
        c.setAlign(JLabel.LEFT);
        mdlReceitas.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Inflacionário");
        c.setAlign(JLabel.LEFT);
        mdlReceitas.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Previsão Próximo Ano");
        c.setAlign(JLabel.LEFT);
        mdlReceitas.addColumn(c);

        EddyTableCellRenderer cr = new EddyTableCellRenderer();
        // The loop stops at the table's column count, so only the first four of these five widths
        // are used.
        int[] t = {100, 50, 50, 50, 50};
        for (int i = 0; i < tblReceita.getColumnModel().getColumnCount(); i++) {
            tblReceita.getColumnModel().getColumn(i).setCellRenderer(cr);
            tblReceita.getColumn(tblReceita.getColumnName(i)).setPreferredWidth(t[ i ]);
        }

    }

    /**
     * Same layout as the revenue table, set up for the expense table.
     */
    private void iniciarTabelaDespesa() {
        mdlDespesas = ( EddyTableModel ) tblDespesa.getModel();

        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("Despesa Atual");
        c.setAlign(JLabel.LEFT);
        mdlDespesas.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Vegetativo");
        c.setAlign(JLabel.LEFT);
        mdlDespesas.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Inflacionário");
        c.setAlign(JLabel.LEFT);
        mdlDespesas.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Previsão Próximo Ano");
        c.setAlign(JLabel.LEFT);
        mdlDespesas.addColumn(c);

        EddyTableCellRenderer cr = new EddyTableCellRenderer();
        int[] t = {100, 50, 50, 50, 50};
        for (int i = 0; i < tblDespesa.getColumnModel().getColumnCount(); i++) {
            tblDespesa.getColumnModel().getColumn(i).setCellRenderer(cr);
            tblDespesa.getColumn(tblDespesa.getColumnName(i)).setPreferredWidth(t[ i ]);
        }

    }

    /*
     * aplica qualquer alteracao, seja insercao ou modificacao, no banco de dados
     */
    private void aplicar() {
        // insercao alone picks the path. Both paths run salvar's checks before any SQL is built.
        if (insercao) {
            inserir();
        } else {
            alterar();
        }
    }

    /*
     * insere um novo item na tabela
     */
    private void inserir() {
        //cria uma consulta na tabela. Isto é necessário pois é através desta consulta 
        //que obteremos os metadados da tabela, que por sua vez são cruciais no processo de montagem
        //do comando sql para inserir o novo item na tabela
        ResultSet qry = acesso.getQuery("SELECT * FROM " + tabela);
        if (salvar()) { //chama a funcao salvar(). Esta funcao verifica se os campos necessarios foram preenchidos. so prossiga se tiverem sido
            processarCamposExtrasInserir(camposExtrasInserir()); //processa campos cujos valores nao tem local definido em componentes visuais
            // Util.obterCampos_valores pairs the panel's named components with the columns in
            // qry's metadata to give the values that Util.montarInsert turns into the INSERT.
            java.util.Vector campos_valores = componente.Util.obterCampos_valores(pnlCentro, qry);
            String sql = componente.Util.montarInsert(campos_valores, tabela);

            System.out.println("SQL da insercao: " + componente.Util.quotarStr(sql));

            // When executarSQL reports failure, the panel stays open with its fields untouched so
            // the user can retry.
            if (!acesso.executarSQL(sql)) {
                JOptionPane.showMessageDialog(this, "Falha ao salvar!", "Erro", JOptionPane.ERROR_MESSAGE);
            } else if (!novoRegistro) {
                fechar();
            } else {
                // The fields are cleared before preencherId, otherwise the clearing would wipe the
                // newly fetched next code.
                componente.Util.limparCampos(pnlCentro);
                preencherId();
            }
        }
    }

    /**
     * Hides the panel and detaches it from its container when it has one. It does not notify the
     * callback or the owner, which fechar does.
     */
    private void dispose() {
        this.setVisible(false);
        if (this.getParent() != null) {
            this.getParent().remove(this);
        }
    }

    /*
     * modifica um item existente na tabela
     */
    private void alterar() {
        //cria uma consulta na tabela. Isto é necessário pois é através desta consulta 
        //que obteremos os metadados da tabela, que por sua vez são cruciais no processo de montagem
        //do comando sql para modificar o item na tabela
        ResultSet qry = acesso.getQuery("SELECT * FROM " + tabela);

        // The WHERE clause is built from the key values this panel was opened with, so the row
        // that gets updated is the one loaded, whatever the code field now shows.
        java.util.Vector itens = new java.util.Vector();
        for (int i = 0; i < chave_primaria.length; i++) {
            itens.add(chave_primaria[ i ] + " = " + chave_primaria_valor[ i ]);
        }
        String where = componente.Util.colocarAnd(itens);

        if (salvar()) { //chama a funcao salvar(). Esta funcao verifica se os campos necessarios foram preenchidos. so prossiga se tiverem sido
            java.util.Vector campos_valores = componente.Util.obterCampos_valores(pnlCentro, qry);
            String sql = componente.Util.montarUpdate(campos_valores, tabela, where);

            System.out.println("SQL da alteracao: " + componente.Util.quotarStr(sql));

            // The update path uses the same success handling as inserir, and on the
            // clear-and-continue branch it also moves focus back to the code field.
            if (!acesso.executarSQL(sql)) {
                JOptionPane.showMessageDialog(this, "Falha ao salvar!", "Erro", JOptionPane.ERROR_MESSAGE);
            } else {
                if (!novoRegistro) {
                    fechar();
                } else {
                    componente.Util.limparCampos(pnlCentro);
                    preencherId();
                    this.txtIdMedologia.requestFocus();
                }
            }
        }
    }

    /*
     * fecha o modulo visual se este foi aberto a partir de outro.
     */
    private void fechar() {
        // The callback runs before the panel is removed, then the owner is asked to show its own
        // panel again. Either one may be null.
        if (callback != null) {
            callback.acao();
        }
        this.dispose();
        if (principal != null) {
            principal.exibirPanel();
        }
    }

    /*
     * Verifica se o item escolhido ja esta cadastrado na tabela
     */
    public boolean unico() {
        boolean out = false;

        String val = componente.Util.quotarStr(txtIdMedologia.getText());
        if (txtExercicio.getSelectedItem() != null) {
            String id_exercicio = (( CampoValor ) txtExercicio.getSelectedItem()).getId();
            boolean verificar;

            if (insercao) {
                verificar = true;
            } else {
                verificar = !chave_primaria_valor[ 0 ].equals(val);
            }

            out = true;
        } else {
            out = true;
        }

        return out;
    }

    /*
     * Verifica se os campos necessarios foram preenchidos
     */
    public boolean salvar() {
        // The checks run in order, and only the first one that fails shows its warning and makes
        // the method return false. All the checks passing means true.
        boolean out = true;
        if (!unico()) {
            JOptionPane.showMessageDialog(this, "Este programa já está cadastrado! ", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (txtIdMedologia.getText().length() == 0) {
            JOptionPane.showMessageDialog(this, "É necessário digitar um códeigo para a função", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (txtVegetativo.getText().length() == 0) {
            JOptionPane.showMessageDialog(this, "É necessário digitar uma descrição!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (txtExercicio.getSelectedIndex() == -1) {
            JOptionPane.showMessageDialog(this, "É necessário preencher o ano 3!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        } else if (!unico()) {
            JOptionPane.showMessageDialog(this, "O código digitado já está cadastrado!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out = false;
        }
        return out;
    }

    /*
     * preenche o campo de selecao na tela
     */
    private void preencherCombo() {
        // Years are loaded before the id is fetched, and both run before any row is loaded in edit
        // mode.
        preencherExercicio();
        preencherId();
    }

    /*
     * processa campos cujo valor nao pode ser obtido a partir de componentes visuais
     */
    private void processarCamposExtrasInserir(CampoValor[] c) {
        // A null array adds nothing. Otherwise each CampoValor becomes a hidden component named
        // after its column.
        if (c != null) {
            CampoInvisivel[] ci = new CampoInvisivel[c.length];

            for (int i = 0; i < ci.length; i++) {
                ci[ i ] = new CampoInvisivel();
                ci[ i ].setInfo(c[ i ].getValor());
                ci[ i ].setName(c[ i ].getCampo());
                // Adding the hidden components to pnlCentro lets obterCampos_valores find them
                // beside the visible fields when the INSERT is built.
                pnlCentro.add(ci[ i ]);
            }
        }
    }

    /*
     * retorna campos o valor do qual nao pode ser obtido a partir de componentes visuais
     */
    private CampoValor[] camposExtrasInserir() {

        return null;
    }

    /*
     * Preencher combo com a lista de exercicios
     */
    private void preencherExercicio() {
        // The years come newest first (ORDER BY 1 DESC), so the combo opens on the most recent
        // year.
        ResultSet qry = acesso.getQuery("SELECT ID_EXERCICIO "
                + " FROM EXERCICIO ORDER BY 1 DESC");

        CampoValor item;

        try {
            while (qry.next()) {
                // Each item is built with the ID_EXERCICIO text as both of its values.
                item = new CampoValor(qry.getString(1), qry.getString(1));
                txtExercicio.addItem(item);
            }
        } catch (Exception e) {
            Util.erro("Falha ao obter os exercícios.", e);
        }
    }

    private void preencherId() {
        // Proposes MAX(ID_METODOLOGIA)+1 as the next code, for example 7 when the highest is 6. On
        // an empty table MAX gives SQL NULL, and JDBC getInt returns 0 for NULL.
        ResultSet qry = acesso.getQuery("SELECT MAX(ID_METODOLOGIA) + 1 as id "
                + "FROM PPA_METODOLOGIA_CALC ");

        try {
            // Errors here are only printed to the console, and the field keeps its previous text.
            if (qry.next()) {
                txtIdMedologia.setText(Util.extrairStr(qry.getInt("id")));
            }
        } catch (Exception e) {
            System.out.println("Falha ao obter funcoes. " + e);
        }
    }

    /*
     * Configura os atalhos de teclado
     */
    private void configurarAtalhos() {
        // <editor-fold defaultstate="collapsed" desc="configuracao dos Atalhos de Teclado">
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        // Each key is registered in all three input maps, so the shortcut fires whether focus is
        // on this panel, on one of its children, or anywhere in the window.
        this.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        // The action map links the key name to the Action instance, and the input maps only
        // resolve keys to that name.
        this.getActionMap().put("F3", evF3);

        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        this.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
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
        this.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        this.getActionMap().put("ENTER", evENTER);

        // </editor-fold>
    }

    private class EventoF3 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF4 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * F5 closes the panel without saving, the same as the Cancelar button.
     */
    private class EventoF5 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            fechar();
        }
    }

    /**
     * F6 saves with the current novoRegistro value, so it behaves like whichever save button was
     * last pressed, or like "Salvar & Fechar" before either one.
     */
    private class EventoF6 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            aplicar();
        }
    }

    private class EventoF12 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoENTER extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Reads both percentages and the selected year, then rebuilds each preview table with one row
     * per budgeted account found by its query.
     */
    private void aplicarCalculo() {
        // A decimal comma is turned into a dot before parsing, so "4,5" becomes 4.5.
        double valorVegetativo = Util.extrairDouble(txtVegetativo.getText().replace(",", "."));
        double valorInflacionario = Util.extrairDouble(txtInflacionario.getText().replace(",", "."));
        CampoValor cv = ( CampoValor ) txtExercicio.getSelectedItem();

        String sql = "select re.id_receita || ' - ' || re.nome as receita, fr.vl_orcada\n"
                + "from contabil_ficha_receita fr\n"
                + "inner join contabil_receita re on re.id_regreceita = fr.id_regreceita\n"
                + "where id_orgao = " + Util.quotarStr("020000") + "\n"
                + "and fr.id_exercicio = " + cv.getCampo();
        // Revenue and expense each have their own try block, so when the revenue query fails the
        // expense table is still rebuilt.
        try {
            ResultSet qry = acesso.getQuery(sql);
            // Rows left over from an earlier run are removed, so pressing "Aplicar Calculo" again
            // replaces the preview and does not add to it.
            if (!mdlReceitas.isEmpty()) {
                mdlReceitas.clearRows();
            }

            // Each query row carries the account label as "id - name" and its budgeted amount
            // vl_orcada.
            while (qry.next()) {
                inserirCalcReceita(qry.getString("receita"), qry.getDouble("vl_orcada"), valorVegetativo, valorInflacionario);
            }

        } catch (Exception e) {
            Util.erro("Falha ao calcular a receita.", e);
        }

        // This query mirrors the revenue one, using the expense tables and the same year filter.
        sql = "select de.id_despesa || ' - ' || de.nome as despesa, fd.vl_orcada\n"
                + "from contabil_ficha_despesa fd\n"
                + "inner join contabil_despesa de on de.id_regdespesa = fd.id_regdespesa \n"
                + "where id_orgao = " + Util.quotarStr("020000") + "\n"
                + "and fd.id_exercicio = " + cv.getCampo();
        try {
            ResultSet qry = acesso.getQuery(sql);
            if (!mdlDespesas.isEmpty()) {
                mdlDespesas.clearRows();
            }

            while (qry.next()) {
                inserirCalcDespesa(qry.getString("despesa"), qry.getDouble("vl_orcada"), valorVegetativo, valorInflacionario);

            }
        } catch (Exception e) {
            Util.erro("Falha ao calcular a despesa.", e);
        }

    }

    /**
     * Adds one revenue row and fires a data change so the table redraws after each row is added.
     */
    private void inserirCalcReceita(String receita, double vlOrcada, double valorVegetativo, double valorInflacionario) {
        // The percentages apply to the budgeted amount. With vlOrcada 1000 and a vegetative rate
        // of 2, this gives 20.
        double vlVegetativo = (vlOrcada * valorVegetativo) / 100;
        double vlInflacionario = (vlOrcada * valorInflacionario) / 100;
        // Both shares are added to the base. With 1000, 2% and 5%, the total is 1000 + 50 + 20 =
        // 1070.
        double total = vlOrcada + vlInflacionario + vlVegetativo;

        EddyTableModel.Row r = mdlReceitas.addRow();

        r.setCellData(0, receita);
        r.setCellData(1, vlVegetativo);
        r.setCellData(2, vlInflacionario);
        r.setCellData(3, total);

        // Fired once for each inserted row, so the redraw count grows with the number of query
        // rows.
        mdlReceitas.fireTableDataChanged();

    }

    /**
     * Same formula as inserirCalcReceita, written into the expense table. For example, 500 at 2%
     * and 5% gives 10, 25 and 535.
     */
    private void inserirCalcDespesa(String despesa, double vlOrcada, double valorVegetativo, double valorInflacionario) {
        double vlVegetativo = (vlOrcada * valorVegetativo) / 100;
        double vlInflacionario = (vlOrcada * valorInflacionario) / 100;
        double total = vlOrcada + vlInflacionario + vlVegetativo;

        EddyTableModel.Row r = mdlDespesas.addRow();

        r.setCellData(0, despesa);
        r.setCellData(1, vlVegetativo);
        r.setCellData(2, vlInflacionario);
        r.setCellData(3, total);

        mdlDespesas.fireTableDataChanged();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The layout code builds a header strip on top, the editable fields and both preview
        // tables in the centre, and the save and cancel buttons at the bottom.
        pnlTopo1 = new JPanel();
        jLabel9 = new JLabel();
        jSeparator7 = new JSeparator();
        pnlBaixo = new JPanel();
        jSeparator5 = new JSeparator();
        btnSalvar = new JButton();
        btnCancelar = new JButton();
        btnIncluir = new JButton();
        pnlCentro = new JPanel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        txtVegetativo = new JTextField();
        jLabel5 = new JLabel();
        txtExercicio = new JComboBox<>();
        txtIdMedologia = new JTextField();
        txtInflacionario = new JTextField();
        jLabel7 = new JLabel();
        jScrollPane19 = new JScrollPane();
        tblReceita = new JTable();
        btnAplicar = new JButton();
        jScrollPane20 = new JScrollPane();
        tblDespesa = new JTable();

        setLayout(new BorderLayout());

        pnlTopo1.setBackground(new Color(255, 255, 255));
        pnlTopo1.setPreferredSize(new Dimension(100, 23));

        jLabel9.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jLabel9.setText("Dados do Programa");

        jSeparator7.setBackground(new Color(238, 238, 238));
        jSeparator7.setForeground(new Color(0, 102, 0));

        GroupLayout pnlTopo1Layout = new GroupLayout(pnlTopo1);
        pnlTopo1.setLayout(pnlTopo1Layout);
        pnlTopo1Layout.setHorizontalGroup(pnlTopo1Layout.createParallelGroup( GroupLayout.LEADING ).add(jSeparator7, GroupLayout.DEFAULT_SIZE, 508, Short.MAX_VALUE).add(pnlTopo1Layout.createSequentialGroup().add(jLabel9).addContainerGap(400, Short.MAX_VALUE)));
        pnlTopo1Layout.setVerticalGroup(pnlTopo1Layout.createParallelGroup( GroupLayout.LEADING ).add(GroupLayout.TRAILING, pnlTopo1Layout.createSequentialGroup().add(jLabel9).addPreferredGap( LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jSeparator7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        add(pnlTopo1, BorderLayout.NORTH);

        pnlBaixo.setBackground(new Color(255, 255, 255));

        jSeparator5.setBackground(new Color(238, 238, 238));
        jSeparator5.setForeground(new Color(0, 102, 0));

        btnSalvar.setBackground(new Color(204, 204, 204));
        btnSalvar.setFont(new Font("Dialog", 0, 11)); // NOI18N
        btnSalvar.setMnemonic('F');
        btnSalvar.setText("Salvar & Fechar");
        btnSalvar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new Color(204, 204, 204));
        btnCancelar.setFont(new Font("Dialog", 0, 11)); // NOI18N
        btnCancelar.setMnemonic('C');
        btnCancelar.setLabel("Cancelar");
        btnCancelar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnIncluir.setBackground(new Color(204, 204, 204));
        btnIncluir.setFont(new Font("Dialog", 0, 11)); // NOI18N
        btnIncluir.setMnemonic('O');
        btnIncluir.setText("Salvar & Novo");
        btnIncluir.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnIncluirActionPerformed(evt);
            }
        });

        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(pnlBaixoLayout.createParallelGroup( GroupLayout.LEADING ).add(jSeparator5, GroupLayout.DEFAULT_SIZE, 508, Short.MAX_VALUE).add(pnlBaixoLayout.createSequentialGroup().addContainerGap().add(btnIncluir).addPreferredGap( LayoutStyle.RELATED).add(btnSalvar).addPreferredGap( LayoutStyle.RELATED).add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE).addContainerGap(179, Short.MAX_VALUE)));
        pnlBaixoLayout.setVerticalGroup(pnlBaixoLayout.createParallelGroup( GroupLayout.LEADING ).add(pnlBaixoLayout.createSequentialGroup().add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE).addPreferredGap( LayoutStyle.RELATED).add(pnlBaixoLayout.createParallelGroup( GroupLayout.BASELINE).add(btnIncluir).add(btnSalvar).add(btnCancelar)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        add(pnlBaixo, BorderLayout.SOUTH);

        pnlCentro.setBackground(new Color(255, 255, 255));

        jLabel3.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel3.setText("Código:");

        jLabel4.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel4.setText("Vegetativo:");

        txtVegetativo.setFont(new Font("Dialog", 0, 11)); // NOI18N
        // The component names are the table's column names, and the Util routines match components
        // to columns by these names when they read or write the panel.
        txtVegetativo.setName("VEGETATIVO");
        txtVegetativo.setPreferredSize(new Dimension(114, 21));

        jLabel5.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel5.setText("Exercício:");

        txtExercicio.setBackground(new Color(250, 250, 250));
        txtExercicio.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtExercicio.setName("ID_EXERCICIO");

        txtIdMedologia.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtIdMedologia.setName("ID_METODOLOGIA");
        txtIdMedologia.setPreferredSize(new Dimension(114, 21));

        txtInflacionario.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtInflacionario.setName("INFLACIONARIO");
        txtInflacionario.setPreferredSize(new Dimension(114, 21));

        jLabel7.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel7.setText("Inflacionário:");

        jScrollPane19.setBackground(new Color(255, 255, 255));

        // Each table is given an EddyTableModel here, and the iniciarTabela methods rely on that
        // when they cast getModel().
        tblReceita.setModel(new EddyTableModel());
        jScrollPane19.setViewportView(tblReceita);

        btnAplicar.setText("Aplicar Calculo");
        btnAplicar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnAplicarActionPerformed(evt);
            }
        });

        jScrollPane20.setBackground(new Color(255, 255, 255));

        tblDespesa.setModel(new EddyTableModel());
        jScrollPane20.setViewportView(tblDespesa);

        GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        pnlCentroLayout.setHorizontalGroup(pnlCentroLayout.createParallelGroup( GroupLayout.LEADING ).add(pnlCentroLayout.createSequentialGroup().addContainerGap().add(pnlCentroLayout.createParallelGroup( GroupLayout.LEADING ).add(pnlCentroLayout.createSequentialGroup().add(pnlCentroLayout.createParallelGroup( GroupLayout.LEADING).add(jLabel5).add(jLabel3)).add(18, 18, 18).add(pnlCentroLayout.createParallelGroup( GroupLayout.LEADING).add(txtIdMedologia, GroupLayout.DEFAULT_SIZE, 423, Short.MAX_VALUE).add(pnlCentroLayout.createSequentialGroup().add(txtExercicio, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(3, 3, 3)))).add(pnlCentroLayout.createSequentialGroup().add(pnlCentroLayout.createParallelGroup( GroupLayout.LEADING).add(jLabel7).add(jLabel4)).addPreferredGap( LayoutStyle.RELATED).add(pnlCentroLayout.createParallelGroup( GroupLayout.LEADING).add(txtVegetativo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(txtInflacionario, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).add(GroupLayout.TRAILING, jScrollPane19).add(GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup().add(0, 0, Short.MAX_VALUE).add(btnAplicar)).add(GroupLayout.TRAILING, jScrollPane20)).addContainerGap()));
        pnlCentroLayout.setVerticalGroup(pnlCentroLayout.createParallelGroup( GroupLayout.LEADING ).add(pnlCentroLayout.createSequentialGroup().add(10, 10, 10).add(pnlCentroLayout.createParallelGroup( GroupLayout.BASELINE).add(txtIdMedologia, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).add(jLabel3)).addPreferredGap( LayoutStyle.UNRELATED).add(pnlCentroLayout.createParallelGroup( GroupLayout.BASELINE).add(txtExercicio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel5)).add(18, 18, 18).add(pnlCentroLayout.createParallelGroup( GroupLayout.BASELINE).add(jLabel4).add(txtVegetativo, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)).add(18, 18, 18).add(pnlCentroLayout.createParallelGroup( GroupLayout.BASELINE).add(txtInflacionario, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).add(jLabel7)).addPreferredGap( LayoutStyle.RELATED).add(btnAplicar).addPreferredGap( LayoutStyle.RELATED).add(jScrollPane19, GroupLayout.DEFAULT_SIZE, 63, Short.MAX_VALUE).add(18, 18, 18).add(jScrollPane20, GroupLayout.DEFAULT_SIZE, 63, Short.MAX_VALUE).addContainerGap()));

        add(pnlCentro, BorderLayout.CENTER);
    }
    // </editor-fold>//GEN-END:initComponents

    private void btnIncluirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnIncluirActionPerformed
        /*
         * Em armazena na bd e prepara o form para insercao de novo registro
         */
        novoRegistro = true;
        // Saves with the clear-and-continue behaviour selected.
        aplicar();
        // Set after aplicar returns, whatever the save's outcome, so the next save from this panel
        // inserts instead of updating.
        insercao = true;
    }//GEN-LAST:event_btnIncluirActionPerformed

    private void btnCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        /*
         * simplesmente fecha o form
         */
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    private void btnSalvarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSalvarActionPerformed
        /*
        * armazena na bd e fecha o frm
        */
        novoRegistro = false;
        // With novoRegistro false, a successful save closes the panel through fechar.
        aplicar();
    }//GEN-LAST:event_btnSalvarActionPerformed

    private void btnAplicarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAplicarActionPerformed
        // Recomputes both previews from the percentages and year currently on screen. No data is
        // saved.
        aplicarCalculo();

    }//GEN-LAST:event_btnAplicarActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnAplicar;
    private JButton btnCancelar;
    private JButton btnIncluir;
    private JButton btnSalvar;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JScrollPane jScrollPane19;
    private JScrollPane jScrollPane20;
    private JSeparator jSeparator5;
    private JSeparator jSeparator7;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    private JPanel pnlTopo1;
    private JTable tblDespesa;
    private JTable tblReceita;
    /**
     * Holds the fiscal-year items that preencherExercicio creates. The selected item supplies the
     * year for the preview queries, and salvar checks that one is selected.
     */
    private JComboBox txtExercicio;
    private JTextField txtIdMedologia;
    private JTextField txtInflacionario;
    private JTextField txtVegetativo;
    // End of variables declaration//GEN-END:variables
}
