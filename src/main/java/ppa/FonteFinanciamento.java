/*
 * Lists the funding-source rows (PPA_FONTE) of the current plan, Global.ppa, in a table and lets
 * the user insert, change, delete or bulk-update them, with four year groups of direct and
 * indirect values per receita. The constructor reads the plan's four years, builds the panel and
 * table, chooses a receita level, fills the combos and then loads the grid, and that order matters
 * because each step uses what the one before created. Editing does not use table cell editors:
 * loose text fields and combos are laid over the selected row by exibirEditor and hidden again by
 * esconderEditor. salvar writes an INSERT or UPDATE and then rebuilds the edited grid row from the
 * database. The vector chave_primaria_valor holds one ID_FONTE per grid row at the same index, and
 * every method that adds or removes rows must keep it aligned.
 */
package ppa;

import componente.Acesso;
import componente.CallbackMatriz;
import componente.CampoValor;
import componente.ColumnGroup;
import componente.EddyDataSource;
import componente.EddyNumericField;
import componente.GroupableTableHeader;
import componente.Util;

import comum.cadastro.Receita;

import eddydata.modelo.tabela.ModeloGrid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FonteFinanciamento extends JPanel {

    private Acesso acesso;
    /**
     * No extra columns: the zero length is passed as the extra-column count to getMatriz and the
     * empty array to Util.preencherGrid.
     */
    private String[] grid_colunas_extras = new String[0];
    /**
     * Pixel widths in the same order as grid_colunas. exibirEditor also reads these widths, not
     * the live column widths, to place each floating editor over its column, so a change here
     * moves both the columns and the editors.
     */
    private int[] grid_colunas_tamanho = new int[]{80, 600, 90, 90, 90, 90, 90, 90, 90, 90, 90, 30, 150};
    /**
     * Thirteen visible headers matching the first thirteen columns of busca(); columns 2 to 9 pair
     * Direta and Indireta for each of the four plan years and are grouped under the year titles by
     * criarGruposGrid.
     */
    private String[] grid_colunas = new String[]{"Id. receita", "Receita", "Direta 1", "Indireta 1", "Direta 2",
        "Indireta 2", "Direta 3", "Indireta 3", "Direta 4", "Indireta 4", "Lei/Proj.", "Apr.", "Fonte de Destino"};
    /**
     * Column whose values getMatriz collects into chave_primaria_valor; busca() returns ID_FONTE
     * as its last column, after the thirteen shown ones.
     */
    private String[] chave_primaria = {"ID_FONTE"};
    /**
     * One String[] per grid row, holding its ID_FONTE at index 0, in the same order as the table
     * rows. salvar, alterar and remover read the key at the selected row index; remover deletes
     * from this vector and the model together; preencherGrid replaces it on every reload; a
     * successful insert appends the new key.
     */
    private Vector chave_primaria_valor;
    /**
     * insercao is set true by inserir and false by alterar; salvar chooses INSERT or UPDATE by it,
     * and cancelar uses it to drop the blank row that inserir appended. exibindo_editor follows
     * exibirEditor and esconderEditor.
     */
    private boolean insercao, exibindo_editor;
    /**
     * Last grid query, kept because atualizarGrid and inserir pass it to Util.alinharColunas after
     * the grid is rebuilt.
     */
    private ResultSet qry;
    /**
     * Set true while a combo is being refilled or an item is picked to match typed text, so the
     * combo action listeners skip their lookup and do not overwrite the field the user is typing
     * in.
     */
    private boolean mudando_valor = false;
    /**
     * Stays false through the constructor so the cbNivel listener ignores the index set by
     * selecionarNivelReceita; preencherCombos fills the receita combo once instead.
     */
    private boolean iniciado = false;
    private JTable tblPrincipal;
    /**
     * First row of the PPA query: the four year values ANO1 to ANO4. Index 0 gives
     * exercicioInicial and each entry titles one column group in criarGruposGrid.
     */
    private Object[] col_g;
    private FrmPrincipal principalPPA;
    /**
     * Actions bound to function keys and Enter in configurarAtalhos.
     */
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF7 evF7 = new EventoF7();
    private EventoF8 evF8 = new EventoF8();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();

    /**
     * First year of the plan, read from col_g[0]; it controls the bulk-delete button, the level
     * fallback and the receita queries and labels in preencherReceita.
     */
    private int exercicioInicial;
    /**
     * Lower bound on ID_EXERCICIO for receita levels 0 to 2 in preencherReceita: equal to
     * exercicioInicial, except one year earlier when the plan starts in 2022.
     */
    private int exercicioInicioRec;

    //Componentes adicionados pelo código
    JTextField editor_rec;
    JTextField editor_aplicacao;
    JComboBox combo_rec;
    JComboBox combo_aplicacao;
    JComboBox combo_lei;
    /**
     * Eight numeric fields, one for each value column from 2 to 9 in the order DIRETA1, INDIRETA1
     * through DIRETA4, INDIRETA4.
     */
    EddyNumericField[] editor_val;

    public FonteFinanciamento(FrmPrincipal principal, Acesso acesso) {
        this.acesso = acesso;
        // getMatrizPura returns the rows as Object[]; get(0) expects the plan row to exist.
        Vector matriz = this.acesso.getMatrizPura(this.acesso.getQuery("SELECT ANO1, ANO2, ANO3, ANO4 FROM PPA WHERE ID_PPA = " + Global.ppa));
        col_g = (Object[]) matriz.get(0);
        principalPPA = principal;
        exercicioInicial = Util.extrairInteiro(col_g[0]);
        // initComponents must run first because iniciarTabela places the table in scrlPrincipal,
        // the editors are added to the table, and preencherReceita reads the cbNivel index that
        // selecionarNivelReceita sets.
        initComponents();
        // Bulk delete stays disabled for plans whose first year is before 2018.
        if (exercicioInicial < 2018) {
            btnExcluirTodos.setEnabled(false);
        }
        iniciarTabela();
        configurarAtalhos();
        iniciarEditorTabela();
        selecionarNivelReceita();
        preencherCombos();
        preencherGrid();
        // From here on, changing cbNivel runs the level check and reloads receitas.
        iniciado = true;
        // The bulk lei combo and its Ok button stay hidden until the user ticks jcbAtualizaLei.
        cbLei.setVisible(false);
        btnLei.setVisible(false);
    }
    /**
     * iniciarEditorTabela replaces this instance with a new checkbox, and that replacement is the
     * one added to the table and read by salvar and alterar.
     */
    JCheckBox chkAprovado = new JCheckBox();

    //Seleciona o nível conforme as receitas já lançadas no plano
    private void selecionarNivelReceita() {
        String sql = "select max(R.NIVEL) from PPA_FONTE F\n"
                + "inner join CONTABIL_RECEITA R on R.ID_REGRECEITA = F.ID_REGRECEITA\n"
                + "where F.ID_PPA = " + Global.ppa;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        qry.next();
        if (qry.getInt(1) == 6) {
            cbNivel.setSelectedIndex(0);
        } else if (qry.getInt(1) == 1) {
            cbNivel.setSelectedIndex(2);
        } else if (qry.getInt(1) == 7) {
            cbNivel.setSelectedIndex(0);
        } else {
            cbNivel.setSelectedIndex(1);
        }
    }

    /**
     * Creates the floating editors and links them for Tab: editor_rec goes to combo_rec, combo_rec
     * to editor_val[0], each value field to the next, and the last value field back to editor_rec.
     * The lei combo, approval checkbox and destination combo are not part of that chain.
     */
    private void iniciarEditorTabela() {
        chkAprovado = new JCheckBox();
        editor_rec = new JTextField();
        editor_rec.setFont(new Font("Dialog", Font.PLAIN, 10));
        editor_rec.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                // Tab moves from the code field to the receita combo instead of searching.
                if (evt.getKeyCode() == KeyEvent.VK_TAB) {
                    combo_rec.requestFocus();
                } else {
                    // The flag keeps combo_rec's action listener from running while
                    // buscarItemCombo selects the item matching the typed code, so the text being
                    // typed is not replaced by the listener's lookup.
                    mudando_valor = true;
                    Util.buscarItemCombo(editor_rec.getText(), combo_rec);
                    mudando_valor = false;
                }
            }
        });
        combo_rec = new JComboBox();
        combo_rec.setFont(new Font("Dialog", Font.PLAIN, 10));
        // When the user picks a receita, looks up its ID_RECEITA code by the item's id, which is
        // ID_REGRECEITA as filled by preencherReceita, and shows it masked in editor_rec.
        combo_rec.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (!mudando_valor) {
                    CampoValor cv = (CampoValor) combo_rec.getSelectedItem();
                    ResultSet qry = acesso.getQuery("SELECT ID_RECEITA FROM CONTABIL_RECEITA WHERE ID_REGRECEITA = " + cv.getId());
                    try {
                        if (qry.next()) {
                            editor_rec.setText(Util.mascarar(Receita.mascara, qry.getString(1)));
                        }
                    } catch (Exception e) {
                        System.out.println("Falha ao obter receita selecionada. " + e);
                    }
                }
            }
        });
        combo_lei = new JComboBox();
        combo_lei.setFont(new Font("Dialog", Font.PLAIN, 10));
        combo_lei.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
            }
        });
        combo_aplicacao = new JComboBox();
        combo_aplicacao.setFont(new Font("Dialog", Font.PLAIN, 10));
        combo_aplicacao.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (!mudando_valor) {
                    CampoValor cv = (CampoValor) combo_aplicacao.getSelectedItem();
                    ResultSet qry = acesso.getQuery("SELECT ID_RECURSO FROM CONTABIL_RECURSO WHERE ID_RECURSO = " + cv.getId());
                    try {
                        if (qry.next()) {
                            editor_aplicacao.setText(qry.getString(1));
                        }
                    } catch (Exception e) {
                        System.out.println("Falha ao obter aplicacao selecionada. " + e);
                    }
                }
            }
        });
        // Tab from the receita combo jumps to the first value field.
        combo_rec.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_TAB) {
                    editor_val[0].requestFocus();
                }
            }
        });
        // The value fields are children of the table, so their bounds are in table coordinates and
        // scrollRectToVisible can scroll the wide grid straight to them.
        editor_val = new EddyNumericField[8];
        int i;
        for (i = 0; i < editor_val.length; i++) {
            editor_val[i] = new EddyNumericField();
            tblPrincipal.add(editor_val[i]);
        }
        // Loops only to length - 1 because each field links to the one after it; the last field is
        // wired separately to wrap back to editor_rec.
        for (i = 0; i < editor_val.length - 1; i++) {
            final EddyNumericField prox = editor_val[i + 1];
            editor_val[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent evt) {
                    if (evt.getKeyCode() == KeyEvent.VK_TAB) {
                        prox.requestFocus();
                        tblPrincipal.scrollRectToVisible(prox.getBounds());
                    }
                }
            });
        }
        editor_val[editor_val.length - 1].addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_TAB) {
                    editor_rec.requestFocus();
                    tblPrincipal.scrollRectToVisible(editor_rec.getBounds());
                }
            }
        });
        tblPrincipal.add(editor_rec);
        tblPrincipal.add(combo_rec);
        tblPrincipal.add(combo_lei);
        tblPrincipal.add(chkAprovado);
        tblPrincipal.add(combo_aplicacao);
    }

    /**
     * Lays the editors left to right over the selected row using the fixed widths in
     * grid_colunas_tamanho. For a row at cell x = 0: editor_rec spans 0 to 80, combo_rec 80 to
     * 680, the eight value fields 90 each from 680 to 1400, combo_lei 1400 to 1490, the checkbox
     * from 1492 (25 wide), and combo_aplicacao from 1490 + 30 = 1520, 150 wide.
     */
    private void exibirEditor() {
        // The column 0 cell rectangle supplies the row's y and height; a row must already be
        // selected.
        Rectangle rec = tblPrincipal.getCellRect(tblPrincipal.getSelectedRow(), 0, true);
        int y = (int) rec.getY();
        int x = (int) rec.getX();
        int width = grid_colunas_tamanho[0];
        int height = (int) rec.getHeight();
        editor_rec.setLocation(x, y);
        editor_rec.setSize(width, height);
        editor_rec.setVisible(true);
        combo_rec.setLocation(editor_rec.getWidth() + x, y);
        combo_rec.setSize(grid_colunas_tamanho[1], height);
        combo_rec.setVisible(true);
        x = combo_rec.getX() + combo_rec.getWidth();
        for (int i = 0; i < editor_val.length; i++) {
            width = grid_colunas_tamanho[i + 2];
            editor_val[i].setLocation(x, y);
            editor_val[i].setSize(width, height);
            editor_val[i].setVisible(true);
            x += width;
        }
        combo_lei.setLocation(x, y);
        combo_lei.setSize(grid_colunas_tamanho[10], height);
        combo_lei.setVisible(true);
        x = combo_lei.getX() + combo_lei.getWidth() + 2;
        chkAprovado.setLocation(x, y);
        chkAprovado.setSize(25, height);
        chkAprovado.setVisible(true);
        // Edit mode: only Save and Cancel stay enabled until esconderEditor switches the buttons
        // back.
        btnCancelar.setEnabled(true);
        btnSalvar.setEnabled(true);
        btnInserir.setEnabled(false);
        btnAlterar.setEnabled(false);
        btnExcluir.setEnabled(false);
        x = combo_lei.getX() + combo_lei.getWidth() + grid_colunas_tamanho[11];
        combo_aplicacao.setLocation(x, y);
        combo_aplicacao.setSize(grid_colunas_tamanho[12], height);
        combo_aplicacao.setVisible(true);
        exibindo_editor = true;
        // The table is disabled so its selection cannot move while editing; salvar uses
        // getSelectedRow to find the edited row and its key.
        tblPrincipal.setEnabled(false);
        editor_rec.requestFocus();
    }

    /**
     * Hides every floating editor and clears the value fields so the next insert starts empty; the
     * receita, lei and destination selections and the approval box keep their last state.
     */
    private void esconderEditor() {
        chkAprovado.setVisible(false);
        editor_rec.setVisible(false);
        combo_rec.setVisible(false);
        combo_lei.setVisible(false);
        combo_aplicacao.setVisible(false);
        for (int i = 0; i < editor_val.length; i++) {
            editor_val[i].setVisible(false);
            editor_val[i].setText("");
        }
        btnCancelar.setEnabled(false);
        btnSalvar.setEnabled(false);
        btnInserir.setEnabled(true);
        btnAlterar.setEnabled(true);
        btnExcluir.setEnabled(true);
        exibindo_editor = false;
        tblPrincipal.setEnabled(true);
        tblPrincipal.requestFocus();
    }

    /**
     * Cell formatter that getMatriz calls for each value of busca(). Column 0 (ID_RECEITA) gets
     * the receita mask, column 10 (NUM_LEI) the "####/####" mask, and column 11 turns APROVADO "S"
     * into "SIM" and anything else into "NÃO"; other columns pass through unchanged.
     */
    private class FormatarValores implements CallbackMatriz {

        public Object Callback(ResultSet query, int col, Object val) {
            Object out = val;
            if (col == 0) {
                out = Util.mascarar(Receita.mascara, out.toString());
            } else if (col == 10) {
                out = Util.mascarar("####/####", out.toString());
            } else if (col == 11) {
                String aprovado = "NÃO";
                if (out.toString().equals("S")) {
                    aprovado = "SIM";
                }
                out = aprovado;
            }
            return out;
        }
    }

    /**
     * Detaches the panel from its container and, when a main frame was given, asks it to show its
     * default body.
     */
    private void fechar() {
        getParent().remove(this);
        if (principalPPA != null) {
            principalPPA.exibirCorpoPadrao();
        }
    }

    /**
     * Grid query: thirteen display columns in grid_colunas order plus ID_FONTE last for the key
     * vector, joined to receita and optionally lei, ordered by receita code so rows appear in code
     * order.
     */
    private String busca() {

        String out = "SELECT R.ID_RECEITA, R.NOME, F.DIRETA1, F.INDIRETA1, F.DIRETA2, F.INDIRETA2, F.DIRETA3, F.INDIRETA3, F.DIRETA4, F.INDIRETA4, L.NUM_LEI, F.APROVADO, F.ID_APLICACAO, F.ID_FONTE FROM PPA_FONTE F\n"
                + "INNER JOIN CONTABIL_RECEITA R ON R.ID_REGRECEITA = F.ID_REGRECEITA\n"
                + "LEFT JOIN PPA_LEI L ON L.ID_LEI = F.ID_LEI\n"
                + "WHERE F.ID_PPA = " + Global.ppa + " ORDER BY R.ID_RECEITA";
        System.out.println("SQL da busca: " + Util.quotarStr(out));
        return out;
    }

    //Parte de preencher a tabela:
    //preencherGrid, atualizarGrid e criarGruposGrid
    private void preencherGrid() {
        // A fresh key vector on every reload, filled by getMatriz while it reads the rows, so keys
        // and rows start aligned.
        chave_primaria_valor = new Vector();
        qry = acesso.getQuery(busca());
        Vector dados = acesso.getMatriz(qry, grid_colunas.length, new FormatarValores(), grid_colunas_extras.length, chave_primaria, chave_primaria_valor);
        atualizarGrid(dados);
        tblPrincipal.setFont(new Font("Dialog", Font.PLAIN, 10));
    }

    /**
     * Rebuilds the table from the given row vector. Column groups are created last because they
     * refer to the column objects of the column model that the rebuild produces.
     */
    private void atualizarGrid(Vector dados) {
        Util.limparGrid(tblPrincipal);
        Util.preencherGrid(tblPrincipal, grid_colunas, grid_colunas_extras, dados);
        Util.ajustarTamanhoColunas(grid_colunas_tamanho, tblPrincipal);
        Util.alinharColunas(tblPrincipal, grid_colunas.length, qry);
        criarGruposGrid();
    }
    // --------------------------------------------------------

    private void cancelar() {
        if (insercao) {
            Vector dados = ((ModeloGrid) tblPrincipal.getModel()).getDados();
            dados.remove(dados.size() - 1);
            atualizarGrid(dados);
        }
        esconderEditor();
    }

    /**
     * Fills the receita, lei and destination combos; the receita list depends on the cbNivel index
     * chosen beforehand.
     */
    private void preencherCombos() {
        preencherReceita();
        preencherLei();
        preencherAplicacao();
    }

    /**
     * Destination list: level-1 recursos, shown as "id - nome" with ID_RECURSO as the item id;
     * mudando_valor mutes combo_aplicacao's listener while the list is rebuilt.
     */
    private void preencherAplicacao() {
        mudando_valor = true;
        combo_aplicacao.removeAllItems();
        String sql = "select id_recurso, nome from contabil_recurso where nivel = 1";
        //pegar identificador da aplicação e nome
        Vector matriz = acesso.getMatrizPura(sql);
        try {
            for (int i = 0; i < matriz.size(); i++) {
                Object[] item = (Object[]) matriz.get(i);
                CampoValor cv = new CampoValor(item[0].toString() + " - " + item[1].toString(), item[0].toString());
                combo_aplicacao.addItem(cv);
            }
        } catch (Exception e) {
            System.out.println("Falha ao preencher aplicações. " + e);
        }
        mudando_valor = false;
    }

    /**
     * Chooses the receita query by cbNivel index: 0 takes NIVEL >= 6, 1 takes NIVEL = 2 and 2
     * takes NIVEL = 1, each with ID_EXERCICIO >= exercicioInicioRec; index 3 takes NIVEL 7 with no
     * year filter for a 2018 plan, or NIVEL 6 from exercicioInicial otherwise. Example: a 2022
     * plan on index 1 lists level-2 receitas from 2021 on, labelled "masked code - 2021 - name".
     */
    private void preencherReceita() {
        mudando_valor = true;
        combo_rec.removeAllItems();
        if (exercicioInicial == 2022) {
            exercicioInicioRec = exercicioInicial - 1;
        } else {
            exercicioInicioRec = exercicioInicial;
        }

        String sql;
        if (cbNivel.getSelectedIndex() == 1) {
            sql = "SELECT ID_REGRECEITA, ID_RECEITA, NOME, ID_EXERCICIO FROM CONTABIL_RECEITA WHERE NIVEL = 2 AND ID_EXERCICIO >= " + exercicioInicioRec + " ORDER BY ID_RECEITA";
        } else if (cbNivel.getSelectedIndex() == 2) {
            sql = "SELECT ID_REGRECEITA, ID_RECEITA, NOME, ID_EXERCICIO FROM CONTABIL_RECEITA WHERE NIVEL = 1 AND ID_EXERCICIO >= " + exercicioInicioRec + " ORDER BY ID_RECEITA";
        } else if (cbNivel.getSelectedIndex() == 0) {
            sql = "SELECT ID_REGRECEITA, ID_RECEITA, NOME, ID_EXERCICIO FROM CONTABIL_RECEITA WHERE NIVEL >= 6 AND ID_EXERCICIO >= " + exercicioInicioRec + " ORDER BY ID_RECEITA";
        } else {
            // Index 3 is not offered before 2018: the selection falls back to index 0 and the
            // method restarts. With iniciado true, that index change also runs the cbNivel
            // listener.
            if (exercicioInicial < 2018) {
                cbNivel.setSelectedIndex(0);
                preencherReceita();
                return;
            }
            int nivel = 6;
            if (exercicioInicial == 2018) {
                nivel = 7;
            }
            if (exercicioInicial == 2018) {
                sql = "SELECT ID_REGRECEITA, ID_RECEITA, NOME, ID_EXERCICIO FROM CONTABIL_RECEITA WHERE NIVEL = " + nivel + " ORDER BY ID_RECEITA";
            } else {
                sql = "SELECT ID_REGRECEITA, ID_RECEITA, NOME, ID_EXERCICIO FROM CONTABIL_RECEITA WHERE NIVEL = " + nivel + " AND ID_EXERCICIO >= " + exercicioInicial + " ORDER BY ID_RECEITA";
            }
        }
        Vector matriz = acesso.getMatrizPura(sql);
        try {
            for (int i = 0; i < matriz.size(); i++) {
                // Labels get " - exercise" only for plans starting in 2018 or 2022, where receitas
                // from more than one year can share a code.
                String exercicio = "";
                Object[] item = (Object[]) matriz.get(i);
                if (exercicioInicial == 2022) {
                    exercicio = " - " + item[3].toString();
                } else {
                    exercicio = exercicioInicial == 2018 ? " - " + item[3].toString() : "";
                }
                CampoValor cv = new CampoValor(Util.mascarar(Receita.mascara,
                        item[1].toString()) + exercicio + " - " + item[2].toString(), item[0].toString());
                combo_rec.addItem(cv);
            }
        } catch (Exception e) {
            System.out.println("Falha ao preencher receitas. " + e);
        }
        mudando_valor = false;
    }

    /**
     * Fills both lei combos with identical items, labelled by NUM_LEI and the tipo text from
     * Global.getTipoLei, with ID_LEI passed through the "####/####" mask as the id. Descending
     * order puts the highest lei number first, which an empty combo selects when its first item is
     * added.
     */
    private void preencherLei() {
        String sql = "SELECT ID_LEI, NUM_LEI, TIPO_LEI \n"
                + "FROM PPA_LEI \n"
                + "WHERE ID_PPA = " + Global.ppa + "\n"
                + "ORDER BY NUM_LEI desc";
        ResultSet qry = acesso.getQuery(sql);
        combo_lei.removeAllItems();
        cbLei.removeAllItems();
        try {
            while (qry.next()) {
                combo_lei.addItem(new CampoValor(qry.getString(2) + " " + Global.getTipoLei(qry.getString(3)),
                        Util.mascarar("####/####", qry.getString(1))));
                cbLei.addItem(new CampoValor(qry.getString(2) + " " + Global.getTipoLei(qry.getString(3)),
                        Util.mascarar("####/####", qry.getString(1))));
            }
        } catch (Exception e) {
            System.out.println("Falha ao obter Lei. " + e);
        }
    }

    /**
     * Saves the open editor row: it checks that a lei, a receita and a destination are chosen,
     * then runs an INSERT or an UPDATE by insercao. When the row is approved, it sets APROVADO to
     * 'N' on the plan's other rows for the same receita. Last, it rebuilds the thirteen grid cells
     * from the editors and the database and replaces the selected row in the model.
     */
    private void salvar() {
        if (combo_lei.getSelectedItem() == null) {
            Util.mensagemAlerta("Selecione uma lei!");
            return;
        }
        if (combo_rec.getSelectedItem() == null) {
            Util.mensagemAlerta("Selecione uma receita!");
            return;
        }
        if (combo_aplicacao.getSelectedItem() == null) {
            Util.mensagemAlerta("Selecione uma Fonte de Destino!");
            return;
        }
        // New ID_FONTE on insert or the selected row's key on update; it is used again below to
        // read back APROVADO and ID_APLICACAO.
        int chave = 0;
        String id_receita = ((CampoValor) combo_rec.getSelectedItem()).getId();
        String id_lei = ((CampoValor) combo_lei.getSelectedItem()).getId();
        String aprova = "N";
        if (chkAprovado.isSelected()) {
            aprova = "S";
        }
        CampoValor cvApl = (CampoValor) combo_aplicacao.getSelectedItem();

        if (insercao) {
            chave = acesso.gerarChave("PPA_FONTE", "ID_FONTE", "");
            String sql = "INSERT INTO PPA_FONTE (ID_FONTE, ID_PPA, ID_REGRECEITA, DIRETA1, INDIRETA1, DIRETA2, INDIRETA2, DIRETA3, INDIRETA3, DIRETA4, INDIRETA4, ID_LEI, APROVADO, ID_APLICACAO) VALUES ("
                    + chave + ", " + Global.ppa + ", " + id_receita
                    + ", " + Util.parseSqlFloat(editor_val[0].getText()) + ", " + Util.parseSqlFloat(editor_val[1].getText())
                    + ", " + Util.parseSqlFloat(editor_val[2].getText()) + ", " + Util.parseSqlFloat(editor_val[3].getText())
                    + ", " + Util.parseSqlFloat(editor_val[4].getText()) + ", " + Util.parseSqlFloat(editor_val[5].getText())
                    + ", " + Util.parseSqlFloat(editor_val[6].getText()) + ", " + Util.parseSqlFloat(editor_val[7].getText()) + ", "
                    + id_lei + ", " + Util.quotarStr(aprova) + ", " + Util.parseSqlStr(cvApl.getId()) + ")";
            System.out.println("SQL da insercao: " + Util.quotarStr(sql));
            // The key is appended only when the INSERT succeeds; the blank row inserir added is
            // the last one, so the appended key lines up with it.
            if (acesso.executarSQL(sql)) {
                Object[] n_chave = new String[1];
                n_chave[0] = Integer.toString(chave);
                chave_primaria_valor.add(n_chave);
            }
            // Runs after the INSERT and excludes the new row by its key, so only the new row stays
            // approved for that receita in this plan.
            if (chkAprovado.isSelected()) {
                sql = "update PPA_FONTE set APROVADO = 'N' \n"
                        + "where ID_PPA = " + Global.ppa + "\n"
                        + "and ID_REGRECEITA = " + id_receita + "\n"
                        + "and ID_FONTE <> " + chave;
                acesso.executarSQL(sql);
            }
        } else {
            // The table was disabled on entering edit mode, so the selected row is still the
            // edited one and its key is at the same index.
            int sel = tblPrincipal.getSelectedRow();
            String[] achave = ((String[]) chave_primaria_valor.get(sel));
            chave = Util.extrairInteiro(achave[0]);
            String sql = "UPDATE PPA_FONTE SET ID_REGRECEITA = " + id_receita
                    + ", DIRETA1 = " + Util.parseSqlFloat(editor_val[0].getText()) + ", INDIRETA1 = " + Util.parseSqlFloat(editor_val[1].getText())
                    + ", DIRETA2 = " + Util.parseSqlFloat(editor_val[2].getText()) + ", INDIRETA2 = " + Util.parseSqlFloat(editor_val[3].getText())
                    + ", DIRETA3 = " + Util.parseSqlFloat(editor_val[4].getText()) + ", INDIRETA3 = " + Util.parseSqlFloat(editor_val[5].getText())
                    + ", DIRETA4 = " + Util.parseSqlFloat(editor_val[6].getText()) + ", INDIRETA4 = " + Util.parseSqlFloat(editor_val[7].getText())
                    + ", ID_LEI = " + id_lei + ", APROVADO = " + Util.quotarStr(aprova) + ", ID_APLICACAO = " + Util.parseSqlStr(cvApl.getId())
                    + " WHERE ID_FONTE = " + chave;
            System.out.println("SQL da alteracao: " + Util.quotarStr(sql));
            acesso.executarSQL(sql);
            if (chkAprovado.isSelected()) {
                sql = "update PPA_FONTE set APROVADO = 'N' \n"
                        + "where ID_PPA = " + Global.ppa + "\n"
                        + "and ID_FONTE <> " + chave + "\n"
                        + "and ID_REGRECEITA = " + id_receita;
                acesso.executarSQL(sql);
            }
        }
        ModeloGrid modelo = (ModeloGrid) tblPrincipal.getModel();
        Vector dados = modelo.getDados();
        // Thirteen cells in grid column order. The loop runs i from 2 to 9 (novo.length - 3 = 10
        // is excluded) and copies editor_val[i - 2], normalising the Brazilian-format text through
        // a Java float back to Brazilian format; for example i = 2 takes editor_val[0], DIRETA1.
        String[] novo = new String[13];
        for (int i = 2; i < novo.length - 3; i++) {
            novo[i] = Util.parseSqlToBrFloat(Util.brToJavaFloat(editor_val[i - 2].getText()));
        }
        CampoValor cv = (CampoValor) combo_rec.getSelectedItem();
        // Columns 0 and 1 come from the receita record so the code is masked and the name is shown
        // as stored.
        ResultSet qry = acesso.getQuery("SELECT ID_RECEITA, NOME FROM CONTABIL_RECEITA WHERE ID_REGRECEITA = " + cv.getId());
        try {
            qry.next();
            novo[0] = Util.mascarar(Receita.mascara, qry.getString(1));
            novo[1] = qry.getString(2);
        } catch (Exception e) {
            System.out.println("Falha ao obter dados da receita para atualizar a grade. " + e);
        }
        // Column 10 shows the chosen lei's number in the same mask that FormatarValores uses.
        qry = acesso.getQuery("SELECT NUM_LEI, TIPO_LEI FROM PPA_LEI WHERE ID_LEI = " + id_lei);
        try {
            qry.next();
            novo[10] = Util.mascarar("####/####", qry.getString(1));
        } catch (Exception e) {
            System.out.println("Falha ao obter dados da receita para atualizar a grade. " + e);
        }
        // Columns 11 and 12 are read back from the row just written, so the grid shows the stored
        // APROVADO as SIM/NÃO and the stored destination id.
        qry = acesso.getQuery("SELECT APROVADO, ID_APLICACAO FROM PPA_FONTE WHERE ID_FONTE = " + chave);
        try {
            qry.next();
            String aprovado = "NÃO";
            if (qry.getString(1).equals("S")) {
                aprovado = "SIM";
            }
            novo[11] = aprovado;
            novo[12] = Util.extrairStr(qry.getString(2));
        } catch (Exception e) {
            System.out.println("Falha ao obter dados da receita para atualizar a grade. " + e);
        }
        int sel = tblPrincipal.getSelectedRow();
        dados.set(sel, novo);
        atualizarGrid(dados);
        esconderEditor();
        // atualizarGrid rebuilds the table, so the edited row is selected again afterwards.
        tblPrincipal.setRowSelectionInterval(sel, sel);
    }

    /**
     * Appends a blank row to the model data, re-sets the model so the table sees it, and reapplies
     * widths, alignment and groups. It then selects the new last row, marks insert mode and opens
     * the editors. The rectangle with y = 100000 scrolls the view to the bottom so the new row is
     * visible.
     */
    private void inserir() {
        ModeloGrid modelo = (ModeloGrid) tblPrincipal.getModel();
        String[] linha = new String[modelo.getColumnCount()];
        Vector dados = modelo.getDados();
        dados.add(linha);
        Util.limparGrid(tblPrincipal);
        tblPrincipal.setModel(modelo);
        Util.ajustarTamanhoColunas(grid_colunas_tamanho, tblPrincipal);
        Util.alinharColunas(tblPrincipal, grid_colunas.length, qry);
        criarGruposGrid();
        int i_newrow = tblPrincipal.getRowCount() - 1;
        tblPrincipal.setRowSelectionInterval(i_newrow, i_newrow);
        insercao = true;
        exibirEditor();
        Rectangle rec = editor_rec.getBounds();
        rec.y = 100000;
        rec.x = 0;
        rec.height = 100;
        rec.width = 100;
        tblPrincipal.scrollRectToVisible(rec);
    }

    /**
     * Opens the selected row for editing. It reloads the row by its ID_FONTE instead of reading
     * the grid text, selects the matching receita, lei and destination, and fills the value
     * fields. A missing row shows a warning, and no selection asks the user to pick one.
     */
    private void alterar() {
        int sel = tblPrincipal.getSelectedRow();
        if (sel != -1) {
            String chave = ((String[]) chave_primaria_valor.get(sel))[0];
            String sql = "SELECT R.ID_REGRECEITA, R.ID_RECEITA, F.DIRETA1, F.INDIRETA1, F.DIRETA2, F.INDIRETA2, F.DIRETA3, F.INDIRETA3, F.DIRETA4, F.INDIRETA4, F.ID_LEI, F.APROVADO, F.ID_APLICACAO \n"
                    + "FROM PPA_FONTE F\n"
                    + "INNER JOIN CONTABIL_RECEITA R ON R.ID_REGRECEITA = F.ID_REGRECEITA\n"
                    + "WHERE ID_FONTE = " + chave;
            System.out.println("SQL para buscar o item: " + Util.quotarStr(sql));
            Vector matriz = acesso.getMatrizPura(sql);
            try {
                if (matriz.size() != 0) {
                    Object[] item = (Object[]) matriz.get(0);
                    int i;
                    // mudando_valor is not set here, so selecting the receita also runs
                    // combo_rec's listener; editor_rec is then set directly from the query anyway.
                    for (i = 0; i < combo_rec.getItemCount(); i++) {
                        if (((CampoValor) combo_rec.getItemAt(i)).getId().equals(item[0].toString())) {
                            combo_rec.setSelectedIndex(i);
                            break;
                        }
                    }
                    editor_rec.setText(Util.mascarar(Receita.mascara, item[1].toString()));
                    // item has thirteen columns, so i runs from 2 to 9 and fills editor_val[0] to
                    // editor_val[7] with DIRETA1 to INDIRETA4.
                    for (i = 2; i < item.length - 3; i++) {
                        editor_val[i - 2].setText(Util.parseSqlToBrFloat(item[i]));
                    }
                    String id_lei = Util.extrairStr(item[10]);
                    Util.selecionarItemCombo(id_lei, combo_lei);
                    String aprova = Util.extrairStr(item[11]);
                    chkAprovado.setSelected(false);
                    if (aprova.equals("S")) {
                        chkAprovado.setSelected(true);
                    }
                    String idAplicacao = Util.extrairStr(item[12]);

                    try {
                        Util.selecionarItemCombo(idAplicacao, combo_aplicacao);
                    } catch (Exception ex) {
                            ex.printStackTrace();
                    } 
                    
                    insercao = false;
                    exibirEditor();
                } else {
                    JOptionPane.showMessageDialog(this, "Falha ao buscar item. Verifique se ele foi removido.", "Atencao", JOptionPane.WARNING_MESSAGE);
                }
            } catch (Exception e) {
                System.out.println("Falha ao buscar dados do banco de dados. " + e);
            }
        } else {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atencao", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * After confirmation, deletes the selected row by its key and removes the same index from both
     * the model data and the key vector so they stay aligned, then keeps a selection near the
     * deleted row.
     */
    private void remover() {
        if (tblPrincipal.getSelectedRowCount() == 0) {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "AtenÇão", JOptionPane.WARNING_MESSAGE);
        } else {
            String[] opcoes = {"Sim", "Não"};
            int r = JOptionPane.showOptionDialog(this, "Deseja remover o item selecionado?",
                    "ConfirmaÇão", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]);
            if (r == JOptionPane.YES_OPTION) {
                int sel = tblPrincipal.getSelectedRow();
                String chave = ((String[]) chave_primaria_valor.get(sel))[0];
                String sql = "DELETE FROM PPA_FONTE WHERE ID_FONTE = " + chave;
                System.out.println("SQL da exclusao: " + Util.quotarStr(sql));
                acesso.executarSQL(sql);
                ModeloGrid modelo = (ModeloGrid) tblPrincipal.getModel();
                Vector dados = modelo.getDados();
                dados.remove(sel);
                chave_primaria_valor.remove(sel);
                atualizarGrid(dados);
                int nLin = tblPrincipal.getRowCount();
                // Selects the row that moved into the deleted index, or the new last row. Example:
                // with 5 rows, deleting index 4 leaves 4 rows and selects index 3; deleting the
                // only row selects nothing.
                if (sel < nLin) {
                    tblPrincipal.setRowSelectionInterval(sel, sel);
                } else if (nLin > 0) {
                    nLin--;
                    tblPrincipal.setRowSelectionInterval(nLin, nLin);
                }
            }
        }
    }

    /**
     * After confirmation, deletes every PPA_FONTE row of the plan and reloads the grid, which also
     * resets the key vector.
     */
    private void removerTodos() {
        String[] opcoes = {"Sim", "Não"};
        int r = JOptionPane.showOptionDialog(this, "Deseja remover todos itens da tela?",
                "ConfirmaÇão", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]);
        if (r == JOptionPane.YES_OPTION) {
            String sql = "DELETE FROM PPA_FONTE WHERE ID_PPA = " + Global.ppa;
            System.out.println("SQL da exclusao: " + Util.quotarStr(sql));
            acesso.executarSQL(sql);
            preencherGrid();
        }
    }

    /**
     * After confirmation, sets ID_LEI on every PPA_FONTE row of the plan to the lei chosen in
     * cbLei, then reloads the grid whether or not the update reported success.
     */
    private void atualizarLeiTodosItens() {
        String[] opcoes = {"Sim", "Não"};
        int r = JOptionPane.showOptionDialog(this, "Deseja atualizar Lei para todas Fontes de Financiamento?",
                "ConfirmaÇão", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]);
        if (r == JOptionPane.YES_OPTION) {
            String id_lei = ((CampoValor) cbLei.getSelectedItem()).getId();
            int id = Integer.parseInt(id_lei);
            String sql = "UPDATE PPA_FONTE SET ID_LEI = " + id + "\nWHERE ID_PPA = " + Global.ppa;
            System.out.println("SQL da atualização: " + Util.quotarStr(sql));
            if (acesso.executarSQL(sql)) {
                Util.mensagemInformacao("Lei dos itens atualizada com sucesso!");
            }
            preencherGrid();
        }
    }

    private void iniciarTabela() {
        // Header is a GroupableTableHeader so that criarGruposGrid, which casts the header to that
        // type, can add the year groups.
        tblPrincipal = new JTable() {
            @Override
            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }
        };
        scrlPrincipal.setViewportView(tblPrincipal);
        // Auto-resize is off so columns keep the widths from grid_colunas_tamanho, which
        // exibirEditor also uses, and the wide grid scrolls horizontally.
        tblPrincipal.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblPrincipal.setFont(new Font("Dialog", Font.PLAIN, 10));
    }

    //Grupo de colunas da tabela
    private void criarGruposGrid() {
        // Groups the value columns in pairs under the plan years: 2-3 under col_g[0], 4-5 under
        // col_g[1], 6-7 under col_g[2] and 8-9 under col_g[3].
        TableColumnModel cm = tblPrincipal.getColumnModel();
        ColumnGroup g_1, g_2, g_3, g_4;
        g_1 = new ColumnGroup(col_g[0].toString());
        g_1.add(cm.getColumn(2));
        g_1.add(cm.getColumn(3));
        g_2 = new ColumnGroup(col_g[1].toString());
        g_2.add(cm.getColumn(4));
        g_2.add(cm.getColumn(5));
        g_3 = new ColumnGroup(col_g[2].toString());
        g_3.add(cm.getColumn(6));
        g_3.add(cm.getColumn(7));
        g_4 = new ColumnGroup(col_g[3].toString());
        g_4.add(cm.getColumn(8));
        g_4.add(cm.getColumn(9));

        GroupableTableHeader header = (GroupableTableHeader) tblPrincipal.getTableHeader();
        header.addColumnGroup(g_1);
        header.addColumnGroup(g_2);
        header.addColumnGroup(g_3);
        header.addColumnGroup(g_4);
        // Resizing and reordering are turned off because exibirEditor places the editors by fixed
        // width and column order, and moved or resized columns would no longer sit under them.
        header.setResizingAllowed(false);
        header.setReorderingAllowed(false);
    }

    private void configurarAtalhos() {
        // Each key goes into all three input maps so the shortcut works whether focus is on the
        // panel, on one of its children, or elsewhere in the same window.
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        getActionMap().put("F3", evF3);

        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        getActionMap().put("F4", evF4);

        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        getActionMap().put("F5", evF5);

        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        getActionMap().put("F6", evF6);

        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "F7");
        getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "F7");
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "F7");
        getActionMap().put("F7", evF7);

        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "F8");
        getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "F8");
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "F8");
        getActionMap().put("F8", evF8);

        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        getActionMap().put("F12", evF12);

        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        getActionMap().put("ENTER", evENTER);
    }

    /**
     * The key actions call the same methods as the buttons: F3 inserir, F4 alterar, F5 remover, F7
     * salvar, F8 cancelar and F12 fechar.
     */
    private class EventoF3 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            inserir();
        }
    }

    private class EventoF4 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            alterar();
        }
    }

    private class EventoF5 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            remover();
        }
    }

    private class EventoF6 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF7 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            salvar();
        }
    }

    private class EventoF8 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            cancelar();
        }
    }

    private class EventoF12 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            fechar();
        }
    }

    private class EventoENTER extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Hides the panel and detaches it from its parent when it has one; unlike fechar, it does not
     * ask the main frame to show its default body.
     */
    private void dispose() {
        setVisible(false);
        if (getParent() != null) {
            getParent().remove(this);
        }
    }

    /**
     * Builds the fixed panel: the top bar with the title, bulk-lei checkbox, lei combo and Ok
     * button, and the level combo; the scroll pane in the centre; and the bottom row of action
     * buttons.
     */
    private void initComponents() {
        scrlPrincipal = new JScrollPane();
        pnlAbaixo = new JPanel();
        btnFechar = new JButton();
        btnInserir = new JButton();
        btnAlterar = new JButton();
        btnExcluir = new JButton();
        jSeparator3 = new JSeparator();
        btnCancelar = new JButton();
        btnSalvar = new JButton();
        btnExcluirTodos = new JButton();
        pnlTopo = new JPanel();
        jLabel8 = new JLabel();
        jSeparator6 = new JSeparator();
        cbNivel = new JComboBox();
        jcbAtualizaLei = new JCheckBox();
        cbLei = new JComboBox();
        btnLei = new JButton();

        setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 5));
        setLayout(new BorderLayout());

        scrlPrincipal.setFont(new Font("Dialog", Font.PLAIN, 10));
        add(scrlPrincipal, BorderLayout.CENTER);

        pnlAbaixo.setBackground(new Color(255, 255, 255));
        pnlAbaixo.setPreferredSize(new Dimension(50, 40));

        btnFechar.setBackground(new Color(204, 204, 204));
        btnFechar.setFont(new Font("Dialog", Font.PLAIN, 11));
        btnFechar.setMnemonic('F');
        btnFechar.setText("F12 - Fechar");
        btnFechar.setMaximumSize(new Dimension(90, 25));
        btnFechar.setMinimumSize(new Dimension(90, 25));
        btnFechar.setPreferredSize(new Dimension(110, 25));
        btnFechar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        btnInserir.setBackground(new Color(204, 204, 204));
        btnInserir.setFont(new Font("Dialog", Font.PLAIN, 11));
        btnInserir.setMnemonic('I');
        btnInserir.setText("F3 - Inserir");
        btnInserir.setMaximumSize(new Dimension(90, 25));
        btnInserir.setMinimumSize(new Dimension(90, 25));
        btnInserir.setPreferredSize(new Dimension(110, 25));
        btnInserir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnInserirActionPerformed(evt);
            }
        });

        btnAlterar.setBackground(new Color(204, 204, 204));
        btnAlterar.setFont(new Font("Dialog", Font.PLAIN, 11));
        btnAlterar.setMnemonic('A');
        btnAlterar.setText("F4 - Alterar");
        btnAlterar.setMaximumSize(new Dimension(90, 25));
        btnAlterar.setMinimumSize(new Dimension(90, 25));
        btnAlterar.setPreferredSize(new Dimension(110, 25));
        btnAlterar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnAlterarActionPerformed(evt);
            }
        });

        btnExcluir.setBackground(new Color(204, 204, 204));
        btnExcluir.setFont(new Font("Dialog", Font.PLAIN, 11));
        btnExcluir.setMnemonic('E');
        btnExcluir.setText("F5 - Excluir");
        btnExcluir.setMaximumSize(new Dimension(90, 25));
        btnExcluir.setMinimumSize(new Dimension(90, 25));
        btnExcluir.setPreferredSize(new Dimension(110, 25));
        btnExcluir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnExcluirActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new Color(238, 238, 238));
        jSeparator3.setForeground(new Color(0, 102, 0));

        btnCancelar.setBackground(new Color(204, 204, 204));
        btnCancelar.setFont(new Font("Dialog", Font.PLAIN, 11));
        btnCancelar.setMnemonic('m');
        btnCancelar.setText("F8 - Cancelar");
        // Cancel and Save start disabled; exibirEditor enables them and esconderEditor disables
        // them again.
        btnCancelar.setEnabled(false);
        btnCancelar.setMaximumSize(new Dimension(90, 25));
        btnCancelar.setMinimumSize(new Dimension(90, 25));
        btnCancelar.setPreferredSize(new Dimension(110, 25));
        btnCancelar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnSalvar.setBackground(new Color(204, 204, 204));
        btnSalvar.setFont(new Font("Dialog", Font.PLAIN, 11));
        btnSalvar.setMnemonic('m');
        btnSalvar.setText("F7 - Salvar");
        btnSalvar.setEnabled(false);
        btnSalvar.setMaximumSize(new Dimension(90, 25));
        btnSalvar.setMinimumSize(new Dimension(90, 25));
        btnSalvar.setPreferredSize(new Dimension(110, 25));
        btnSalvar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });

        btnExcluirTodos.setBackground(new Color(204, 204, 204));
        btnExcluirTodos.setFont(new Font("Dialog", Font.PLAIN, 11));
        btnExcluirTodos.setMnemonic('E');
        btnExcluirTodos.setText("F9 - Excluir Todos");
        btnExcluirTodos.setMaximumSize(new Dimension(90, 25));
        btnExcluirTodos.setMinimumSize(new Dimension(90, 25));
        btnExcluirTodos.setPreferredSize(new Dimension(110, 25));
        btnExcluirTodos.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnExcluirTodosActionPerformed(evt);
            }
        });

        GroupLayout pnlAbaixoLayout = new GroupLayout(pnlAbaixo);
        pnlAbaixo.setLayout(pnlAbaixoLayout);
        pnlAbaixoLayout.setHorizontalGroup(
                pnlAbaixoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlAbaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnInserir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnAlterar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnExcluir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(btnExcluirTodos, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(btnFechar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                .add(jSeparator3, GroupLayout.DEFAULT_SIZE, 868, Short.MAX_VALUE)
        );
        pnlAbaixoLayout.setVerticalGroup(
                pnlAbaixoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlAbaixoLayout.createSequentialGroup()
                .add(jSeparator3, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlAbaixoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(btnInserir, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .add(pnlAbaixoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(btnExcluirTodos, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(pnlAbaixoLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(btnAlterar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .add(btnExcluir, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .add(btnSalvar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .add(btnFechar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))))
                .add(11, 11, 11))
        );
        add(pnlAbaixo, BorderLayout.SOUTH);

        pnlTopo.setBackground(new Color(255, 255, 255));
        pnlTopo.setPreferredSize(new Dimension(100, 30));

        jLabel8.setFont(new Font("Dialog", Font.BOLD, 11));
        jLabel8.setText("Dados da Fonte de Financiamento");

        jSeparator6.setBackground(new Color(238, 238, 238));
        jSeparator6.setForeground(new Color(0, 102, 0));

        cbNivel.setFont(new Font("Dialog", Font.PLAIN, 11));
        // The index order of these four entries matters: preencherReceita, selecionarNivelReceita
        // and cbNivelActionPerformed all refer to entries by index 0 to 3.
        cbNivel.setModel(new DefaultComboBoxModel(new String[]{"Sub-Alínea", "Fonte", "Sub-Categoria", "Sub-Alínea 2018"}));
        cbNivel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbNivelActionPerformed(evt);
            }
        });
        //Adicionando botão e combo de lei//
        jcbAtualizaLei.setText("Atualizar lei para todas as fontes");
        jcbAtualizaLei.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jcbAtualizaLeiMouseClicked(evt);
            }
        });

        cbLei.setFont(new Font("Dialog", Font.PLAIN, 11));
        cbLei.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbLeiActionPerformed(evt);
            }
        });

        btnLei.setText("Ok");
        btnLei.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnLeiActionPerformed(evt);
            }
        });

        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        // Top bar: the title, checkbox, lei combo and Ok button on the left, and the level combo
        // pushed to the right by a stretching gap.
        pnlTopoLayout.setHorizontalGroup(
                pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jSeparator6)
                .add(pnlTopoLayout.createSequentialGroup()
                .add(jLabel8)
                .add(18, 18, 18)
                .add(jcbAtualizaLei)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(cbLei, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(btnLei)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(cbNivel, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE))
        );

        pnlTopoLayout.setVerticalGroup(
                pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, pnlTopoLayout.createSequentialGroup()
                .add(pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jcbAtualizaLei, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(pnlTopoLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel8)
                .add(cbNivel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(cbLei, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(btnLei)
                ))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jSeparator6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        add(pnlTopo, BorderLayout.NORTH);
    }
    private boolean mudandoStatus = false;
    private JButton btnAlterar;
    private JButton btnCancelar;
    private JButton btnExcluir;
    private JButton btnExcluirTodos;
    private JButton btnFechar;
    private JButton btnInserir;
    private JButton btnLei;
    private JButton btnSalvar;
    private JComboBox cbLei;
    private JComboBox cbNivel;
    private JLabel jLabel8;
    private JSeparator jSeparator3;
    private JSeparator jSeparator6;
    private JCheckBox jcbAtualizaLei;
    private JPanel pnlAbaixo;
    private JPanel pnlTopo;
    private JScrollPane scrlPrincipal;

    private void btnCancelarActionPerformed(ActionEvent evt) {
        cancelar();
    }

    private void btnSalvarActionPerformed(ActionEvent evt) {
        salvar();
    }

    private void btnExcluirActionPerformed(ActionEvent evt) {
        remover();
    }

    private void btnAlterarActionPerformed(ActionEvent evt) {
        alterar();
    }

    private void btnInserirActionPerformed(ActionEvent evt) {
        inserir();
    }

    private void btnFecharActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * Keeps all of a plan's receitas at one level. When the grid has rows and the stored maximum
     * level is 2, 6 or 1, it warns and moves the combo back to the matching entry (1, 0 or 2);
     * otherwise it reloads the receita list for the new level. For example, a plan holding level-2
     * receitas cannot switch to "Sub-Alínea" until all its rows are removed.
     */
    private void cbNivelActionPerformed(ActionEvent evt) {
        if (iniciado) {
            String sql = "SELECT MAX(R.NIVEL) FROM PPA_FONTE F\n"
                    + "INNER JOIN CONTABIL_RECEITA R ON R.ID_REGRECEITA = F.ID_REGRECEITA\n"
                    + "WHERE F.ID_PPA = " + Global.ppa;
            EddyDataSource.Query qry = acesso.newQuery(sql);
            qry.next();
            int nivel = qry.getInt(1);
            if (nivel == 2 && tblPrincipal.getModel().getRowCount() > 0) {
                Util.mensagemAlerta("Há lançamentos com receitas a nível de fonte. É necessário remover todos antes de prosseguir.");
                cbNivel.setSelectedIndex(1);
            } else if (nivel == 6 && tblPrincipal.getModel().getRowCount() > 0) {
                Util.mensagemAlerta("Há lançamentos com receitas a nível de desdobramento. É necessário remover todos antes de prosseguir.");
                cbNivel.setSelectedIndex(0);
            } else if (nivel == 1 && tblPrincipal.getModel().getRowCount() > 0) {
                Util.mensagemAlerta("Há lançamentos com receitas a nível de subcategoria. É necessário remover todos antes de prosseguir.");
                cbNivel.setSelectedIndex(2);
            } else {
                preencherReceita();
            }
        }
    }

    private void btnExcluirTodosActionPerformed(ActionEvent evt) {
        removerTodos();
    }

    /**
     * Shows the bulk lei combo and its Ok button only while the checkbox is ticked, checking the
     * state after each mouse click.
     */
    private void jcbAtualizaLeiMouseClicked(MouseEvent evt) {
        if (jcbAtualizaLei.isSelected()) {
            cbLei.setVisible(true);
            btnLei.setVisible(true);
        } else {
            cbLei.setVisible(false);
            btnLei.setVisible(false);
        }
    }

    private void cbLeiActionPerformed(ActionEvent evt) {
    }

    /**
     * Ok runs the bulk lei update for every row of the plan.
     */
    private void btnLeiActionPerformed(ActionEvent evt) {
        atualizarLeiTodosItens();
    }
}
