/*
 * Drives the panels of the Cadastro menu end to end and then checks the stored rows with SQL.
 * Before each test a fresh database and main window are built. Each test opens a panel through its
 * menu item with abrir. incluir, alterar and excluir press the panel's function-key buttons around
 * preencher, which writes column and value pairs into components named after the columns.
 * selecionar finds a grid row by its shown text, and tabela reads the database, so each test
 * compares the screen form of a value with its stored form: masks removed, dates in ISO form,
 * generated keys.
 */
package ppa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import componente.Acesso;
import componente.Util;

import comum.cadastro.Funcao;
import comum.cadastro.OrgaoPublico;
import comum.cadastro.Portaria;
import comum.cadastro.Receita;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Os painéis do menu Cadastro, abertos pelo menu da janela principal: incluir duas linhas, alterar
 * uma, excluir outra e ler a tabela; e as recusas de campo vazio e de código repetido.
 */
public class CadastrosTest {

    private Acesso acesso;
    private FrmPrincipal f;

    @BeforeEach
    public void iniciar() throws Exception {
        // Both are rebuilt for every test, so keys generated in one test never carry into another.
        // The ids and rows expected below start from what novoBanco seeds.
        acesso = Teste.novoBanco();
        f = Teste.principal(acesso);
    }

    /** Clica no item do menu (o campo ou o nome do campo privado) e acha o painel no corpo. */
    private <T extends JPanel> T abrir(Object item, Class<T> tipo) throws Exception {
        ((AbstractButton) (item instanceof String ? Teste.campo(f, (String) item) : item)).doClick();
        // The panel is looked up after the click, so a menu item that opens nothing fails here at
        // assertNotNull rather than in a later step.
        T p = Teste.achar(f.getContentPane(), tipo);
        assertNotNull(p);
        return p;
    }

    /** Pares coluna, valor: o texto do campo ou o id do item do combo. */
    private void preencher(JPanel p, String... cv) {
        // Pairs are read two at a time, so cv needs an even length. Each pair is applied to every
        // component with that name, and a named component that is not a combo is cast to
        // JTextField, so such names must belong to text fields. Combo values are item ids:
        // "ID_PORTARIA", "7" picks the item with id 7.
        for (int i = 0; i < cv.length; i += 2) {
            for (JComponent c : Teste.todos(p, JComponent.class)) {
                if (cv[i].equals(c.getName()) && c instanceof JComboBox) {
                    Util.selecionarItemCombo(cv[i + 1], (JComboBox) c);
                } else if (cv[i].equals(c.getName())) {
                    ((JTextField) c).setText(cv[i + 1]);
                }
            }
        }
    }

    /**
     * A new row is F3, then the values, then F7. When F7 is refused, as for an empty name or a
     * repeated code, recusaCampoVazioECodigoRepetido presses F8 before going on.
     */
    private void incluir(JPanel p, String... cv) {
        Teste.botao(p, "F3").doClick();
        preencher(p, cv);
        Teste.botao(p, "F7").doClick();
    }

    /** Seleciona a linha da grade que mostra o texto. */
    private void selecionar(JPanel p, String texto) {
        // Cells are compared with equals on the grid's value, so the text must match what the grid
        // holds, such as the masked "02.02.00" rather than the typed "020200". The scan goes row
        // by row, and the first matching row is selected.
        JTable t = Teste.achar(p, JTable.class);
        for (int i = 0; i < t.getRowCount(); i++) {
            for (int j = 0; j < t.getColumnCount(); j++) {
                if (texto.equals(t.getValueAt(i, j))) {
                    t.setRowSelectionInterval(i, i);
                    return;
                }
            }
        }
        // Reaching here means no cell matched. Tests also call selecionar alone to assert a
        // display format, as with "15/2025 - COMISSAO" in ppa.
        fail("Linha não encontrada: " + texto);
    }

