package relatorio;

import componente.Acesso;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.Toolkit;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.view.JasperViewer;

import ppa.Demonstrativo;
import ppa.Global;

/**
 * Os demonstrativos de uma só grade (I, V, VI, VII, VIII e riscos fiscais): as linhas do TIPO da
 * parte num PPA e exercício, com até seis valores, no relatório Demonstrativo com o título e os
 * cabeçalhos das colunas como parâmetros.
 */
public class RptDemonstrativo {
    private Acesso acesso;
    private DlgProgresso progress;
    private int ppaId;
    private String ano;
    private String titulo;
    private Demonstrativo.Parte parte;

    public RptDemonstrativo(Acesso acesso, int ppaId, String exercicio, String titulo, Demonstrativo.Parte parte) {
        this.acesso = acesso;
        this.ppaId = ppaId;
        this.ano = exercicio;
        this.titulo = titulo;
        this.parte = parte;
        progress = new DlgProgresso(null);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    public void exibirRelatorio() {
        String cidade = null;
        List lista = getDemonstrativo();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        String sql = "SELECT NOME, BRASAO, CIDADE FROM CONTABIL_ORGAO WHERE ID_ORGAO = " + Util.quotarStr("020000");
        ResultSet qry = acesso.getQuery(sql);
        byte[] brasao_bytes = null;
        try {
            qry.next();
            cidade = qry.getString(3);
            brasao_bytes = qry.getBytes(2);
        } catch (Exception e) {
            System.out.println("Falha ao obter orgao. " + e);
        }
        ImageIcon brasao = new ImageIcon();
        if (brasao_bytes != null) {
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new Date());
        Map parametros = new HashMap();
        parametros.put("municipio", cidade);
        parametros.put("logo", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("titulo", titulo);
        parametros.put("exercicio", ano);
        // Sem cabeçalho, a coluna não sai no relatório.
        for (int i = 0; i < parte.colunas.length; i++) {
            parametros.put("coluna" + (i + 1), parte.cabecalho(i, Integer.parseInt(ano)));
        }

        try {
            JasperPrint impressao = JasperFillManager.fillReport(getClass().getResourceAsStream("/rpt/Demonstrativo.jasper"), parametros, ds);
            JasperViewer viewer = new JasperViewer(impressao, false);
            viewer.setVisible(true);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }
        progress.dispose();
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
