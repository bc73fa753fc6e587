package ppa;

import componente.Acesso;
import componente.Callback;
import componente.CallbackMatriz;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Base das listas dos cadastros (programa governamental, ação, metodologia de cálculo, avaliação e
 * audiência pública). A grade mostra as linhas da tabela; Incluir e Alterar põem o formulário de
 * cadastro no corpo da janela, e ele, ao fechar, chama o callback e exibirPanel(); Excluir apaga a
 * linha selecionada; Fechar devolve o corpo padrão.
 */
public abstract class Lista extends JPanel {

    protected Acesso acesso;
    private FrmPrincipal principal;
    private String titulo;
    private String chave;
    private String[] tabelas;
    private String[] colunas;
    private int[] tamanhos;
    /**
     * Um String[] com a chave de cada linha da grade, na mesma ordem das linhas.
     */
    private Vector chaves;
    private JTable tblPrincipal = new JTable();
    /**
     * Os componentes próprios de uma lista, entre Excluir e Fechar.
     */
    protected JPanel pnlExtra = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
    /**
     * Dado aos formulários de cadastro, que o chamam ao fechar: recarrega a grade.
     */
    protected Callback callback = new Callback() {
        public void acao() {
            preencherGrid();
        }
    };

    /**
     * chave é a coluna inteira que identifica a linha e fecha a consulta de busca(); Excluir apaga
     * as linhas com essa chave de cada uma das tabelas, na ordem dada (as dependentes primeiro).
     */
    public Lista(FrmPrincipal principal, Acesso acesso, String titulo, String chave, String[] tabelas,
            String[] colunas, int[] tamanhos) {
        this.principal = principal;
        this.acesso = acesso;
        this.titulo = titulo;
        this.chave = chave;
        this.tabelas = tabelas;
        this.colunas = colunas;
        this.tamanhos = tamanhos;
        initComponents();
        preencherGrid();
    }

    /**
     * A consulta da grade: as colunas mostradas e, depois delas, a chave. Um ? recebe Global.ppa.
     */
    protected abstract String busca();

    /**
     * O formulário de cadastro: de inclusão com chaves nulas, de alteração com as da linha.
     */
    protected abstract JPanel cadastro(String[] chaves);

    /**
     * Chamado pelo formulário de cadastro ao fechar: a lista volta ao corpo da janela.
     */
    public void exibirPanel() {
        principal.exibirPanel(this, titulo);
    }

    private void preencherGrid() {
        chaves = new Vector();
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement(busca());
            if (ps.getParameterMetaData().getParameterCount() > 0) {
                ps.setInt(1, Global.ppa);
            }
            ResultSet qry = ps.executeQuery();
            Vector dados = acesso.getMatriz(qry, colunas.length, new FormatarValores(), 0, new String[]{chave}, chaves);
            Util.limparGrid(tblPrincipal);
            Util.preencherGrid(tblPrincipal, colunas, new String[0], dados);
            Util.ajustarTamanhoColunas(tamanhos, tblPrincipal);
            Util.alinharColunas(tblPrincipal, colunas.length, qry);
            ps.close();
        } catch (SQLException e) {
            Util.erro("Falha ao buscar os itens.", e);
        }
    }

    /**
     * Os valores decimais aparecem no formato brasileiro.
     */
    private class FormatarValores implements CallbackMatriz {

        public Object Callback(ResultSet query, int col, Object val) {
            try {
                if (query.getObject(col + 1) instanceof BigDecimal) {
                    return Util.parseSqlToBrFloat(val);
                }
            } catch (SQLException e) {
                System.out.println("Falha ao formatar valor. " + e);
            }
            return val;
        }
    }

    private String[] selecionada() {
        int sel = tblPrincipal.getSelectedRow();
        if (sel == -1) {
            Util.mensagemAlerta("Selecione um item!");
            return null;
        }
        return (String[]) chaves.get(sel);
    }

    private void incluir() {
        principal.exibirPanel(cadastro(null), titulo);
    }

    private void alterar() {
        String[] chave_valor = selecionada();
        if (chave_valor != null) {
            principal.exibirPanel(cadastro(chave_valor), titulo);
        }
    }

    private void excluir() {
        String[] chave_valor = selecionada();
        if (chave_valor == null || !Util.confirmado("Deseja remover o item selecionado?")) {
            return;
        }
        try {
            for (String tabela : tabelas) {
                PreparedStatement ps = acesso.getConexao().prepareStatement("DELETE FROM " + tabela + " WHERE " + chave + " = ?");
                ps.setInt(1, Integer.parseInt(chave_valor[0]));
                ps.executeUpdate();
                ps.close();
            }
        } catch (SQLException e) {
            Util.erro("Falha ao remover o item.", e);
        }
        preencherGrid();
    }

    /**
     * Um botão como os dos cadastros, disparado também pela tecla dada.
     */
    protected JButton botao(String texto, int tecla, final Runnable acao) {
        final JButton b = new JButton(texto);
        b.setBackground(new Color(204, 204, 204));
        b.setFont(new Font("Dialog", Font.PLAIN, 11));
        b.setPreferredSize(new Dimension(110, 25));
        b.addActionListener(evt -> acao.run());
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(tecla, 0), texto);
        getActionMap().put(texto, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                b.doClick();
            }
        });
        return b;
    }

    private void initComponents() {
        JScrollPane scrlPrincipal = new JScrollPane(tblPrincipal);
        JPanel pnlAbaixo = new JPanel();
        JSeparator jSeparator = new JSeparator();
        JButton btnIncluir = botao("F3 - Incluir", KeyEvent.VK_F3, this::incluir);
        JButton btnAlterar = botao("F4 - Alterar", KeyEvent.VK_F4, this::alterar);
        JButton btnExcluir = botao("F5 - Excluir", KeyEvent.VK_F5, this::excluir);
        JButton btnFechar = botao("F12 - Fechar", KeyEvent.VK_F12, principal::exibirCorpoPadrao);

        setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 5));
        setLayout(new BorderLayout());
        tblPrincipal.setFont(new Font("Dialog", Font.PLAIN, 11));
        add(scrlPrincipal, BorderLayout.CENTER);

        pnlAbaixo.setBackground(new Color(255, 255, 255));
        pnlExtra.setOpaque(false);
        jSeparator.setForeground(new Color(0, 102, 0));
        GroupLayout layout = new GroupLayout(pnlAbaixo);
        pnlAbaixo.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(jSeparator)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(btnIncluir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnAlterar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnExcluir)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(pnlExtra, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(btnFechar)
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(jSeparator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.CENTER)
                .add(btnIncluir)
                .add(btnAlterar)
                .add(btnExcluir)
                .add(pnlExtra)
                .add(btnFechar))
                .add(11, 11, 11))
        );
        add(pnlAbaixo, BorderLayout.SOUTH);
    }
}
