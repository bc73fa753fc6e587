/*
 * Checks the helper library the screens rely on: masks and Brazilian number formats, the round
 * trip of values from named Swing components to SQL and back, combo selection by key, and the
 * database access class. All tests share one Acesso built once in iniciar, so tables and rows that
 * one test creates remain for the others.
 */
package componente;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import comum.basedados.Atualizacoes2;

import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ppa.Teste;

/**
 * As regras da biblioteca de apoio em que as telas se apoiam: máscaras, números brasileiros,
 * troca de valores entre campos e tabelas, e o acesso ao banco.
 */
public class AcessoUtilTest {

    private static Acesso acesso;

    @BeforeAll
    public static void iniciar() throws Exception {
        acesso = Teste.novoBanco();
    }

    @Test
    public void mascarasENumerosBrasileiros() {
        // Each '#' takes the next digit and the other mask characters are inserted, so '020100'
        // gives '02.01.00'. A value shorter than the mask, such as '7', comes back unchanged.
        assertEquals("02.01.00", Util.mascarar("##.##.##", "020100"));
        assertEquals("0012/2022", Util.mascarar("####/####", "00122022"));
        assertEquals("7", Util.mascarar("####/####", "7"));
        // Every character listed in the first argument is removed: '12.3/4' loses '.' and '/' and
        // gives '1234'.
        assertEquals("1234", Util.desmascarar("./", "12.3/4"));
        // In Brazilian format '.' groups thousands and ',' marks decimals, both when reading and
        // when writing; output always has two decimals.
        assertEquals(1234.56, Util.parseBrStrToDouble("1.234,56"));
        assertEquals("1.234,50", Util.parseSqlToBrFloat(1234.5));
        assertEquals("0.0", Util.parseSqlFloat(""));
        assertTrue(Util.isBrFloat("1.234,5"));
        assertFalse(Util.isBrFloat("12a"));
        // null, empty or non-numeric input becomes the unquoted word NULL; text is wrapped in
        // quotes and each inner quote is doubled.
        assertEquals("NULL", Util.quotarStr((String) null));
        assertEquals("'D''AVILA'", Util.quotarStr("D'AVILA"));
        assertEquals("NULL", Util.parseSqlStr(""));
        assertEquals("NULL", Util.parseSqlInt("x"));
        // A whole double prints without its '.0'.
        assertEquals("7", Util.extrairStr(7.0));
    }

    @Test
    public void camposDaTelaViramSqlPeloTipoDaColuna() throws Exception {
        Teste.sql(acesso, "CREATE TABLE T_CAMPOS (ID INTEGER, VALOR NUMERIC(15,2), NOME VARCHAR(50), DT DATE, ATIVO VARCHAR(1), OBS TEXT)");
        JPanel p = new JPanel();
        p.add(campo(new JTextField("5"), "ID"));
        p.add(campo(new EddyNumericField(), "VALOR"));
        ((JTextField) p.getComponent(1)).setText("1.234,56");
        p.add(campo(new JTextField("O'NEIL"), "NOME"));
        p.add(campo(new JTextField("31/12/2025"), "DT"));
        JCheckBox ativo = new JCheckBox();
        ativo.setSelected(true);
        p.add(campo(ativo, "ATIVO"));
        JTextArea obs = new JTextArea("");
        JScrollPane sp = new JScrollPane(obs);
        sp.setName("OBS");
        p.add(sp);
        obs.setName("OBS");
        // No column of T_CAMPOS has this name, and the expected INSERT leaves it out.
        p.add(campo(new JTextField("x"), "NAO_EXISTE"));

        // The table is still empty, so what the query supplies is its columns. Their types pick
        // each conversion: '1.234,56' becomes 1234.56, '31/12/2025' becomes '2025-12-31', the
        // checked box becomes 'S' and the empty text area becomes NULL.
        ResultSet qry = acesso.getQuery("SELECT * FROM T_CAMPOS");
        Vector v = Util.obterCampos_valores(p, qry);
        String sql = Util.montarInsert(v, "T_CAMPOS");
        assertEquals("INSERT INTO T_CAMPOS (ID, VALOR, NOME, DT, ATIVO, OBS) VALUES (5, 1234.56, 'O''NEIL', '2025-12-31', 'S', NULL)", sql);
        assertTrue(acesso.executarSQL(sql));

        Util.limparCampos(p);
        assertEquals("", ((JTextField) p.getComponent(2)).getText());
        // The name list ends with NAO_EXISTE, which is cut from the SELECT because the table has
        // no such column.
        ResultSet rs = acesso.getQuery("SELECT " + Util.colocarVirgula(Util.obterCampos_nomes(p)).replace(", NAO_EXISTE", "") + " FROM T_CAMPOS");
        rs.next();
        Util.inserirCampos_valores(p, rs);
        assertEquals("1.234,56", ((JTextField) p.getComponent(1)).getText());
        assertEquals("31/12/2025", ((JTextField) p.getComponent(3)).getText());
        assertTrue(ativo.isSelected());
    }

