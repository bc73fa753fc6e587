/*
 * Static helpers shared by the screens: SQL text with quoted literals, conversion between
 * Brazilian number and date text and Java or SQL values, value exchange between named form
 * components and result set columns, table setup, file writing and dialogs. Form binding works by
 * component name. campos collects the components that carry a value, and obterCampos_valores turns
 * them into {column, SQL literal} pairs that montarInsert or montarUpdate join into statements.
 * inserirCampos_valores pushes a row back into the same components.
 */
package componente;

import eddydata.modelo.tabela.ModeloGrid;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

/**
 * Rotinas comuns: montagem de SQL, conversão de valores no formato brasileiro, troca de valores
 * entre campos de tela e tabelas, grades e mensagens.
 */
public class Util {

    /**
     * Brazilian symbols: a dot groups thousands and a comma separates decimals.
     */
    private static final Locale BR = new Locale("pt", "BR");

    // ---------------------------------------------------------------- SQL
    public static String quotarStr(String s) {
        // Single quotes are doubled, so d'agua becomes 'd''agua'; null gives the bare keyword
        // NULL.
        return s == null ? "NULL" : "'" + s.replace("'", "''") + "'";
    }

    public static String quotarStr(Object o) {
        return o == null ? "NULL" : quotarStr(o.toString());
    }

    /**
     * Texto para SQL: vazio ou nulo vira NULL.
     */
    public static String parseSqlStr(Object o) {
        String s = extrairStr(o);
        // Null and "" both give NULL; whitespace-only text is kept and quoted, since nothing is
        // trimmed here.
        return s.length() == 0 ? "NULL" : quotarStr(s);
    }

    public static String parseSqlInt(int i) {
        return Integer.toString(i);
    }

    public static String parseSqlInt(String s) {
        s = extrairStr(s).trim();
        // Only an optional minus followed by digits passes; "12a" or "1.5" become NULL.
        return s.matches("-?\\d+") ? s : "NULL";
    }

    /**
     * Número no formato brasileiro ("1.234,56") para SQL ("1234.56"); vazio vira 0.
     */
    public static String parseSqlFloat(String s) {
        // Empty text gives "0.0" and "1.234,56" gives "1234.56"; text that is not a number throws
        // NumberFormatException from parseBrStrToDouble.
        return Double.toString(parseBrStrToDouble(s));
    }

    public static String parseSqlDate(Date d) {
        // A quoted ISO date literal, a form PostgreSQL reads as a date.
        return d == null ? "NULL" : "'" + new SimpleDateFormat("yyyy-MM-dd").format(d) + "'";
    }

    public static String colocarVirgula(Vector itens) {
        return juntar(itens, ", ");
    }

    public static String colocarAnd(Vector itens) {
        return juntar(itens, " AND ");
    }

    private static String juntar(List itens, String sep) {
        StringBuilder out = new StringBuilder();
        for (Object o : itens) {
            // The separator goes only between items, so an empty list gives "" and a single item
            // gets none.
            if (out.length() > 0) {
                out.append(sep);
            }
            out.append(o);
        }
        return out.toString();
    }

    /**
     * INSERT de uma lista de pares {campo, valor já em SQL}.
     */
    public static String montarInsert(List campos_valores, String tabela) {
        Vector campos = new Vector();
        Vector valores = new Vector();
        // Each item must be a String[] of at least two: the column, then a value already written
        // as SQL (for example by quotarStr), since values go in as given.
        for (Object o : campos_valores) {
            campos.add(((String[]) o)[0]);
            valores.add(((String[]) o)[1]);
        }
        return "INSERT INTO " + tabela + " (" + colocarVirgula(campos) + ") VALUES (" + colocarVirgula(valores) + ")";
    }

    public static String montarUpdate(List campos_valores, String tabela, String where) {
        Vector itens = new Vector();
        for (Object o : campos_valores) {
            itens.add(((String[]) o)[0] + " = " + ((String[]) o)[1]);
        }
        // The where text is appended as given after WHERE.
        return "UPDATE " + tabela + " SET " + colocarVirgula(itens) + " WHERE " + where;
    }

