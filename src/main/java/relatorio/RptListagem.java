package relatorio;

import componente.Acesso;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.view.JasperViewer;

import ppa.Global;

/**
 * Base das listagens do menu Relatório, no padrão de RptCadastroProgGov: o progresso abre no
 * construtor, exibirRelatorio lê as linhas de getLinhas, põe a cidade e o brasão do órgão, o
 * rodapé, o usuário e a data e o título, e mostra o modelo /rpt/NOME.jasper.
 */
public abstract class RptListagem {
    protected Acesso acesso;
    protected DlgProgresso progress;
    protected Map parametros = new HashMap();
    private String relatorio;

    public RptListagem(Acesso acesso, String relatorio, String titulo) {
        this.acesso = acesso;
        this.relatorio = relatorio;
        parametros.put("titulo", titulo);
        progress = new DlgProgresso(null);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    /**
     * Os beans das linhas do relatório, na ordem em que saem.
     */
    protected abstract List getLinhas();

    public void exibirRelatorio() {
        String cidade = null;
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(getLinhas());
        byte[] brasao_bytes = null;
        Vector orgao = consultar("SELECT CIDADE, BRASAO FROM CONTABIL_ORGAO WHERE ID_ORGAO = ?", "020000");
        if (!orgao.isEmpty()) {
            cidade = Util.extrairStr(((Object[]) orgao.get(0))[0]);
            brasao_bytes = (byte[]) ((Object[]) orgao.get(0))[1];
        }
        ImageIcon brasao = new ImageIcon();
        if (brasao_bytes != null) {
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }
        parametros.put("municipio", cidade);
        parametros.put("logo", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", Global.Usuario.nome + " - " + Util.parseSqlToBrDate(new Date()));

        try {
            JasperPrint impressao = JasperFillManager.fillReport(getClass().getResourceAsStream("/rpt/" + relatorio + ".jasper"), parametros, ds);
            JasperViewer viewer = new JasperViewer(impressao, false);
            viewer.setVisible(true);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }
        progress.dispose();
    }

    /**
     * As linhas da consulta, com os valores nos parâmetros; a barra de progresso vai até a última.
     */
    protected Vector consultar(String sql, Object... valores) {
        Vector matriz = consultar(acesso, sql, valores);
        progress.setMaxProgress(matriz.size() - 1);
        return matriz;
    }

    /**
     * As linhas de uma consulta com parâmetros; com falha, nenhuma.
     */
    public static Vector consultar(Acesso acesso, String sql, Object... valores) {
        return acesso.getMatrizPura(acesso.getQuery(sql, valores));
    }

    /**
     * Linha do modelo listagem: código e nome, sob um grupo quando há (a unidade das ações).
     */
    public static class Linha {
        private String grupo;
        private String codigo;
        private String nome;

        public Linha(String grupo, String codigo, String nome) {
            this.grupo = grupo;
            this.codigo = codigo;
            this.nome = nome;
        }

        public String getGrupo() {
            return grupo;
        }

        public String getCodigo() {
            return codigo;
        }

        public String getNome() {
            return nome;
        }
    }

    /**
     * As linhas de uma consulta de código e nome (e grupo, quando a consulta tem três colunas),
     * com o código passado pela máscara dada.
     */
    protected List linhas(String mascara, String sql, Object... valores) {
        List lista = new ArrayList();
        Vector matriz = consultar(sql, valores);
        for (int i = 0; i < matriz.size(); i++) {
            progress.setProgress(i);
            Object[] itm = (Object[]) matriz.get(i);
            String grupo = itm.length > 2 ? Util.extrairStr(itm[2]) : null;
            lista.add(new Linha(grupo, Util.mascarar(mascara, Util.extrairStr(itm[0])), Util.extrairStr(itm[1])));
        }
        return lista;
    }
}
