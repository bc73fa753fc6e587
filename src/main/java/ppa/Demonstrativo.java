/*
 * Shows, for the PPA in Global.ppa and the year chosen in a combo, one editable grid per Parte.
 * Each grid's rows are that part's fixed descriptions and its columns are VALOR1..VALORn from
 * PPA_DEMONSTRATIVO, read by TIPO. The constructor builds the layout, installs the F5/F6 keys and
 * fills the year combo from anosPpa. Every selection change runs carregar, which rebuilds each
 * grid's model. Saving validates all cells, then deletes and reinserts each part's rows in one
 * transaction, then returns the main window to its default body. The partes and grades arrays are
 * parallel by index.
 */
package ppa;

import componente.Acesso;
import componente.CampoValor;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Base dos painéis dos demonstrativos: as linhas fixas de cada parte (um TIPO de
 * PPA_DEMONSTRATIVO) numa grade, com os valores do PPA atual no exercício escolhido.
 */
public class Demonstrativo extends JPanel {

    /** As linhas das metas fiscais (Demonstrativos I, II e III). */
    static final String[] METAS = {"RECEITA TOTAL", "RECEITAS PRIMÁRIAS (I)", "DESPESA TOTAL",
        "DESPESAS PRIMÁRIAS (II)", "RESULTADO PRIMÁRIO (I - II)", "RESULTADO NOMINAL",
        "DÍVIDA PÚBLICA CONSOLIDADA", "DÍVIDA CONSOLIDADA LÍQUIDA"};

    /**
     * Uma parte do demonstrativo: o TIPO gravado, o título da grade, os cabeçalhos dos valores
     * (VALOR1, VALOR2...; "N", "N+1", "N-2" no início viram o ano) e as descrições das linhas.
     */
    public static class Parte {

        /**
         * Key written to and filtered on in the TIPO column. Two parts of one panel need different
         * values, or the second part's delete in salvar would remove the first part's freshly
         * inserted rows.
         */
        public final String tipo;
        public final String titulo;
        /**
         * Its length n is how many VALORi columns are read and written; the grid gets n + 1
         * columns, the first holding the description.
         */
        public final String[] colunas;
        /**
         * Written as DESCRICAO and matched back by exact text when loading, so changing a line's
         * text leaves its stored values unread and the line loads with no record.
         */
        public final String[] linhas;

        public Parte(String tipo, String titulo, String[] colunas, String[] linhas) {
            this.tipo = tipo;
            this.titulo = titulo;
            this.colunas = colunas;
            this.linhas = linhas;
        }

        /** O cabeçalho da coluna i com o ano do exercício no lugar de N. */
        public String cabecalho(int i, int exercicio) {
            String c = colunas[i];
            // Matches N at the start, optionally followed by a sign and one digit, and only when a
            // space or the end comes next. So "N+1 Corrente" matches, while "% PIB" or "Variação
            // (c) = (b - a)" is returned unchanged.
            Matcher m = Pattern.compile("^N([+-]\\d)?(?= |$)").matcher(c);
            if (!m.find()) {
                return c;
            }
            // The offset is added to the year: with exercicio 2025, "N+1 Corrente" gives 2026,
            // "N-2" gives 2023 and a bare "N" gives 2025.
            int ano = exercicio + (m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", "")));
            // Keeps the text after the match, so "N+1 Corrente" becomes "2026 Corrente" and "N-2"
            // becomes "2023".
            return ano + c.substring(m.end());
        }
    }

    /**
     * Used only by fechar, to put the main window back on its default body.
     */
    private FrmPrincipal principal;
    private Acesso acesso;
    private Parte[] partes;
    /**
     * One table per Parte at the same index; assigned at the end of initComponents.
     */
    private JTable[] grades;
    /**
     * Items are CampoValor whose id is the year text; its action listener runs carregar.
     */
    private JComboBox cmbExercicio;
    private JButton btnSalvar;