    // ---------------------------------------------------------------- valores
    public static String extrairStr(Object o) {
        return o == null ? "" : o.toString();
    }

    public static String extrairStr(double d) {
        // Whole finite values lose the fraction, so 3.0 gives "3" and 2.5 gives "2.5"; NaN and
        // infinities go through Double.toString.
        return d == Math.rint(d) && !Double.isInfinite(d) ? Long.toString((long) d) : Double.toString(d);
    }

    public static double extrairDouble(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            // Text is parsed in Java notation with a dot for decimals; Brazilian text such as
            // "1,5" fails and gives 0.
            return Double.parseDouble(extrairStr(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int extrairInteiro(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            // Parsing as double first lets "12.9" give 12, truncated toward zero; null or
            // unparseable text gives 0.
            return (int) Double.parseDouble(extrairStr(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Aplica a máscara: cada # recebe o próximo caractere do valor; os demais caracteres da máscara
     * entram enquanto restar valor. mascarar("##.##.##", "020100") = "02.01.00".
     */
    public static String mascarar(String mascara, String valor) {
        if (valor == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        int v = 0;
        // Stops when the value runs out, so trailing literal characters are dropped:
        // mascarar("##.##", "02") gives "02". Value characters left after the mask ends are
        // appended, so mascarar("##-##", "12345") gives "12-345".
        for (int i = 0; i < mascara.length() && v < valor.length(); i++) {
            char c = mascara.charAt(i);
            out.append(c == '#' ? valor.charAt(v++) : c);
        }
        return out.append(valor.substring(v)).toString();
    }

    /**
     * Tira do valor todos os caracteres de mascara.
     */
    public static String desmascarar(String mascara, String valor) {
        StringBuilder out = new StringBuilder();
        for (char c : extrairStr(valor).toCharArray()) {
            // Every character that appears anywhere in mascara is removed, so "##.##.##" turns
            // "02.01.00" into "020100".
            if (mascara.indexOf(c) < 0) {
                out.append(c);
            }
        }
        return out.toString();
    }

    public static boolean isBrFloat(String s) {
        s = extrairStr(s).trim();
        // Accepts an optional minus, digits with dots anywhere among them and at most one comma
        // with decimals, or the form ",5". "1.234,56", "12" and "-,5" pass; "" and "1,2,3" fail.
        // Dot positions are not checked, so "1.2.3" passes.
        return s.matches("-?[0-9.]*[0-9][0-9.]*(,[0-9]*)?|-?,[0-9]+");
    }

    public static double parseBrStrToDouble(String s) {
        // Every dot is removed as a thousands mark and the comma becomes the decimal point:
        // "1.234,56" becomes "1234.56", then 1234.56. A dot meant as a decimal point is removed as
        // well, so "1.5" reads as 15.
        s = extrairStr(s).trim().replace(".", "").replace(",", ".");
        return s.length() == 0 ? 0 : Double.parseDouble(s);
    }

    public static double brToJavaFloat(String s) {
        return parseBrStrToDouble(s);
    }

    private static DecimalFormat formatoBr() {
        // A new instance on each call, since DecimalFormat is not safe to share across threads.
        return new DecimalFormat("#,##0.00", new DecimalFormatSymbols(BR));
    }

    public static String parseSqlToBrFloat(double d) {
        // Always two decimals with Brazilian separators: 1234.5 gives "1.234,50".
        return formatoBr().format(d);
    }

    public static String parseSqlToBrFloat(Object o) {
        String s = extrairStr(o).trim();
        // Empty text stays empty rather than becoming "0,00". The text is read in Java notation,
        // so "1234.5" gives "1.234,50" and unparseable text gives "0,00".
        return s.length() == 0 ? "" : parseSqlToBrFloat(extrairDouble(s));
    }

    public static String parseSqlToBrDate(Date d) {
        return d == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(d);
    }

    public static String parseSqlToBrDate(long d) {
        return parseSqlToBrDate(new Date(d));
    }

    public static Date parseBrStrToDate(String s) {
        try {
            // SimpleDateFormat is lenient by default, so an impossible day rolls over into the
            // next month instead of failing.
            return new SimpleDateFormat("dd/MM/yyyy").parse(s);
        } catch (ParseException | NullPointerException e) {
            // Null input and text that does not start with a dd/MM/yyyy date both give null.
            return null;
        }
    }

    public static int getAno(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // The year is taken in the default time zone.
        return c.get(Calendar.YEAR);
    }

    // ---------------------------------------------------------------- campos de tela
    /**
     * Os componentes com nome (o nome é a coluna) que levam valor, em ordem, dentro do container.
     * Um nome repetido fica com o último componente.
     */
    private static Map<String, Component> campos(Container c) {
        Map<String, Component> out = new LinkedHashMap<>();
        coletar(c, out);
        return out;
    }

    private static void coletar(Container c, Map<String, Component> out) {
        // Only the direct children are listed here; nested panels are reached by the recursive
        // call below.
        for (Component f : c.getComponents()) {
            String nome = f.getName();
            boolean levaValor = f instanceof JTextComponent || f instanceof JComboBox || f instanceof JCheckBox
                    || f instanceof CampoInvisivel;
            if (levaValor && nome != null && nome.length() > 0) {
                // Removing first moves a repeated name to the end of the insertion order, so its
                // position follows the last occurrence.
                out.remove(nome);
                out.put(nome, f);
            } else if (f instanceof Container && !(f instanceof JTable) && !(f instanceof JComboBox)) {
                coletar((Container) f, out);
            }
        }
    }

    private static String valorCampo(Component f) {
        if (f instanceof JComboBox) {
            Object o = ((JComboBox) f).getSelectedItem();
            // A CampoValor item gives its key, not its shown text; other items give toString, and
            // no selection gives null.
            return o instanceof CampoValor ? ((CampoValor) o).getId() : (o == null ? null : o.toString());
        }
        if (f instanceof JCheckBox) {
            // Check boxes map to "S" or "N", the codes inserirCampos_valores reads back.
            return ((JCheckBox) f).isSelected() ? "S" : "N";
        }
        if (f instanceof CampoInvisivel) {
            return ((CampoInvisivel) f).getInfo();
        }
        // Only text components reach this line, since coletar admits just these four kinds.
        return ((JTextComponent) f).getText();
    }

    public static Vector obterCampos_nomes(Container c) {
        // Names in the order campos found them.
        return new Vector(campos(c).keySet());
    }

    /**
     * Os pares {coluna, valor em SQL} dos campos do container que são colunas da consulta qry; o
     * tipo da coluna decide a forma do valor (número, data ou texto).
     */
    public static Vector obterCampos_valores(Container c, ResultSet qry) {
        Vector out = new Vector();
        try {
            ResultSetMetaData md = qry.getMetaData();
            for (Map.Entry<String, Component> e : campos(c).entrySet()) {
                // Fields whose name matches no column of qry are left out, so a form may hold
                // named components that are not columns.
                int col = coluna(md, e.getKey());
                if (col > 0) {
                    // The column name is upper-cased, whatever the case of the field name.
                    out.add(new String[]{md.getColumnName(col).toUpperCase(), valorSql(md, col, e.getValue())});
                }
            }
        } catch (SQLException e) {
            // On failure an error dialog is shown and the pairs gathered so far are returned.
            erro("Falha ao obter os valores dos campos.", e);
        }
        return out;
    }

    private static int coluna(ResultSetMetaData md, String nome) throws SQLException {
        for (int i = 1; i <= md.getColumnCount(); i++) {
            if (md.getColumnName(i).equalsIgnoreCase(nome)) {
                return i;
            }
        }
        return 0;
    }

    private static String valorSql(ResultSetMetaData md, int col, Component f) throws SQLException {
        String v = extrairStr(valorCampo(f)).trim();
        // Empty or blank values become SQL NULL whatever the column type.
        if (v.length() == 0) {
            return "NULL";
        }
        if (Acesso.numerico(md, col)) {
            // Text from a numeric field, or any text with a comma, is read as Brazilian:
            // "1.234,56" gives "1234.56".
            if (f instanceof EddyNumericField || v.indexOf(',') >= 0) {
                return Double.toString(parseBrStrToDouble(v));
            }
            // Otherwise the text goes in unquoted only if it looks numeric, such as "12" or
            // "12.5"; anything else becomes NULL.
            return isBrFloat(v) || v.matches("-?[0-9]*\\.?[0-9]+") ? v : "NULL";
        }
        int tipo = md.getColumnType(col);
        if (tipo == java.sql.Types.DATE || tipo == java.sql.Types.TIMESTAMP) {
            // Date and timestamp columns expect dd/MM/yyyy text; text that does not parse becomes
            // NULL.
            return parseSqlDate(parseBrStrToDate(v));
        }
        // Every other type is sent as a quoted text literal, leaving the conversion to the
        // database.
        return quotarStr(v);
    }

    /**
     * Põe nos campos do container os valores da linha atual de qry, pelas colunas de mesmo nome.
     */
    public static void inserirCampos_valores(Container c, ResultSet qry) throws SQLException {
        // qry must already sit on a row; only that current row is read.
        ResultSetMetaData md = qry.getMetaData();
        for (Map.Entry<String, Component> e : campos(c).entrySet()) {
            int col = coluna(md, e.getKey());
            // Components with no matching column keep their contents.
            if (col == 0) {
                continue;
            }
            Component f = e.getValue();
            Object o = qry.getObject(col);
            // A check box is ticked only when the value equals "S"; dates go in as dd/MM/yyyy, and
            // non-null values in numeric fields as "1.234,50".
            if (f instanceof JComboBox) {
                // The column value is compared with each item's key; a value with no matching item
                // clears the selection.
                selecionarItemCombo(extrairStr(o), (JComboBox) f);
            } else if (f instanceof JCheckBox) {
                ((JCheckBox) f).setSelected("S".equals(o));
            } else if (f instanceof CampoInvisivel) {
                ((CampoInvisivel) f).setInfo(o == null ? null : o.toString());
            } else if (o instanceof Date) {
                ((JTextComponent) f).setText(parseSqlToBrDate((Date) o));
            } else if (f instanceof EddyNumericField && o != null) {
                ((JTextComponent) f).setText(parseSqlToBrFloat(o));
            } else {
                ((JTextComponent) f).setText(extrairStr(o));
            }
        }
    }

    public static void limparCampos(Container c) {
        // Unlike campos, this clears every text component, combo box and check box, named or not.
        for (Component f : c.getComponents()) {
            if (f instanceof JTextComponent) {
                ((JTextComponent) f).setText("");
            } else if (f instanceof JComboBox) {
                ((JComboBox) f).setSelectedIndex(-1);
            } else if (f instanceof JCheckBox) {
                ((JCheckBox) f).setSelected(false);
            } else if (f instanceof Container && !(f instanceof JTable)) {
                // Tables are not entered, so a grid's editors keep their contents.
                limparCampos((Container) f);
            }
        }
    }

    /**
     * Seleciona o item do combo cuja chave é id; sem item assim, nenhum fica selecionado.
     */
    public static void selecionarItemCombo(String id, JComboBox combo) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            Object o = combo.getItemAt(i);
            String chave = o instanceof CampoValor ? ((CampoValor) o).getId() : extrairStr(o);
            // Keys compare exactly, case included, and the first match wins.
            if (chave != null && chave.equals(id)) {
                combo.setSelectedIndex(i);
                return;
            }
        }
        // Index -1 leaves the combo with no selection when id is absent or null.
        combo.setSelectedIndex(-1);
    }

    /**
     * Seleciona o primeiro item do combo cujo texto começa pelo texto digitado.
     */
    public static void buscarItemCombo(String texto, JComboBox combo) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            // Case-sensitive prefix match on the shown text. With no match the current selection
            // is kept, and an empty texto matches the first item.
            if (extrairStr(combo.getItemAt(i)).startsWith(texto)) {
                combo.setSelectedIndex(i);
                return;
            }
        }
    }

    // ---------------------------------------------------------------- grades
    public static void preencherGrid(JTable tabela, String[] colunas, String[] extras, Vector dados) {
        // Titles are the query columns followed by the extra ones, matching the ncol + nextras
        // cells that Acesso.getMatriz builds for each row.
        String[] nomes = new String[colunas.length + extras.length];
        System.arraycopy(colunas, 0, nomes, 0, colunas.length);
        System.arraycopy(extras, 0, nomes, colunas.length, extras.length);
        tabela.setModel(new ModeloGrid(nomes, dados));
    }

    public static void limparGrid(JTable tabela) {
        // An empty model removes both the rows and the columns.
        tabela.setModel(new DefaultTableModel());
    }

    public static void ajustarTamanhoColunas(int[] tamanhos, JTable tabela) {
        // Surplus widths or surplus columns are ignored, so the array may be shorter or longer
        // than the table.
        for (int i = 0; i < tamanhos.length && i < tabela.getColumnCount(); i++) {
            tabela.getColumnModel().getColumn(i).setPreferredWidth(tamanhos[i]);
        }
    }

    /**
     * Alinha à direita as colunas numéricas da consulta, entre as n primeiras.
     */
    public static void alinharColunas(JTable tabela, int n, ResultSet qry) {
        try {
            ResultSetMetaData md = qry.getMetaData();
            // Stops at the smallest of n, the query's column count and the table's column count;
            // table column i is taken to show query column i + 1.
            for (int i = 0; i < n && i < md.getColumnCount() && i < tabela.getColumnCount(); i++) {
                if (Acesso.numerico(md, i + 1)) {
                    DefaultTableCellRenderer r = new DefaultTableCellRenderer();
                    r.setHorizontalAlignment(JLabel.RIGHT);
                    tabela.getColumnModel().getColumn(i).setCellRenderer(r);
                }
            }
        } catch (SQLException | NullPointerException e) {
            // A null qry is caught here and only logged, leaving the table as it was.
            System.out.println("Falha ao alinhar colunas. " + e);
        }
    }

    // ---------------------------------------------------------------- arquivos
    public static void criarArquivoBranco(String caminho) throws IOException {
        File f = new File(caminho);
        // A bare file name has no parent, so no directories are created.
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        // An existing file is left as it is.
        f.createNewFile();
    }

    public static void criarArquivoTexto(String caminho, String texto) throws FileNotFoundException {
        // Creates or truncates the file and writes with the platform's default charset.
        try (PrintWriter w = new PrintWriter(caminho)) {
            w.print(texto);
        }
    }

    // ---------------------------------------------------------------- mensagens
    public static void mensagemAlerta(String msg) {
        JOptionPane.showMessageDialog(null, msg, "Atenção", JOptionPane.WARNING_MESSAGE);
    }

    public static void mensagemErro(String msg) {
        JOptionPane.showMessageDialog(null, msg, "Erro", JOptionPane.ERROR_MESSAGE);
    }

    public static void mensagemInformacao(String msg) {
        JOptionPane.showMessageDialog(null, msg, "Informação", JOptionPane.INFORMATION_MESSAGE);
    }

    public static boolean confirmado(String msg) {
        String[] opcoes = {"Sim", "Não"};
        // The returned value is the chosen option's index, so "Sim" at index 0 equals YES_OPTION;
        // closing the dialog returns CLOSED_OPTION and counts as not confirmed.
        return JOptionPane.showOptionDialog(null, msg, "Confirmação", JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]) == JOptionPane.YES_OPTION;
    }

    public static void erro(String msg, Exception e) {
        // The stack trace goes to standard error before the dialog shows the message.
        e.printStackTrace();
        erro(msg, e.getMessage());
    }

    public static void erro(String msg, String detalhe) {
        // The detail is appended after a blank line only when it is non-empty.
        mensagemErro(msg + (detalhe == null || detalhe.length() == 0 ? "" : "\n\nDetalhes: " + detalhe));
    }
}
