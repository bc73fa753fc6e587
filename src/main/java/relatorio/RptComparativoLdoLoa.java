/*
 * Produces the LDO versus LOA comparison annex for one exercise. exibirRelatorio first loads the
 * row list, through getDetalhesRec or getDetalhesDesp, and wraps it in SubRptDataSource. It then
 * adds header parameters read from organ 020000, fills the matching template and disposes the
 * progress dialog that the constructor opened. getDetalhesRec calls Soma_Ppa and Soma_Especie once
 * per level-2 revenue, which means two extra queries per row, while getDetalhesDesp gets both sums
 * from one query. Soma_Ppa and getDetalhesDesp take the PPA from Global.ppa, and all the methods
 * share exercicio and the progress dialog.
 */
package relatorio;

import componente.Acesso;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.Dialog;
import java.awt.Toolkit;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.view.JasperViewer;

import ppa.Global;

/**
 * Compares, for each level-2 revenue or each program of one exercise, the PPA amount with the
 * budgeted amount.
 * recDesp picks the data and template between revenue and expense. visualizar picks between the
 * viewer and direct printing.
 */
public class RptComparativoLdoLoa {
    private Acesso acesso;
    private DlgProgresso progress;
    private String cmd = "";
    /**
     * When true the viewer opens; when false the report goes straight to the default printer with
     * no print dialog.
     */
    private Boolean ver_tela = true;
    /**
     * Unboxed in two if statements, so a null value throws NullPointerException.
     */
    private Boolean recDesp;
    /**
     * Year used in every query and passed to the template as a string.
     */
    int exercicio;

    
    