    /**
     * The row is selected before F4 so the form edits that row. Only the listed columns are typed
     * and the rest keep their stored values, as ID_PORTARIA 7 does in ppa.
     */
    private void alterar(JPanel p, String linha, String... cv) {
        selecionar(p, linha);
        Teste.botao(p, "F4").doClick();
        preencher(p, cv);
        Teste.botao(p, "F7").doClick();
    }

    /**
     * F5 acts on the row selected just before it; the tests confirm the deletion through tabela,
     * not through the grid.
     */
    private void excluir(JPanel p, String linha) {
        selecionar(p, linha);
        Teste.botao(p, "F5").doClick();
    }

    /** As linhas da consulta, colunas separadas por "|" e linhas por ";". */
    private String tabela(String sql) {
        StringBuilder out = new StringBuilder();
        for (Object o : acesso.getVector(sql)) {
            Object[] lin = (Object[]) o;
            // The first column of a row is preceded by ";" unless nothing has been written yet,
            // and every other column by "|". For example, rows (1, 2026) and (2, 2030) give
            // "1|2026;2|2030". In the expected strings below, empty columns appear as nothing
            // between bars, as in "1|2026|2029|||".
            for (int i = 0; i < lin.length; i++) {
                out.append(i == 0 ? (out.length() == 0 ? "" : ";") : "|").append(Util.extrairStr(lin[i]));
            }
        }
        return out.toString();
    }

    /**
     * Counts what the panel lists, which can be fewer rows than the table holds when the panel
     * filters, as leiDoPpaAtual and the executora panel show.
     */
    private int linhas(JPanel p) {
        return Teste.achar(p, JTable.class).getRowCount();
    }

    @Test
    public void ppa() throws Exception {
        // Portaria 7 is seeded so its id can be picked in the ID_PORTARIA combo and later shown in
        // the grid.
        Teste.sql(acesso, "INSERT INTO CONTABIL_PORTARIA (ID_PORTARIA, NUMERO, DESCRICAO) VALUES (7, '15/2025', 'COMISSAO')");
        Ppa p = abrir(f.itmPPA, Ppa.class);
        incluir(p, "ANO1", "2030", "ANO2", "2031", "ANO3", "2032", "ANO4", "2033", "ID_PORTARIA", "7");
        // The second row has no portaria and is the one deleted below.
        incluir(p, "ANO1", "2034", "ANO2", "2035", "ANO3", "2036", "ANO4", "2037", "SECRETARIA", "FAZENDA");
        alterar(p, "2030", "SECRETARIA", "PLANEJAMENTO", "SETOR", "ORCAMENTO");
        // Selecting by "15/2025 - COMISSAO" asserts that the grid shows the portaria as number and
        // description, not as its id 7.
        selecionar(p, "15/2025 - COMISSAO");
        excluir(p, "2034");
        // Row 1 (2026 to 2029, with no portaria or names) comes from the seeded database. The
        // altered row keeps portaria 7 and gains both names, and the 2034 row is gone.
        assertEquals("1|2026|2029|||;2|2030|2033|7|PLANEJAMENTO|ORCAMENTO",
                tabela("SELECT ID_PPA, ANO1, ANO4, ID_PORTARIA, SECRETARIA, SETOR FROM PPA ORDER BY ID_PPA"));
        // F12 must remove the panel and leave the Cadastro menu enabled again.
        Teste.botao(p, "F12").doClick();
        assertNull(Teste.achar(f.getContentPane(), Ppa.class));
        assertTrue(f.mnuCadastro.isEnabled());
    }

