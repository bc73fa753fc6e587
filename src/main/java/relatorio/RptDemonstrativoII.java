/*
 * Builds Demonstrativo II for one PPA and exercise. getDemonstrativo reads the PPA_DEMONSTRATIVO
 * rows of type D02 into DemoII beans and leaves out the two debt rows when all six of their values
 * are zero. exibirRelatorio fills DemonstrativoII.jasper with those beans plus header data from
 * organ 020000 and shows the viewer. The constructor opens the progress dialog, getDemonstrativo
 * advances it, and exibirRelatorio disposes it.
 */
package relatorio;

import componente.Acesso;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.Toolkit;
import java.io.InputStream;
import java.sql.ResultSet;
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

public class RptDemonstrativoII {
    private Acesso acesso;
    private DlgProgresso progress;
    private int ppaId;
    /**
     * Exercise as a string. It is quoted into the query and must also parse as an integer.
     */
    private String ano;

    public RptDemonstrativoII(Acesso acesso, int ppaId, String exercicio) {
        this.acesso = acesso;
        this.ppaId = ppaId;
        this.ano = exercicio;
        progress = new DlgProgresso(null);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    public void exibirRelatorio() {
        InputStream gif_data = null;
        String cidade = null;
        String ano1 = null;
        String ano2 = null;
        // Rows are loaded before ano is parsed, so a non-numeric ano throws NumberFormatException
        // after the query has run and outside any try.
        List listafonte = getDemonstrativo();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(listafonte);
        // ano1 and ano2 are each computed as the exercise minus two, so an exercise of 10 gives 8
        // for both.
        ano1 = String.valueOf(Integer.parseInt(ano)-2);
        ano2 = String.valueOf(Integer.parseInt(ano)-2);
        String sql = "SELECT NOME, BRASAO, CIDADE FROM CONTABIL_ORGAO WHERE ID_ORGAO = " + Util.quotarStr("020000");
        ResultSet qry = acesso.getQuery(sql);
        byte[] brasao_bytes = null;
        try {
            // Only the first organ row is read. On failure cidade stays null and the logo stays
            // empty, and the report is still filled.
            qry.next();
            cidade = qry.getString(3);
            brasao_bytes = qry.getBytes(2);
            qry.getStatement().close();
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
        parametros.put("ano1", ano1);
        parametros.put("ano2", ano2);
        // logo is always set, and it is a null image when no crest was read.
        parametros.put("logo", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        if (brasao_bytes != null) {
            parametros.put("img", gif_data);
        }

        JasperPrint impressao = null;
        // try-with-resources closes the template stream. Any failure in filling or in the viewer
        // is shown in a dialog and printed, and the progress dialog is disposed either way.
        try (InputStream modelo = getClass().getResourceAsStream("/rpt/DemonstrativoII.jasper")) {

            impressao = JasperFillManager.fillReport(modelo, parametros, ds);
            JasperViewer viewer = new JasperViewer(impressao, false);
            viewer.setVisible(true);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }
        progress.dispose();
    }

    /**
     * Returns the D02 rows for ano and ppaId, with columns 0 to 6 mapped to descricao and valor1
     * to valor6.
     */
    public List getDemonstrativo() {
        List listafonte = new ArrayList();
        ResultSet qry = acesso.getQuery("SELECT D.DESCRICAO, D.VALOR1, D.VALOR2, D.VALOR3, D.VALOR4, D.VALOR5, D.VALOR6 FROM PPA_DEMONSTRATIVO D WHERE TIPO = 'D02' AND D.EXERCICIO = "+Util.quotarStr(ano)+" AND D.ID_PPA = "+ppaId);
        Vector matriz = acesso.getMatrizPura(qry);
        // For an empty result the maximum becomes -1.
        progress.setMaxProgress(matriz.size()-1);
        for (int i = 0; i < matriz.size(); i++) {
            progress.setProgress(i);
            // Because && binds tighter than ||, the test below keeps a row when its description is
            // neither debt label, or when any of its six values is non-zero. A floating-debt row
            // with all six values at zero is therefore skipped.
            Object[] itm = (Object[]) matriz.get(i);
                // Debt amount rows are only listed when at least one value is non-zero
                if(!Util.extrairStr(itm[0]).equals("MONTANTE DA DÍVIDA FLUTUANTE") && !Util.extrairStr(itm[0]).equals("MONTANTE DA DÍVIDA FUNDADA") || Util.extrairDouble(itm[1])!=0 || Util.extrairDouble(itm[2])!=0 || Util.extrairDouble(itm[3])!=0 || Util.extrairDouble(itm[4])!=0 || Util.extrairDouble(itm[5])!=0 || Util.extrairDouble(itm[6])!=0){
                DemoII DII = new DemoII();
                DII.setDescricao(Util.extrairStr(itm[0]));
                DII.setValor1(Util.extrairDouble(itm[1]));
                DII.setValor2(Util.extrairDouble(itm[2]));
                DII.setValor3(Util.extrairDouble(itm[3]));
                DII.setValor4(Util.extrairDouble(itm[4]));
                DII.setValor5(Util.extrairDouble(itm[5]));
                DII.setValor6(Util.extrairDouble(itm[6]));
                listafonte.add(DII);
                }
            }
        return listafonte;
    }
    
    /**
     * JRBeanCollectionDataSource reads this bean through its getters, so the template fields must
     * be named descricao and valor1 to valor6.
     */
    public class DemoII{
        private String descricao;
        private double valor1;
        private double valor2;
        private double valor3;
        private double valor4;
        private double valor5;
        private double valor6;

        public String getDescricao() {
            return descricao;
        }

        public void setDescricao(String descricao) {
            this.descricao = descricao;
        }

        public double getValor1() {
            return valor1;
        }

        public void setValor1(double valor1) {
            this.valor1 = valor1;
        }

        public double getValor2() {
            return valor2;
        }

        public void setValor2(double valor2) {
            this.valor2 = valor2;
        }

        public double getValor3() {
            return valor3;
        }

        public void setValor3(double valor3) {
            this.valor3 = valor3;
        }

        public double getValor4() {
            return valor4;
        }

        public void setValor4(double valor4) {
            this.valor4 = valor4;
        }

        public double getValor5() {
            return valor5;
        }

        public void setValor5(double valor5) {
            this.valor5 = valor5;
        }

        public double getValor6() {
            return valor6;
        }

        public void setValor6(double valor6) {
            this.valor6 = valor6;
        }
    }
}