    public RptComparativoLdoLoa(Acesso acesso, int exercicio, Boolean visualizar, Dialog dlg, Boolean recDesp) {
        this.acesso = acesso;
        this.exercicio = exercicio;
        ver_tela = visualizar;
        this.recDesp=recDesp;
        // The dialog is owned by dlg and is shown here, before any data is read.
        progress = new DlgProgresso(dlg, 0, 0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    public void exibirRelatorio() {
        String cidade = "";
        String estado = "";
        String setor = "";
                    
        String strorg = "";
        
        String sql = null;
        List lista = new ArrayList();

        // Rows are loaded before the header query, so the bar advances during the row loop.
        if(recDesp){
            
            lista = getDetalhesRec();
        }else{
            lista = getDetalhesDesp();
        }
        
        
        SubRptDataSource ds = new SubRptDataSource(lista);
        // The same organ query runs twice. The first pass reads crest, city and state, and the
        // second builds the organ text.
        sql = "SELECT ID_ORGAO, NOME, BRASAO, CIDADE, ESTADO FROM CONTABIL_ORGAO WHERE ID_ORGAO = " + Util.quotarStr("020000");
        System.out.println(sql);
        ResultSet qry = acesso.getQuery(sql);
        byte[] brasao_bytes = null;

        try {

            if (qry.next()) {            

                brasao_bytes = qry.getBytes(3);                
            }
            // City and state are read outside the if. With no matching row the getString call
            // throws, the catch prints the error, both keep their empty defaults and strorg also
            // stays empty.
            cidade = qry.getString(4);
            estado = qry.getString(5);
            

            qry.getStatement().close();
            qry = acesso.getQuery(sql);


            // Each matching row appends its masked ID, its name and a newline to strorg.
            while (qry.next()) {
                strorg += Util.mascarar("##.##.##", qry.getString(1)) + " - " + qry.getString(2)+"\n";
            }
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
        // Unlike the other parameters, logo is set only when crest bytes exist, so otherwise the
        // template finds no logo key at all.
        if (brasao_bytes != null) {

            parametros.put("logo", brasao.getImage());
        }
        parametros.put("orgao", strorg);
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("estado", estado);
        // setor is always the empty string here.
        parametros.put("setor", setor);        
        parametros.put("exercicio", exercicio+"");

        JasperPrint impressao = null;
        try {

            // The expense template is the default, and recDesp switches to the revenue template,
            // matching the list built above.
            String caminho = "/rpt/AnexoComparativoLdoLoaDespesa.jasper";
            if(recDesp){
                 caminho = "/rpt/AnexoComparativoLdoLoaReceita.jasper";
            }

            impressao = JasperFillManager.fillReport(getClass().getResourceAsStream(caminho), parametros, ds);

            if (ver_tela) {

                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            } else {
                // The progress dialog is shown again while printing runs. The finally block
                // disposes it on both success and failure.
                progress.setVisible(true);
                JasperPrintManager.printReport(impressao, false);
            }

        } catch (Exception e) {

            Util.erro("Falha ao gerar relatorio.", e);
        } finally {

            progress.dispose();
        }


    }

    /**
     * Builds one Tabela per level-2 revenue of the exercise. receita is the code plus the name,
     * valor1 is the PPA amount for the first three characters of the code, and valor2 is the
     * budgeted total of the forms five levels below the revenue.
     */
    public List getDetalhesRec() {
        List lista = new ArrayList();
        
        String sql = "select r.id_regreceita, r.id_receita, r.nome from contabil_receita r where r.nivel = 2 and r.id_exercicio = "+exercicio;
        System.out.println(sql);
        ResultSet qry = acesso.getQuery(sql);
        Vector matriz = acesso.getMatrizPura(qry);
        progress.setMaxProgress(matriz.size() - 1);
        // Both totals are overwritten for each row, not summed across rows.
        double total1=0, total2=0;
        
        for (int i = 0; i < matriz.size(); i++) {
            progress.setProgress(i);
            Object[] itm = (Object[]) matriz.get(i);
            
            Tabela tab = new Tabela();
            tab.setReceita(itm[1].toString()+" - "+itm[2].toString());
           // Soma_Ppa receives the revenue code from the second column, while Soma_Especie
           // receives the registry key from the first column.
           total1 = Soma_Ppa(Util.extrairStr(itm[1]));
            total2 = Soma_Especie(Util.extrairStr(itm[0]));
            tab.setValor1(Util.extrairDouble(total1));
            tab.setValor2(Util.extrairDouble(total2));
            
            lista.add(tab);
        }
        
       
        return lista;
    }
    
    /**
     * Builds one Tabela per program of Global.ppa. valor3 is the META_ANO of its actions that
     * matches the exercise's position in the PPA, as Soma_Ppa picks direta1 to direta4. valor4 is
     * the budgeted total of its expense forms in the exercise.
     */
    private List getDetalhesDesp() {
        List lista = new ArrayList();
        
        String sql = "SELECT P.ID_PROGRAMA, P.NOME,\n" +
                "(SELECT SUM(CASE WHEN PA.ANO1 = ? THEN A.META_ANO1 WHEN PA.ANO2 = ? THEN A.META_ANO2 WHEN PA.ANO3 = ? THEN A.META_ANO3 ELSE A.META_ANO4 END)\n" +
                "FROM PPA_ACAO A INNER JOIN PPA_META M ON M.ID_META = A.ID_META INNER JOIN PPA PA ON PA.ID_PPA = A.ID_PPA\n" +
                "WHERE M.ID_PROGRAMA = P.ID_PROGRAMA AND M.ID_PPA = P.ID_PPA AND M.ID_REGFUNCAO = P.ID_REGFUNCAO),\n" +
                "(SELECT SUM(D.VL_ORCADA) FROM CONTABIL_FICHA_DESPESA D WHERE D.ID_PROGRAMA = P.ID_PROGRAMA AND D.ID_EXERCICIO = ?)\n" +
                "FROM PPA_PROGRAMA P WHERE P.ID_PPA = ? ORDER BY P.ID_PROGRAMA";
        // The placeholders bind in order: exercicio three times for the CASE, exercicio again for
        // the forms, then Global.ppa.
        Vector matriz = acesso.getMatrizPura(acesso.getQuery(sql, exercicio, exercicio, exercicio, exercicio, Global.ppa));
        progress.setMaxProgress(matriz.size() - 1);
        
        for (int i = 0; i < matriz.size(); i++) {
            progress.setProgress(i);
            Object[] itm = (Object[]) matriz.get(i);
            
            Tabela tab = new Tabela();
            // Only the expense half of Tabela is filled: receita stays null and valor1 and valor2
            // stay 0.
            tab.setDespesa(itm[0] + " - " + itm[1]);
            tab.setValor3(Util.extrairDouble(itm[2]));
            tab.setValor4(Util.extrairDouble(itm[3]));
            
            lista.add(tab);
        }
        
        return lista;
    }    

    /**
     * Holds a revenue label, two values and an expense label, with getters and setters only.
     */
    public class SubRelatorio {

        private String receita;
        private double valor1;
        private double valor2;        
        private String despesa;

        public String getReceita() {
            return receita;
        }

        public void setReceita(String receita) {
            this.receita = receita;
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

        public String getDespesa() {
            return despesa;
        }

        public void setDespesa(String despesa) {
            this.despesa = despesa;
        }        
    }
    

    

    /**
     * Sums VL_ORCADA over the exercise's revenue forms whose revenue has the given key as its
     * fifth ancestor; the joins climb from SD through D, S, A and R to F. codigo is concatenated
     * into the SQL as a bare number.
     */
    private double Soma_Especie(String codigo) {
        double out = 0;
        String sql = "";
        
        
        sql =   "SELECT SUM(FH.VL_ORCADA)\n" +
                "FROM CONTABIL_FICHA_RECEITA FH\n" +
                "INNER JOIN CONTABIL_RECEITA SD ON SD.ID_REGRECEITA = FH.ID_REGRECEITA\n" +
                "INNER JOIN CONTABIL_RECEITA D ON SD.ID_PARENTE = D.ID_REGRECEITA\n" +
                "INNER JOIN CONTABIL_RECEITA S ON D.ID_PARENTE = S.ID_REGRECEITA\n" +
                "INNER JOIN CONTABIL_RECEITA A ON S.ID_PARENTE = A.ID_REGRECEITA\n" +
                "INNER JOIN CONTABIL_RECEITA R ON A.ID_PARENTE = R.ID_REGRECEITA\n" +
                "INNER JOIN CONTABIL_RECEITA F ON R.ID_PARENTE = F.ID_REGRECEITA\n" +
                "where fh.id_exercicio = "+exercicio+"\n" +
                "and f.id_regreceita = "+codigo;
        
        ResultSet qry = acesso.getQuery(sql);

        try {

            qry.next();

            // SUM over no rows gives SQL NULL, which getDouble returns as 0. On any failure the
            // message is printed and 0 is returned.
            out = qry.getDouble(1);

            qry.getStatement().close();
        } catch (Exception e) {

            System.out.println("Falha ao obter soma da espécie. " + e);
        }
      

        

        return out;
    }
    
    /**
     * Takes the PPA_FONTE rows of Global.ppa whose revenue code starts with the first three
     * characters of codigo. For each row it picks the direta column that matches the exercise's
     * PPA year: exercicio equal to ano2 picks direta2, and a year that matches none of ano1 to
     * ano3 falls to direta4. For codigo 1112 the filter is LIKE '111%'. A codigo shorter than
     * three characters throws StringIndexOutOfBoundsException before the query runs.
     */
    private double Soma_Ppa(String codigo) {
      double out = 0;
        String sql = "";
        sql =   "SELECT case when pa.ano1 = "+exercicio+" then f.direta1 when pa.ano2 = "+exercicio+" then f.direta2 when pa.ano3 = "+exercicio+" \n" +
                "then f.direta3 else f.direta4 end as soma, r.id_receita\n" +
                "FROM PPA_FONTE F\n" +
                "INNER JOIN CONTABIL_RECEITA R ON R.ID_REGRECEITA = F.ID_REGRECEITA\n" +
                "LEFT JOIN PPA_LEI L ON L.ID_LEI = F.ID_LEI\n" +
                "inner join ppa pa on pa.id_ppa = l.id_ppa\n" +
                "WHERE F.ID_PPA = "+Global.ppa+"\n" +
                "and r.id_receita like"+ Util.quotarStr(codigo.subSequence(0, 3)+"%"); 
        

        // Sources with no PPA_LEI row drop out, because the left join leaves l.id_ppa null and the
        // inner join on that null never matches.
        ResultSet qry = acesso.getQuery(sql);
        
        try {

            // Rows are summed here in Java, so a failure partway through the loop leaves the
            // partial sum in out.
            while(qry.next()){
                out += qry.getDouble(1);
            }

            qry.getStatement().close();

        } catch (Exception e) {

            System.out.println("Falha ao obter soma da categoria. " + e);
        }
        
    
        return out;    
    }

    /**
     * Row bean for both templates. Revenue rows fill receita, valor1 and valor2, and expense rows
     * fill despesa, valor3 and valor4.
     */
    public class Tabela {

        

        private String receita;
        private double valor1;
        private double valor2;        
        private String despesa;
        private double valor3;
        private double valor4;
        
        /**
         * Nested rows, passed to the template as a bean data source when it asks for the subrpt
         * field.
         */
        private ArrayList subrpt;
        
        public Tabela(){
        }

        
        //Linha 1
        
        public void setReceita(String val) {
            this.receita = val;
        }
        public String getReceita() {
            return this.receita;
        }
        public void setValor1(double val) {
            this.valor1 = val;
        }
        public double getValor1() {
            return this.valor1;
        }
        public void setValor2(double val) {
            this.valor2 = val;
        }
        public double getValor2() {
            return this.valor2;
        }
        
        
        //Linha 2
        public void setDespesa(String val) {
            this.despesa = val;
        }
        public String getDespesa() {
            return this.despesa;
        }
        public void setValor3(double val) {
            this.valor3 = val;
        }
        public double getValor3() {
            return this.valor3;
        }
        public void setValor4(double val) {
            this.valor4 = val;
        }
        public double getValor4() {
            return this.valor4;
        }
        
        public void setSubrpt(ArrayList val) {
            this.subrpt = val;
        }
        public ArrayList getSubrpt() {
            return this.subrpt;
        }
    }

    public class SubRptDataSource implements JRDataSource {

        private List itens;
        /**
         * The cursor starts before the first item, so the first next() moves to index 0. next()
         * returns false once i reaches the list size.
         */
        private int i = -1;

        public SubRptDataSource(List arrayitens) {
            itens = arrayitens;
        }

        @Override
        public boolean next() throws JRException {
            i++;
            return (i < itens.size());
        }

        @Override
        public Object getFieldValue(JRField campo)
                throws JRException {

            // Every item must be a Tabela, or the cast throws ClassCastException.
            Tabela tb = (Tabela) itens.get(i);

            if ("receita".equals(campo.getName())) {
                return tb.getReceita();
            }
            if ("valor1".equals(campo.getName())) {
                // The double is autoboxed to Double for the template.
                return tb.getValor1();
            }
            if ("valor2".equals(campo.getName())) {
               return tb.getValor2();
            }
            
            if ("despesa".equals(campo.getName())) {
                return tb.getDespesa();
            }
            if ("valor3".equals(campo.getName())) {
                return tb.getValor3();
            }
            if ("valor4".equals(campo.getName())) {
                return tb.getValor4();
            }

            
            if("subrpt".equals(campo.getName())) {
                // A new data source is built on every read of this field.
                return new JRBeanCollectionDataSource(tb.getSubrpt());
            }
            
            // Any other field name yields null.
            return null;
        }
    }
}