    @Test
    public void leiDoPpaAtual() throws Exception {
        // A law of PPA 2 is seeded with id 1. The empty grid below therefore shows that only the
        // current PPA's laws are listed, and the first law saved gets ID_LEI 2, not 1.
        Teste.sql(acesso, "INSERT INTO PPA_LEI (ID_LEI, ID_PPA, NUM_LEI, TIPO_LEI) VALUES (1, 2, '00012022', 'L')");
        Lei p = abrir("itmLei", Lei.class);
        assertEquals(0, linhas(p));
        // "0012/2026" is stored as 00122026, and the raw "00032026" is shown as "0003/2026" when
        // deleted below. Dates are typed as dd/MM/yyyy and read back as 2026-02-10.
        incluir(p, "NUM_LEI", "0012/2026", "TIPO_LEI", "L", "DT_LEI", "10/02/2026", "DT_VIGOR", "01/01/2027");
        incluir(p, "NUM_LEI", "00032026", "TIPO_LEI", "P", "DT_LEI", "05/01/2026");
        alterar(p, "0012/2026", "DT_VIGOR", "01/03/2026");
        // Type P is shown as "Projeto de Lei", so selecting by that text asserts the label.
        selecionar(p, "Projeto de Lei");
        excluir(p, "0003/2026");
        assertEquals("2|1|00122026|L|2026-02-10|2026-03-01",
                tabela("SELECT ID_LEI, ID_PPA, NUM_LEI, TIPO_LEI, DT_LEI, DT_VIGOR FROM PPA_LEI WHERE ID_PPA = 1"));
        Teste.botao(p, "F12").doClick();
        assertNull(Teste.achar(f.getContentPane(), Lei.class));
    }

    /** Macro, tipo de programa e portaria: tabelas de chave gerada, sem PPA. */
    @Test
    public void macroTipoProgramaEPortaria() throws Exception {
        // The macro key is generated: the first inclusion gets ID_MACRO 1 and survives the
        // alteration, while EDUCACAO is deleted.
        Macro m = abrir("itmMacro", Macro.class);
        incluir(m, "ID_ORGAO", "020000", "NOME", "SAUDE");
        incluir(m, "ID_ORGAO", "020000", "NOME", "EDUCACAO");
        alterar(m, "SAUDE", "NOME", "SAUDE E BEM ESTAR");
        excluir(m, "EDUCACAO");
        assertEquals("1|020000|SAUDE E BEM ESTAR", tabela("SELECT ID_MACRO, ID_ORGAO, NOME FROM PPA_MACRO"));

        TipoPrograma t = abrir("itmTipoPrograma", TipoPrograma.class);
        incluir(t, "NOME", "FINALISTICO");
        incluir(t, "NOME", "APOIO");
        alterar(t, "APOIO", "NOME", "APOIO ADMINISTRATIVO");
        excluir(t, "FINALISTICO");
        // APOIO keeps id 2 after FINALISTICO (id 1) is deleted, so deleting a row does not
        // renumber the others.
        assertEquals("2|APOIO ADMINISTRATIVO", tabela("SELECT ID_TPPROGRAMA, NOME FROM PPA_TIPO_PROGRAMA"));

        Portaria p = abrir(f.itmPortaria, Portaria.class);
        incluir(p, "NUMERO", "10/2025", "DATA", "03/02/2025", "DESCRICAO", "COMISSAO DO PPA");
        // Portaria 11/2025 is saved without a date. The date 03/02/2025 of 10/2025 is stored as
        // 2025-02-03.
        incluir(p, "NUMERO", "11/2025", "DESCRICAO", "AUDIENCIA");
        alterar(p, "10/2025", "DESCRICAO", "COMISSAO DE ELABORACAO");
        excluir(p, "11/2025");
        assertEquals("1|10/2025|2025-02-03|COMISSAO DE ELABORACAO",
                tabela("SELECT ID_PORTARIA, NUMERO, DATA, DESCRICAO FROM CONTABIL_PORTARIA"));
    }

