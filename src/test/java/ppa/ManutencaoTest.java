package ppa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import componente.Acesso;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Os diálogos do menu Manutenção: importar PPA, ajustes, consolidação e exportação de indicadores.
 */
public class ManutencaoTest {

    private Acesso acesso;

    @BeforeEach
    public void iniciar() throws Exception {
        acesso = Teste.novoBanco();
        Teste.sessao();
    }

    /** Um PPA com função 04.122, programa, unidade, projeto, meta, indicador e ação. */
    private void ppaComDados(int ppa) {
        Teste.sql(acesso,
                "INSERT INTO PPA (ID_PPA, ANO1, ANO2, ANO3, ANO4) SELECT " + ppa + ", 2022, 2023, 2024, 2025 WHERE " + ppa + " <> 1",
                "INSERT INTO CONTABIL_FUNCAO VALUES (1, '04', 'ADMINISTRACAO', 0, NULL), (2, '122', 'ADMINISTRACAO GERAL', 1, 1) ON CONFLICT DO NOTHING",
                "INSERT INTO PPA_PROGRAMA VALUES (" + ppa + ", 2, '0010', 'SAUDE PARA TODOS', '020100')",
                "INSERT INTO PPA_UNIDADE (ID_PPA, ID_UNIDADE, NOME, ID_ORGAO, TIPO_UNIDADE, ID_EXERCICIO) VALUES (" + ppa + ", '020100', 'SECRETARIA DE SAUDE', '020000', 'E', 2026)",
                "INSERT INTO PPA_PROJETO VALUES (" + ppa + ", '020000', '2001', 'MANUTENCAO DA SAUDE')",
                "INSERT INTO PPA_META (ID_META, ID_PPA, ID_PROGRAMA, ID_REGFUNCAO, ID_UNIDADE, OBJETIVO, TIPO_PROGRAMA, JUSTIFICA_MODIFICA) VALUES (" + (10 * ppa) + ", " + ppa + ", '0010', 2, '020100', 'ATENDER', 'I', 'REVISTA')",
                "INSERT INTO PPA_INDICADOR (ID_INDICADOR, ID_META, NOME, UND_MEDIDA, RECENTE, PREV_ANO1, PREV_ANO2, PREV_ANO3, PREV_ANO4) VALUES (" + (10 * ppa) + ", " + (10 * ppa) + ", 'CONSULTAS', 'UN', '12,5', '10', '20', '30', '40')",
                "INSERT INTO PPA_ACAO (ID_ACAO, ID_PPA, ID_PROJETO, ID_UNIDADE, ID_META, ID_INDICADOR, ID_ORGAO, TIPO_PROGRAMA, META_ANO1, META_ANO2, META_ANO3, META_ANO4, JUSTIFICA) VALUES (" + (10 * ppa) + ", " + ppa + ", '2001', '020100', " + (10 * ppa) + ", " + (10 * ppa) + ", '020000', 'I', 100, 200, 300, 400, 'DEMANDA')");
    }

    private String valor(String sql) {
        return acesso.getPrimeiroValorStr(acesso.getConexao(), sql);
    }

