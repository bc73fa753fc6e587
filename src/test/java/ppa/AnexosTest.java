/*
 * Builds one database for the whole class with fixed PPA rows, then drives each report dialog as a
 * user would: it picks combo items, ticks filters, presses F6 and searches the produced text for
 * expected pieces. Money values are checked through v, so they follow the same number pattern, and
 * each expected total is a sum or difference of the inserted values. All tests read the same rows,
 * and the one test that changes data restores it before asserting.
 */
package ppa;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import componente.Acesso;

import java.text.DecimalFormat;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Os anexos I a VI e o comparativo PPA/LDO e LOA, sobre dois programas, duas ações e duas fontes
 * do PPA 1 (2026 a 2029). Os primeiros de cada par são aprovados e sem lei (ou da lei 1, em vigor
 * em 2025); os segundos, não aprovados e da lei 2, em vigor em junho de 2026.
 */
public class AnexosTest {

    private static Acesso acesso;

    @BeforeAll
    public static void iniciar() throws Exception {
        acesso = Teste.novoBanco();
        Teste.sessao();
        // Action 20 has META_ANO2 = 0, so the 2027 year filter drops it. Only action 10 carries
        // executed values (950 and 140000.25). The expense record for 2027, 999, must stay out of
        // every 2026 total.
        Teste.sql(acesso,
                "INSERT INTO PPA_LEI (ID_LEI, ID_PPA, NUM_LEI, TIPO_LEI, DT_VIGOR) VALUES (1, 1, '100/2025', 'L', '2025-01-01'), (2, 1, '200/2026', 'L', '2026-06-01')",
                "INSERT INTO CONTABIL_FUNCAO VALUES (1, '10', 'SAUDE', 0, NULL), (2, '302', 'ASSISTENCIA HOSPITALAR', 1, 1)",
                "INSERT INTO PPA_UNIDADE (ID_PPA, ID_UNIDADE, ID_PARENTE, NOME, ID_ORGAO, TIPO_UNIDADE) VALUES (1, '020100', NULL, 'SECRETARIA DE SAUDE', '020000', 'U'), "
                + "(1, '020101', '020100', 'FUNDO MUNICIPAL DE SAUDE', '020000', 'E'), (1, '020102', '020100', 'HOSPITAL MUNICIPAL', '020000', 'E')",
                "INSERT INTO PPA_PROGRAMA VALUES (1, 2, '0010', 'SAUDE PARA TODOS', '020101'), (1, 2, '0020', 'SORRISO FELIZ', '020102')",
                "INSERT INTO PPA_PROJETO VALUES (1, '020000', '2001', 'MANUTENCAO DA SAUDE'), (1, '020000', '1002', 'CONSTRUCAO DA UBS')",
                "INSERT INTO PPA_META (ID_META, ID_PPA, ID_PROGRAMA, ID_REGFUNCAO, ID_UNIDADE, OBJETIVO, TIPO_PROGRAMA, APROVADO, ID_LEI) VALUES "
                + "(10, 1, '0010', 2, '020101', 'ATENDER A POPULACAO', 'I', 'S', NULL), (20, 1, '0020', 2, '020102', 'REDUZIR AS CARIES', 'I', 'N', 2)",
                "INSERT INTO PPA_INDICADOR (ID_INDICADOR, ID_META, NOME, UND_MEDIDA, RECENTE, FUTURO, PREV_ANO1, PREV_ANO2, PREV_ANO3, PREV_ANO4) VALUES "
                + "(10, 10, 'CONSULTAS REALIZADAS', 'UN', '900', '1300', '1000', '1100', '1200', '1300'), (20, 20, 'ESCOVACOES', 'UN', '50', '90', '60', '70', '80', '90')",
                "INSERT INTO PPA_ACAO (ID_ACAO, ID_PPA, ID_PROJETO, ID_UNIDADE, ID_META, ID_INDICADOR, ID_ORGAO, TIPO_PROGRAMA, APROVADO, ID_LEI, "
                + "META_ANO1, META_ANO2, META_ANO3, META_ANO4, PREV_ANO1, PREV_ANO2, PREV_ANO3, PREV_ANO4, META_EXEC_ANO1, PREV_EXEC_ANO1) VALUES "
                + "(10, 1, '2001', '020101', 10, 10, '020000', 'I', 'S', NULL, 150000.50, 160000, 170000, 180000, '1000', '1100', '1200', '1300', 140000.25, 950), "
                + "(20, 1, '1002', '020102', 20, 20, '020000', 'I', 'N', 2, 75000, 0, 85000, 95000, '61', '71', '81', '91', NULL, NULL)",
                // duas receitas de nível 2 e, sob a primeira, cinco níveis até a da ficha
                "INSERT INTO CONTABIL_RECEITA VALUES (1, 2026, '1100000000', 'IMPOSTOS E TAXAS', 2, NULL), (2, 2026, '1700000000', 'TRANSFERENCIAS CORRENTES', 2, NULL), "
                + "(3, 2026, '1110000000', 'IMPOSTOS', 3, 1), (4, 2026, '1112000000', 'PATRIMONIO', 4, 3), (5, 2026, '1112020000', 'IPTU', 5, 4), "
                + "(6, 2026, '1112020100', 'IPTU PRINCIPAL', 6, 5), (7, 2026, '1112020101', 'IPTU EXERCICIO', 7, 6)",
                "INSERT INTO CONTABIL_FICHA_RECEITA VALUES (2026, '020000', 7, NULL, 999.99)",
                "INSERT INTO CONTABIL_FICHA_DESPESA VALUES (1, 2026, '020000', '0010', NULL, 160000.50), (2, 2026, '020000', '0020', NULL, 50000), "
                + "(3, 2027, '020000', '0010', NULL, 999)",
                "INSERT INTO PPA_FONTE (ID_FONTE, ID_PPA, ID_REGRECEITA, DIRETA1, INDIRETA1, DIRETA2, INDIRETA2, DIRETA3, INDIRETA3, DIRETA4, INDIRETA4, ID_LEI, APROVADO) VALUES "
                + "(1, 1, 1, 1234.56, 10, 2000, 20, 3000, 30, 4000, 40, 1, 'S'), (2, 1, 2, 500, 5, 600, 6, 700, 7, 800, 8, 2, 'N')");
    }