    @Test
    public void unidadesAdministrativasEExecutoras() throws Exception {
        UnidadeAdministrativa a = abrir(f.itmAdministrativa, UnidadeAdministrativa.class);
        // The code is typed masked ("02.01.00") or raw ("020200"). Both are stored without dots
        // and shown with them, so the deletion below names "02.02.00". The CPF is stored as digits
        // only.
        incluir(a, "ID_UNIDADE", "02.01.00", "NOME", "GABINETE", "ID_ORGAO", "020000", "CPF", "123.456.789-01",
                "ID_TRIBUNAL", "5");
        incluir(a, "ID_UNIDADE", "020200", "NOME", "FAZENDA", "ID_ORGAO", "020000");
        alterar(a, "02.01.00", "SECRETARIO", "JOAO");
        excluir(a, "02.02.00");
        UnidadeExecutora e = abrir("itmExecutora", UnidadeExecutora.class);
        // The executora grid starts empty although an administrative unit was just saved. The grid
        // lists only type E units, while the administrativa panel writes type U.
        assertEquals(0, linhas(e));
        incluir(e, "ID_UNIDADE", "02.01.01", "ID_PARENTE", "020100", "NOME", "EXPEDIENTE", "ID_ORGAO", "020000");
        // depois de salvar, o formulário fica limpo, como no Cancelar
        for (JComboBox c : Teste.todos(e, JComboBox.class)) {
            assertNull(c.getSelectedItem(), c.getName());
        }
        incluir(e, "ID_UNIDADE", "02.01.02", "ID_PARENTE", "020100", "NOME", "FROTA", "ID_ORGAO", "020000");
        alterar(e, "FROTA", "NOME", "FROTA MUNICIPAL");
        excluir(e, "02.01.01");
        // Ordered by code. 020100 is the administrative unit, with type U, tribunal 5 and the new
        // secretary. 020102 is the executora, with parent 020100 and type E. Both carry exercise
        // 2026, and 020200 and 020101 were deleted.
        assertEquals("020100||GABINETE|020000|JOAO|12345678901|U|5|2026;020102|020100|FROTA MUNICIPAL|020000|||E||2026",
                tabela("SELECT ID_UNIDADE, ID_PARENTE, NOME, ID_ORGAO, SECRETARIO, CPF, TIPO_UNIDADE, ID_TRIBUNAL, "
                        + "ID_EXERCICIO FROM PPA_UNIDADE WHERE ID_PPA = 1 ORDER BY 1"));
    }

    @Test
    public void programasEProjetos() throws Exception {
        // Function 10, its subfunction 302 with parent 1, and unit 020100 are seeded so the
        // program panel's combos have items to pick.
        Teste.sql(acesso, "INSERT INTO CONTABIL_FUNCAO VALUES (1, '10', 'SAUDE', 0, NULL), (2, '302', 'ASSISTENCIA', 1, 1)",
                "INSERT INTO PPA_UNIDADE (ID_PPA, ID_UNIDADE, NOME, ID_ORGAO, TIPO_UNIDADE) VALUES (1, '020100', 'SAUDE', '020000', 'U')");
        Programa p = abrir(f.itmPrograma, Programa.class);
        incluir(p, "ID_REGFUNCAO", "2", "ID_PROGRAMA", "0010", "NOME", "SAUDE PARA TODOS", "ID_UNIDADE", "020100");
        incluir(p, "ID_REGFUNCAO", "2", "ID_PROGRAMA", "0020", "NOME", "HOSPITAL");
        // The combo id 2 is shown in the grid as "10.302 - ASSISTENCIA": the parent's code, the
        // subfunction's code and its name.
        selecionar(p, "10.302 - ASSISTENCIA");
        alterar(p, "0010", "NOME", "SAUDE EM CASA");
        excluir(p, "0020");
        assertEquals("1|2|0010|SAUDE EM CASA|020100",
                tabela("SELECT ID_PPA, ID_REGFUNCAO, ID_PROGRAMA, NOME, ID_UNIDADE FROM PPA_PROGRAMA"));

        Projeto j = abrir(f.itmProjeto, Projeto.class);
        // Project codes are masked the same way: "2.001" is stored as 2001, and the raw "1001" is
        // shown and deleted as "1.001".
        incluir(j, "ID_ORGAO", "020000", "ID_PROJETO", "2.001", "NOME", "MANUTENCAO");
        incluir(j, "ID_ORGAO", "020000", "ID_PROJETO", "1001", "NOME", "CONSTRUCAO");
        alterar(j, "2.001", "NOME", "MANUTENCAO DA SAUDE");
        excluir(j, "1.001");
        assertEquals("1|020000|2001|MANUTENCAO DA SAUDE", tabela("SELECT ID_PPA, ID_ORGAO, ID_PROJETO, NOME FROM PPA_PROJETO"));
    }

