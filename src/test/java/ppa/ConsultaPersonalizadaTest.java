/*
 * Exercises saved custom queries: menus made on the ConsultaMenu panel, queries saved in the
 * FrmConsultaPersonalizada editor, and the Relatório submenu that a main window builds from them,
 * which opens FrmExibirConsultaPersonalizada. Tests seed CONSULTA_MENU and CONSULTA_PERSONALIZADA
 * by SQL or through the screens. They wait for windows and submenu items with bounded polling,
 * because the editor is modal and the submenu is filled by a separate thread. After each test,
 * every window still open is disposed on the event thread.
 */
package ppa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import componente.Acesso;

import contabil.consultapersonalizada.ConsultaMenu;
import contabil.consultapersonalizada.FrmConsultaPersonalizada;
import contabil.consultapersonalizada.FrmExibirConsultaPersonalizada;

import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Consultas personalizadas: Menu Consulta, o editor e o submenu do Relatório que as abre.
 */
public class ConsultaPersonalizadaTest {

    private Acesso acesso;

    @BeforeEach
    public void iniciar() throws Exception {
        // Only a fresh database here. Tests that need a main window build it themselves, some only
        // after their seeding.
        acesso = Teste.novoBanco();
    }

    @AfterEach
    public void fechar() throws Exception {
        // pela fila da tela: fechar fora dela perde a vez quando a tela fecha a mesma janela
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    private String valor(String sql) {
        // Reads the first column of the first row as text, for the single-value checks below.
        return acesso.getPrimeiroValorStr(acesso.getConexao(), sql);
    }

    /** A janela do tipo dada, quando aparecer. */
    static <T extends Window> T janela(Class<T> tipo) throws Exception {
        // Up to 30 rounds, each after Teste.esperar, before failing with an AssertionError. Only
        // showing windows count, so a disposed window of the same type is skipped.
        for (int i = 0; i < 30; i++) {
            Teste.esperar();
            for (Window w : Window.getWindows()) {
                if (tipo.isInstance(w) && w.isShowing()) {
                    return tipo.cast(w);
                }
            }
        }
        throw new AssertionError("Janela não aberta: " + tipo.getSimpleName());
    }

    /** O submenu Relatório > Consultas Personalizadas > menu, depois que a linha de execução o preenche. */
    private JMenu submenu(FrmPrincipal f, String menu, int itens) throws Exception {
        // Waits up to 30 rounds for the first child of mnuConsultaPersonalizada to hold the
        // expected number of items, because another thread fills it. If it never gets there, the
        // assertions below fail with the real text and count.
        JMenu consultas = Teste.campo(f, "mnuConsultaPersonalizada");
        for (int i = 0; i < 30; i++) {
            Teste.esperar();
            if (consultas.getItemCount() > 0 && ((JMenu) consultas.getItem(0)).getItemCount() == itens) {
                break;
            }
        }
        JMenu sub = (JMenu) consultas.getItem(0);
        assertEquals(menu, sub.getText());
        assertEquals(itens, sub.getItemCount());
        return sub;
    }

    private void gravar(FrmConsultaPersonalizada ed, String nome, String sql) throws Exception {
        // F3 starts a new query, the first menu in cbMenu is picked (in these tests the only one),
        // and F7 saves it.
        Teste.botao(ed, "F3").doClick();
        ((JTextField) Teste.campo(ed, "txtNome")).setText(nome);
        ((JComboBox) Teste.campo(ed, "cbMenu")).setSelectedIndex(0);
        ((JTextArea) Teste.campo(ed, "txtSql")).setText(sql);
        Teste.botao(ed, "F7").doClick();
    }

    @Test
    public void menuEConsultasGravadosAparecemNoRelatorioDeUmaNovaJanela() throws Exception {
        FrmPrincipal f = Teste.principal(acesso);
        ((JMenuItem) Teste.campo(f, "itmMenuConsulta")).doClick();
        ConsultaMenu menu = Teste.achar(f.getContentPane(), ConsultaMenu.class);
        ((JTextField) Teste.campo(menu, "txtNome")).setText("Cadastros");
        // Here F3 alone saves the name typed before it as a new menu.
        Teste.botao(menu, "F3").doClick();
        Teste.botao(menu, "F12").doClick();
        assertNull(Teste.achar(f.getContentPane(), ConsultaMenu.class));

        // o editor é modal: abre pela fila da tela, como o clique do usuário
        JMenuItem item = Teste.campo(f, "itemConsultaPersonalizada");
        SwingUtilities.invokeLater(item::doClick);
        FrmConsultaPersonalizada ed = janela(FrmConsultaPersonalizada.class);
        gravar(ed, "Orgaos", "SELECT ID_ORGAO, NOME FROM CONTABIL_ORGAO");
        gravar(ed, "Anos do PPA", "SELECT ANO1, ANO4 FROM PPA");
        // fechar depois de gravar oferece o logoff; "Não" mantém a sessão
        Teste.respostas.add("Não");
        Teste.botao(ed, "F12").doClick();
        Teste.esperar();
        assertTrue(Teste.mensagens.contains("Confirmação: Deseja efetuar logoff?"), Teste.mensagens.toString());
        assertTrue(f.isDisplayable());

        // A second main window is built to read the saved rows. Its submenu lists "Anos do PPA"
        // before "Orgaos", the reverse of the order saved, so here items come out by name.
        JMenu sub = submenu(Teste.principal(acesso), "Cadastros", 2);
        assertEquals("Anos do PPA", sub.getItem(0).getText());
        assertEquals("Orgaos", sub.getItem(1).getText());
    }

    @Test
    public void consultaDoSubmenuMostraAsLinhas() throws Exception {
        // Seeded directly, so the submenu holds exactly one query, reading CONTABIL_ORGAO for the
        // PPA application.
        Teste.sql(acesso, "INSERT INTO CONSULTA_MENU VALUES (1, 'Cadastros')",
                "INSERT INTO CONSULTA_PERSONALIZADA (ID_CONSULTA, ID_CONSULTA_MENU, ID_APLICATIVO, NOME, CONSULTA) "
                + "VALUES (1, 1, 'PPA', 'Orgaos', 'SELECT ID_ORGAO, NOME FROM CONTABIL_ORGAO')");
        submenu(Teste.principal(acesso), "Cadastros", 1).getItem(0).doClick();
        JTable t = Teste.campo(janela(FrmExibirConsultaPersonalizada.class), "tblPrincipal");
        // The seeded database has a single órgão, PREFEITURA MUNICIPAL. The column name is
        // upper-cased so the case the database gives labels does not matter.
        assertEquals(1, t.getRowCount());
        assertEquals("NOME", t.getColumnName(1).toUpperCase());
        assertEquals("PREFEITURA MUNICIPAL", t.getValueAt(0, 1));
    }

    @Test
    public void consultaComErroMostraAMensagemDoBancoESemLinhas() throws Exception {
        Teste.sql(acesso, "INSERT INTO CONSULTA_MENU VALUES (1, 'Cadastros')",
                "INSERT INTO CONSULTA_PERSONALIZADA (ID_CONSULTA, ID_CONSULTA_MENU, ID_APLICATIVO, NOME, CONSULTA) "
                + "VALUES (1, 1, 'PPA', 'Quebrada', 'SELECT * FROM TABELA_INEXISTENTE')");
        submenu(Teste.principal(acesso), "Cadastros", 1).getItem(0).doClick();
        JTable t = Teste.campo(janela(FrmExibirConsultaPersonalizada.class), "tblPrincipal");
        // A failing query still opens the display window, with no rows and exactly one message.
        // The message holds the table name in lower case, as the database reports the unquoted
        // identifier.
        assertEquals(0, t.getRowCount());
        assertEquals(1, Teste.mensagens.size());
        assertTrue(Teste.mensagens.get(0).startsWith("Erro: Falha ao executar a consulta."), Teste.mensagens.toString());
        assertTrue(Teste.mensagens.get(0).contains("tabela_inexistente"), Teste.mensagens.toString());

        // o teste do editor também mostra o erro e nenhuma linha
        FrmConsultaPersonalizada ed = new FrmConsultaPersonalizada(null, acesso, 2026, "PPA", "admin", -1, "", "");
        ((JTextArea) Teste.campo(ed, "txtSql")).setText("SELECT NADA FROM PPA");
        // F9 runs the text in txtSql. Its error is the second message, after the display window's,
        // and names the missing column in lower case.
        Teste.botao(ed, "F9").doClick();
        assertEquals(0, ((JTable) Teste.campo(ed, "tblResultado")).getRowCount());
        assertTrue(Teste.mensagens.get(1).contains("nada"), Teste.mensagens.toString());
    }

    @Test
    public void editorAlteraExcluiEAvisaAoFecharSoDepoisDeMudar() throws Exception {
        Teste.sessao();
        Teste.sql(acesso, "INSERT INTO CONSULTA_MENU VALUES (1, 'Cadastros')",
                "INSERT INTO CONSULTA_PERSONALIZADA (ID_CONSULTA, ID_CONSULTA_MENU, ID_APLICATIVO, NOME, CONSULTA) "
                + "VALUES (1, 1, 'PPA', 'Orgaos', 'SELECT 1'), (2, 1, 'OUTRO', 'De outro aplicativo', 'SELECT 2')");
        // An array lets the callback lambda count calls, since a captured local must be
        // effectively final.
        int[] avisos = {0};
        FrmConsultaPersonalizada ed = new FrmConsultaPersonalizada(null, acesso, 2026, "PPA", "admin", -1, "", "");
        ed.setCallback(() -> avisos[0]++);
        JTable grade = Teste.campo(ed, "tblConsultas");
        // Only the PPA query is listed; the one for OUTRO is filtered out by application.
        assertEquals(1, grade.getRowCount());
        Teste.botao(ed, "F12").doClick();
        // Closing with no change must not call the callback.
        assertEquals(0, avisos[0]);

        // A new editor starts with no pending change, while avisos keeps counting across both
        // editors.
        ed = new FrmConsultaPersonalizada(null, acesso, 2026, "PPA", "admin", -1, "", "");
        ed.setCallback(() -> avisos[0]++);
        grade = Teste.campo(ed, "tblConsultas");
        grade.setRowSelectionInterval(0, 0);
        // Selecting a row loads that query's SQL into the editor.
        assertEquals("SELECT 1", ((JTextArea) Teste.campo(ed, "txtSql")).getText());
        ((JTextField) Teste.campo(ed, "txtNome")).setText("Orgaos publicos");
        Teste.botao(ed, "F7").doClick();
        // Saving twice must update the same row, not insert a second one: the count stays 1 and
        // the name is the new one.
        Teste.botao(ed, "F7").doClick();
        assertEquals("1 Orgaos publicos", valor("SELECT COUNT(*) || ' ' || MIN(NOME) FROM CONSULTA_PERSONALIZADA WHERE ID_APLICATIVO = 'PPA'"));
        Teste.botao(ed, "F5").doClick();
        assertEquals("0", valor("SELECT COUNT(*) FROM CONSULTA_PERSONALIZADA WHERE ID_APLICATIVO = 'PPA'"));
        // After the save and the delete, closing calls the callback once, so avisos totals 1.
        Teste.botao(ed, "F12").doClick();
        assertEquals(1, avisos[0]);
    }

    @Test
    public void menuComConsultasNaoSeExclui() throws Exception {
        FrmPrincipal f = Teste.principal(acesso);
        // Menu 1 has a query and menu 2 has none; grid row 0 is menu 1 and row 1 is menu 2.
        Teste.sql(acesso, "INSERT INTO CONSULTA_MENU VALUES (1, 'Cadastros'), (2, 'Vazio')",
                "INSERT INTO CONSULTA_PERSONALIZADA (ID_CONSULTA, ID_CONSULTA_MENU, ID_APLICATIVO, NOME) VALUES (1, 1, 'PPA', 'Orgaos')");
        ((JMenuItem) Teste.campo(f, "itmMenuConsulta")).doClick();
        ConsultaMenu menu = Teste.achar(f.getContentPane(), ConsultaMenu.class);
        JTable grade = Teste.campo(menu, "tblPrincipal");
        grade.setRowSelectionInterval(0, 0);
        // Deleting a menu that still has queries is refused with a message, and both menus remain.
        Teste.botao(menu, "F5").doClick();
        assertTrue(Teste.mensagens.get(0).contains("não pode ser excluído"), Teste.mensagens.toString());
        assertEquals("2", valor("SELECT COUNT(*) FROM CONSULTA_MENU"));

        grade.setRowSelectionInterval(0, 0);
        ((JTextField) Teste.campo(menu, "txtNome")).setText("Cadastro Geral");
        // F4, with row 0 selected, saves the typed name into that menu.
        Teste.botao(menu, "F4").doClick();
        assertEquals("Cadastro Geral", valor("SELECT NOME FROM CONSULTA_MENU WHERE ID_CONSULTA_MENU = 1"));
        grade.setRowSelectionInterval(1, 1);
        // The empty menu is deleted, leaving only the renamed one.
        Teste.botao(menu, "F5").doClick();
        assertEquals("Cadastro Geral", valor("SELECT STRING_AGG(NOME, ',') FROM CONSULTA_MENU"));
    }
}
