package relatorio;

import componente.Acesso;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import ppa.Demonstrativo;

/**
 * Os demonstrativos de uma só grade (I, V, VI, VII, VIII e riscos fiscais): as linhas do TIPO da
 * parte num PPA e exercício, com até seis valores, no relatório Demonstrativo com o título e os
 * cabeçalhos das colunas como parâmetros.
 */
public class RptDemonstrativo extends RptListagem {
    private int ppaId;
    private String ano;
    private Demonstrativo.Parte parte;

    public RptDemonstrativo(Acesso acesso, int ppaId, String exercicio, String titulo, Demonstrativo.Parte parte) {
        super(acesso, "Demonstrativo", titulo);
        this.ppaId = ppaId;
        this.ano = exercicio;
        this.parte = parte;
    }

    protected List getLinhas() {
        parametros.put("exercicio", ano);
        // Sem cabeçalho, a coluna não sai no relatório.
        for (int i = 0; i < parte.colunas.length; i++) {
            parametros.put("coluna" + (i + 1), parte.cabecalho(i, Integer.parseInt(ano)));
        }
        return getDemonstrativo();
    }

    /**
     * As linhas na ordem em que o painel as gravou, como nos demais demonstrativos.
     */
    public List getDemonstrativo() {
        List lista = new ArrayList();
        try (PreparedStatement ps = acesso.getConexao().prepareStatement("SELECT DESCRICAO, VALOR1, VALOR2, VALOR3, VALOR4, VALOR5, VALOR6"
                + " FROM PPA_DEMONSTRATIVO WHERE TIPO = ? AND EXERCICIO = ? AND ID_PPA = ?")) {
            ps.setString(1, parte.tipo);
            ps.setString(2, ano);
            ps.setInt(3, ppaId);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Linha l = new Linha();
                l.descricao = rs.getString(1);
                for (int i = 0; i < 6; i++) {
                    l.valores[i] = rs.getDouble(i + 2);
                }
                lista.add(l);
            }
        } catch (Exception e) {
            System.out.println("Falha ao obter demonstrativo. " + e);
        }
        return lista;
    }

    /**
     * Lida pelos getters: os campos do relatório são descricao e valor1 a valor6.
     */
    public class Linha {
        private String descricao;
        private double[] valores = new double[6];

        public String getDescricao() {
            return descricao;
        }

        public double getValor1() {
            return valores[0];
        }

        public double getValor2() {
            return valores[1];
        }

        public double getValor3() {
            return valores[2];
        }

        public double getValor4() {
            return valores[3];
        }

        public double getValor5() {
            return valores[4];
        }

        public double getValor6() {
            return valores[5];
        }
    }
}
