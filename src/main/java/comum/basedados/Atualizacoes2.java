/*
 * Brings the database schema up to the layout declared in TABELAS, then seeds the rows an empty
 * database needs. The constructor does all the work and keeps no state. For each entry it issues
 * one CREATE TABLE IF NOT EXISTS with every listed column and the key. It then issues one ADD
 * COLUMN IF NOT EXISTS per column, so an older table gains only the columns it lacks while its
 * data, column types and key stay as they were. After every table exists, four inserts run in a
 * fixed order, each guarded so it fires only on an empty table. Everything goes through one
 * Statement on the Acesso connection, and the first SQLException stops the remaining steps and
 * reaches the caller.
 */
package comum.basedados;

import componente.Acesso;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * Atualiza a estrutura do banco: cria cada tabela e coluna que falte, sem tocar no que já existe,
 * e num banco vazio insere o que o primeiro login precisa (o usuário administrador, o órgão
 * 020000 e um PPA). Pode executar a cada login.
 */
public class Atualizacoes2 {

    /**
     * These type strings go verbatim into the DDL, so changing one affects only tables or columns
     * created afterward; ADD COLUMN IF NOT EXISTS never changes the type of a column that already
     * exists.
     */
    private static final String INT = "INTEGER", TXT = "VARCHAR(255)", MEMO = "TEXT", VAL = "NUMERIC(15,2)",
            DATA = "DATE", BIN = "BYTEA";

