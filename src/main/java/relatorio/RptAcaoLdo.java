/*
 * Builds and shows a JasperReports listing of the actions of one plan for one of its years. A
 * progress dialog is open from construction until the report window opens or fails. The
 * constructor stores the filters and opens the dialog. exibirRelatorio calls getDetalhes, which
 * queries the actions, turns each kept row into an Acao bean and advances the dialog. It then
 * fills the template with that list and with header values read from the PPA and CONTABIL_ORGAO
 * tables. The ano field is a 1-based position among the plan's four years and picks both the
 * header year and the per-year columns each bean gets.
 */
package relatorio;

import componente.Acesso;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.Toolkit;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import ppa.Global;

public class RptAcaoLdo {

	private Acesso acesso;
	private DlgProgresso progress;
	/**
	 * ID_PPA of the plan, used both by the header query and by the main action filter.
	 */
	private int ppa;
	/**
	 * Position of the report year inside the plan, expected 1 to 4. It is a JDBC column index for
	 * ANO1 to ANO4 and an offset into the per-year column groups of the action query.
	 */
	private int ano;
        /**
         * An empty string turns the law filter off, while null makes getDetalhes throw
         * NullPointerException on length().
         */
        private String id_lei;
        /**
         * When true only actions with APROVADO = 'S' are listed.
         */
        private boolean aprovado;
	/**
	 * Only picks the template; getDetalhes fills the executed fields of each bean either way.
	 */
	private boolean executado;

	public RptAcaoLdo(Acesso acesso, int ppa, int ano, String id_lei, boolean aprovado, boolean executado) {
		this.acesso = acesso;
		this.ppa = ppa;
		this.ano = ano;
                this.id_lei = id_lei;
                this.aprovado = aprovado;
		this.executado = executado;

		// The dialog has no owner and is shown here, so constructing the object already displays
		// it; exibirRelatorio disposes it at its end.
		progress = new DlgProgresso(null);
		progress.getLabel().setText("Preparando relatório...");
		progress.setMinProgress(0);
		progress.setVisible(true);
		// Forces an immediate paint so the message shows before the long-running queries that
		// follow on the same thread.
		progress.update(progress.getGraphics());
	}

	/**
	 * Closes the dialog opened by the constructor whether the report opens or fails.
	 */
	public void exibirRelatorio() {

		InputStream gif_data = null;
		String cidade = null;
		// This local holds the year text and shadows the int field, which is why the field is read
		// as this.ano below.
		String ano = null;
		String secretaria = null;
		String setor = null;
		// Details load first, so the dialog's progress runs before any header query.
		List lista = getDetalhes();
		JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);

		String sql = "SELECT ANO1, ANO2, ANO3, ANO4, SECRETARIA, SETOR "
				  + "FROM PPA WHERE ID_PPA = " + Integer.toString(ppa);
		ResultSet qry = acesso.getQuery(sql);
		try {
			qry.next();
			// this.ano is a column index: with ano = 2 this reads ANO2. On any failure the header
			// values stay null and the report still runs.
			ano = qry.getString(this.ano);
			secretaria = qry.getString(5);
			setor = qry.getString(6);
			qry.getStatement().close();
		}
		catch (Exception e) {
			System.out.println("Falha ao obter PPA. " + e);
		}

		// City and coat of arms come from the fixed organ id 020000; column 3 is CIDADE and column
		// 2 the BRASAO bytes.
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

		// Without stored bytes the icon holds no image, so the logo parameter is null.
		ImageIcon brasao = new ImageIcon();
		if (brasao_bytes != null)
			brasao.setImage(
				Toolkit.getDefaultToolkit().createImage(brasao_bytes));

		String usuario_data = Global.Usuario.nome + " - ";
		// Footer text is the user name, a dash and today's date as formatted by
		// Util.parseSqlToBrDate.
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
		try {
			String relatorio1 = "";

			// Only the template changes with executado; the data source and parameters are the
			// same for both.
			if (executado) {
				relatorio1 = "/rpt/Acao_ldo_exec.jasper";
			} else {
				relatorio1 = "/rpt/Acao_ldo.jasper";
			}

			// The template is read from the classpath, and the bean data source maps each report
			// field to the Acao getter of the same property name.
			impressao = net.sf.jasperreports.engine.JasperFillManager.fillReport(
				this.getClass().getResourceAsStream(relatorio1),
				parametros, ds);

			net.sf.jasperreports.view.JasperViewer viewer;
			// false keeps the application running when the viewer window is closed.
			viewer = new net.sf.jasperreports.view.JasperViewer(impressao, false);
			viewer.setVisible(true);

		}
		catch (Exception e) {
			// Any failure while filling or showing is reported to the user and logged, and
			// execution goes on to the dialog disposal.
			javax.swing.JOptionPane.showMessageDialog(null,
				"Falha ao gerar relatório!",
				"Erro",
				javax.swing.JOptionPane.ERROR_MESSAGE);
			System.out.println("Falha ao gerar relatorio. " + e);
		}

