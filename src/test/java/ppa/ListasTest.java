/*
 * Exercises the registry screens opened from the main menu. Each list appears in the main window's
 * content pane, F3 opens the matching form in the same place, Salvar & Fechar returns to the list,
 * F4 edits the selected row and F5 deletes it. Results are read from the grid and straight from
 * the database with SQL. Each test gets a fresh database and main window, disposed afterwards, and
 * dados seeds the function, program, units, project and law that the program, action and
 * evaluation tests need. Helpers find components by field name through Teste.campo or by type
 * through Teste.achar.
 */
package ppa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import componente.Acesso;
import componente.EddyNumericField;
import componente.EddyTextField;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * As listas dos cadastros abertas pelo menu: incluir pelo formulário de cadastro, listar, alterar
 * e excluir; e a fonte de financiamento.
 */
public class ListasTest {

    private Acesso acesso;
    private FrmPrincipal f;

    @BeforeEach
    public void iniciar() throws Exception {
        acesso = Teste.novoBanco();
        f = Teste.principal(acesso);
    }

    @AfterEach
    public void encerrar() {
        // Disposes this test's main window so that the next test's window is the only one.
        f.dispose();
    }

    /** Função 10.302, programa 0010, unidade 02.01.00 (U) e executora 02.01.01 (E), projeto 2001 e lei. */
    private void dados() {
        // Program 0010 uses subfunction id 2 (302 under 10), so its code shows as 10.302.0010.
        // Unit 020100 is type U and 020101 is type E.
        Teste.sql(acesso,
                "INSERT INTO CONTABIL_FUNCAO VALUES (1, '10', 'SAUDE', 0, NULL), (2, '302', 'ASSISTENCIA', 1, 1)",
                "INSERT INTO PPA_PROGRAMA VALUES (1, 2, '0010', 'SAUDE PARA TODOS', '020100')",
                "INSERT INTO PPA_UNIDADE (ID_PPA, ID_UNIDADE, NOME, ID_ORGAO, TIPO_UNIDADE) VALUES "
                + "(1, '020100', 'SECRETARIA DE SAUDE', '020000', 'U'), (1, '020101', 'FUNDO DE SAUDE', '020000', 'E')",
                "INSERT INTO PPA_PROJETO VALUES (1, '020000', '2001', 'MANUTENCAO DA SAUDE')",
                "INSERT INTO PPA_LEI (ID_LEI, ID_PPA, NUM_LEI, TIPO_LEI) VALUES (1, 1, '1234', 'L')");
    }

    /**
     * Returns the first column of the first row as text. Tests join several columns with || so
     * that one string compares many values at once.
     */
    private String valor(String sql) {
        return acesso.getPrimeiroValorStr(acesso.getConexao(), sql);
    }

    /**
     * Fails the test, naming the missing type, when the content pane holds no component of that
     * type.
     */
    private <T> T corpo(Class<T> tipo) {
        T t = Teste.achar(f.getContentPane(), tipo);
        assertNotNull(t, tipo.getSimpleName() + " não está no corpo");
        return t;
    }

    private JTable grade(Container c) {
        return Teste.achar(c, JTable.class);
    }

    private void clicar(Object o, String botao) throws Exception {
        ((AbstractButton) Teste.campo(o, botao)).doClick();
    }

    private void texto(Object o, String campo, String texto) throws Exception {
        ((JTextComponent) Teste.campo(o, campo)).setText(texto);
    }

    private void combo(Object o, String campo, int i) throws Exception {
        ((JComboBox) Teste.campo(o, campo)).setSelectedIndex(i);
    }

    /** Seleciona a linha e clica o botão (F4 alterar, F5 excluir). */
    private void naLinha(Container l, String botao) {
        // Always selects row 0, so a test that deletes relies on which row comes first.
        grade(l).setRowSelectionInterval(0, 0);
        Teste.botao(l, botao).doClick();
    }

