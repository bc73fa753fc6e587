/*
 * Builds and shows the PPA "Demonstrativo III" JasperReports report. The constructor opens a
 * progress dialog, and exibirRelatorio then calls getDetalhes, which reads the D31 rows of
 * PPA_DEMONSTRATIVO for the exercise and PPA and attaches the D32 rows to each one as a nested
 * list. DemoIIIDataSource moves a cursor over the resulting DemoIII list for the compiled
 * template, and its demo32 field wraps the nested DemoIII_1 list for a subreport. Header
 * parameters come from the órgão table and session globals. The dialog opened in the constructor
 * is closed only at the end of exibirRelatorio, so the two must be called in that order.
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
 * One instance serves one report run. It holds the database access, PPA id and exercise used by
 * both queries, plus the progress dialog shared by the constructor, getDetalhes and
 * exibirRelatorio.
 */
public class RptDemonstrativoIII {
    private Acesso acesso;
    private DlgProgresso progress;
    private int ppaId;
    /**
     * The exercise as text. It is quoted into the SQL filters and also passed to Integer.parseInt
     * to derive the year parameters, so it must be an integer string.
     */
    private String ano;

    /**
     * Shows the dialog at once with a minimum of 0; getDetalhes sets the maximum later, once the
     * row count is known.
     */
    public RptDemonstrativoIII(Acesso acessoSistema, int ppa, String exercicio){
        acesso = acessoSistema;
        ppaId = ppa;
        ano = exercicio;
        progress = new DlgProgresso(null);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        // Paints the dialog synchronously, so the label is visible before the queries that follow
        // start running.
        progress.update(progress.getGraphics());
    }