    /**
     * Formats with '#,##0.00' and the default locale's separators, always with two decimals; in a
     * Brazilian locale 1234.56 becomes 1.234,56.
     */
    private static String v(double d) {
        return new DecimalFormat("#,##0.00").format(d);
    }

    /**
     * Checks each part on its own, so a failure names the missing part and prints the whole
     * report.
     */
    private static void contem(String texto, String... partes) {
        for (String p : partes) {
            assertTrue(texto.contains(p), p + " em:\n" + texto);
        }
    }

    /** Escolhe no combo do diálogo o item cujo texto começa por texto. */
    private static void escolher(Object dlg, String combo, String texto) throws Exception {
        JComboBox cb = Teste.campo(dlg, combo);
        for (int i = 0; i < cb.getItemCount(); i++) {
            if (cb.getItemAt(i).toString().startsWith(texto)) {
                cb.setSelectedIndex(i);
                return;
            }
        }
        // When no item starts with the text, the test fails instead of emitting with the default
        // choice.
        throw new AssertionError(texto);
    }

    private static String emitir(Object dlg) throws Exception {
        // F6 emits the report, and Teste.relatorio then returns its text.
        Teste.botao((DlgRelatorio) dlg, "F6").doClick();
        return Teste.relatorio();
    }

    @Test
    public void anexoIFontesDosQuatroAnos() throws Exception {
        String r = emitir(new DlgFonte(acesso));
        // Year 1 sums the direct values of both sources, 1234.56 + 500 = 1734.56, and year 4 gives
        // 4000 + 800 = 4800. Code 1100000000 shows masked as 1.1.0.0.00.0.0.00.
        contem(r, "ANEXO I", "1.1.0.0.00.0.0.00", "IMPOSTOS E TAXAS", "TRANSFERENCIAS CORRENTES", "2026", "2029",
                v(1234.56), v(10), v(4000), v(8), v(1734.56), v(4800), "MUNICIPIO", "Administrador - ");
    }