    /**
     * initComponents must run before the year loop, since it creates cmbExercicio with the
     * listener that loads the grids, and before configurarAtalhos, whose F6 action clicks
     * btnSalvar.
     */
    public Demonstrativo(FrmPrincipal principal, Acesso acesso, String titulo, Parte[] partes) {
        this.principal = principal;
        this.acesso = acesso;
        this.partes = partes;
        initComponents(titulo);
        configurarAtalhos();
        // Cada troca de exercício, inclusive o primeiro item, carrega as grades; começa no
        // exercício da sessão, se for do PPA.
        for (String ano : anosPpa(acesso)) {
            cmbExercicio.addItem(new CampoValor(ano, ano));
            // The match is the item just added, so selecting it reloads the grids for the session
            // year; if no year matches, the first year added stays selected.
            if (ano.equals(String.valueOf(Global.exercicio))) {
                cmbExercicio.setSelectedIndex(cmbExercicio.getItemCount() - 1);
            }
        }
    }

    /** Os quatro anos do PPA atual (PPA.ANO1..ANO4). */
    static String[] anosPpa(Acesso acesso) {
        // Reads the PPA row of Global.ppa; only the first result row is used, and its first four
        // columns.
        Vector v = relatorio.RptListagem.consultar(acesso, "SELECT ANO1, ANO2, ANO3, ANO4 FROM PPA WHERE ID_PPA = ?", Global.ppa);
        // With no PPA row the array is empty, so the combo gets no item, carregar never runs and
        // the grids stay empty.
        String[] anos = new String[v.isEmpty() ? 0 : 4];
        for (int i = 0; i < anos.length; i++) {
            anos[i] = Util.extrairStr(((Object[]) v.get(0))[i]);
        }
        return anos;
    }

    private String exercicio() {
        CampoValor cv = (CampoValor) cmbExercicio.getSelectedItem();
        // Returns empty text when nothing is selected.
        return cv == null ? "" : cv.getId();
    }

    /**
     * Builds the column list shared by SELECT and INSERT. For example, n = 3 gives ", VALOR1,
     * VALOR2, VALOR3", so grid column i always maps to VALORi.
     */
    private String colunasValor(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            s.append(", VALOR").append(i);
        }
        return s.toString();
    }