    /**
     * Cada tabela: o nome, a chave primária (colunas separadas por vírgula, ou vazio) e os pares
     * coluna, tipo.
     */
    private static final String[][] TABELAS = {
        {"PPA", "ID_PPA", "ID_PPA", INT, "ANO1", INT, "ANO2", INT, "ANO3", INT, "ANO4", INT, "ID_PORTARIA", INT,
            "SECRETARIA", TXT, "SETOR", TXT, "NUMERO_LEGISLACAO", TXT},
        {"PPA_LEI", "ID_LEI", "ID_LEI", INT, "ID_PPA", INT, "NUM_LEI", TXT, "TIPO_LEI", TXT, "DT_LEI", DATA,
            "DT_VIGOR", DATA},
        {"PPA_UNIDADE", "ID_PPA,ID_UNIDADE", "ID_PPA", INT, "ID_UNIDADE", TXT, "ID_PARENTE", TXT, "NOME", TXT,
            "ID_EXERCICIO", INT, "ID_ORGAO", TXT, "SECRETARIO", TXT, "CARGO", TXT, "CPF", TXT, "ATO", TXT,
            "TIPO_UNIDADE", TXT, "ID_TRIBUNAL", INT},
        {"PPA_PROGRAMA", "ID_PPA,ID_REGFUNCAO,ID_PROGRAMA", "ID_PPA", INT, "ID_REGFUNCAO", INT, "ID_PROGRAMA", TXT,
            "NOME", TXT, "ID_UNIDADE", TXT},
        {"PPA_PROJETO", "ID_PPA,ID_ORGAO,ID_PROJETO", "ID_PPA", INT, "ID_ORGAO", TXT, "ID_PROJETO", TXT, "NOME", TXT},
        {"PPA_META", "ID_META", "ID_META", INT, "ID_PPA", INT, "ID_PROGRAMA", TXT, "ID_REGFUNCAO", INT,
            "ID_UNIDADE", TXT, "OBJETIVO", MEMO, "TIPO_PROGRAMA", TXT, "JUSTIFICA", MEMO, "JUSTIFICA_MODIFICA", MEMO,
            "ID_LEI", INT, "ID_MACRO", INT, "ALVO", MEMO, "APROVADO", TXT, "INATIVO", TXT},
        {"PPA_INDICADOR", "ID_INDICADOR", "ID_INDICADOR", INT, "ID_META", INT, "NOME", TXT, "UND_MEDIDA", TXT,
            "RECENTE", TXT, "FUTURO", TXT, "PREV_ANO1", TXT, "PREV_ANO2", TXT, "PREV_ANO3", TXT, "PREV_ANO4", TXT,
            "ID_LEI", INT, "QUADRIMESTRE", INT},
        {"PPA_ACAO", "ID_ACAO", "ID_ACAO", INT, "ID_PPA", INT, "ID_PROJETO", TXT, "ID_UNIDADE", TXT, "ID_META", INT,
            "ID_INDICADOR", INT, "ID_ORGAO", TXT, "TIPO_PROGRAMA", TXT, "JUSTIFICA", MEMO, "ALVO", MEMO,
            "ID_MACRO", INT, "ID_LEI", INT, "META_ANO1", VAL, "META_ANO2", VAL, "META_ANO3", VAL, "META_ANO4", VAL,
            "PREV_ANO1", TXT, "PREV_ANO2", TXT, "PREV_ANO3", TXT, "PREV_ANO4", TXT, "PREV_TOTAL", TXT,
            "META_EXEC_ANO1", VAL, "META_EXEC_ANO2", VAL, "META_EXEC_ANO3", VAL, "META_EXEC_ANO4", VAL,
            "PREV_EXEC_ANO1", VAL, "PREV_EXEC_ANO2", VAL, "PREV_EXEC_ANO3", VAL, "PREV_EXEC_ANO4", VAL,
            "INDICADOR", TXT, "UND_MEDIDA", TXT, "RECENTE", INT, "FUTURO", INT, "APROVADO", TXT, "INATIVO", TXT,
            "EXECUTADO", TXT},
        {"PPA_FONTE", "ID_FONTE", "ID_FONTE", INT, "ID_PPA", INT, "ID_REGRECEITA", INT, "DIRETA1", VAL,
            "INDIRETA1", VAL, "DIRETA2", VAL, "INDIRETA2", VAL, "DIRETA3", VAL, "INDIRETA3", VAL, "DIRETA4", VAL,
            "INDIRETA4", VAL, "ID_LEI", INT, "APROVADO", TXT, "ID_APLICACAO", TXT},
        {"PPA_DEMONSTRATIVO", "", "ID_PPA", INT, "EXERCICIO", TXT, "TIPO", TXT, "DESCRICAO", TXT, "VALOR1", VAL,
            "VALOR2", VAL, "VALOR3", VAL, "VALOR4", VAL, "VALOR5", VAL, "VALOR6", VAL, "VALOR7", VAL, "VALOR8", VAL,
            "VALOR9", VAL, "VALOR10", VAL, "VALOR11", VAL},
        {"PPA_AVALIACAO", "ID_AVALIACAO", "ID_AVALIACAO", INT, "ID_PPA", INT},
        {"PPA_AVALIACAO_ITENS", "ID_AVALIACAO_ITEM", "ID_AVALIACAO_ITEM", INT, "ID_AVALIACAO", INT,
            "ID_EXERCICIO", INT, "VL_PROJETADO", VAL, "VL_EMPENHADO", VAL, "ID_PROGRAMA", TXT, "SITUACAO", TXT,
            "RESTRICAO", TXT},
        {"PPA_MACRO", "ID_MACRO", "ID_MACRO", INT, "ID_ORGAO", TXT, "NOME", TXT},
        {"PPA_TIPO_PROGRAMA", "ID_TPPROGRAMA", "ID_TPPROGRAMA", INT, "NOME", TXT},
        {"PPA_METODOLOGIA_CALC", "ID_METODOLOGIA", "ID_METODOLOGIA", INT, "ID_EXERCICIO", INT, "VEGETATIVO", VAL,
            "INFLACIONARIO", VAL},
        {"PPA_AUDIENCIA_PUBLICA", "ID_AUDIENCIA", "ID_AUDIENCIA", INT, "TIPO", TXT, "ID_EXERCICIO", INT,
            "ID_PPA", INT, "ARQUIVO", BIN, "DESCRICAO", TXT},
        {"CONTABIL_RECEITA", "ID_REGRECEITA", "ID_REGRECEITA", INT, "ID_EXERCICIO", INT, "ID_RECEITA", TXT,
            "NOME", TXT, "NIVEL", INT, "ID_PARENTE", INT},
        {"CONTABIL_RECEITA_ANTERIOR", "", "ID_REGRECEITA", INT, "ID_EXERCICIO", INT, "ID_RECEITA", TXT},
        {"CONTABIL_FUNCAO", "ID_REGFUNCAO", "ID_REGFUNCAO", INT, "ID_FUNCAO", TXT, "NOME", TXT, "NIVEL", INT,
            "ID_PARENTE", INT},
        {"CONTABIL_ORGAO", "ID_ORGAO", "ID_ORGAO", TXT, "NOME", TXT, "CIDADE", TXT, "ESTADO", TXT, "BRASAO", BIN},
        {"CONTABIL_RECURSO", "ID_RECURSO", "ID_RECURSO", INT, "NOME", TXT, "NIVEL", INT},
        {"CONTABIL_FICHA_RECEITA", "", "ID_EXERCICIO", INT, "ID_ORGAO", TXT, "ID_REGRECEITA", INT,
            "ID_APLICACAO", TXT, "VL_ORCADA", VAL},
        {"CONTABIL_FICHA_DESPESA", "", "ID_FICHA", INT, "ID_EXERCICIO", INT, "ID_ORGAO", TXT, "ID_PROGRAMA", TXT,
            "ID_REGDESPESA", INT, "VL_ORCADA", VAL},
        {"CONTABIL_DESPESA", "ID_REGDESPESA", "ID_REGDESPESA", INT, "ID_DESPESA", TXT, "NOME", TXT},
        {"CONTABIL_EMPENHO", "", "ID_FICHA", INT, "ID_EXERCICIO", INT, "ID_ORGAO", TXT, "VALOR", VAL},
        {"CONTABIL_TRIBUNAL_ARQUIVO", "", "ID_EXERCICIO", INT, "ID_ORGAO", TXT, "ARMAZENADO", TXT},
        {"EXERCICIO", "ID_EXERCICIO", "ID_EXERCICIO", INT},
        {"USUARIO", "ID_USUARIO", "ID_USUARIO", INT, "LOGIN", TXT, "NOME", TXT, "SENHA", TXT, "ID_PERFIL", INT},
        {"USUARIO_PERMISSAO", "ID_PERFIL,ID_PERMISSAO", "ID_PERFIL", INT, "ID_PERMISSAO", TXT, "STATUS", TXT},
        {"ATUALIZACAO", "ID_APLICATIVO,ARQUIVO", "ID_APLICATIVO", TXT, "ARQUIVO", TXT, "VERSAO", INT, "CONTEUDO", BIN},
        {"CONSULTA_MENU", "ID_CONSULTA_MENU", "ID_CONSULTA_MENU", INT, "NOME", TXT},
        {"CONSULTA_PERSONALIZADA", "ID_CONSULTA", "ID_CONSULTA", INT, "ID_CONSULTA_MENU", INT, "ID_APLICATIVO", TXT,
            "NOME", TXT, "CONSULTA", MEMO},
        {"CONTABIL_PORTARIA", "ID_PORTARIA", "ID_PORTARIA", INT, "NUMERO", TXT, "DATA", DATA, "DESCRICAO", TXT},
    };

