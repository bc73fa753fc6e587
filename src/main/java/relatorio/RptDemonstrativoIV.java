/*
 * Builds and shows the PPA "Demonstrativo IV" JasperReports report. The constructor opens a
 * progress dialog, exibirRelatorio calls getDetalhes to read the D41 rows of PPA_DEMONSTRATIVO and
 * attach the D42 rows to each, and DemoIVDataSource feeds the rows to the compiled template. The
 * nested list being built is also kept in the D42_Array field, which the data source serves under
 * a second field name. Three year parameters are sent, counting backwards from the exercise, and
 * the dialog is closed only at the end of exibirRelatorio.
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

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.view.JasperViewer;

import ppa.Global;

/**
 * One instance serves one report run. The progress dialog is shared by the constructor,
 * getDetalhes and exibirRelatorio.
 */
public class RptDemonstrativoIV {
    private Acesso acesso;
    private DlgProgresso progress;
    private int ppaId;
    private String ano;
    /**
     * Reassigned for every D41 row in getDetalhes. After the loop it refers to the list built for
     * the last row, and the demoSub field returns that list.
     */
    private ArrayList D42_Array;

    public RptDemonstrativoIV(Acesso acessoSistema, int ppa, String exercicio){
        acesso = acessoSistema;
        ppaId = ppa;
        ano = exercicio;
        progress = new DlgProgresso(null);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    public  void exibirRelatorio(){
        InputStream gif_data = null;
        String cidade = null;
        Integer ano1 = 0;
        Integer ano2 = 0;
        Integer ano3 = 0;

        List lista = getDetalhes();
        DemoIVDataSource ds = new DemoIVDataSource(lista);

        // Three descending years before the exercise. For exercise N, ano1 = N-2, ano2 = N-3 and
        // ano3 = N-4; for example, N=10 gives 8, 7, 6.
        ano1 = (Integer.parseInt(ano)-2);
        ano2 = (ano1-1);
        ano3 = (ano2-1);

        String sql = "SELECT NOME, BRASAO, CIDADE FROM CONTABIL_ORGAO WHERE ID_ORGAO = "+Util.quotarStr("020000");
        ResultSet qry = acesso.getQuery(sql);
        byte[] brasao_bytes = null;
        try{
            // Only the first row is read. If the query fails or returns no row, cidade and
            // brasao_bytes stay null and the report fills without municipio and logo.
            qry.next();
            cidade = qry.getString(3);
            brasao_bytes = qry.getBytes(2);
            // Closes the statement behind the result set once the city and brasão are read. This
            // is skipped if an earlier call in the try throws.
            qry.getStatement().close();
        }catch(Exception e){
            System.out.println("Falha ao obter orgao. "+e);
        }

        ImageIcon brasao = new ImageIcon();
        // Without bytes the ImageIcon holds no image, so the logo parameter is null.
        if(brasao_bytes!=null)brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));

        String usuario_data = Global.Usuario.nome+" - ";
        usuario_data+=Util.parseSqlToBrDate(new Date());

        Map parametros = new HashMap();
        parametros.put("municipio", cidade);
        parametros.put("ano1", ano1);
        parametros.put("ano2", ano2);
        parametros.put("ano3", ano3);
        parametros.put("logo", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        if(brasao_bytes!=null)parametros.put("img", gif_data);

        JasperPrint impressao = null;
        // try-with-resources closes the template stream after filling, whether or not an exception
        // occurs.
        try(InputStream modelo = getClass().getResourceAsStream("/rpt/DemonstrativoIV.jasper")){
            impressao = JasperFillManager.fillReport(modelo, parametros, ds);
            // The false argument keeps the application running when the viewer closes.
            JasperViewer viewer = new JasperViewer(impressao,false);
            viewer.setVisible(true);
        }catch(Exception e){
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. "+e);
        }
        // Runs after both success and the caught failure, so the dialog closes either way.
        progress.dispose();
    }

   /**
    * Returns one DemoIV per D41 row, in the order the query yields them, each with a list of
    * DemoIV_1 built from the D42 rows. Column 0 is DESCRICAO and columns 1..6 are VALOR1..VALOR6.
    */
   public List getDetalhes(){
           List lista = new ArrayList();
           //Demonstrativo IV
           ResultSet qry = acesso.getQuery("SELECT D.DESCRICAO, D.VALOR1, D.VALOR2, D.VALOR3, D.VALOR4, D.VALOR5, D.VALOR6" +
                                           " FROM PPA_DEMONSTRATIVO D WHERE D.TIPO = 'D41' AND D.EXERCICIO = "+Util.quotarStr(ano)+
                                           " AND D.ID_PPA = "+ppaId);

           Vector matriz = acesso.getMatrizPura(qry);
           // The maximum is the last index; for example, 4 rows give 3, reached at i=3.
           progress.setMaxProgress(matriz.size()-1);
           for(int i=0;i<matriz.size();i++){
               progress.setProgress(i);
               DemoIV DIV = new DemoIV();
               Object itm[] = (Object[]) matriz.get(i);
               // A new list object for each row, stored in the field, so each DemoIV keeps its own
               // list.
               D42_Array = new ArrayList();

               // Util.extrairStr and Util.extrairDouble convert the raw column objects into the
               // bean's types.
               DIV.setDescricao(Util.extrairStr(itm[0]));
               DIV.setValor1(Util.extrairDouble(itm[1]));
               DIV.setValor2(Util.extrairDouble(itm[2]));
               DIV.setValor3(Util.extrairDouble(itm[3]));
               DIV.setValor4(Util.extrairDouble(itm[4]));
               DIV.setValor5(Util.extrairDouble(itm[5]));

               //DEMONSTRATIVO 4.2
               String sql = "SELECT D.DESCRICAO, D.VALOR1, D.VALOR2, D.VALOR3, D.VALOR4, D.VALOR5, D.VALOR6" +
                           " FROM PPA_DEMONSTRATIVO D WHERE D.TIPO = 'D42' AND D.EXERCICIO = "+Util.quotarStr(ano)+
                           " AND D.ID_PPA = "+ppaId;
               // The D42 query filters only on exercise and PPA, not on the current D41 row, so
               // every DemoIV receives the same D42 rows.
               ResultSet qry1 = acesso.getQuery(sql);
               Vector matriz_sub = acesso.getMatrizPura(qry1);
               for (int j=0;j<matriz_sub.size();j++){
                     Object itm1[] = (Object[]) matriz_sub.get(j);
                     DemoIV_1 D42 = new DemoIV_1();
                     D42.setDescricao(Util.extrairStr(itm1[0]));
                     D42.setValor1(Util.extrairDouble(itm1[1]));
                     D42.setValor2(Util.extrairDouble(itm1[2]));
                     D42.setValor3(Util.extrairDouble(itm1[3]));
                     D42.setValor4(Util.extrairDouble(itm1[4]));
                     D42.setValor5(Util.extrairDouble(itm1[5]));
                     D42_Array.add(D42);
               }
               DIV.setDemoIV_1(D42_Array);
            lista.add(DIV);
            }
        return lista;
    }