    /**
     * Preenche as grades com as linhas de cada parte e os valores gravados no exercício; a linha
     * sem registro fica zerada.
     */
    private void carregar() {
        // The numeric year is used only to turn N into years in the headers.
        int ano = Util.extrairInteiro(exercicio());
        for (int p = 0; p < partes.length; p++) {
            Parte parte = partes[p];
            int n = parte.colunas.length;
            // Keyed by DESCRICAO: with duplicate descriptions the last row read wins, and stored
            // rows whose description is not among the part's lines are ignored.
            Map<String, Object[]> gravados = new HashMap<>();
            try (PreparedStatement ps = acesso.getConexao().prepareStatement("SELECT DESCRICAO" + colunasValor(n)
                    + " FROM PPA_DEMONSTRATIVO WHERE ID_PPA = ? AND EXERCICIO = ? AND TIPO = ?")) {
                ps.setInt(1, Global.ppa);
                ps.setString(2, exercicio());
                ps.setString(3, parte.tipo);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    Object[] valores = new Object[n];
                    for (int i = 0; i < n; i++) {
                        // Column 1 is DESCRICAO, so VALOR1 is result column 2.
                        valores[i] = rs.getObject(i + 2);
                    }
                    gravados.put(rs.getString(1), valores);
                }
            } catch (Exception e) {
                // After the message the grid is still rebuilt, with every line then treated as
                // having no record.
                Util.erro("Falha ao obter o demonstrativo.", e);
            }
            // Column 0 heads the descriptions; the value headers follow, with N replaced by the
            // year.
            Object[] cabecalhos = new Object[n + 1];
            cabecalhos[0] = "Especificação";
            for (int i = 0; i < n; i++) {
                cabecalhos[i + 1] = parte.cabecalho(i, ano);
            }
            // Rows come from parte.linhas, not from the query, so every line appears in its fixed
            // order even when nothing is stored.
            Object[][] dados = new Object[parte.linhas.length][n + 1];
            for (int l = 0; l < parte.linhas.length; l++) {
                Object[] valores = gravados.get(parte.linhas[l]);
                dados[l][0] = parte.linhas[l];
                for (int i = 0; i < n; i++) {
                    // Cells hold the text produced by Util.parseSqlToBrFloat; salvar later checks
                    // that text with Util.isBrFloat and reads it back with
                    // Util.parseBrStrToDouble.
                    dados[l][i + 1] = Util.parseSqlToBrFloat(Util.extrairDouble(valores == null ? null : valores[i]));
                }
            }
            // A new model on each load discards unsaved edits. Column 0 stays read-only, so the
            // description shown always matches the one salvar writes from parte.linhas.
            grades[p].setModel(new DefaultTableModel(dados, cabecalhos) {
                @Override
                public boolean isCellEditable(int linha, int coluna) {
                    return coluna > 0;
                }
            });
            // setModel recreates the columns, so the description column's width is set again on
            // every load.
            grades[p].getColumnModel().getColumn(0).setPreferredWidth(260);
        }
    }

    /**
     * Grava as linhas de todas as partes no exercício, numa transação: apaga as do TIPO e as
     * insere de novo na ordem da grade, que é a ordem em que os relatórios as listam.
     */
    private boolean salvar() {
        for (JTable grade : grades) {
            // A cell still being edited is committed first; otherwise the text being typed would
            // be neither checked nor saved.
            if (grade.isEditing()) {
                grade.getCellEditor().stopCellEditing();
            }
            for (int l = 0; l < grade.getRowCount(); l++) {
                for (int c = 1; c < grade.getColumnCount(); c++) {
                    // Every value cell of every grid is checked before anything is written. Blank
                    // cells pass, and the first invalid cell aborts with a message naming its
                    // line.
                    String v = Util.extrairStr(grade.getValueAt(l, c)).trim();
                    if (v.length() > 0 && !Util.isBrFloat(v)) {
                        Util.mensagemAlerta("Valor inválido em " + grade.getValueAt(l, 0) + ": " + v);
                        return false;
                    }
                }
            }
        }
        // One connection serves the whole save: all parts are committed together, and the
        // connection is closed in the finally block whatever happens.
        Connection c = acesso.novaTransacao();
        try {
            for (int p = 0; p < partes.length; p++) {
                int n = partes[p].colunas.length;
                // Deleting the part's rows for the year first lets the inserts put back exactly
                // the grid's lines, in grid order, without duplicates.
                PreparedStatement del = c.prepareStatement("DELETE FROM PPA_DEMONSTRATIVO WHERE ID_PPA = ? AND EXERCICIO = ? AND TIPO = ?");
                del.setInt(1, Global.ppa);
                del.setString(2, exercicio());
                del.setString(3, partes[p].tipo);
                del.executeUpdate();
                PreparedStatement ins = c.prepareStatement("INSERT INTO PPA_DEMONSTRATIVO (ID_PPA, EXERCICIO, TIPO, DESCRICAO"
                        + colunasValor(n) + ") VALUES (?, ?, ?, ?" + ", ?".repeat(n) + ")");
                // The row count equals parte.linhas.length, because carregar built the model from
                // it.
                for (int l = 0; l < grades[p].getRowCount(); l++) {
                    ins.setInt(1, Global.ppa);
                    ins.setString(2, exercicio());
                    ins.setString(3, partes[p].tipo);
                    ins.setString(4, partes[p].linhas[l]);
                    for (int i = 1; i <= n; i++) {
                        // Parameters 5 to 4 + n are VALOR1..VALORn, taken from grid columns 1..n.
                        ins.setDouble(4 + i, Util.parseBrStrToDouble(Util.extrairStr(grades[p].getValueAt(l, i))));
                    }
                    ins.executeUpdate();
                }
            }
            // Reached only after every part was deleted and reinserted; any exception on the way
            // goes to the rollback below instead.
            c.commit();
            return true;
        } catch (Exception e) {
            // A failed rollback is only printed; the save error is still shown and false is
            // returned.
            try {
                c.rollback();
            } catch (Exception ex) {
                System.out.println("Falha ao desfazer. " + ex);
            }
            Util.erro("Falha ao salvar!", e);
            return false;
        } finally {
            try {
                c.close();
            } catch (Exception e) {
                System.out.println("Falha ao fechar a conexão. " + e);
            }
        }
    }

    private void fechar() {
        // Shared by Cancel, F5 and a successful save.
        principal.exibirCorpoPadrao();
    }

    /** F5 cancela e F6 salva e fecha, como nos cadastros. */
    private void configurarAtalhos() {
        // WHEN_IN_FOCUSED_WINDOW makes the keys work while focus is inside a grid or the combo.
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        getActionMap().put("F5", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        });
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        getActionMap().put("F6", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Going through the button keeps F6 on the same path as a click: save, and close
                // only if salvar returned true.
                btnSalvar.doClick();
            }
        });
    }

    /**
     * Builds a top title, bottom buttons and a centre holding the year combo, followed by one
     * label and scroll pane per Parte stacked vertically.
     */
    private void initComponents(String titulo) {
        JPanel pnlTopo = new JPanel();
        JLabel lblTitulo = new JLabel();
        JSeparator sepTopo = new JSeparator();
        JPanel pnlBaixo = new JPanel();
        JSeparator sepBaixo = new JSeparator();
        btnSalvar = new JButton();
        JButton btnCancelar = new JButton();
        JPanel pnlCentro = new JPanel();
        JLabel lblExercicio = new JLabel();
        cmbExercicio = new JComboBox();

        setLayout(new BorderLayout());

        pnlTopo.setBackground(new Color(255, 255, 255));
        pnlTopo.setPreferredSize(new Dimension(100, 23));
        lblTitulo.setFont(new Font("Dialog", 1, 11));
        lblTitulo.setText(titulo);
        sepTopo.setForeground(new Color(0, 102, 0));
        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(pnlTopoLayout.createParallelGroup(GroupLayout.LEADING).add(sepTopo, GroupLayout.DEFAULT_SIZE, 508, Short.MAX_VALUE).add(pnlTopoLayout.createSequentialGroup().add(lblTitulo).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        pnlTopoLayout.setVerticalGroup(pnlTopoLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, pnlTopoLayout.createSequentialGroup().add(lblTitulo).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(sepTopo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        add(pnlTopo, BorderLayout.NORTH);

        pnlBaixo.setBackground(new Color(255, 255, 255));
        sepBaixo.setForeground(new Color(0, 102, 0));
        btnSalvar.setFont(new Font("Dialog", 0, 11));
        btnSalvar.setText("F6 - Salvar & Fechar");
        btnSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // A failed check or save keeps the panel open with its edits.
                if (salvar()) {
                    fechar();
                }
            }
        });
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setText("F5 - Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fechar();
            }
        });
        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING).add(sepBaixo, GroupLayout.DEFAULT_SIZE, 508, Short.MAX_VALUE).add(pnlBaixoLayout.createSequentialGroup().addContainerGap().add(btnSalvar).addPreferredGap(LayoutStyle.RELATED).add(btnCancelar).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        pnlBaixoLayout.setVerticalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlBaixoLayout.createSequentialGroup().add(sepBaixo, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE).add(btnSalvar).add(btnCancelar)).addContainerGap()));
        add(pnlBaixo, BorderLayout.SOUTH);

        pnlCentro.setBackground(new Color(255, 255, 255));
        lblExercicio.setFont(new Font("Dialog", 0, 11));
        lblExercicio.setText("Exercício:");
        cmbExercicio.setFont(new Font("Dialog", 0, 11));
        // Every selection change reloads all grids and drops unsaved edits.
        cmbExercicio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                carregar();
            }
        });
        GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        GroupLayout.ParallelGroup horizontal = pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlCentroLayout.createSequentialGroup().add(lblExercicio).addPreferredGap(LayoutStyle.RELATED).add(cmbExercicio, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE));
        GroupLayout.SequentialGroup vertical = pnlCentroLayout.createSequentialGroup().addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE).add(lblExercicio).add(cmbExercicio, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE));
        // Indexed like partes; the grades field is assigned only after this loop.
        JTable[] tabelas = new JTable[partes.length];
        for (int p = 0; p < partes.length; p++) {
            JLabel lblParte = new JLabel(partes[p].titulo);
            lblParte.setFont(new Font("Dialog", 1, 11));
            tabelas[p] = new JTable();
            tabelas[p].setFont(new Font("Dialog", 0, 11));
            JScrollPane scr = new JScrollPane(tabelas[p]);
            horizontal.add(lblParte).add(scr, GroupLayout.DEFAULT_SIZE, 508, Short.MAX_VALUE);
            // Each scroll pane starts at 100 pixels high and grows with the panel.
            vertical.addPreferredGap(LayoutStyle.UNRELATED).add(lblParte).addPreferredGap(LayoutStyle.RELATED).add(scr, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE);
        }
        pnlCentroLayout.setHorizontalGroup(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCentroLayout.createSequentialGroup().addContainerGap().add(horizontal).addContainerGap()));
        pnlCentroLayout.setVerticalGroup(vertical.addContainerGap());
        add(pnlCentro, BorderLayout.CENTER);
        grades = tabelas;
    }
}