    /**
     * Loads the rows first, then derives the year parameters, the header data and the image, fills
     * the compiled template and opens it in a viewer. A failure while filling or viewing is
     * reported in a dialog and on the console.
     */
    public  void exibirRelatorio(){
        InputStream gif_data = null;
        String cidade = null;
        Integer ano1 = 0;
        Integer ano2 = 0;
        Integer ano3 = 0;
        Integer ano4 = 0;
        Integer ano5 = 0;
        Integer ano6 = 0;
        Integer ano7 = 0;

        // The data queries run before ano is parsed. A value that Integer.parseInt rejects
        // therefore throws NumberFormatException out of this method after the queries, and no
        // viewer opens.
        List lista = getDetalhes();
        DemoIIIDataSource ds = new DemoIIIDataSource(lista);

        // Seven consecutive years centred on the exercise. For exercise N, ano1..ano7 are N-3
        // through N+3; for example, N=10 gives 7, 8, 9, 10, 11, 12, 13.
        ano1 = (Integer.parseInt(ano)-3);
        ano2 = (ano1+1);
        ano3 = (ano2+1);
        ano4 = (ano3+1);
        ano5 = (ano4+1);
        ano6 = (ano5+1);
        ano7 = (ano6+1);

        // Reads the header from the órgão row with a fixed id. Only column 3 (CIDADE) and column 2
        // (BRASAO as bytes) are used; NOME is not read.
        String sql = "SELECT NOME, BRASAO, CIDADE FROM CONTABIL_ORGAO WHERE ID_ORGAO = "+Util.quotarStr("020000");
        ResultSet qry = acesso.getQuery(sql);
        byte[] brasao_bytes = null;
        try{
            // Only the first row is read. If the query fails or returns no row, the exception is
            // printed and cidade and brasao_bytes stay null, so the report still fills, with a
            // null municipio and no logo.
            qry.next();
            cidade = qry.getString(3);
            brasao_bytes = qry.getBytes(2);
        }catch(Exception e){
            System.out.println("Falha ao obter orgao. "+e);
        }

        // A no-argument ImageIcon holds no image, so the logo parameter is null when the órgão has
        // no brasão.
        ImageIcon brasao = new ImageIcon();
        if(brasao_bytes!=null)brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));

        // Footer text: the session user's name, a dash, then the current date as produced by
        // Util.parseSqlToBrDate.
        String usuario_data = Global.Usuario.nome+" - ";
        usuario_data+=Util.parseSqlToBrDate(new Date());

        // The template's parameters are matched to these keys by name. ano1..ano7 go in as Integer
        // objects and logo as a java.awt.Image.
        Map parametros = new HashMap();
        parametros.put("municipio", cidade);
        parametros.put("ano1", ano1);
        parametros.put("ano2", ano2);
        parametros.put("ano3", ano3);
        parametros.put("ano4", ano4);
        parametros.put("ano5", ano5);
        parametros.put("ano6", ano6);
        parametros.put("ano7", ano7);
        parametros.put("logo", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        if(brasao_bytes!=null)parametros.put("img", gif_data);

        JasperPrint impressao = null;
        try{
            // Loads the compiled template from the classpath and fills it by pulling rows from ds.
            // A missing resource or a fill error ends up in the catch below.
            impressao = JasperFillManager.fillReport(getClass().getResourceAsStream("/rpt/DemonstrativoIII.jasper"), parametros, ds);
            // The false argument keeps the application running when the viewer window is closed.
            JasperViewer viewer = new JasperViewer(impressao,false);
            viewer.setVisible(true);
        }catch(Exception e){
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. "+e);
        }
        // Reached after both the success path and the caught failure, so the progress dialog
        // closes in either case.
        progress.dispose();
    }

   /**
    * Returns one DemoIII per D31 row, in the order the query yields them, each carrying its own
    * list of DemoIII_1 built from the D32 rows. It returns an empty list when there are no D31
    * rows.
    */
   public List getDetalhes(){
           List lista = new ArrayList();

        ///////////////////////////////////////////////////////////////////////
        //DEMONSTRATIVO III
        ResultSet qry1 = acesso.getQuery("SELECT D.DESCRICAO, D.VALOR1, D.VALOR2, D.VALOR3, D.VALOR4, D.VALOR5, D.VALOR6, D.VALOR7," +
                                         " D.VALOR8, D.VALOR9, D.VALOR10, D.VALOR11"+
                                         " FROM PPA_DEMONSTRATIVO D WHERE D.TIPO = 'D31' AND D.EXERCICIO = "+Util.quotarStr(ano)+
                                         " AND D.ID_PPA = "+ppaId);
        
        // getMatrizPura gives a Vector of Object[] rows indexed by column position: index 0 is
        // DESCRICAO and indexes 1..11 are VALOR1..VALOR11.
        Vector matriz = acesso.getMatrizPura(qry1);
        // The maximum is the last index, so the bar fills on the final row; for example, 5 rows
        // give a maximum of 4, reached at i=4.
        progress.setMaxProgress(matriz.size()-1);
        for(int i=0;i<matriz.size();i++){
            progress.setProgress(i);
            DemoIII DIII = new DemoIII();
            Object itm[] = (Object[]) matriz.get(i);
            // A fresh list for each D31 row, so no two DemoIII objects share a nested list.
            ArrayList D32_Array = new ArrayList();

            // Util.extrairStr and Util.extrairDouble convert the raw column objects into the
            // bean's String and double fields.
            DIII.setDescricao(Util.extrairStr(itm[0]));
            DIII.setValor1(Util.extrairDouble(itm[1]));
            DIII.setValor2(Util.extrairDouble(itm[2]));
            DIII.setValor3(Util.extrairDouble(itm[3]));
            DIII.setValor4(Util.extrairDouble(itm[4]));
            DIII.setValor5(Util.extrairDouble(itm[5]));
            DIII.setValor6(Util.extrairDouble(itm[6]));
            DIII.setValor7(Util.extrairDouble(itm[7]));
            DIII.setValor8(Util.extrairDouble(itm[8]));
            DIII.setValor9(Util.extrairDouble(itm[9]));
            DIII.setValor10(Util.extrairDouble(itm[10]));
            DIII.setValor11(Util.extrairDouble(itm[11]));

            //DEMONSTRATIVO 3.2
            String sql = "SELECT D.DESCRICAO, D.VALOR1, D.VALOR2, D.VALOR3, D.VALOR4, D.VALOR5, D.VALOR6, D.VALOR7," +
                         " D.VALOR8, D.VALOR9, D.VALOR10, D.VALOR11"+
                         " FROM PPA_DEMONSTRATIVO D WHERE D.TIPO = 'D32' AND D.EXERCICIO = "+Util.quotarStr(ano)+
                         " AND D.ID_PPA = "+ppaId;
            // The D32 query filters only on exercise and PPA, not on the current D31 row. It runs
            // once per D31 row, and every DemoIII receives the same D32 rows.
            ResultSet qry2 = acesso.getQuery(sql);
            Vector matriz_sub = acesso.getMatrizPura(qry2);
            for (int j=0;j<matriz_sub.size();j++){
                 Object itm1[] = (Object[]) matriz_sub.get(j);
                 DemoIII_1 D32 = new DemoIII_1();
                 D32.setDescricao(Util.extrairStr(itm1[0]));
                 D32.setValor1(Util.extrairDouble(itm1[1]));
                 D32.setValor2(Util.extrairDouble(itm1[2]));
                 D32.setValor3(Util.extrairDouble(itm1[3]));
                 D32.setValor4(Util.extrairDouble(itm1[4]));
                 D32.setValor5(Util.extrairDouble(itm1[5]));
                 D32.setValor6(Util.extrairDouble(itm1[6]));
                 D32.setValor7(Util.extrairDouble(itm1[7]));
                 D32.setValor8(Util.extrairDouble(itm1[8]));
                 D32.setValor9(Util.extrairDouble(itm1[9]));
                 D32.setValor10(Util.extrairDouble(itm1[10]));
                 D32.setValor11(Util.extrairDouble(itm1[11]));

                 D32_Array.add(D32);
            }
            // Read back by DemoIIIDataSource when the template asks for the field demo32.
            DIII.setDemoIII_1(D32_Array);
            lista.add(DIII);
            }
        return lista;
    }

    /**
     * Forward-only data source over the list from getDetalhes. i starts at -1 so that the first
     * next() moves to index 0, and getFieldValue is only valid after next() has returned true.
     */
    public class DemoIIIDataSource implements JRDataSource {
        private List itens;
        private int i = -1;

        public DemoIIIDataSource(List arrayitens) {
            this.itens = arrayitens;
        }

        /**
         * Returns false once the index passes the end. For an empty list the first call already
         * returns false, and the report has no detail rows.
         */
        public boolean next() throws JRException {
            i++;
            return (i < itens.size());
        }

        /**
         * Maps a template field name to the current DemoIII. The valor fields come back autoboxed
         * as Double, and any name not listed yields null.
         */
        public Object getFieldValue(JRField campo) throws JRException {
            Object valor = null;
            DemoIII pg = (DemoIII)itens.get(i);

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
            }else if ("valor7".equals(campo.getName())) {
                valor = pg.getValor7();
            }else if ("valor8".equals(campo.getName())) {
                valor = pg.getValor8();
            }else if ("valor9".equals(campo.getName())) {
                valor = pg.getValor9();
            }else if ("valor10".equals(campo.getName())) {
                valor = pg.getValor10();
            }else if ("valor11".equals(campo.getName())) {
                valor = pg.getValor11();
            }else if ("demo32".equals(campo.getName())){
               // Builds a new bean data source on each call. A subreport bound to demo32 then
               // reads the DemoIII_1 getters (descricao, valor1..valor11) as its fields.
               valor = new JRBeanCollectionDataSource(pg.getDemoIII_1());
                }

            return valor;
        }
    }
        /**
         * Bean for one D31 line: a description, eleven numeric columns and the list of nested D32
         * items. It is a non-static inner class, so each instance needs an enclosing
         * RptDemonstrativoIII.
         */
        public class DemoIII{
        private String descricao;
        private double valor1;
        private double valor2;
        private double valor3;
        private double valor4;
        private double valor5;
        private double valor6;
        private double valor7;
        private double valor8;
        private double valor9;
        private double valor10;
        private double valor11;
        /**
         * Holds DemoIII_1 items and is reached through getDemoIII_1 and setDemoIII_1.
         */
        private ArrayList demo32;

        public DemoIII(){}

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

        public double getValor7(){
            return valor7;
        }

        public double getValor8(){
            return valor8;
        }

        public double getValor9(){
            return valor9;
        }

        public double getValor10(){
            return valor10;
        }

        public double getValor11(){
            return valor11;
        }

        public ArrayList getDemoIII_1(){
            return demo32;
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

        public void setValor7(double val){
            valor7 = val;
        }

        public void setValor8(double val){
            valor8 = val;
        }

        public void setValor9(double val){
            valor9 = val;
        }

        public void setValor10(double val){
            valor10 = val;
        }

        public void setValor11(double val){
            valor11 = val;
        }

        public void setDemoIII_1(ArrayList val){
            demo32 = val;
        }
    }

            /**
             * Bean for one D32 line, with the same layout as DemoIII. Its public getters are the
             * properties that JRBeanCollectionDataSource exposes to the subreport.
             */
            public class DemoIII_1{
        private String descricao;
        private double valor1;
        private double valor2;
        private double valor3;
        private double valor4;
        private double valor5;
        private double valor6;
        private double valor7;
        private double valor8;
        private double valor9;
        private double valor10;
        private double valor11;
        private ArrayList demo32;

        public DemoIII_1(){}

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

        public double getValor7(){
            return valor7;
        }

        public double getValor8(){
            return valor8;
        }

        public double getValor9(){
            return valor9;
        }

        public double getValor10(){
            return valor10;
        }

        public double getValor11(){
            return valor11;
        }

        public ArrayList getDemoIII_1(){
            return demo32;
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

        public void setValor7(double val){
            valor7 = val;
        }

        public void setValor8(double val){
            valor8 = val;
        }

        public void setValor9(double val){
            valor9 = val;
        }

        public void setValor10(double val){
            valor10 = val;
        }

        public void setValor11(double val){
            valor11 = val;
        }

        public void setDemoIII_1(ArrayList val){
            demo32 = val;
        }
    }

}
