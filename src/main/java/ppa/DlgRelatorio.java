/*
 * Base for the report dialogs. The constructor loads the current plan's four years and its laws
 * into cbAno and cbLei, reading Global.ppa. The subclass constructor must then call montar with
 * label and component pairs; montar builds the title, the fields and the buttons, binds F5 and F6,
 * and packs the dialog. F6 calls emitir() and then disposes the dialog, while F5 and the window's
 * close button dispose it without emitting.
 */
package ppa;

import componente.Acesso;
import componente.CampoValor;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import relatorio.RptListagem;

/**
 * Base dos diálogos que emitem relatórios: pede o que o relatório usa (o ano entre os quatro do
 * PPA, a lei do PPA ou nenhuma, os filtros; os que não usam nada só confirmam) e, no F6 - Ok,
 * emite-o e fecha; F5 - Cancelar fecha. Cada subclasse monta os campos que pede e emite o seu
 * relatório.
 */
public abstract class DlgRelatorio extends JDialog {

    /**
     * The connection used by the two queries that fill the combos; subclasses pass it on to the
     * report they build.
     */
    protected Acesso acesso;
    /** Os anos do PPA atual; o id de cada item é a posição do ano, 1 a 4. */
    protected JComboBox cbAno = new JComboBox();
    /** As leis do PPA atual, depois de "Nenhuma" (id vazio); o id de cada item é ID_LEI. */
    protected JComboBox cbLei = new JComboBox();
    /**
     * Appears on screen only when a subclass passes it to montar; emitir() reads its state when
     * the report is built.
     */
    protected JCheckBox chkAprovado = new JCheckBox("Somente aprovados");
    protected JCheckBox chkExecutado = new JCheckBox("Executado");
    /**
     * Holds the field rows and also the F5/F6 key bindings.
     */
    private JPanel pnlCorpo = new JPanel();

    /**
     * The combos are filled here, before the subclass calls montar, so they already have their
     * items when the fields are laid out.
     */
    protected DlgRelatorio(Acesso acesso, String titulo) {
        // The (Frame) null cast picks the JDialog(Frame, boolean) overload; true makes the dialog
        // modal, so showing it blocks the caller until dispose().
        super((Frame) null, true);
        this.acesso = acesso;
        setTitle(titulo);
        // Closing the window acts like F5: the dialog is disposed and no report is emitted.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        preencherAnos();
        preencherLeis();
    }

    /**
     * Emite o relatório com o que foi pedido.
     */
    protected abstract void emitir();