    @Test
    public void programaGovernamentalComMetaEIndicador() throws Exception {
        dados();
        f.itmProgramaGovernamental.doClick();
        ProgramaGovernamental lista = corpo(ProgramaGovernamental.class);
        Teste.botao(lista, "F3").doClick();
        ProgramaGovernamentalCad cad = corpo(ProgramaGovernamentalCad.class);
        Teste.esperar();
        // Picking the first program fills txtPrograma with its masked code.
        combo(cad, "txtProgramaDescricao", 0);
        assertEquals("10.302.0010", ((JTextComponent) Teste.campo(cad, "txtPrograma")).getText());
        combo(cad, "txtTipoPrograma", 1);
        texto(cad, "txtObjetivo", "ATENDER A POPULACAO");
        // ir à aba das metas grava o programa e abre a grade dos indicadores
        ((JTabbedPane) Teste.campo(cad, "tabPrincipal")).setSelectedIndex(1);
        // Waiting after the tab change lets the indicator grid come up before btnInserir is used.
        Teste.esperar();
        clicar(cad, "btnInserir");
        // editor[0] is the indicator code, left blank on insert because the loop starts at 1.
        // Indices 1 to 8 take name, unit, recent, future and the four forecasts, so PREV_ANO4
        // becomes 40.
        EddyTextField[] editor = Teste.campo(cad, "editor");
        String[] ind = {"", "CONSULTAS", "UN", "5", "50", "10", "20", "30", "40"};
        for (int i = 1; i < ind.length; i++) {
            editor[i].setText(ind[i]);
        }
        // Tab no último campo volta ao primeiro
        for (KeyListener k : editor[8].getKeyListeners()) {
            // Key listeners are called directly with a TAB release, not through the event queue.
            k.keyReleased(new KeyEvent(editor[8], KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_TAB, KeyEvent.CHAR_UNDEFINED));
        }
        clicar(cad, "btnSalvar");
        Teste.botao(cad, "Salvar & Fechar").doClick();
        assertEquals(lista, corpo(Lista.class));
        assertEquals("0010", grade(lista).getValueAt(0, 0));
        assertEquals("SECRETARIA DE SAUDE", grade(lista).getValueAt(0, 3));
        // A newly inserted indicator is saved with QUADRIMESTRE 0.
        assertEquals("CONSULTAS UN 40 0", valor("SELECT I.NOME || ' ' || I.UND_MEDIDA || ' ' || I.PREV_ANO4 || ' ' || I.QUADRIMESTRE FROM PPA_INDICADOR I "
                + "JOIN PPA_META M ON M.ID_META = I.ID_META WHERE M.ID_PPA = 1 AND M.ID_PROGRAMA = '0010' AND M.ID_REGFUNCAO = 2"));

        Teste.sql(acesso, "UPDATE PPA_INDICADOR SET QUADRIMESTRE = 2", "INSERT INTO PPA_LEI (ID_LEI, ID_PPA, NUM_LEI, TIPO_LEI) VALUES (2, 1, '5678', 'L')");
        // remover indicadores só num exercício futuro
        Global.exercicio = java.time.Year.now().getValue() + 1;
        // The exercise is derived from the clock, so the test holds in any year.
        naLinha(lista, "F4");
        cad = corpo(ProgramaGovernamentalCad.class);
        assertEquals(1, grade(cad).getRowCount());
        // alterar o indicador (e o código) mostra e mantém a lei e o quadrimestre gravados
        grade(cad).setRowSelectionInterval(0, 0);
        // With QUADRIMESTRE set to 2 and a second law (id 2) present, the edit must keep law 1 and
        // quarter 2, which gives "9 CONSULTAS MEDICAS 1 2".
        clicar(cad, "btnAlterar");
        editor = Teste.campo(cad, "editor");
        editor[0].setText("9");
        editor[1].setText("CONSULTAS MEDICAS");
        clicar(cad, "btnSalvar");
        assertEquals("9 CONSULTAS MEDICAS 1 2", valor("SELECT ID_INDICADOR || ' ' || NOME || ' ' || ID_LEI || ' ' || QUADRIMESTRE FROM PPA_INDICADOR"));
        // um indicador incluído e gravado, e o de código alterado, saem também do banco
        clicar(cad, "btnInserir");
        // Reuses the editor array fetched for the edit, which now serves the new row.
        editor[1].setText("EXAMES");
        clicar(cad, "btnSalvar");
        // The id shown in grid row 1 must equal the one stored for EXAMES.
        assertEquals(valor("SELECT ID_INDICADOR FROM PPA_INDICADOR WHERE NOME = 'EXAMES'"), grade(cad).getValueAt(1, 0));
        // Deletes row 1 and then row 0, so the count drops to 1 and then 0; both the new indicator
        // and the one renumbered to 9 leave the database.
        for (int linha = 1; linha >= 0; linha--) {
            grade(cad).setRowSelectionInterval(linha, linha);
            clicar(cad, "btnExcluir");
            assertEquals(Integer.toString(linha), valor("SELECT COUNT(*) FROM PPA_INDICADOR"));
        }
        texto(cad, "txtObjetivo", "AMPLIAR O ATENDIMENTO");
        Teste.botao(cad, "Salvar & Fechar").doClick();
        // TIPO_PROGRAMA keeps the C stored when combo index 1 was picked at creation.
        assertEquals("AMPLIAR O ATENDIMENTO C", valor("SELECT OBJETIVO || ' ' || TIPO_PROGRAMA FROM PPA_META"));

        naLinha(corpo(ProgramaGovernamental.class), "F5");
        assertEquals(0, grade(lista).getRowCount());
        // Deleting the program also removes its goal and its indicators.
        assertEquals("0 0", valor("SELECT (SELECT COUNT(*) FROM PPA_META) || ' ' || (SELECT COUNT(*) FROM PPA_INDICADOR)"));
    }