    @Test
    public void comboGuardaAChaveDoItem() {
        JComboBox c = new JComboBox();
        c.addItem(new CampoValor("LEI 1", "1"));
        c.addItem(new CampoValor("LEI 2", "2"));
        // Selection goes by the item's key: '2' picks 'LEI 2', and the unknown key '9' clears the
        // selection to -1. buscarItemCombo matches the shown text instead.
        Util.selecionarItemCombo("2", c);
        assertEquals("LEI 2", c.getSelectedItem().toString());
        Util.selecionarItemCombo("9", c);
        assertEquals(-1, c.getSelectedIndex());
        Util.buscarItemCombo("LEI 1", c);
        assertEquals(0, c.getSelectedIndex());
    }

    @Test
    public void acessoGuardaAFalhaEGeraChaves() throws Exception {
        // A failing statement returns false instead of throwing and keeps the database message; a
        // failing query returns null.
        assertFalse(acesso.executarSQL("INSERT INTO TABELA_QUE_NAO_EXISTE VALUES (1)"));
        assertTrue(acesso.getUltimaMensagem().contains("tabela_que_nao_existe"));
        assertNull(acesso.getQuery("SELECT * FROM TABELA_QUE_NAO_EXISTE"));
        Teste.sql(acesso, "INSERT INTO PPA_MACRO VALUES (4, '020000', 'A'), (9, '030000', 'B')");
        // gerarChave returns the largest ID_MACRO that matches the filter, plus one. With no
        // filter that is 9+1 = 10; with '020000' only the row with id 4 matches, giving 5.
        assertEquals(10, acesso.gerarChave("PPA_MACRO", "ID_MACRO", ""));
        assertEquals(5, acesso.gerarChave("PPA_MACRO", "ID_MACRO", "ID_ORGAO = '020000'"));
        assertEquals(1, acesso.nItens("PPA_MACRO", "ID_ORGAO = '030000'"));
        EddyDataSource.Query q = acesso.newQuery("SELECT ID_MACRO, NOME FROM PPA_MACRO ORDER BY 1");
        assertEquals(2, q.getRowCount());
        assertTrue(q.next());
        assertEquals("A", q.getString("nome"));
        assertEquals(4, q.getInt(1));
    }

    @Test
    public void estruturaRepeteSemPerderDados() throws Exception {
        Teste.sql(acesso, "UPDATE CONTABIL_ORGAO SET CIDADE = 'OUTRA'", "ALTER TABLE PPA_LEI DROP COLUMN DT_VIGOR");
        // Running the structure update again must bring back the dropped column without resetting
        // the changed city and without duplicating the admin user or the PPA row.
        new Atualizacoes2(acesso);
        assertEquals("OUTRA", acesso.getPrimeiroValorStr(acesso.getConexao(), "SELECT CIDADE FROM CONTABIL_ORGAO WHERE ID_ORGAO = '020000'"));
        assertEquals(1, acesso.nItens("USUARIO", "LOGIN = 'admin' AND ID_PERFIL = 0"));
        assertEquals(1, acesso.nItens("PPA", ""));
        assertTrue(acesso.executarSQL("SELECT DT_VIGOR FROM PPA_LEI"));
    }

    private static javax.swing.JComponent campo(javax.swing.JComponent c, String nome) {
        c.setName(nome);
        return c;
    }
}