    @Test
    public void anexoIIProgramasDoPpa() throws Exception {
        String r = emitir(new DlgProgramaGovernamentalPpa(acesso));
        // Programs print function 10, its child 302 and the program code joined by dots, and unit
        // 020101 prints as 02.01.01. The numbers are indicator values such as 1000 and 1300.
        contem(r, "ANEXO II", "10.302.0010 - SAUDE PARA TODOS", "10.302.0020 - SORRISO FELIZ", "02.01.01 - FUNDO MUNICIPAL DE SAUDE",
                "ATENDER A POPULACAO", "REDUZIR AS CARIES", "CONSULTAS REALIZADAS", "ESCOVACOES", "1000", "1200", "1300", "90");
    }

    @Test
    public void anexoIIIAcoesDoPpa() throws Exception {
        String r = emitir(new DlgAcaoPpa(acesso));
        // 225000.50 is the year 1 goal of both actions, 150000.50 + 75000; 91 and 95000 are action
        // 20's year 4 forecast and goal.
        contem(r, "ANEXO III", "2001 - MANUTENCAO DA SAUDE", "1002 - CONSTRUCAO DA UBS", "10.302.0010 - SAUDE PARA TODOS", "CONSULTAS REALIZADAS",
                "91", v(150000.50), v(95000), v(225000.50));
    }

    @Test
    public void anexoIVEstruturaAdministrativa() throws Exception {
        FrmPrincipal f = Teste.principal(acesso);
        // Anexo IV has no dialog: the main window's menu item emits it. The window is disposed
        // here because this class has no per-test cleanup.
        f.itmAnexo4.doClick();
        contem(Teste.relatorio(), "ANEXO IV", "02.01.00 - SECRETARIA DE SAUDE", "02.01.01 - FUNDO MUNICIPAL DE SAUDE", "02.01.02 - HOSPITAL MUNICIPAL");
        f.dispose();
    }

    @Test
    public void anexoVProgramasDoAnoDaLdo() throws Exception {
        DlgProgramaGovernamentalLdo dlg = new DlgProgramaGovernamentalLdo(acesso);
        // 2027 is the second year of the 2026 to 2029 plan, so the indicators show their second
        // forecasts (1100 and 70) and not the third-year 1200.
        escolher(dlg, "cbAno", "2027");
        String r = emitir(dlg);
        contem(r, "ANEXO V", "LDO 2027", "SAUDE PARA TODOS", "SORRISO FELIZ", "CONSULTAS REALIZADAS", "1100", "70");
        assertFalse(r.contains("1200"), r);
    }

    @Test
    public void anexoVIAcoesDoAnoDaLdo() throws Exception {
        String r = emitir(new DlgAcaoLdo(acesso));
        // With the default year 2026, the first year, the report shows forecast 1000 and goals
        // 150000.50 and 75000, and type 'I' prints as INICIAL.
        contem(r, "LDO 2026", "MANUTENCAO DA SAUDE", "CONSTRUCAO DA UBS", "SAUDE PARA TODOS", "SORRISO FELIZ", "INICIAL", "1000", v(150000.50), v(75000));
    }

