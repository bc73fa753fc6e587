/*
 * Checks the text of the reports opened from the Relatório menu and from the totalizer dialogs
 * against one shared data set. dados runs once for the class. It seeds functions, revenues, units,
 * programs, goals, projects, indicators and actions, including a 2025 revenue and a PPA 2 unit
 * that must not appear, and opens the main window through Teste.principal. Each test clicks a menu
 * item or a dialog's F6, reads the report text from Teste.relatorio and compares a slice of it
 * built by linha, while sessao resets the session before every test.
 */
package ppa;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import componente.Acesso;

import java.text.DecimalFormat;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * As listagens, os totalizadores e os relatórios de indicadores do menu Relatório, com duas linhas
 * de cada tipo (e uma de outro PPA ou exercício, que não entra).
 */
public class ListagensTest {

    private static Acesso acesso;
    private static FrmPrincipal f;

    @BeforeAll
    public static void dados() throws Exception {
        acesso = Teste.novoBanco();
        // Rows 2 and 4 point back to functions 1 and 3 in their last column, and the reports show
        // them as 04.122 and 10.301. Action 3 carries 123456789.01 in the first year, so the
        // expected totals show grouping separators and that cents survive the sums.
        Teste.sql(acesso,
                "INSERT INTO CONTABIL_FUNCAO VALUES (1, '04', 'ADMINISTRACAO', 0, NULL), (2, '122', 'ADMINISTRACAO GERAL', 1, 1), "
                + "(3, '10', 'SAUDE', 0, NULL), (4, '301', 'ATENCAO BASICA', 1, 3)",
                "INSERT INTO CONTABIL_RECEITA VALUES (1, 2026, '11125001', 'IPTU', 7, NULL), (2, 2026, '17210102', 'FPM', 7, NULL), "
                + "(3, 2025, '19990000', 'RECEITA ANTIGA', 4, NULL)",
                "INSERT INTO PPA_UNIDADE (ID_PPA, ID_UNIDADE, NOME, ID_ORGAO, TIPO_UNIDADE) VALUES "
                + "(1, '01', 'CAMARA', '020000', 'U'), (1, '02', 'PREFEITURA', '020000', 'U'), (2, '03', 'UNIDADE DE OUTRO PPA', '020000', 'U'), "
                + "(1, '020101', 'GABINETE', '020000', 'E'), (1, '020102', 'FUNDO DE SAUDE', '020000', 'E')",
                "INSERT INTO PPA_PROGRAMA VALUES (1, 2, '0001', 'GESTAO', '020101'), (1, 4, '0002', 'SAUDE PARA TODOS', '020102'), "
                + "(1, 4, '0003', 'PROGRAMA SEM INDICADOR', '020102')",
                "INSERT INTO PPA_META (ID_META, ID_PPA, ID_PROGRAMA, ID_REGFUNCAO, ID_UNIDADE, OBJETIVO) VALUES "
                + "(1, 1, '0001', 2, '020101', 'GERIR BEM'), (2, 1, '0002', 4, '020102', 'ATENDER A TODOS')",
                "INSERT INTO PPA_PROJETO VALUES (1, '020000', '1001', 'MANUTENCAO'), (1, '020000', '2001', 'CONSTRUCAO')",
                "INSERT INTO PPA_INDICADOR (ID_INDICADOR, ID_META, NOME, UND_MEDIDA, RECENTE, FUTURO, PREV_ANO1, PREV_ANO2, PREV_ANO3, PREV_ANO4) VALUES "
                + "(1, 1, 'PROCESSOS', 'UN', '5', '9', '6', '7', '8', '9'), (2, 2, 'COBERTURA', '%', '50', '90', '60', '70', '80', '90')",
                "INSERT INTO PPA_ACAO (ID_ACAO, ID_PPA, ID_PROJETO, ID_UNIDADE, ID_META, ID_INDICADOR, ID_ORGAO, META_ANO1, META_ANO2, META_ANO3, META_ANO4) VALUES "
                + "(1, 1, '1001', '020101', 1, 1, '020000', 100, 200, 300, 400), "
                + "(2, 1, '1001', '020102', 2, 2, '020000', 10, 20, 30, 40), "
                + "(3, 1, '2001', '020102', 2, 2, '020000', 123456789.01, 2, 3, 4)");
        f = Teste.principal(acesso);
    }