    /**
     * Forward-only data source over the list from getDetalhes. i starts at -1, so getFieldValue is
     * valid only after next() has returned true.
     */
    public class DemoIVDataSource implements JRDataSource {
        private List itens;
        private int i = -1;

        public DemoIVDataSource(List arrayitens) {
            this.itens = arrayitens;
        }

        /**
         * Returns false once the index passes the end. For an empty list the first call already
         * returns false.
         */
        public boolean next() throws JRException {
            i++;
            return (i < itens.size());
        }

        /**
         * Maps a template field name to the current DemoIV. Values are autoboxed as Double, and
         * any name not listed yields null.
         */
        public Object getFieldValue(JRField campo) throws JRException {
            Object valor = null;
            DemoIV pg = (DemoIV)itens.get(i);

            if("descricao".equals(campo.getName())){
                valor = pg.getDescricao();
            }else if ("valor1".equals(campo.getName())) {
                valor = pg.getValor1();
            }else if ("valor2".equals(campo.getName())) {
                valor = pg.getValor2();
            }else if ("valor3".equals(campo.getName())) {
                valor = pg.getValor3();
            }else if ("valor4".equals(campo.getName())) {
                valor = pg.getValor4();
            }else if ("valor5".equals(campo.getName())) {
                valor = pg.getValor5();
            }else if ("valor6".equals(campo.getName())) {
                valor = pg.getValor6();
            }else if ("demo42".equals(campo.getName())){
               // Wraps the current row's own nested list in a new bean data source for a
               // subreport.
               valor = new JRBeanCollectionDataSource(pg.getDemoIV_1());
            }else if ("demoSub".equals(campo.getName())){
               // Reads the outer field rather than the current row, so the result does not depend
               // on the cursor position.
               valor = new JRBeanCollectionDataSource(D42_Array);
               }

            return valor;
        }
    }

    /**
     * Bean for one D41 line: a description, six numeric columns and its nested D42 list.
     */
    public class DemoIV{
        private String descricao;
        private double valor1;
        private double valor2;
        private double valor3;
        private double valor4;
        private double valor5;
        private double valor6;
        private ArrayList demo42;

        public DemoIV (){}

        public String getDescricao(){
            return descricao;
        }

        public double getValor1(){
            return valor1;
        }

        public double getValor2(){
            return valor2;
        }

        public double getValor3(){
            return valor3;
        }

        public double getValor4(){
            return valor4;
        }

        public double getValor5(){
            return valor5;
        }

        public double getValor6(){
            return valor6;
        }

        public ArrayList getDemoIV_1(){
            return demo42;
        }

        public void setDescricao(String val){
            descricao = val;
        }

        public void setValor1(double val){
            valor1 = val;
        }

        public void setValor2(double val){
            valor2 = val;
        }

        public void setValor3(double val){
            valor3 = val;
        }

        public void setValor4(double val){
            valor4 = val;
        }

        public void setValor5(double val){
            valor5 = val;
        }

        public void setValor6(double val){
            valor6 = val;
        }

        public void setDemoIV_1(ArrayList val){
            demo42 = val;
        }
    }

    /**
     * Bean for one D42 line. Its public getters are the properties that JRBeanCollectionDataSource
     * exposes to the subreport.
     */
    public class DemoIV_1{
        private String descricao;
        private double valor1;
        private double valor2;
        private double valor3;
        private double valor4;
        private double valor5;
        private double valor6;
        private ArrayList demo42;

        public DemoIV_1 (){}

        public String getDescricao(){
            return descricao;
        }

        public double getValor1(){
            return valor1;
        }

        public double getValor2(){
            return valor2;
        }

        public double getValor3(){
            return valor3;
        }

        public double getValor4(){
            return valor4;
        }

        public double getValor5(){
            return valor5;
        }

        public double getValor6(){
            return valor6;
        }

        public ArrayList getDemoIV_1(){
            return demo42;
        }

        public void setDescricao(String val){
            descricao = val;
        }

        public void setValor1(double val){
            valor1 = val;
        }

        public void setValor2(double val){
            valor2 = val;
        }

        public void setValor3(double val){
            valor3 = val;
        }

        public void setValor4(double val){
            valor4 = val;
        }

        public void setValor5(double val){
            valor5 = val;
        }

        public void setValor6(double val){
            valor6 = val;
        }

        public void setDemoIV_1(ArrayList val){
            demo42 = val;
        }
    }
}
