/*
 * Builds the program registration report for one PPA. getTotalizador reads every goal of the PPA,
 * joined to its program, function, subfunction and unit, into Totalizador beans. exibirRelatorio
 * fills the compiled template cadastroPrograma.jasper with those beans and opens it in a viewer.
 * The constructor shows the progress dialog at once, getTotalizador advances it row by row, and
 * exibirRelatorio disposes it at the end, so callers construct the object and then call
 * exibirRelatorio once.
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

public class RptCadastroProgGov {
    private Acesso acesso;
    private DlgProgresso progress;
    /**
     * PPA key, concatenated into the WHERE clause of the goal query.
     */
    private int ppaId;

    public RptCadastroProgGov(Acesso acesso, int ppaId) {
        this.acesso = acesso;
        this.ppaId = ppaId;
        // The dialog is shown and painted here, before any query runs, so it stays on screen for
        // the whole data load.
        progress = new DlgProgresso(null);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    public void exibirRelatorio() {
        InputStream gif_data = null;
        String cidade = null;
        // The beans are loaded first, so the progress bar fills before the header query runs.
        List listaTotalizar = getTotalizador();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(listaTotalizar);
        String sql = "SELECT NOME, BRASAO, CIDADE FROM CONTABIL_ORGAO WHERE ID_ORGAO = " + Util.quotarStr("020000");
        ResultSet qry = acesso.getQuery(sql);
        byte[] brasao_bytes = null;
        try {
            // Only the first row of the fixed organ 020000 is read. On any failure cidade stays
            // null and the crest stays empty, and the report is still filled.
            qry.next();
            cidade = qry.getString(3);
            brasao_bytes = qry.getBytes(2);
            qry.getStatement().close();
        } catch (Exception e) {
            
            System.out.println("Falha ao obter orgao. " + e);
        }
        // With no crest bytes the icon holds no image, so the logo parameter may be null.
        ImageIcon brasao = new ImageIcon();
        if (brasao_bytes != null) {
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new Date());
        Map parametros = new HashMap();
        parametros.put("municipio", cidade);
        parametros.put("logo", brasao.getImage());
        parametros.put("empresa",Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        if (brasao_bytes != null) {
            parametros.put("img", gif_data);
        }

        JasperPrint impressao = null;
        // try-with-resources closes the template stream whether filling succeeds or not. A failure
        // is shown in a dialog and printed, and the method still goes on to dispose the progress
        // dialog.
        try (InputStream modelo = getClass().getResourceAsStream("/rpt/cadastroPrograma.jasper")) {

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
     * Returns one Totalizador per PPA_META row of ppaId, ordered by unit, function, subfunction
     * and program. The code column joins function, subfunction and program with dots, so function
     * 04, subfunction 122 and program 5 give 04.122.5.
     */
    public List getTotalizador() {
        List listaTotalizar = new ArrayList();
        ResultSet qry = acesso.getQuery("SELECT F.ID_FUNCAO||'.'||SF.ID_FUNCAO||'.'||M.ID_PROGRAMA, P.NOME, U.NOME AS UNIDADE, M.OBJETIVO \n" +
"FROM PPA_META M \n" +
"INNER JOIN PPA_PROGRAMA P ON P.ID_PROGRAMA = M.ID_PROGRAMA AND P.ID_PPA = M.ID_PPA AND P.ID_REGFUNCAO = M.ID_REGFUNCAO \n" +
"INNER JOIN CONTABIL_FUNCAO SF ON SF.ID_REGFUNCAO = P.ID_REGFUNCAO \n" +
"INNER JOIN CONTABIL_FUNCAO F ON F.ID_REGFUNCAO = SF.ID_PARENTE \n" +
"INNER JOIN PPA_UNIDADE U ON U.ID_UNIDADE = M.ID_UNIDADE AND U.ID_PPA = M.ID_PPA \n" +
"WHERE M.ID_PPA = "+ppaId+" ORDER BY M.ID_UNIDADE, F.ID_FUNCAO, SF.ID_FUNCAO, M.ID_PROGRAMA");
        Vector matriz = acesso.getMatrizPura(qry);
        // For an empty result the maximum becomes -1.
        progress.setMaxProgress(matriz.size()-1);
        for (int i = 0; i < matriz.size(); i++) {
            progress.setProgress(i);
            Object[] itm = (Object[]) matriz.get(i);
                Totalizador Total = new Totalizador();
                // The code is read with toString, so a null code column throws
                // NullPointerException; the other columns go through Util.extrairStr.
                Total.setCodigo(itm[0].toString());
                Total.setNome(Util.extrairStr(itm[1]));
                Total.setUnidade(Util.extrairStr(itm[2]));
                Total.setObjetivo(Util.extrairStr(itm[3]));
                listaTotalizar.add(Total);
        }
        return listaTotalizar;
    }

    /**
     * JRBeanCollectionDataSource reads this bean through its getters, so the template fields must
     * be named codigo, nome, unidade and objetivo.
     */
    public class Totalizador {
            public Totalizador() {
        }

        private String codigo;
        private String nome;
        private String unidade;
        private String objetivo;

        public String getCodigo() {
            return codigo;
        }

        public void setCodigo(String codigo) {
            this.codigo = codigo;
        }

        public String getNome() {
            return nome;
        }

        public void setNome(String nome) {
            this.nome = nome;
        }

        public String getUnidade() {
            return unidade;
        }

        public void setUnidade(String unidade) {
            this.unidade = unidade;
        }

        public String getObjetivo() {
            return objetivo;
        }

        public void setObjetivo(String objetivo) {
            this.objetivo = objetivo;
        }

        
    }
}