    @Test
    public void acaoComMetasAnuais() throws Exception {
        dados();
        // A goal and an indicator are seeded so that txtMeta has an item to choose.
        Teste.sql(acesso,
                "INSERT INTO PPA_META (ID_META, ID_PPA, ID_PROGRAMA, ID_REGFUNCAO, ID_UNIDADE, OBJETIVO, TIPO_PROGRAMA) VALUES (1, 1, '0010', 2, '020100', 'ATENDER', 'I')",
                "INSERT INTO PPA_INDICADOR (ID_INDICADOR, ID_META, NOME, UND_MEDIDA, PREV_ANO1, PREV_ANO2, PREV_ANO3, PREV_ANO4) VALUES (1, 1, 'CONSULTAS', 'UN', '10', '20', '30', '40')");
        f.itmAcao.doClick();
        Acao lista = corpo(Acao.class);
        Teste.botao(lista, "F3").doClick();
        AcaoCad cad = corpo(AcaoCad.class);
        // Salvar & Novo e depois Salvar & Fechar, as duas aprovadas: grava as duas, só a última aprovada
        for (String botao : new String[] {"Salvar & Novo", "Salvar & Fechar"}) {
            // Each pass picks goal 0, fills years 1 to 4 with 100,00 to 400,00 (i + "00,00") and
            // checks Aprovado.
            combo(cad, "txtMeta", 0);
            for (int i = 1; i <= 4; i++) {
                texto(cad, "txtAno" + i + "_", i + "00,00");
            }
            ((JCheckBox) Teste.campo(cad, "chkAprovado")).setSelected(true);
            Teste.botao(cad, botao).doClick();
        }
        assertEquals(lista, corpo(Lista.class));
        // Ordered by id, the first action reads N and the second reads S.
        assertEquals("N S", valor("SELECT STRING_AGG(APROVADO, ' ' ORDER BY ID_ACAO) FROM PPA_ACAO"));
        JTable g = grade(lista);
        assertEquals("2001 MANUTENCAO DA SAUDE 0010 020101", g.getValueAt(0, 0) + " " + g.getValueAt(0, 1) + " " + g.getValueAt(0, 2) + " " + g.getValueAt(0, 3));
        // Deleting row 0 leaves one action. It stores 100.00 and 400.00, indicator 1 and órgão
        // 020000, although no field for the órgão was filled.
        naLinha(lista, "F5");
        assertEquals("100.00 400.00 1 020000", valor("SELECT META_ANO1 || ' ' || META_ANO4 || ' ' || ID_INDICADOR || ' ' || ID_ORGAO FROM PPA_ACAO"));

        naLinha(lista, "F4");
        cad = corpo(AcaoCad.class);
        // The database value 400.00 appears in the field with a decimal comma.
        assertEquals("400,00", ((EddyNumericField) Teste.campo(cad, "txtAno4_")).getText());
        texto(cad, "txtAno4_", "450,00");
        Teste.botao(cad, "Salvar & Fechar").doClick();
        assertEquals("100.00 450.00", valor("SELECT META_ANO1 || ' ' || META_ANO4 FROM PPA_ACAO"));

        naLinha(corpo(Acao.class), "F5");
        assertEquals(0, grade(lista).getRowCount());
        assertEquals("0", valor("SELECT COUNT(*) FROM PPA_ACAO"));
    }