    @Test
    public void receitaComNivelEReceitaDeCima() throws Exception {
        Receita p = abrir(f.itmReceita, Receita.class);
        incluir(p, "ID_RECEITA", "1", "NOME", "RECEITAS CORRENTES");
        incluir(p, "ID_RECEITA", "1.1", "NOME", "IMPOSTOS");
        alterar(p, "1.1", "NOME", "IMPOSTOS E TAXAS");
        // "1.1" is stored as 11 with NIVEL 1 and ID_PARENTE 1, the register id of receita 1.
        // Receita 1 itself has NIVEL 0 and no parent, and both take exercise 2026.
        assertEquals("1|2026|1|RECEITAS CORRENTES|0|;2|2026|11|IMPOSTOS E TAXAS|1|1",
                tabela("SELECT ID_REGRECEITA, ID_EXERCICIO, ID_RECEITA, NOME, NIVEL, ID_PARENTE FROM CONTABIL_RECEITA ORDER BY 1"));
        // Deleting the child leaves the parent row as it was.
        excluir(p, "1.1");
        assertEquals("1|1|RECEITAS CORRENTES", tabela("SELECT ID_REGRECEITA, ID_RECEITA, NOME FROM CONTABIL_RECEITA"));
    }

    @Test
    public void funcaoESubfuncao() throws Exception {
        Funcao p = abrir(f.itmFuncao, Funcao.class);
        incluir(p, "ID_FUNCAO", "10", "NOME", "SAUDE");
        // The parent is picked in the ID_PARENTE combo by register id 1, and the assertion shows
        // that this yields NIVEL 1.
        incluir(p, "ID_FUNCAO", "302", "NOME", "ASSISTENCIA", "ID_PARENTE", "1");
        alterar(p, "302", "NOME", "ASSISTENCIA HOSPITALAR");
        assertEquals("1|10|SAUDE|0|;2|302|ASSISTENCIA HOSPITALAR|1|1",
                tabela("SELECT ID_REGFUNCAO, ID_FUNCAO, NOME, NIVEL, ID_PARENTE FROM CONTABIL_FUNCAO ORDER BY 1"));
        excluir(p, "302");
        assertEquals("1|10|SAUDE|0|", tabela("SELECT ID_REGFUNCAO, ID_FUNCAO, NOME, NIVEL, ID_PARENTE FROM CONTABIL_FUNCAO"));
    }

    @Test
    public void orgaoComBrasao() throws Exception {
        File img = File.createTempFile("brasao", ".png");
        img.deleteOnExit();
        // A real 8x8 PNG is written so there is an image to attach. Its byte length is what
        // LENGTH(BRASAO) must equal below.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", img);
        OrgaoPublico p = abrir(f.itmOrgao, OrgaoPublico.class);
        incluir(p, "ID_ORGAO", "03.00.00", "NOME", "CAMARA", "CIDADE", "MUNICIPIO", "ESTADO", "SP");
        incluir(p, "ID_ORGAO", "04.00.00", "NOME", "AUTARQUIA");
        // Órgão 02.00.00 comes from the seeded database. It is altered step by step because the
        // image is chosen between F4 and typing the name.
        selecionar(p, "02.00.00");
        Teste.botao(p, "F4").doClick();
        escolher(p, "Brasão", img);
        preencher(p, "NOME", "PREFEITURA");
        Teste.botao(p, "F7").doClick();
        excluir(p, "04.00.00");
        // 020000 shows the new name and the image length. 030000 has no image, so its last column
        // is empty, and 040000 is deleted.
        assertEquals("020000|PREFEITURA|MUNICIPIO|SP|" + img.length() + ";030000|CAMARA|MUNICIPIO|SP|",
                tabela("SELECT ID_ORGAO, NOME, CIDADE, ESTADO, LENGTH(BRASAO) FROM CONTABIL_ORGAO ORDER BY 1"));
    }