    @BeforeEach
    public void sessao() {
        Teste.sessao();
    }

    /** As linhas do relatório como saem no texto: um elemento por linha, valores no formato do modelo. */
    private static String linha(Object... valores) {
        // Each value becomes one line. A Double is formatted with #,##0.00 in the default locale,
        // so 1100.0 becomes 1,100.00 under an English locale; any other value is printed as its
        // toString.
        StringBuilder out = new StringBuilder();
        for (Object v : valores) {
            out.append(v instanceof Double ? new DecimalFormat("#,##0.00").format(v) : v).append('\n');
        }
        return out.toString();
    }

    /**
     * Looks up the menu item by field name, clicks it and returns the report text it produced.
     */
    private static String menu(String item) throws Exception {
        ((JMenuItem) Teste.campo(f, item)).doClick();
        return Teste.relatorio();
    }

    /**
     * F6 on a report dialog produces the report that Teste.relatorio then returns.
     */
    private static String dialogo(javax.swing.JDialog dlg) throws Exception {
        Teste.botao(dlg, "F6").doClick();
        return Teste.relatorio();
    }

    @Test
    public void unidadesAdministrativasEExecutorasDoPpa() throws Exception {
        String r = menu("itmCadastroUnidadeAdm");
        // Only type U units of PPA 1 are listed, so the E units and the PPA 2 unit must be absent.
        assertTrue(r.contains("Unidades Administrativas\nCódigo\nNome\n" + linha("01", "CAMARA", "02", "PREFEITURA")), r);
        assertFalse(r.contains("OUTRO PPA") || r.contains("GABINETE"), r);
        r = menu("itmUnidadeExecutora");
        // Executor ids appear masked, so 020101 becomes 02.01.01.
        assertTrue(r.contains(linha("02.01.01", "GABINETE", "02.01.02", "FUNDO DE SAUDE")), r);
        assertFalse(r.contains("CAMARA"), r);
    }

    @Test
    public void receitasDoExercicioComAMascara() throws Exception {
        String r = menu("itmReceitaOrcamentaria");
        // Codes are masked, so 11125001 becomes 1.1.1.2.50.0.1. The 2025 revenue falls outside the
        // exercise and is left out.
        assertTrue(r.contains(linha("1.1.1.2.50.0.1", "IPTU", "1.7.2.1.01.0.2", "FPM")), r);
        assertFalse(r.contains("ANTIGA"), r);
    }

    @Test
    public void funcoesComSuasSubfuncoes() throws Exception {
        String r = menu("itmCadastroFuncao");
        assertTrue(r.contains(linha("04", "ADMINISTRACAO", "04.122", "ADMINISTRACAO GERAL", "10", "SAUDE", "10.301", "ATENCAO BASICA")), r);
    }

    @Test
    public void acoesPorUnidadeExecutora() throws Exception {
        String r = menu("itmCadastroAcao");
        // Each code is function.subfunction.program.project, for example 04.122.0001.1001 for
        // action 1 in GABINETE. Actions 2 and 3 both fall under FUNDO DE SAUDE.
        assertTrue(r.contains(linha("GABINETE", "04.122.0001.1001", "MANUTENCAO", "FUNDO DE SAUDE", "10.301.0002.1001", "MANUTENCAO",
                "10.301.0002.2001", "CONSTRUCAO")), r);
    }

    @Test
    public void programasGovernamentaisComUnidadeEObjetivo() throws Exception {
        String r = menu("itmCadastroProgGov");
        assertTrue(r.contains(linha("04.122.0001", "GESTAO", "GABINETE", "GERIR BEM", "10.301.0002", "SAUDE PARA TODOS", "FUNDO DE SAUDE", "ATENDER A TODOS")), r);
    }