    @Test
    public void metodologiaDeCalculo() throws Exception {
        f.itmMetodologiaCalculo.doClick();
        MetodologiaCalc lista = corpo(MetodologiaCalc.class);
        Teste.botao(lista, "F3").doClick();
        MetodologiaCalcCad cad = corpo(MetodologiaCalcCad.class);
        // Comma decimals typed here are stored as 2.50 and 4.50, while the grid shows them back as
        // 2,50 and 4,50 next to 2029.
        texto(cad, "txtVegetativo", "2,5");
        texto(cad, "txtInflacionario", "4,5");
        Teste.botao(cad, "Salvar & Fechar").doClick();
        assertEquals(lista, corpo(Lista.class));
        JTable g = grade(lista);
        assertEquals("2029 2,50 4,50", g.getValueAt(0, 1) + " " + g.getValueAt(0, 2) + " " + g.getValueAt(0, 3));

        naLinha(lista, "F4");
        cad = corpo(MetodologiaCalcCad.class);
        texto(cad, "txtInflacionario", "5,25");
        Teste.botao(cad, "Salvar & Fechar").doClick();
        assertEquals("2.50 5.25", valor("SELECT VEGETATIVO || ' ' || INFLACIONARIO FROM PPA_METODOLOGIA_CALC"));

        // sem linha selecionada, Alterar avisa e a lista fica; Excluir respondido com Não não apaga
        grade(lista).clearSelection();
        // No row is selected, so F4 must warn and leave the list in place.
        Teste.botao(lista, "F4").doClick();
        assertTrue(Teste.mensagens.contains("Atenção: Selecione um item!"), Teste.mensagens.toString());
        assertEquals(lista, corpo(Lista.class));
        // The queued "Não" answers the next F5 confirmation, so the row stays. With no answer
        // queued, the F5 after it deletes the row.
        Teste.respostas.add("Não");
        naLinha(lista, "F5");
        assertEquals("1", valor("SELECT COUNT(*) FROM PPA_METODOLOGIA_CALC"));

        naLinha(lista, "F5");
        assertEquals("0", valor("SELECT COUNT(*) FROM PPA_METODOLOGIA_CALC"));
        assertEquals(0, grade(lista).getRowCount());
    }

    @Test
    public void audienciaPublica() throws Exception {
        f.itmAudienciaPublica.doClick();
        AudienciaPublica lista = corpo(AudienciaPublica.class);
        Teste.botao(lista, "F3").doClick();
        AudienciaPublicaCad cad = corpo(AudienciaPublicaCad.class);
        // Type index 1 shows LDO and exercise index 1 shows 2027; index 2 of the type later shows
        // LOA.
        combo(cad, "txtTipo", 1);
        combo(cad, "txtExercicio", 1);
        texto(cad, "txtDescricao", "AUDIENCIA DA LDO");
        Teste.botao(cad, "Salvar & Fechar").doClick();
        assertEquals(lista, corpo(Lista.class));
        JTable g = grade(lista);
        assertEquals("LDO 2027 AUDIENCIA DA LDO", g.getValueAt(0, 1) + " " + g.getValueAt(0, 2) + " " + g.getValueAt(0, 3));

        naLinha(lista, "F4");
        cad = corpo(AudienciaPublicaCad.class);
        assertEquals("AUDIENCIA DA LDO LDO 2027", ((JTextComponent) Teste.campo(cad, "txtDescricao")).getText() + " "
                + ((JComboBox) Teste.campo(cad, "txtTipo")).getSelectedItem() + " " + ((JComboBox) Teste.campo(cad, "txtExercicio")).getSelectedItem());
        texto(cad, "txtDescricao", "SEGUNDA AUDIENCIA DA LDO");
        combo(cad, "txtTipo", 2);
        Teste.botao(cad, "Salvar & Fechar").doClick();
        // ID_PPA is stored as 1 although no field on the form sets it.
        assertEquals("SEGUNDA AUDIENCIA DA LDO 1 LOA 2027", valor("SELECT DESCRICAO || ' ' || ID_PPA || ' ' || TIPO || ' ' || ID_EXERCICIO FROM PPA_AUDIENCIA_PUBLICA"));

        naLinha(corpo(AudienciaPublica.class), "F5");
        assertEquals("0", valor("SELECT COUNT(*) FROM PPA_AUDIENCIA_PUBLICA"));
    }

    /** Adiciona à tabela do cadastro um item do programa 0010 no ano de índice ano. */
    private void item(AvaliacaoCad cad, int ano, String projetado) throws Exception {
        // Realizado is always 1000, and the restriction text ends in the year index so that each
        // item can be told apart in the report.
        combo(cad, "txtPrograma", 1);
        combo(cad, "txtExercicio", ano);
        combo(cad, "txtSituacao", 0);
        texto(cad, "txtProjetado", projetado);
        texto(cad, "txtRealizado", "1000");
        texto(cad, "txtRestricao", "ATRASO NA LICITACAO DA OBRA DO POSTO DE SAUDE " + ano);
        Teste.botao(cad, "Adicionar").doClick();
    }