		progress.dispose();
	}

	/**
	 * Returns one Acao per matching row whose financial value for the chosen year is non-zero, in
	 * the query's order by unit, function, subfunction, program and project. It also sets the
	 * dialog's range and advances it once per row.
	 */
	public List getDetalhes() {
		List lista = new ArrayList();

		String sql_where = "";
                Date dt_vigor = null;

                // Each optional filter part starts with a newline and an and, so parts can be
                // appended to the WHERE clause in any combination.
                if (aprovado) {
			sql_where = "\nand A.APROVADO = 'S'";
		}

                // With a law id, its DT_VIGOR becomes the cutoff date. If the law is not found,
                // the cutoff is 01/01/2050, so every law in force up to then counts.
                if (id_lei.length() > 0){
                    String sql_lei = "select DT_VIGOR from PPA_LEI where ID_LEI = " + Util.quotarStr(id_lei);
                    ResultSet qry = acesso.getQuery(sql_lei);

                    try {
                        if (qry.next()) {
                            dt_vigor = qry.getDate("DT_VIGOR");
                        } else {
                            dt_vigor = Util.parseBrStrToDate("01/01/2050");
                        }
                        qry.getStatement().close();
                    } catch (SQLException ex) {
                        System.out.println("Falha ao obter. " + ex );
                    }

                    // Keeps actions with no law, or the action with the highest ID_ACAO among
                    // active actions with active metas of the same project, plan, indicator, unit,
                    // function register and program whose law took effect on or before the cutoff.
                    sql_where += "\nand (A.ID_LEI IS NULL OR A.ID_ACAO = " +
                    "(select max(P.ID_ACAO) from PPA_ACAO P \n" +
                    "inner join PPA_LEI L on L.ID_LEI = P.ID_LEI\n" +
                    "inner join PPA_META MM on MM.ID_META = P.ID_META\n" +
                    "where P.ID_PROJETO = A.ID_PROJETO and P.ID_PPA = A.ID_PPA and p.ID_INDICADOR = a.ID_INDICADOR \n" +
                    "and (p.INATIVO IS NULL OR p.INATIVO = 'N') and  (mm.INATIVO IS NULL OR mm.INATIVO = 'N')\n" +
                    "and MM.ID_REGFUNCAO = M.ID_REGFUNCAO and MM.ID_PROGRAMA = M.ID_PROGRAMA and P.ID_UNIDADE = A.ID_UNIDADE " +
                    "and L.DT_VIGOR <= " + Util.parseSqlDate(dt_vigor) + "))";
                }

		// Column positions matter because rows are read by index: 0 TIPO_PROGRAMA, 1 ID_UNIDADE, 2
		// UNIDADE, 3 SUBFUNCAO, 4 FUNCAO, 5 PROGRAMA, 6 PROJETO, 7 ID_PROJETO, 8-11 PREV_ANO1-4,
		// 12 UND_MEDIDA, 13-16 META_ANO1-4, 17 JUSTIFICA, 18 ID_PROGRAMA, 20 I.NOME, 22-25
		// PREV_EXEC_ANO1-4, 26-29 META_EXEC_ANO1-4.
		String sql = "SELECT A.TIPO_PROGRAMA, A.ID_UNIDADE, U.NOME AS UNIDADE, "
				+ "SF.ID_FUNCAO||' '||SF.NOME AS SUBFUNCAO, F.ID_FUNCAO||' '||F.NOME AS FUNCAO, "
				+ "P.NOME AS PROGRAMA, PR.NOME AS PROJETO, A.ID_PROJETO, "
                                + "I.PREV_ANO1, I.PREV_ANO2, I.PREV_ANO3, I.PREV_ANO4, I.UND_MEDIDA, A.META_ANO1, "
                                + "A.META_ANO2, A.META_ANO3, A.META_ANO4, A.JUSTIFICA, P.ID_PROGRAMA, A.PREV_TOTAL, I.NOME, I.ID_INDICADOR, "
				+ "A.PREV_EXEC_ANO1, A.PREV_EXEC_ANO2, A.PREV_EXEC_ANO3, A.PREV_EXEC_ANO4, A.META_EXEC_ANO1, A.META_EXEC_ANO2, A.META_EXEC_ANO3, A.META_EXEC_ANO4 \n"
				+ "FROM PPA_ACAO A\n"
				+ "INNER JOIN PPA_UNIDADE U ON U.ID_UNIDADE = A.ID_UNIDADE AND U.ID_PPA = A.ID_PPA\n"
				+ "INNER JOIN PPA_META M ON M.ID_META = A.ID_META\n"
				+ "INNER JOIN PPA_PROGRAMA P ON P.ID_PROGRAMA = M.ID_PROGRAMA AND P.ID_PPA = M.ID_PPA AND P.ID_REGFUNCAO = M.ID_REGFUNCAO\n"
				+ "INNER JOIN CONTABIL_FUNCAO SF ON SF.ID_REGFUNCAO = P.ID_REGFUNCAO\n"
				+ "INNER JOIN CONTABIL_FUNCAO F ON F.ID_REGFUNCAO = SF.ID_PARENTE\n"
				+ "INNER JOIN PPA_PROJETO PR ON PR.ID_PROJETO = A.ID_PROJETO AND PR.ID_PPA = A.ID_PPA AND PR.ID_ORGAO = A.ID_ORGAO\n"
				+ "INNER JOIN PPA_INDICADOR I ON I.ID_INDICADOR = A.ID_INDICADOR\n"
                                + "LEFT JOIN PPA_LEI L ON L.ID_LEI = A.ID_LEI\n"
				+ "WHERE A.ID_PPA = " + ppa + sql_where +
				" ORDER BY A.ID_UNIDADE, F.ID_FUNCAO, SF.ID_FUNCAO, P.ID_PROGRAMA, PR.ID_PROJETO";

		System.out.println(sql);
		ResultSet qry = acesso.getQuery(sql);
		Vector matriz = acesso.getMatrizPura(qry);

		// Both are reassigned on every row below, so a row with an empty value never inherits the
		// previous row's amount.
		double finan = 0;
		double finan_exec = 0;
		// The maximum is the last index, so the bar is full on the final row. With no rows it is
		// -1 and the loop does not run.
		progress.setMaxProgress(matriz.size() - 1);

		for (int i = 0; i < matriz.size(); i++) {

			progress.setProgress(i);

			Object[] itm = (Object[])matriz.get(i);

			Acao d = new Acao();

			// Only the first character of TIPO_PROGRAMA picks the label. Any other code becomes
			// OUTRO, and a null or empty one NENHUM.
			String tipo = Util.extrairStr(itm[0]);

			if (tipo.length() != 0) {
				switch (tipo.charAt(0)) {
					case 'E' : tipo = "EXCLUSÃO";
						break;
					case 'A' : tipo = "ALTERAÇÃO";
						break;
					case 'I' : tipo = "INICIAL";
						break;
					case 'C' : tipo = "INCLUSÃO";
						break;
					default  : tipo = "OUTRO";
						break;
				}
			}
			else {
				tipo = "NENHUM";
			}

			d.setPrograma_tipo(tipo);
			// The unit code is formatted with the ##.##.## mask.
			d.setUnidade_cod(Util.mascarar("##.##.##", Util.extrairStr(itm[1])));
			d.setUnidade(Util.extrairStr(itm[2]));
			d.setFuncao(Util.extrairStr(itm[4]));
			d.setSub_funcao(Util.extrairStr(itm[3]));
			d.setPrograma(Util.extrairStr(itm[5]));
			d.setAcao_tipo(Util.extrairStr(itm[6]));
			d.setAcao_codigo(Util.extrairStr(itm[7]));
			d.setJustificativa(Util.extrairStr(itm[17]));
			d.setPrograma_codigo(Util.extrairStr(itm[18]));
			d.setIndicador(Util.extrairStr(itm[20]));
			// Per-year columns are picked by offset from ano. With ano = 3, fisica reads column 10
			// (PREV_ANO3), fisica_exec column 24 (PREV_EXEC_ANO3), financeira column 15
			// (META_ANO3) and financeira_exec column 28 (META_EXEC_ANO3). An ano outside 1 to 4
			// reads other columns, and 5 or more runs past the 30 columns of the row.
			String tmp = Util.extrairStr(itm[7 + ano]);
			d.setFisica(tmp);
			tmp = Util.extrairStr(itm[21 + ano]);
			d.setFisica_exec(tmp);
			d.setUnd_medida(Util.extrairStr(itm[12]));

			tmp = Util.extrairStr(itm[ano + 12]);
			// Empty text counts as 0; any other text must parse as a double.
			if (tmp != null &&
				tmp.length() > 0)
				finan = Double.parseDouble(tmp);
			else
				finan = 0;
			d.setFinanceira(finan);

			tmp = Util.extrairStr(itm[25 + ano]);
			if (tmp != null &&
				tmp.length() > 0)
				finan_exec = Double.parseDouble(tmp);
			else
				finan_exec = 0;
			d.setFinanceira_exec(finan_exec);
			// Rows with a financial value of 0 are left out of the list, though they still advance
			// the progress.
			if (finan != 0)
			lista.add(d);
		}

		return lista;
	}

	/**
	 * Bean read through its getters by the report's data source; being an inner class, each
	 * instance belongs to the RptAcaoLdo that created it.
	 */
	public class Acao {

		private String programa_codigo;
		private String programa_tipo;
		private String acao_codigo;
		private String acao_tipo;
		/**
		 * Financial value for the chosen year, taken from a META_ANO column.
		 */
		private double financeira;
		/**
		 * Physical value kept as the raw text of a PREV_ANO column.
		 */
		private String fisica;
		private String funcao;
		private String orgao;
		private String programa;
		private String subfuncao;
		private String total;
		private String und_medida;
		private String unidade;
		private String unidade_cod;
		private String justificativa;
		private String indicador;
		private String fisica_exec;
		private double financeira_exec;

		public void setAcao_codigo(String val) {
			acao_codigo = val;
		}
		public String getAcao_codigo() {
			return acao_codigo;
		}

		public void setAcao_tipo(String val) {
			acao_tipo = val;
		}
		public String getAcao_tipo() {
			return acao_tipo;
		}

		public double getFinanceira() {
			return financeira;
		}
		public void setFinanceira(double val) {
			financeira = val;
		}

		public void setFisica(String val) {
			fisica = val;
		}
		public String getFisica() {
			return fisica;
		}

		public void setFuncao(String val) {
			funcao = val;
		}
		public String getFuncao() {
			return funcao;
		}

		public void setOrgao(String val) {
			orgao = val;
		}
		public String getOrgao() {
			return orgao;
		}

		public void setPrograma(String val) {
			programa = val;
		}
		public String getPrograma() {
			return programa;
		}

		public void setSub_funcao(String val) {
			subfuncao = val;
		}
		public String getSub_funcao() {
			return subfuncao;
		}

		public void setTotal(String val) {
			total = val;
		}
		public String getTotal() {
			return total;
		}

		public void setUnd_medida(String val) {
			und_medida = val;
		}
		public String getUnd_medida() {
			return und_medida;
		}

		public void setUnidade(String val) {
			unidade = val;
		}
		public String getUnidade() {
			return unidade;
		}

		public void setUnidade_cod(String val) {
			unidade_cod = val;
		}
		public String getUnidade_cod() {
			return unidade_cod;
		}

		public void setPrograma_tipo(String val) {
			programa_tipo = val;
		}
		public String getPrograma_tipo() {
			return programa_tipo;
		}

		public void setPrograma_codigo(String val) {
			programa_codigo = val;
		}
		public String getPrograma_codigo() {
			return programa_codigo;
		}

		public void setJustificativa(String val) {
			justificativa = val;
		}
		public String getJustificativa() {
			return justificativa;
		}

		public void setIndicador(String val) {
			indicador = val;
		}
		public String getIndicador() {
			return indicador;
		}

		public String getFisica_exec() {
			return fisica_exec;
		}

		public void setFisica_exec(String fisica_exec) {
			this.fisica_exec = fisica_exec;
		}

		public double getFinanceira_exec() {
			return financeira_exec;
		}

		public void setFinanceira_exec(double financeira_exec) {
			this.financeira_exec = financeira_exec;
		}
	}
}