    /**
     * The try-with-resources closes the Statement on success and on failure alike.
     */
    public Atualizacoes2(Acesso acesso) throws SQLException {
        try (Statement s = acesso.getConexao().createStatement()) {
            for (String[] t : TABELAS) {
                // Traced for the EXERCICIO entry, the builder produces "CREATE TABLE IF NOT EXISTS
                // EXERCICIO (ID_EXERCICIO INTEGER, PRIMARY KEY (ID_EXERCICIO))".
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + t[0] + " (");
                // Starts at index 2 and steps by two, so t[i] is a column name and t[i + 1] its
                // type. An entry with an unpaired name would throw ArrayIndexOutOfBoundsException.
                // The comma is written only before the second and later columns.
                for (int i = 2; i < t.length; i += 2) {
                    sql.append(i > 2 ? ", " : "").append(t[i]).append(' ').append(t[i + 1]);
                }
                // An empty key string, as in PPA_DEMONSTRATIVO or CONTABIL_EMPENHO, creates the
                // table without a primary key, so it can hold identical rows.
                if (t[1].length() > 0) {
                    sql.append(", PRIMARY KEY (").append(t[1]).append(')');
                }
                // The closing parenthesis is appended only here, after the optional key clause, so
                // both forms end correctly.
                s.execute(sql.append(')').toString());
                // Runs even right after the CREATE. On a new table every ALTER finds the column
                // and does nothing; on an old table only names added to the list since then create
                // columns.
                for (int i = 2; i < t.length; i += 2) {
                    s.execute("ALTER TABLE " + t[0] + " ADD COLUMN IF NOT EXISTS " + t[i] + " " + t[i + 1]);
                }
            }
            // Each seed insert uses INSERT ... SELECT ... WHERE NOT EXISTS over the whole table.
            // The row goes in only while the table has no rows at all, so repeated runs never
            // duplicate it or overwrite edits.
            s.execute("INSERT INTO USUARIO (ID_USUARIO, LOGIN, NOME, SENHA, ID_PERFIL) SELECT 1, 'admin', "
                    + "'Administrador', 'admin', 0 WHERE NOT EXISTS (SELECT 1 FROM USUARIO)");
            // The organ code is inserted as text into a VARCHAR column, which keeps its leading
            // zero.
            s.execute("INSERT INTO CONTABIL_ORGAO (ID_ORGAO, NOME, CIDADE, ESTADO) SELECT '020000', "
                    + "'PREFEITURA MUNICIPAL', 'MUNICIPIO', 'SP' WHERE NOT EXISTS (SELECT 1 FROM CONTABIL_ORGAO)");
            // This seed creates PPA 1, which the next statement reads, so the two must stay in
            // this order.
            s.execute("INSERT INTO PPA (ID_PPA, ANO1, ANO2, ANO3, ANO4) SELECT 1, 2026, 2027, 2028, 2029 "
                    + "WHERE NOT EXISTS (SELECT 1 FROM PPA)");
            // UNNEST turns the four year columns of PPA 1 into four EXERCICIO rows. Nothing is
            // inserted when EXERCICIO already has rows or when no PPA has ID 1. Two equal years
            // would collide on the ID_EXERCICIO primary key and make this statement throw.
            s.execute("INSERT INTO EXERCICIO SELECT UNNEST(ARRAY[ANO1, ANO2, ANO3, ANO4]) FROM PPA WHERE ID_PPA = 1 "
                    + "AND NOT EXISTS (SELECT 1 FROM EXERCICIO)");
        }
    }
}
