package ppa;

import componente.Acesso;
import componente.CampoValor;
import componente.Util;

import java.awt.Font;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import relatorio.RptAvaliacao;

/**
 * Lista das avaliações (PPA_AVALIACAO) do PPA atual; imprime os itens avaliados num dos anos do
 * PPA.
 */
public class Avaliacao extends Lista {

    /**
     * Os anos do PPA; o id é a posição do ano (1 a 4), como RptAvaliacao o pede.
     */
    private JComboBox cbAno = new JComboBox();

    public Avaliacao(FrmPrincipal principal, Acesso acesso) {
        super(principal, acesso, "Avaliação PPA", "ID_AVALIACAO", new String[]{"PPA_AVALIACAO_ITENS", "PPA_AVALIACAO"},
                new String[]{"Código"}, new int[]{80});
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement("SELECT ANO1, ANO2, ANO3, ANO4 FROM PPA WHERE ID_PPA = ?");
            ps.setInt(1, Global.ppa);
            ResultSet qry = ps.executeQuery();
            while (qry.next()) {
                for (int i = 1; i <= 4; i++) {
                    cbAno.addItem(new CampoValor(qry.getString(i), Integer.toString(i)));
                }
            }
            ps.close();
        } catch (SQLException e) {
            Util.erro("Falha ao obter os anos do PPA.", e);
        }
        JLabel lblAno = new JLabel("Exercício:");
        lblAno.setFont(new Font("Dialog", Font.PLAIN, 11));
        cbAno.setFont(new Font("Dialog", Font.PLAIN, 11));
        pnlExtra.add(lblAno);
        pnlExtra.add(cbAno);
        pnlExtra.add(botao("F6 - Imprimir", KeyEvent.VK_F6, this::imprimir));
    }

    protected String busca() {
        return "SELECT ID_AVALIACAO FROM PPA_AVALIACAO WHERE ID_PPA = ? ORDER BY ID_AVALIACAO";
    }

    protected JPanel cadastro(String[] chaves) {
        return chaves == null ? new AvaliacaoCad(this, callback, acesso) : new AvaliacaoCad(this, callback, acesso, chaves);
    }

    /**
     * Os itens das avaliações do PPA no ano escolhido, nas colunas que RptAvaliacao lê: código,
     * ano, situação, restrição, programa, projetado e realizado. RptAvaliacao executa o texto que
     * recebe, por isso os dois números (inteiros) vão no próprio SQL.
     */
    private void imprimir() {
        CampoValor ano = (CampoValor) cbAno.getSelectedItem();
        String sql = "SELECT A.ID_AVALIACAO, I.ID_EXERCICIO,\n"
                + "CASE I.SITUACAO WHEN 'A' THEN 'ANDAMENTO' WHEN 'C' THEN 'CONCLUÍDO' WHEN 'P' THEN 'PARALISADO' END,\n"
                + "I.RESTRICAO, I.ID_PROGRAMA, COALESCE(I.VL_PROJETADO, 0), COALESCE(I.VL_EMPENHADO, 0)\n"
                + "FROM PPA_AVALIACAO A\n"
                + "INNER JOIN PPA_AVALIACAO_ITENS I ON I.ID_AVALIACAO = A.ID_AVALIACAO\n"
                + "WHERE A.ID_PPA = " + Global.ppa + " AND I.ID_EXERCICIO = " + Util.extrairInteiro(ano.getValor()) + "\n"
                + "ORDER BY A.ID_AVALIACAO, I.ID_PROGRAMA";
        new RptAvaliacao(acesso, Util.extrairInteiro(ano.getId()), sql).exibirRelatorio();
    }
}