    @Test
    public void avaliacaoComItensERelatorio() throws Exception {
        dados();
        f.itmAvaliacao.doClick();
        Avaliacao lista = corpo(Avaliacao.class);
        Teste.botao(lista, "F3").doClick();
        AvaliacaoCad cad = corpo(AvaliacaoCad.class);
        item(cad, 0, "1500");
        Teste.botao(cad, "Salvar & Fechar").doClick();
        assertEquals(lista, corpo(Lista.class));
        assertEquals(1, grade(lista).getRowCount());

        // a alteração mostra o item gravado e grava com ele o novo, sem repeti-lo; Salvar & Novo
        // abre em seguida uma avaliação nova, com seus próprios itens
        naLinha(lista, "F4");
        // The edit shows the one saved item. Adding a second item and using Salvar & Novo saves
        // both and clears the grid for a new evaluation.
        cad = corpo(AvaliacaoCad.class);
        assertEquals(1, grade(cad).getRowCount());
        item(cad, 1, "2000");
        Teste.botao(cad, "Salvar & Novo").doClick();
        assertEquals(0, grade(cad).getRowCount());
        item(cad, 2, "3000");
        Teste.botao(cad, "Salvar & Fechar").doClick();
        // Year indices 0, 1 and 2 map to 2026, 2027 and 2028. Evaluation 0 holds the first two
        // items and evaluation 1 holds the last.
        assertEquals("0 2026 0 2027 1 2028", valor("SELECT STRING_AGG(ID_AVALIACAO || ' ' || ID_EXERCICIO, ' ' ORDER BY ID_EXERCICIO) FROM PPA_AVALIACAO_ITENS"));

        // With no row selected, the report must show the 2026 item and nothing for 2027.
        Teste.botao(corpo(Avaliacao.class), "F6").doClick();
        String rpt = Teste.relatorio();
        assertTrue(rpt.contains("EXERCÍCIO 2026"), rpt);
        assertTrue(rpt.contains("ANDAMENTO"), rpt);
        assertTrue(rpt.contains("ATRASO NA LICITACAO DA OBRA DO POSTO DE SAUDE 0"), rpt);
        // 1500 may print in either grouping style, depending on the locale.
        assertTrue(rpt.contains("1,500.00") || rpt.contains("1.500,00"), rpt);
        assertFalse(rpt.contains("2027"), rpt);

        // Row 0 is evaluation 0, so its two items go and only the 2028 item stays.
        naLinha(lista, "F5");
        assertEquals(1, grade(lista).getRowCount());
        assertEquals("1", valor("SELECT COUNT(*) FROM PPA_AVALIACAO_ITENS"));
    }

    @Test
    public void fonteDeFinanciamentoComOsQuatroAnos() throws Exception {
        Teste.sql(acesso,
                "INSERT INTO CONTABIL_RECEITA VALUES (1, 2026, '1100000000000', 'IMPOSTOS', 2, NULL)",
                "INSERT INTO CONTABIL_RECURSO VALUES (1, 'TESOURO', 1)",
                "INSERT INTO PPA_LEI (ID_LEI, ID_PPA, NUM_LEI, TIPO_LEI) VALUES (1, 1, '1234', 'L')");
        f.itmFonteFinanciamento.doClick();
        FonteFinanciamento p = corpo(FonteFinanciamento.class);
        assertTrue(f.getTitle().endsWith("Fonte de Financiamento"), f.getTitle());
        Teste.botao(p, "F3").doClick();
        for (int i = 0; i < 8; i++) {
            // Values 10,00 to 80,00 fill indices 0 to 7, taken in direct/indirect pairs per year:
            // index 0 is DIRETA1 and index 7 is INDIRETA4.
            p.editor_val[i].setText((i + 1) + "0,00");
        }
        Teste.botao(p, "F7").doClick();
        // F7 saves the row with revenue 1, law 1 and APROVADO set to N.
        assertEquals("10.00 20.00 70.00 80.00 1 1 N", valor("SELECT DIRETA1 || ' ' || INDIRETA1 || ' ' || DIRETA4 || ' ' || INDIRETA4 "
                + "|| ' ' || ID_REGRECEITA || ' ' || ID_LEI || ' ' || APROVADO FROM PPA_FONTE WHERE ID_PPA = 1"));
        // Grid column 9 shows INDIRETA4 and column 8 shows DIRETA4.
        assertEquals("80,00", grade(p).getValueAt(0, 9));

        naLinha(p, "F4");
        // F4 loads the selected row back into editor_val, so index 6 holds DIRETA4.
        assertEquals("70,00", p.editor_val[6].getText());
        p.editor_val[6].setText("75,50");
        Teste.botao(p, "F7").doClick();
        assertEquals("10.00 75.50", valor("SELECT DIRETA1 || ' ' || DIRETA4 FROM PPA_FONTE"));
        assertEquals("75,50", grade(p).getValueAt(0, 8));
    }
}
