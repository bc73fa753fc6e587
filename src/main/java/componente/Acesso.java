package componente;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

/**
 * Acesso ao banco de dados PostgreSQL por JDBC. Mantém uma conexão principal (auto-commit) e abre
 * conexões próprias para transações.
 */
public class Acesso {

    private String url;
    private String usuario;
    private String senha;
    private Connection conexao;
    private String ultimaMensagem = "";

    public Acesso(String servidor, int porta, String banco, String usuario, String senha) throws SQLException {
        this.url = "jdbc:postgresql://" + servidor + ":" + porta + "/" + banco;
        this.usuario = usuario;
        this.senha = senha;
        conexao = DriverManager.getConnection(url, usuario, senha);
    }

    public Connection getConexao() {
        return conexao;
    }

    /**
     * Uma conexão nova, sem auto-commit, que o chamador confirma e fecha.
     */
    public Connection novaTransacao() {
        try {
            Connection c = DriverManager.getConnection(url, usuario, senha);
            c.setAutoCommit(false);
            return c;
        } catch (SQLException e) {
            ultimaMensagem = e.getMessage();
            throw new RuntimeException(e);
        }
    }

    public void desconectar() {
        try {
            conexao.close();
        } catch (SQLException e) {
            ultimaMensagem = e.getMessage();
        }
    }

    public String getUltimaMensagem() {
        return ultimaMensagem;
    }

    /**
     * Executa a consulta na conexão principal; em caso de falha guarda a mensagem e devolve null.
     */
    public ResultSet getQuery(String sql) {
        try {
            return conexao.createStatement().executeQuery(sql);
        } catch (SQLException e) {
            ultimaMensagem = e.getMessage();
            System.out.println("Falha na consulta: " + e.getMessage() + "\n" + sql);
            return null;
        }
    }

    /**
     * A consulta com os valores nos parâmetros (?); o banco converte cada valor ao tipo da coluna
     * com que é comparado ou em que é gravado. Em caso de falha guarda a mensagem e devolve null.
     */
    public ResultSet getQuery(String sql, Object... valores) {
        try {
            return preparar(sql, valores).executeQuery();
        } catch (SQLException e) {
            ultimaMensagem = e.getMessage();
            System.out.println("Falha na consulta: " + e.getMessage() + "\n" + sql);
            return null;
        }
    }

    /**
     * Executa o comando com os valores nos parâmetros (?); devolve false e guarda a mensagem do
     * banco quando falha.
     */
    public boolean executarSQL(String sql, Object... valores) {
        try (PreparedStatement ps = preparar(sql, valores)) {
            ps.execute();
            return true;
        } catch (SQLException e) {
            ultimaMensagem = e.getMessage();
            System.out.println("Falha ao executar: " + e.getMessage() + "\n" + sql);
            return false;
        }
    }

    private PreparedStatement preparar(String sql, Object... valores) throws SQLException {
        PreparedStatement ps = conexao.prepareStatement(sql);
        for (int i = 0; i < valores.length; i++) {
            if (valores[i] instanceof byte[]) {
                ps.setBytes(i + 1, (byte[]) valores[i]);
            } else {
                ps.setObject(i + 1, valores[i] == null ? null : valores[i].toString(), Types.OTHER);
            }
        }
        return ps;
    }

    public EddyDataSource.Query newQuery(String sql) {
        return new EddyDataSource.Query(getQuery(sql));
    }

    /**
     * Executa um comando; devolve false e guarda a mensagem do banco quando falha.
     */
    public boolean executarSQL(String sql) {
        try (Statement s = conexao.createStatement()) {
            s.execute(sql);
            return true;
        } catch (SQLException e) {
            ultimaMensagem = e.getMessage();
            System.out.println("Falha ao executar: " + e.getMessage() + "\n" + sql);
            return false;
        }
    }

    /**
     * A próxima chave livre: o maior valor de coluna na tabela (com o filtro where, se houver) mais um.
     */
    public int gerarChave(String tabela, String coluna, String where) {
        String sql = "SELECT COALESCE(MAX(" + coluna + "), 0) + 1 FROM " + tabela;
        if (where != null && where.trim().length() > 0) {
            sql += " WHERE " + where;
        }
        return getPrimeiroValorInt(conexao, sql);
    }

    public int nItens(String tabela, String where) {
        String sql = "SELECT COUNT(*) FROM " + tabela;
        if (where != null && where.trim().length() > 0) {
            sql += " WHERE " + where;
        }
        return getPrimeiroValorInt(conexao, sql);
    }

    public String getPrimeiroValorStr(Connection c, String sql) {
        try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        } catch (SQLException e) {
            ultimaMensagem = e.getMessage();
            return null;
        }
    }

    public int getPrimeiroValorInt(Connection c, String sql) {
        return Util.extrairInteiro(getPrimeiroValorStr(c, sql));
    }

    /**
     * As linhas da consulta, cada uma um Object[] com os valores das colunas.
     */
    public Vector getMatrizPura(ResultSet rs) {
        Vector out = new Vector();
        if (rs == null) {
            return out;
        }
        try {
            int n = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                Object[] lin = new Object[n];
                for (int i = 0; i < n; i++) {
                    lin[i] = rs.getObject(i + 1);
                }
                out.add(lin);
            }
            rs.getStatement().close();
        } catch (SQLException e) {
            ultimaMensagem = e.getMessage();
            System.out.println("Falha ao ler consulta: " + e.getMessage());
        }
        return out;
    }

    public Vector getMatrizPura(String sql) {
        return getMatrizPura(getQuery(sql));
    }

    public Vector getVector(String sql) {
        return getMatrizPura(sql);
    }

    /**
     * As linhas da consulta para uma grade: as ncol primeiras colunas como texto, passadas pelo
     * callback, mais nextras células vazias. O valor das colunas chave de cada linha vai para chaves.
     */
    public Vector getMatriz(ResultSet rs, int ncol, CallbackMatriz callback, int nextras, String[] chave, Vector chaves) {
        Vector out = new Vector();
        if (rs == null) {
            return out;
        }
        try {
            while (rs.next()) {
                String[] lin = new String[ncol + nextras];
                for (int i = 0; i < ncol; i++) {
                    Object val = Util.extrairStr(rs.getObject(i + 1));
                    if (callback != null) {
                        val = callback.Callback(rs, i, val);
                    }
                    lin[i] = Util.extrairStr(val);
                }
                out.add(lin);
                if (chave != null && chaves != null) {
                    String[] k = new String[chave.length];
                    for (int i = 0; i < chave.length; i++) {
                        k[i] = rs.getString(chave[i]);
                    }
                    chaves.add(k);
                }
            }
        } catch (SQLException e) {
            ultimaMensagem = e.getMessage();
            System.out.println("Falha ao ler consulta: " + e.getMessage());
        }
        return out;
    }

    /**
     * Os tipos das colunas de uma consulta, usados para quotar os valores dos campos.
     */
    static boolean numerico(ResultSetMetaData md, int col) throws SQLException {
        switch (md.getColumnType(col)) {
            case java.sql.Types.INTEGER:
            case java.sql.Types.SMALLINT:
            case java.sql.Types.BIGINT:
            case java.sql.Types.NUMERIC:
            case java.sql.Types.DECIMAL:
            case java.sql.Types.DOUBLE:
            case java.sql.Types.FLOAT:
            case java.sql.Types.REAL:
                return true;
            default:
                return false;
        }
    }
}