    @Test
    public void totalizadorPorAcaoSomaAsAcoesDoProjeto() throws Exception {
        String r = dialogo(new DlgTotalizadorAcao(acesso));
        assertTrue(r.contains(linha("2026", "2027", "2028", "2029", "Total")), r);
        // Project 1001 adds action 1 (100, 200, 300, 400) to action 2 (10, 20, 30, 40), giving
        // 110, 220, 330, 440 and 1100. Project 2001 gives 123456789.01 + 2 + 3 + 4 = 123456798.01.
        // The grand total is 1100 + 123456798.01 = 123457898.01.
        assertTrue(r.contains(linha("1001", "MANUTENCAO", 110.0, 220.0, 330.0, 440.0, 1100.0)
                + linha("2001", "CONSTRUCAO", 123456789.01, 2.0, 3.0, 4.0, 123456798.01)
                + linha("Total", 123456899.01, 222.0, 333.0, 444.0, 123457898.01)), r);
    }

    @Test
    public void totalizadorPorFuncaoSomaAsSubfuncoes() throws Exception {
        String r = dialogo(new DlgTotalizadorFuncao(acesso));
        // Function 04 reaches only action 1 through goal 1, giving 1000. Function 10 reaches
        // actions 2 and 3 through goal 2, so its first year is 123456789.01 + 10 = 123456799.01.
        assertTrue(r.contains(linha("04", "ADMINISTRACAO", 100.0, 200.0, 300.0, 400.0, 1000.0)
                + linha("10", "SAUDE", 123456799.01, 22.0, 33.0, 44.0, 123456898.01)
                + linha("Total", 123456899.01, 222.0, 333.0, 444.0, 123457898.01)), r);
    }

    @Test
    public void totalizadorPorUnidadeExecutora() throws Exception {
        String r = dialogo(new DlgTotalizadorExecutora(acesso));
        // GABINETE holds action 1 and FUNDO DE SAUDE holds actions 2 and 3, so the rows and the
        // grand total match the function totalizer.
        assertTrue(r.contains(linha("02.01.01", "GABINETE", 100.0, 200.0, 300.0, 400.0, 1000.0)
                + linha("02.01.02", "FUNDO DE SAUDE", 123456799.01, 22.0, 33.0, 44.0, 123456898.01)
                + linha("Total", 123456899.01, 222.0, 333.0, 444.0, 123457898.01)), r);
    }

    @Test
    public void novosIndicadoresComValoresEPrevisoes() throws Exception {
        String r = dialogo(new DlgNovosIndicadores(acesso, 4));
        // Each indicator line is name, unit, recent and future values, then its four yearly
        // forecasts, listed under a heading for its program.
        assertTrue(r.contains(linha("PROCESSOS", "UN", "5", "9", "6", "7", "8", "9")), r);
        assertTrue(r.contains(linha("0002 - SAUDE PARA TODOS")), r);
        assertTrue(r.contains(linha("COBERTURA", "%", "50", "90", "60", "70", "80", "90")), r);
    }

    @Test
    public void programasComSeusIndicadores() throws Exception {
        f.itmProgramasIndicadores.doClick();
        String r = Teste.relatorio();
        // Program 0003 has no goal and no indicator, yet it still gets its heading and the two
        // column titles.
        assertTrue(r.contains(linha("0001 - GESTAO", "Indicador", "Unidade de medida", "PROCESSOS", "UN")), r);
        assertTrue(r.contains(linha("0002 - SAUDE PARA TODOS", "Indicador", "Unidade de medida", "COBERTURA", "%")), r);
        // o programa sem indicador aparece sozinho
        assertTrue(r.contains(linha("0003 - PROGRAMA SEM INDICADOR", "Indicador", "Unidade de medida")), r);
    }
}
