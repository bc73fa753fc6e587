package relatorio;

import componente.Acesso;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.Toolkit;
import java.sql.PreparedStatement;
import java.sql.SQLException;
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
 * Base dos anexos no molde dos demais Rpt: o progresso abre no construtor; exibirRelatorio lê as
 * linhas (uma por linha da consulta da subclasse), preenche o modelo com elas e com a cidade e o
 * brasão do órgão 020000, os anos do PPA (ano1 a ano4), o rodapé e o usuário e a data, mostra-o
 * num JasperViewer e fecha o progresso.
 */
public abstract class RptAnexo {

    protected Acesso acesso;
    protected DlgProgresso progress;
    private String modelo;

    public RptAnexo(Acesso acesso, String modelo) {
        this.acesso = acesso;
        this.modelo = modelo;
        progress = new DlgProgresso(null);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    /**
     * A consulta das linhas; os valores dos seus parâmetros (?) vão em valores, na ordem.
     */
    protected abstract String getSql(List valores);

    /**
     * O bean de uma linha da consulta; suas propriedades são os campos do modelo.
     */
    protected abstract Object getLinha(Object[] itm);

    /**
     * As linhas de uma consulta com parâmetros; com falha, nenhuma.
     */
    public static Vector consultar(Acesso acesso, String sql, Object... valores) {
        try (PreparedStatement ps = acesso.getConexao().prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                ps.setObject(i + 1, valores[i]);
            }
            return acesso.getMatrizPura(ps.executeQuery());
        } catch (SQLException e) {
            System.out.println("Falha na consulta. " + e);
            return new Vector();
        }
    }

    /**
     * O filtro da tabela de apelido t: só as aprovadas; com uma lei, as linhas sem lei e as de leis
     * em vigor até a vigência dela (a consulta junta PPA_LEI L pela lei da linha). id_lei vazio:
     * todas as leis.
     */
    protected String filtro(String t, String id_lei, boolean aprovado, List valores) {
        String out = aprovado ? "\nAND " + t + ".APROVADO = 'S'" : "";
        if (id_lei.length() > 0) {
            out += "\nAND (" + t + ".ID_LEI IS NULL OR L.DT_VIGOR <= (SELECT DT_VIGOR FROM PPA_LEI WHERE ID_LEI = ?))";
            valores.add(Integer.valueOf(id_lei));
        }
        return out;
    }

    public List getDetalhes() {
        List valores = new ArrayList();
        Vector matriz = consultar(acesso, getSql(valores), valores.toArray());
        List lista = new ArrayList();
        progress.setMaxProgress(matriz.size() - 1);
        for (int i = 0; i < matriz.size(); i++) {
            progress.setProgress(i);
            lista.add(getLinha((Object[]) matriz.get(i)));
        }
        return lista;
    }

    protected Map getParametros() {
        String cidade = null;
        byte[] brasao_bytes = null;
        Vector orgao = consultar(acesso, "SELECT CIDADE, BRASAO FROM CONTABIL_ORGAO WHERE ID_ORGAO = ?", "020000");
        if (!orgao.isEmpty()) {
            cidade = Util.extrairStr(((Object[]) orgao.get(0))[0]);
            brasao_bytes = (byte[]) ((Object[]) orgao.get(0))[1];
        }
        ImageIcon brasao = new ImageIcon();
        if (brasao_bytes != null) {
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }
        Map parametros = new HashMap();
        parametros.put("municipio", cidade);
        parametros.put("logo", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", Global.Usuario.nome + " - " + Util.parseSqlToBrDate(new Date()));
        Vector ppa = consultar(acesso, "SELECT ANO1, ANO2, ANO3, ANO4 FROM PPA WHERE ID_PPA = ?", Global.ppa);
        for (int i = 0; i < 4 && !ppa.isEmpty(); i++) {
            parametros.put("ano" + (i + 1), Util.extrairStr(((Object[]) ppa.get(0))[i]));
        }
        return parametros;
    }

    public void exibirRelatorio() {
        // As linhas primeiro, para a barra de progresso acompanhar a leitura delas.
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(getDetalhes());
        try {
            JasperPrint impressao = JasperFillManager.fillReport(getClass().getResourceAsStream(modelo), getParametros(), ds);
            JasperViewer viewer = new JasperViewer(impressao, false);
            viewer.setVisible(true);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }
        progress.dispose();
    }
}