    @Test
    public void importarPpaCopiaOsDadosDoOutroPpa() throws Exception {
        ppaComDados(2);
        Teste.sql(acesso, "INSERT INTO CONTABIL_RECEITA VALUES (1, 2025, '1100', 'IMPOSTOS', 1, NULL), (2, 2025, '1110', 'IPTU', 2, 1)",
                "INSERT INTO CONTABIL_FICHA_RECEITA VALUES (2025, '020000', 2, '01', 500)");
        DlgImportarPPA dlg = new DlgImportarPPA(acesso);
        // fechar as confirmações não importa nada
        Teste.respostas.addAll(List.of("X", "X", "X", "X", "X"));
        Teste.botao(dlg, "F6").doClick();
        assertEquals("0 0 0", valor("SELECT (SELECT COUNT(*) FROM PPA_UNIDADE WHERE ID_PPA = 1) || ' ' || (SELECT COUNT(*) FROM PPA_FONTE) || ' ' || (SELECT COUNT(*) FROM PPA_META WHERE ID_PPA = 1)"));
        Teste.botao(dlg, "F6").doClick();
        assertEquals("SAUDE PARA TODOS", valor("SELECT NOME FROM PPA_PROGRAMA WHERE ID_PPA = 1"));
        assertEquals("SECRETARIA DE SAUDE", valor("SELECT NOME FROM PPA_UNIDADE WHERE ID_PPA = 1"));
        assertEquals("MANUTENCAO DA SAUDE", valor("SELECT NOME FROM PPA_PROJETO WHERE ID_PPA = 1"));
        assertEquals("CONSULTAS", valor("SELECT I.NOME FROM PPA_INDICADOR I JOIN PPA_META M ON M.ID_META = I.ID_META WHERE M.ID_PPA = 1"));
        assertEquals("400.00", valor("SELECT META_ANO4 FROM PPA_ACAO WHERE ID_PPA = 1"));
        // uma segunda importação é recusada
        Teste.botao(dlg, "F6").doClick();
        assertEquals("1", valor("SELECT COUNT(*) FROM PPA_PROGRAMA WHERE ID_PPA = 1"));
        assertTrue(Teste.mensagens.toString().contains("ja foi importado"));
    }

    private void percentuais(Object dlg, String... p) throws Exception {
        for (int i = 0; i < p.length; i++) {
            ((JTextField) Teste.campo(dlg, "txtAno" + (i + 1))).setText(p[i]);
        }
    }

    @Test
    public void ajusteFonteProjetaOsQuatroAnos() throws Exception {
        Teste.sql(acesso, "INSERT INTO PPA_FONTE (ID_FONTE, ID_PPA, ID_REGRECEITA, DIRETA1, INDIRETA1, DIRETA2, INDIRETA2, DIRETA3, INDIRETA3, DIRETA4, INDIRETA4) VALUES (1, 1, 1, 100, 10, 0, 0, 0, 0, 0, 0)");
        DlgAjusteFonte dlg = new DlgAjusteFonte(acesso);
        percentuais(dlg, "10", "10", "0", "0");
        Teste.botao(dlg, "F6").doClick();
        Vector v = acesso.getVector("SELECT DIRETA1, DIRETA2, DIRETA4, INDIRETA2 FROM PPA_FONTE");
        Object[] l = (Object[]) v.get(0);
        assertEquals("110.00 121.00 121.00 12.10", l[0] + " " + l[1] + " " + l[2] + " " + l[3]);
        // a partir do segundo ano, cada ano seguinte com o seu percentual; a fonte que falha é mostrada
        Teste.sql(acesso, "INSERT INTO PPA_FONTE (ID_FONTE, ID_PPA, DIRETA2) VALUES (2, 1, 9999999999999)");
        dlg = new DlgAjusteFonte(acesso);
        percentuais(dlg, "10", "20", "0", "0");
        ((JComboBox) Teste.campo(dlg, "txtPpa")).setSelectedIndex(1);
        Teste.botao(dlg, "F6").doClick();
        assertEquals("133.10 159.72", valor("SELECT DIRETA3 || ' ' || DIRETA4 FROM PPA_FONTE WHERE ID_FONTE = 1"));
        assertTrue(Teste.mensagens.toString().contains("2 - "));
    }

    @Test
    public void ajusteAcaoAPartirDoSegundoEDoTerceiroAno() throws Exception {
        ppaComDados(1);
        for (int ano = 1; ano <= 2; ano++) {
            Teste.sql(acesso, "UPDATE PPA_ACAO SET META_ANO1 = 100, META_ANO2 = 200, META_ANO3 = 300, META_ANO4 = 400");
            DlgAjusteAcao dlg = new DlgAjusteAcao(acesso);
            percentuais(dlg, "10", "5", "0", "0");
            ((JComboBox) Teste.campo(dlg, "txtPpa")).setSelectedIndex(ano);
            Teste.botao(dlg, "F6").doClick();
            assertEquals(ano == 1 ? "100.00 200.00 220.00 231.00" : "100.00 200.00 300.00 330.00",
                    valor("SELECT META_ANO1 || ' ' || META_ANO2 || ' ' || META_ANO3 || ' ' || META_ANO4 FROM PPA_ACAO"));
        }
        // a ação que falha é mostrada
        Teste.sql(acesso, "UPDATE PPA_ACAO SET META_ANO3 = 9999999999999");
        DlgAjusteAcao dlg = new DlgAjusteAcao(acesso);
        percentuais(dlg, "10");
        ((JComboBox) Teste.campo(dlg, "txtPpa")).setSelectedIndex(2);
        Teste.botao(dlg, "F6").doClick();
        assertTrue(Teste.mensagens.toString().contains("10 - "));
    }