    /**
     * Monta a tela com os campos pedidos, cada um numa linha com o seu rótulo antes: pares
     * (rótulo, componente).
     */
    protected void montar(Object... campos) {
        JPanel pnlTitulo = new JPanel();
        pnlTitulo.setBackground(new Color(255, 255, 255));
        pnlTitulo.setPreferredSize(new Dimension(100, 65));
        JLabel lblTitulo = new JLabel(getTitle().toUpperCase());
        lblTitulo.setFont(new Font("Dialog", 1, 14));
        // With no fields the body stays empty, and the subtitle only asks the user to confirm.
        JLabel lblSubtitulo = new JLabel(campos.length > 0 ? "Informe os dados do relatório" : "Confirme para emitir o relatório do PPA atual");
        lblSubtitulo.setFont(new Font("Dialog", 0, 12));
        GroupLayout pnlTituloLayout = new GroupLayout(pnlTitulo);
        pnlTitulo.setLayout(pnlTituloLayout);
        pnlTituloLayout.setHorizontalGroup(pnlTituloLayout.createSequentialGroup()
            .addContainerGap()
            .add(pnlTituloLayout.createParallelGroup(GroupLayout.LEADING)
                .add(lblTitulo)
                .add(lblSubtitulo))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        pnlTituloLayout.setVerticalGroup(pnlTituloLayout.createSequentialGroup()
            .addContainerGap()
            .add(lblTitulo)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(lblSubtitulo)
            .addContainerGap());
        getContentPane().add(pnlTitulo, BorderLayout.NORTH);

        pnlCorpo.setBackground(new Color(250, 250, 250));
        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        GroupLayout.ParallelGroup rotulos = pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING);
        GroupLayout.ParallelGroup componentes = pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING);
        GroupLayout.SequentialGroup linhas = pnlCorpoLayout.createSequentialGroup().addContainerGap();
        // Reads the arguments two at a time: a String label, then a JComponent. An odd count
        // throws at campos[i + 1], and other types throw ClassCastException. For example,
        // montar("Ano:", cbAno, "Lei:", cbLei, "", chkAprovado) runs with i = 0, 2 and 4 and makes
        // three rows; the checkbox row has a blank label.
        for (int i = 0; i < campos.length; i += 2) {
            JLabel rotulo = new JLabel((String) campos[i]);
            JComponent c = (JComponent) campos[i + 1];
            rotulo.setFont(new Font("Dialog", 0, 11));
            c.setFont(new Font("Dialog", 0, 11));
            // Makes the checkbox transparent so the body's light grey background shows behind it.
            if (c instanceof JCheckBox) {
                c.setOpaque(false);
            }
            rotulos.add(rotulo);
            // Each component starts at 200 px wide and can stretch up to Short.MAX_VALUE, so all
            // the fields share one column width.
            componentes.add(c, GroupLayout.PREFERRED_SIZE, 200, Short.MAX_VALUE);
            // A baseline group lines up the label text with the text inside its component on each
            // row.
            linhas.add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(rotulo).add(c))
                .addPreferredGap(LayoutStyle.RELATED);
        }
        pnlCorpoLayout.setHorizontalGroup(pnlCorpoLayout.createSequentialGroup()
            .addContainerGap()
            .add(rotulos)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(componentes)
            .addContainerGap());
        // The vertical group is the rows built in the loop plus a closing gap.
        pnlCorpoLayout.setVerticalGroup(linhas.addContainerGap());
        getContentPane().add(pnlCorpo, BorderLayout.CENTER);

        JPanel pnlBotoes = new JPanel();
        JSeparator jSeparator = new JSeparator();
        jSeparator.setForeground(new Color(183, 206, 228));
        JButton btnCancelar = new JButton("F5 - Cancelar");
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        // The button and the F5 key share one action object, so they behave the same way.
        btnCancelar.addActionListener(evF5);
        JButton btnOk = new JButton("F6 - Ok");
        btnOk.setFont(new Font("Dialog", 0, 11));
        btnOk.addActionListener(evF6);
        GroupLayout pnlBotoesLayout = new GroupLayout(pnlBotoes);
        pnlBotoes.setLayout(pnlBotoesLayout);
        pnlBotoesLayout.setHorizontalGroup(pnlBotoesLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator)
            .add(GroupLayout.TRAILING, pnlBotoesLayout.createSequentialGroup()
                .addContainerGap(119, Short.MAX_VALUE)
                .add(btnCancelar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnOk)
                .addContainerGap()));
        pnlBotoesLayout.setVerticalGroup(pnlBotoesLayout.createSequentialGroup()
            .add(jSeparator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
            .add(pnlBotoesLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(btnCancelar)
                .add(btnOk))
            .addContainerGap());
        getContentPane().add(pnlBotoes, BorderLayout.SOUTH);
        // The bindings use WHEN_IN_FOCUSED_WINDOW, so F5 and F6 work wherever focus is inside the
        // dialog.
        configurarAtalhos();
        pack();
    }

    private class EventoF5 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    }

    private class EventoF6 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            ok();
        }
    }

    /**
     * Field initializers run before the constructor body, so these actions already exist when
     * montar attaches them.
     */
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();

    private void configurarAtalhos() {
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        pnlCorpo.getActionMap().put("F5", evF5);
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        pnlCorpo.getActionMap().put("F6", evF6);
    }

    /**
     * emitir() runs before dispose(). If emitir() throws, dispose() is never reached and the
     * dialog stays open.
     */
    private void ok() {
        emitir();
        dispose();
    }

    /**
     * Expects one PPA row. Column i becomes an item whose id is i + 1; for example, ANO3 gets id
     * "3", and getAno() later parses that id.
     */
    private void preencherAnos() {
        Vector matriz = RptListagem.consultar(acesso, "SELECT ANO1, ANO2, ANO3, ANO4 FROM PPA WHERE ID_PPA = ?", Global.ppa);
        // If no row is found the loop does not run, and cbAno stays empty.
        for (int i = 0; i < 4 && !matriz.isEmpty(); i++) {
            cbAno.addItem(new CampoValor(Util.extrairStr(((Object[]) matriz.get(0))[i]), String.valueOf(i + 1)));
        }
    }

    private void preencherLeis() {
        // Added first so it is the default selection, and getLei() returns "" unless the user
        // picks a law.
        cbLei.addItem(new CampoValor("Nenhuma", ""));
        // The laws are listed by NUM_LEI in descending order, so the highest number comes right
        // after "Nenhuma".
        Vector matriz = RptListagem.consultar(acesso, "SELECT ID_LEI, NUM_LEI, TIPO_LEI FROM PPA_LEI WHERE ID_PPA = ? ORDER BY NUM_LEI desc", Global.ppa);
        for (int i = 0; i < matriz.size(); i++) {
            Object[] lin = (Object[]) matriz.get(i);
            // The shown text is the law number, a space and the type name. TIPO_LEI "P" gives "…
            // Projeto de Lei", and an unknown type leaves just the number and a trailing space.
            // The id is ID_LEI as text.
            cbLei.addItem(new CampoValor(lin[1] + " " + Global.getTipoLei(Util.extrairStr(lin[2])), lin[0].toString()));
        }
    }

    /**
     * A posição do ano escolhido no PPA, 1 a 4.
     */
    protected int getAno() {
        // Turns the selected item's id, "1" to "4", back into the year's position.
        return Integer.parseInt(((CampoValor) cbAno.getSelectedItem()).getId());
    }

    /**
     * O ID_LEI da lei escolhida, vazio com "Nenhuma".
     */
    protected String getLei() {
        return ((CampoValor) cbLei.getSelectedItem()).getId();
    }
}
