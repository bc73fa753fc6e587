/*
 * Shows a JasperReports evaluation listing built from a query supplied by the caller, while a
 * progress dialog stays open. The constructor stores the query and opens the dialog.
 * exibirRelatorio calls getDetalhes, which runs that query and turns each row into an Avaliacao
 * bean. It then fills /rpt/Avaliacao.jasper with those beans and with header values from the PPA
 * and CONTABIL_ORGAO tables, and disposes the dialog. The plan comes from Global.ppa rather than
 * from a constructor argument. getProjetado and getRealizado sum planned targets and committed
 * spending for one program and exercise.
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
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import ppa.Global;

public class RptAvaliacao {

	private Acesso acesso;
	private DlgProgresso progress;
	/**
	 * Position 1 to 4 of the header year among the plan's ANO columns, used as a JDBC column
	 * index.
	 */
	private int ano;
	/**
	 * Caller-supplied SELECT, run as given by getDetalhes.
	 */
	private String sql = "";

	/**
	 * The sql must return the column layout getDetalhes reads: 0 code, 1 year, 2 status, 3
	 * restriction, 4 program, 5 projected, 6 realized.
	 */
	public RptAvaliacao(Acesso acesso, int ano, String sql) {
		this.acesso = acesso;
		this.ano = ano;
		this.sql = sql;

		progress = new DlgProgresso(null);
		progress.getLabel().setText("Preparando relatório...");
		progress.setMinProgress(0);
		progress.setVisible(true);
		progress.update(progress.getGraphics());
	}

	public void exibirRelatorio() {

		InputStream gif_data = null;
		String cidade = null;
		String ano = null;
		String secretaria = null;
		String setor = null;
		List lista = getDetalhes();
		JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);

		String sql = "SELECT ANO1, ANO2, ANO3, ANO4, SECRETARIA, SETOR "
				  + "FROM PPA WHERE ID_PPA = " + Integer.toString(Global.ppa);
		ResultSet qry = acesso.getQuery(sql);
		try {
			qry.next();
			ano = qry.getString(this.ano);
			secretaria = qry.getString(5);
			setor = qry.getString(6);
			qry.getStatement().close();
		}
		catch (Exception e) {
			System.out.println("Falha ao obter PPA. " + e);
		}

		// Same fixed organ lookup as the action report: column 3 is the city and column 2 the
		// coat-of-arms bytes.
		sql = "SELECT NOME, BRASAO, CIDADE FROM CONTABIL_ORGAO WHERE ID_ORGAO = "
			+ Util.quotarStr("020000");
		qry = acesso.getQuery(sql);

		byte[] brasao_bytes = null;
		try {
			qry.next();
			cidade = qry.getString(3);
			brasao_bytes = qry.getBytes(2);
			qry.getStatement().close();
		}
		catch (Exception e) {
			System.out.println("Falha ao obter orgao. " + e);
		}

		ImageIcon brasao = new ImageIcon();
		if (brasao_bytes != null)
			brasao.setImage(
				Toolkit.getDefaultToolkit().createImage(brasao_bytes));

		String usuario_data = Global.Usuario.nome + " - ";
		usuario_data += Util.parseSqlToBrDate(new Date());

		Map parametros = new java.util.HashMap();
		parametros.put("municipio", cidade);
		parametros.put("ano", ano);
		parametros.put("logo", brasao.getImage());
		parametros.put("empresa", Global.getRodape());
		parametros.put("usuario_data", usuario_data);
		parametros.put("secretaria", secretaria);
		parametros.put("setor", setor);
		if (brasao_bytes != null)
			parametros.put("img", gif_data);

		JasperPrint impressao = null;
		// try-with-resources closes the template stream after filling, whether or not filling
		// succeeds.
		try (InputStream modelo = this.getClass().getResourceAsStream("/rpt/Avaliacao.jasper")) {
			impressao = net.sf.jasperreports.engine.JasperFillManager.fillReport(
				modelo,
				parametros, ds);

			net.sf.jasperreports.view.JasperViewer viewer;
			viewer = new net.sf.jasperreports.view.JasperViewer(impressao, false);
			viewer.setVisible(true);

		}
		catch (Exception e) {
		javax.swing.JOptionPane.showMessageDialog(null,
			"Falha ao gerar relatório!",
			"Erro",
			javax.swing.JOptionPane.ERROR_MESSAGE);
			System.out.println("Falha ao gerar relatorio. " + e);
		}

		// Runs after success or failure, closing the dialog the constructor opened.
		progress.dispose();
	}


	/**
	 * One Avaliacao per query row, in query order.
	 */
	public List getDetalhes(){
		List lista = new ArrayList();

		System.out.println(sql);
		ResultSet qry = acesso.getQuery(sql);
		Vector matriz = acesso.getMatrizPura(qry);

		// The maximum is the last row index; with an empty result it is -1 and nothing is added.
		progress.setMaxProgress(matriz.size()-1);

		for (int i = 0; i < matriz.size(); i++) {

			progress.setProgress(i);

			Object[] itm = (Object[])matriz.get(i);

			Avaliacao d = new Avaliacao();

			// An empty or non-numeric value in columns 5 and 6 counts as 0.
			double vlProjetado = Util.extrairDouble(itm[5]);
			double vlRealizado = Util.extrairDouble(itm[6]);


			d.setCodigo(Util.extrairStr(itm[0]));
			d.setExercicio(Util.extrairStr(itm[1]));
			d.setPrograma(Util.extrairStr(itm[4]));
			// Amounts are stored as Double.toString text: 1500.5 stays 1500.5 and a zero value
			// becomes 0.0.
			d.setProjetado(String.valueOf(vlProjetado));
			d.setRealizado(String.valueOf(vlRealizado));
			d.setSituacao(Util.extrairStr(itm[2]));
			d.setRestricoes(Util.extrairStr(itm[3]));


			lista.add(d);
		}

		return lista;
	}

	/**
	 * Sums the four yearly targets of every action whose meta belongs to idPrograma in the current
	 * plan, when one of that plan's four years equals exercicio. No match gives SQL NULL, which
	 * getDouble reads as 0, and query errors are printed and also give 0.
	 */
	private double getProjetado(int exercicio, String idPrograma) {
		double valor = 0;
		String sql_consulta = "SELECT sum(a.meta_ano1)+ sum(a.meta_ano2)+ sum(a.meta_ano3) + sum(a.meta_ano4)\n" +
						"FROM PPA_ACAO A\n" +
						"INNER JOIN PPA_META M ON M.ID_META = A.ID_META\n" +
						"inner join ppa pa on pa.id_ppa = a.id_ppa\n" +
						"where m.id_programa = " + Util.quotarStr(idPrograma) + "\n" +
						"and (pa.ano1 = " + exercicio + "\n" +
						"or pa.ano2 =  " + exercicio + "\n" +
						"or pa.ano3 = " + exercicio + "\n" +
						"or pa.ano4 = " + exercicio + ") and a.id_ppa = " + Global.ppa;
		
		ResultSet rs = acesso.getQuery(sql_consulta);
		
		try{
			if (rs.next()) {
				valor = rs.getDouble(1);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return valor;
	}

	/**
	 * Sums the commitment values of expense records of idPrograma in exercicio, joining each
	 * commitment to its record by ficha, year and organ. As in getProjetado, a NULL sum or an
	 * error gives 0.
	 */
	private double getRealizado(int exercicio, String idPrograma) {
		double valor = 0;
		String sql_consulta = "select sum(e.valor) from contabil_ficha_despesa d\n" +
							"inner join contabil_empenho e on e.id_ficha = d.id_ficha \n" +
							"and e.id_exercicio = d.id_exercicio and e.id_orgao = d.id_orgao\n" +
							"where d.id_programa = " + Util.quotarStr(idPrograma) +
							"and e.id_exercicio = " + exercicio;
		ResultSet rs = acesso.getQuery(sql_consulta);
		
		try{
			if (rs.next()) {
				valor = rs.getDouble(1);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return valor;
	}

	/**
	 * Report bean whose properties the data source reads through these getters; all seven are
	 * text, the amounts included.
	 */
	public class Avaliacao {

		private String codigo;
		private String exercicio;
		private String programa;
		private String projetado;
		private String realizado;
		private String situacao;
		private String restricoes;

		public String getCodigo() {
			return codigo;
		}

		public void setCodigo(String codigo) {
			this.codigo = codigo;
		}

		public String getExercicio() {
			return exercicio;
		}

		public void setExercicio(String exercicio) {
			this.exercicio = exercicio;
		}

		public String getPrograma() {
			return programa;
		}

		public void setPrograma(String programa) {
			this.programa = programa;
		}

		public String getProjetado() {
			return projetado;
		}

		public void setProjetado(String projetado) {
			this.projetado = projetado;
		}

		public String getRealizado() {
			return realizado;
		}

		public void setRealizado(String realizado) {
			this.realizado = realizado;
		}

		public String getSituacao() {
			return situacao;
		}

		public void setSituacao(String situacao) {
			this.situacao = situacao;
		}

		public String getRestricoes() {
			return restricoes;
		}

		public void setRestricoes(String restricoes) {
			this.restricoes = restricoes;
		}
	}
}
