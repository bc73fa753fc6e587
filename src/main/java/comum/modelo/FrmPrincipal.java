package comum.modelo;

import componente.Callback;
import componente.Parceiro;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A janela principal: um corpo onde os painéis se exibem, no lugar do corpo padrão.
 */
public class FrmPrincipal extends JFrame {

    private String titulo;
    private JPanel corpo;
    private JPanel corpoPadrao;
    private Parceiro parceiro;

    /**
     * Devolve o corpo padrão; os painéis que o recebem o chamam ao fechar.
     */
    protected Callback callback = new Callback() {
        public void acao() {
            exibirCorpoPadrao();
        }
    };

    public FrmPrincipal(Parceiro parceiro, String titulo) {
        super(titulo);
        this.parceiro = parceiro;
        this.titulo = titulo;
    }

    public void setCorpo(JPanel corpo) {
        this.corpo = corpo;
    }

    public void setCorpoPadrao(JPanel corpoPadrao) {
        this.corpoPadrao = corpoPadrao;
    }

    public void exibirCorpoPadrao() {
        exibirPanel(corpoPadrao, null);
    }

    /**
     * Põe o painel no corpo; janela, se houver, vai para o título.
     */
    public void exibirPanel(JPanel p, String janela) {
        corpo.removeAll();
        corpo.add(p, BorderLayout.CENTER);
        p.setVisible(true);
        setTitle(janela == null ? titulo : titulo + " - " + janela);
        corpo.revalidate();
        corpo.repaint();
    }

    public void centralizar() {
        Dimension tela = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((tela.width - getWidth()) / 2, (tela.height - getHeight()) / 2);
    }
}