    /** Clica no botão que abre o JFileChooser e escolhe nele o arquivo. */
    private void escolher(JPanel p, String botao, File arq) {
        // The watcher starts before the click because the click may not return while the chooser
        // is open. It polls every 100 ms for a showing dialog that holds a JFileChooser, then sets
        // the file and approves it on the event queue, where Swing components are meant to be
        // changed.
        new Thread(() -> {
            try {
                while (true) {
                    Thread.sleep(100);
                    for (Window w : Window.getWindows()) {
                        JFileChooser fc = w instanceof JDialog && w.isShowing() ? Teste.achar((JDialog) w, JFileChooser.class) : null;
                        if (fc != null) {
                            SwingUtilities.invokeLater(() -> {
                                fc.setSelectedFile(arq);
                                fc.approveSelection();
                            });
                            // Returning ends the watcher after the first chooser it finds.
                            return;
                        }
                    }
                }
            } catch (InterruptedException e) {
                // fim do teste
            }
        }).start();
        Teste.botao(p, botao).doClick();
    }

    @Test
    public void recusaCampoVazioECodigoRepetido() throws Exception {
        UnidadeAdministrativa a = abrir(f.itmAdministrativa, UnidadeAdministrativa.class);
        incluir(a, "ID_UNIDADE", "020100", "NOME", "GABINETE", "ID_ORGAO", "020000");
        // NOME is left out, so the save is refused with the message checked next.
        incluir(a, "ID_UNIDADE", "020200", "ID_ORGAO", "020000");
        assertTrue(Teste.mensagens.contains("Atenção: Preencha o campo Nome."), Teste.mensagens.toString());
        Teste.botao(a, "F8").doClick();
        // "02.01.00" is the masked form of the 020100 already saved, so the duplicate check
        // compares codes without the mask.
        incluir(a, "ID_UNIDADE", "02.01.00", "NOME", "OUTRO", "ID_ORGAO", "020000");
        assertTrue(Teste.mensagens.contains("Atenção: Este registro já está cadastrado!"), Teste.mensagens.toString());
        Teste.botao(a, "F8").doClick();
        // a própria linha alterada não é repetição
        alterar(a, "02.01.00", "NOME", "GABINETE DO PREFEITO");
        assertEquals("020100|GABINETE DO PREFEITO", tabela("SELECT ID_UNIDADE, NOME FROM PPA_UNIDADE"));

        // Clearing lets the next assertion compare the exact list of the three refusals, in order.
        Teste.mensagens.clear();
        Receita r = abrir(f.itmReceita, Receita.class);
        // A code must complete a level of the mask, so 1.1.1.2.5 is refused. 1.1 is refused while
        // its parent 1 is absent, and the second 1 is a duplicate.
        incluir(r, "ID_RECEITA", "1.1.1.2.5", "NOME", "FORA DA MASCARA");
        Teste.botao(r, "F8").doClick();
        incluir(r, "ID_RECEITA", "1.1", "NOME", "SEM A RECEITA 1");
        Teste.botao(r, "F8").doClick();
        incluir(r, "ID_RECEITA", "1", "NOME", "RECEITAS CORRENTES");
        incluir(r, "ID_RECEITA", "1", "NOME", "REPETIDA");
        assertEquals("[Atenção: O código da receita deve completar um nível de #.#.#.#.##.#.#.##., "
                + "Atenção: Cadastre antes a receita 1., Atenção: Este registro já está cadastrado!]", Teste.mensagens.toString());
        assertEquals("1|RECEITAS CORRENTES", tabela("SELECT ID_RECEITA, NOME FROM CONTABIL_RECEITA"));

        // sem ser administrador, a receita só se consulta
        Global.administrador = false;
        r = abrir(f.itmReceita, Receita.class);
        assertFalse(Teste.botao(r, "F3").isEnabled());
        assertEquals(1, linhas(r));
    }
}
