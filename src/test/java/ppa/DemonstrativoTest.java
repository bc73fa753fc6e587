/*
 * Checks that each panel under Cadastro > Demonstrativos stores the values typed into its grid for
 * a chosen exercise, and that DlgDemonstrativo with the same number then prints them. Each test
 * opens a panel with painel, types grid cells in Brazilian form (1.234,56) and saves with F6. It
 * then builds the report with relatorio and searches its text for row labels and amounts formatted
 * by fmt. The last test reopens the panel to check per-exercise reload, the refusal of an invalid
 * cell, and that a second save rewrites rows rather than adding them.
 */
package ppa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import componente.Acesso;
import componente.Util;

import java.text.DecimalFormat;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Os painéis de Cadastro > Demonstrativos gravam os valores que o DlgDemonstrativo então lista.
 */
public class DemonstrativoTest {

    private Acesso acesso;
    private FrmPrincipal f;

    @BeforeEach
    public void iniciar() throws Exception {
        acesso = Teste.novoBanco();
        f = Teste.principal(acesso);
    }

    /** Abre o painel pelo item do menu Cadastro > Demonstrativos, no exercício dado. */
    private Demonstrativo painel(String item, String exercicio) throws Exception {
        ((JMenuItem) Teste.campo(f, item)).doClick();
        Demonstrativo p = Teste.achar(f.getContentPane(), Demonstrativo.class);
        // The exercise is chosen after the panel opens, on the first combo found in it.
        Util.selecionarItemCombo(exercicio, Teste.achar(p, JComboBox.class));
        return p;
    }

    private void salvar(Demonstrativo p) {
        Teste.botao(p, "F6").doClick();
    }

    /** Emite o demonstrativo n no exercício, como o menu Relatório, e devolve o texto. */
    private String relatorio(int n, String exercicio) throws Exception {
        // Built directly with demonstrativo number n. Once the exercise is set, F6 emits the
        // report whose text Teste.relatorio returns.
        DlgDemonstrativo dlg = new DlgDemonstrativo(acesso, n);
        Teste.achar(dlg.getContentPane(), JComboBox.class).setSelectedItem(exercicio);
        Teste.botao(dlg, "F6").doClick();
        return Teste.relatorio();
    }

    /** O valor como o relatório o formata (#,##0.00 no idioma da máquina). */
    private static String fmt(double v) {
        // Uses the default locale, as the report does, so 1234.56 becomes 1.234,56 in Portuguese
        // and 1,234.56 in English.
        return new DecimalFormat("#,##0.00").format(v);
    }

    private static int linha(JTable g, String descricao) {
        for (int l = 0; l < g.getRowCount(); l++) {
            if (descricao.equals(g.getValueAt(l, 0))) {
                return l;
            }
        }
        throw new AssertionError(descricao);
    }

    @ParameterizedTest
    @CsvSource({"1, itmDemonstra1, DemonstrativoI", "5, itmDemonstra5, DemonstrativoV",
        "6, itmDemonstra6, DemonstrativoVI", "7, itmDemonstra7, DemonstrativoVII",
        "8, itmDemonstra8, DemonstrativoVIII", "9, itmRiscosFiscais, RiscosFiscais"})
    public void painelGravaOsValoresQueORelatorioLista(int n, String item, String classe) throws Exception {
        Demonstrativo p = painel(item, "2027");
        assertEquals(classe, p.getClass().getSimpleName());
        JTable g = Teste.achar(p, JTable.class);
        int ultima = g.getRowCount() - 1;
        int coluna = g.getColumnCount() - 1;
        g.setValueAt("1.234,56", 0, 1);
        // The first value cell and the grid's last cell are set, so both ends of the layout reach
        // the database.
        g.setValueAt("7,89", ultima, coluna);
        salvar(p);
        // A successful save closes the panel.
        assertNull(Teste.achar(f.getContentPane(), Demonstrativo.class));

        String r = relatorio(n, "2027");
        assertTrue(r.contains(" - Exercício 2027"), r);
        assertTrue(r.contains(g.getColumnName(coluna) + "\n"), r);
        // In the text, a label is followed on the next line by its value: the first row's
        // description, a newline, then fmt(1234.56).
        assertTrue(r.contains(g.getValueAt(0, 0) + "\n" + fmt(1234.56) + "\n"), r);
        assertTrue(r.contains(g.getValueAt(ultima, 0) + "\n"), r);
        assertTrue(r.contains(fmt(7.89)), r);
    }