    /** RptAcaoLdo: a lei, só as aprovadas, a meta financeira zero do ano e o modelo do executado. */
    @Test
    public void anexoVIFiltros() throws Exception {
        DlgAcaoLdo dlg = new DlgAcaoLdo(acesso);
        // Law 100/2025 keeps action 10, which has no law, and drops action 20, whose law 2 comes
        // into force later; law 200/2026 keeps both.
        escolher(dlg, "cbLei", "100/2025");
        String r = emitir(dlg);
        contem(r, "MANUTENCAO DA SAUDE");
        assertFalse(r.contains("CONSTRUCAO DA UBS"), r);

        dlg = new DlgAcaoLdo(acesso);
        escolher(dlg, "cbLei", "200/2026");
        contem(emitir(dlg), "MANUTENCAO DA SAUDE", "CONSTRUCAO DA UBS");

        // With only approved actions, action 20, whose APROVADO is 'N', is left out.
        dlg = new DlgAcaoLdo(acesso);
        ((JCheckBox) Teste.campo(dlg, "chkAprovado")).setSelected(true);
        r = emitir(dlg);
        contem(r, "MANUTENCAO DA SAUDE");
        assertFalse(r.contains("CONSTRUCAO DA UBS"), r);

        dlg = new DlgAcaoLdo(acesso);
        // In 2027 action 20's goal is 0, so it is left out, while action 10 shows its META_ANO2 of
        // 160000.
        escolher(dlg, "cbAno", "2027");
        r = emitir(dlg);
        contem(r, "LDO 2027", "MANUTENCAO DA SAUDE", v(160000));
        assertFalse(r.contains("CONSTRUCAO DA UBS"), r);

        // The executed layout shows action 10's executed forecast 950 and executed goal 140000.25
        // next to the planned 150000.50.
        dlg = new DlgAcaoLdo(acesso);
        ((JCheckBox) Teste.campo(dlg, "chkExecutado")).setSelected(true);
        contem(emitir(dlg), "EXECUTADO", "950", v(140000.25), v(150000.50));

        // sem o tipo do programa (nulo ou vazio), a linha sai como NENHUM
        Teste.sql(acesso, "UPDATE PPA_ACAO SET TIPO_PROGRAMA = CASE ID_ACAO WHEN 20 THEN '' END");
        // The CASE above has no ELSE, so action 10 gets NULL and action 20 gets '', which covers
        // both empty forms in one run.
        r = emitir(new DlgAcaoLdo(acesso));
        // The types are restored before the asserts, so a failure cannot leave the changed types
        // behind for other tests.
        Teste.sql(acesso, "UPDATE PPA_ACAO SET TIPO_PROGRAMA = 'I'");
        contem(r, "NENHUM", "CONSTRUCAO DA UBS");
        assertFalse(r.contains("INICIAL"), r);
    }

    /** Os filtros dos anexos novos: a lei (as linhas sem lei e as das leis em vigor até ela) e só as aprovadas. */
    @Test
    public void anexoIIIFiltros() throws Exception {
        DlgAcaoPpa dlg = new DlgAcaoPpa(acesso);
        // The same law and approval rules as in anexo VI, applied to the PPA actions report.
        escolher(dlg, "cbLei", "100/2025");
        String r = emitir(dlg);
        contem(r, "MANUTENCAO DA SAUDE");
        assertFalse(r.contains("CONSTRUCAO DA UBS"), r);

        dlg = new DlgAcaoPpa(acesso);
        escolher(dlg, "cbLei", "200/2026");
        contem(emitir(dlg), "MANUTENCAO DA SAUDE", "CONSTRUCAO DA UBS");

        dlg = new DlgAcaoPpa(acesso);
        ((JCheckBox) Teste.campo(dlg, "chkAprovado")).setSelected(true);
        r = emitir(dlg);
        contem(r, "MANUTENCAO DA SAUDE");
        assertFalse(r.contains("CONSTRUCAO DA UBS"), r);
    }

    @Test
    public void comparativoLdoLoa() throws Exception {
        String r = emitir(new DlgComparativoLdoLoa(acesso));
        // Revenue compares the planned sources, 1234.56 and 500, with the 999.99 revenue record on
        // receita 7, which lies under 'IMPOSTOS E TAXAS'; 1734.56 is the planned total.
        contem(r, "COMPARATIVO DA RECEITA", "EXERCÍCIO 2026", "02.00.00 - PREFEITURA MUNICIPAL", "1100000000 - IMPOSTOS E TAXAS",
                "1700000000 - TRANSFERENCIAS CORRENTES", v(1234.56), v(999.99), v(500), v(1734.56));

        DlgComparativoLdoLoa dlg = new DlgComparativoLdoLoa(acesso);
        escolher(dlg, "cbTipo", "Despesa");
        // Each program prints its planned goal, its budgeted expense and their difference on
        // consecutive lines: 160000.50 − 150000.50 = 10000 and 50000 − 75000 = −25000. The totals
        // 225000.50, 210000.50 and −15000 also show that the 2027 record of 999 is left out.
        contem(emitir(dlg), "COMPARATIVO DA DESPESA", "0010 - SAUDE PARA TODOS\n" + v(150000.5) + "\n" + v(160000.5) + "\n" + v(10000),
                "0020 - SORRISO FELIZ\n" + v(75000) + "\n" + v(50000) + "\n" + v(-25000), v(225000.5) + "\n" + v(210000.5) + "\n" + v(-15000));
    }
}