    @Test
    public void consolidarExportaEImportaEmOutroPpa() throws Exception {
        ppaComDados(1);
        File pasta = Files.createTempDirectory("consolida").toFile();
        DlgConsolidar dlg = new DlgConsolidar(acesso);
        ((JRadioButton) Teste.campo(dlg, "jRadioButton2")).setSelected(true);
        ((JTextField) Teste.campo(dlg, "txtCaminho")).setText(pasta.getPath());
        dlg.eventoF6();
        File[] xml = pasta.listFiles((d, n) -> n.startsWith("PPA_consolidacao_020000"));
        assertEquals(1, xml.length);

        // sem a função 04.122 neste banco, a importação do PPA é cancelada; a unidade fica
        Teste.sql(acesso, "INSERT INTO PPA (ID_PPA, ANO1, ANO2, ANO3, ANO4) VALUES (2, 2030, 2031, 2032, 2033)",
                "UPDATE CONTABIL_FUNCAO SET ID_FUNCAO = '99' WHERE ID_REGFUNCAO = 1");
        Global.ppa = 2;
        dlg = new DlgConsolidar(acesso);
        ((JTextField) Teste.campo(dlg, "txtCaminho")).setText(xml[0].getPath());
        Teste.botao(dlg, "F6").doClick();
        assertEquals("0 SECRETARIA DE SAUDE", valor("SELECT (SELECT COUNT(*) FROM PPA_META WHERE ID_PPA = 2) || ' ' || NOME FROM PPA_UNIDADE WHERE ID_PPA = 2"));
        // com a função, a nova importação atualiza a unidade que o PPA já tem
        Teste.sql(acesso, "UPDATE CONTABIL_FUNCAO SET ID_FUNCAO = '04' WHERE ID_REGFUNCAO = 1");
        Teste.botao(dlg, "F6").doClick();
        assertEquals("SAUDE PARA TODOS", valor("SELECT NOME FROM PPA_PROGRAMA WHERE ID_PPA = 2"));
        assertEquals("2 REVISTA", valor("SELECT ID_REGFUNCAO || ' ' || JUSTIFICA_MODIFICA FROM PPA_META WHERE ID_PPA = 2"));
        assertEquals("CONSULTAS 12,5 40", valor("SELECT I.NOME || ' ' || I.RECENTE || ' ' || I.PREV_ANO4 FROM PPA_INDICADOR I JOIN PPA_META M ON M.ID_META = I.ID_META WHERE M.ID_PPA = 2"));
        assertEquals("2001 400.00 DEMANDA", valor("SELECT ID_PROJETO || ' ' || META_ANO4 || ' ' || JUSTIFICA FROM PPA_ACAO WHERE ID_PPA = 2"));
    }

    @Test
    public void exportarIndicadoresGeraPlanilha() throws Exception {
        ppaComDados(1);
        File arq = new File(Files.createTempDirectory("indicador").toFile(), "indicadores.xls");
        new DlgExportarIndicador(acesso).exportar(arq.getPath());
        try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(arq))) {
            HSSFSheet s = wb.getSheetAt(0);
            assertEquals(1, s.getLastRowNum());
            assertEquals("0010 SAUDE PARA TODOS", s.getRow(1).getCell(0).getStringCellValue());
            assertEquals("CONSULTAS", s.getRow(1).getCell(2).getStringCellValue());
            assertEquals("40", s.getRow(1).getCell(10).getStringCellValue());
        }
    }
}