    @Test
    public void demonstrativoIIOmiteOMontanteDaDividaZerado() throws Exception {
        Demonstrativo p = painel("itmDemonstra2", "2027");
        JTable g = Teste.achar(p, JTable.class);
        g.setValueAt("100,00", 0, 1);
        // Only the fundada row gets a value. The flutuante row stays zero and must be left out of
        // the report.
        g.setValueAt("5,00", linha(g, "MONTANTE DA DÍVIDA FUNDADA"), 6);
        salvar(p);

        String r = relatorio(2, "2027");
        // For exercise 2027 the header names 2025, two years earlier.
        assertTrue(r.contains("Metas Previstas em 2025 (a)"), r);
        assertTrue(r.contains("RECEITA TOTAL\n" + fmt(100) + "\n"), r);
        assertTrue(r.contains("RESULTADO NOMINAL\n"), r);
        assertTrue(r.contains("MONTANTE DA DÍVIDA FUNDADA\n"), r);
        assertFalse(r.contains("MONTANTE DA DÍVIDA FLUTUANTE"), r);
    }

    /** III e IV: a segunda grade (D32, D42) sai uma vez, depois das linhas da primeira. */
    @ParameterizedTest
    @CsvSource({"3, itmDemonstra3, 2024, VALORES A PREÇOS CONSTANTES", "4, itmDemonstra4, 2025, REGIME PREVIDENCIÁRIO"})
    public void demonstrativoComListaAninhada(int n, String item, String ano1, String segunda) throws Exception {
        Demonstrativo p = painel(item, "2027");
        List<JTable> g = Teste.todos(p, JTable.class);
        // With exercise 2027, the first value column is headed 2024 for III and 2025 for IV.
        assertEquals(ano1, g.get(0).getColumnName(1));
        g.get(0).setValueAt("-999.999.999,99", 0, 1);
        g.get(1).setValueAt("123.456.789,01", g.get(1).getRowCount() - 1, g.get(1).getColumnCount() - 1);
        salvar(p);

        String r = relatorio(n, "2027");
        assertTrue(r.contains(ano1 + "\n"), r);
        assertTrue(r.contains(g.get(0).getValueAt(0, 0) + "\n" + fmt(-999999999.99) + "\n"), r);
        int i = r.indexOf(fmt(123456789.01));
        // The second grid's value must come after the second heading and appear exactly once.
        assertTrue(i > r.indexOf(segunda) && r.indexOf(segunda) > 0, r);
        assertEquals(i, r.lastIndexOf(fmt(123456789.01)), r);
    }

    @Test
    public void painelMostraOExercicioEscolhidoEGravaSemDuplicar() throws Exception {
        Demonstrativo p = painel("itmDemonstra1", "2027");
        JTable g = Teste.achar(p, JTable.class);
        g.setValueAt("10,00", 0, 1);
        salvar(p);

        p = painel("itmDemonstra1", "2027");
        g = Teste.achar(p, JTable.class);
        assertEquals("10,00", g.getValueAt(0, 1));
        Util.selecionarItemCombo("2026", Teste.achar(p, JComboBox.class));
        // Choosing 2026 reloads the grid with that year's zeros, and choosing 2027 again brings
        // back 10,00.
        assertEquals("0,00", g.getValueAt(0, 1));
        Util.selecionarItemCombo("2027", Teste.achar(p, JComboBox.class));

        // valor inválido: alerta e nada gravado; o painel segue aberto
        g.setValueAt("abc", 1, 1);
        salvar(p);
        // Row 1 is RECEITAS PRIMÁRIAS (I). The refused save leaves the same panel instance open.
        assertTrue(Teste.mensagens.toString().contains("Valor inválido em RECEITAS PRIMÁRIAS (I)"));
        assertSame(p, Teste.achar(f.getContentPane(), Demonstrativo.class));

        g.setValueAt("20,00", 1, 1);
        salvar(p);
        // There is exactly one row per line of METAS, though D01/2027 was saved twice. The values
        // above zero are the earlier 10.00 and the new 20.00.
        assertEquals(Demonstrativo.METAS.length, acesso.getPrimeiroValorInt(acesso.getConexao(),
                "SELECT COUNT(*) FROM PPA_DEMONSTRATIVO WHERE TIPO = 'D01' AND EXERCICIO = '2027'"));
        assertEquals("10.00 20.00", acesso.getPrimeiroValorStr(acesso.getConexao(),
                "SELECT STRING_AGG(VALOR1::TEXT, ' ' ORDER BY VALOR1) FROM PPA_DEMONSTRATIVO WHERE TIPO = 'D01' AND EXERCICIO = '2027' AND VALOR1 > 0"));
    }
}
