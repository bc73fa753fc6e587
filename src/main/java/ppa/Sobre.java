/*
 * Modal "about" box showing the program name, the version from Global.versao and the entity from
 * Global.entidade. The layout is built once in the constructor, and the dialog closes on the
 * button, on F5 or on the window's close button.
 */
package ppa;

import componente.HotkeyDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Sobre o sistema: o nome do programa, a versão e a entidade registrada; fecha pelo botão ou F5.
 */
public class Sobre extends HotkeyDialog {

    /**
     * Created in initComponents(), which the constructor calls right after super.
     */
    private JButton btnFechar;
    private JLabel lblEntidade;
    private JLabel lblNome;
    private JLabel lblVersao;
    private JPanel pnlCorpo;

    /**
     * owner and modal go straight to HotkeyDialog; a modal box blocks the caller until it is
     * disposed.
     */
    public Sobre(Frame owner, boolean modal) {
        super(owner, modal);
        initComponents();
    }

    /**
     * Overrides HotkeyDialog's F5 hook so the key does the same as the button.
     */
    @Override
    public void eventoF5() {
        dispose();
    }

    private void initComponents() {
        pnlCorpo = new JPanel();
        lblNome = new JLabel();
        lblVersao = new JLabel();
        lblEntidade = new JLabel();
        btnFechar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Sobre o Sistema");
        setResizable(false);

        pnlCorpo.setBackground(new Color(255, 255, 255));
        lblNome.setFont(new Font("Dialog", Font.BOLD, 16));
        lblNome.setText("Acme PPA - Plano Plurianual e LDO");
        lblVersao.setFont(new Font("Dialog", Font.PLAIN, 12));
        // The version and the entity are read once, when the dialog is built. A null
        // Global.entidade shows as "Entidade: null", because string concatenation turns null into
        // that text.
        lblVersao.setText("Versão " + Global.versao.getVersao());
        lblEntidade.setFont(new Font("Dialog", Font.PLAIN, 12));
        lblEntidade.setText("Entidade: " + Global.entidade);
        btnFechar.setFont(new Font("Dialog", Font.PLAIN, 11));
        btnFechar.setText("F5 - Fechar");
        btnFechar.addActionListener(e -> dispose());

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        // Fixed 20 px margins on both sides; the button sits in the same column as the labels,
        // aligned to the right.
        pnlCorpoLayout.setHorizontalGroup(
                pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlCorpoLayout.createSequentialGroup()
                .add(20, 20, 20)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(lblNome)
                .add(lblVersao)
                .add(lblEntidade)
                .add(GroupLayout.TRAILING, btnFechar))
                .add(20, 20, 20))
        );
        // Fixed 20 px space above the name and between the entity and the button; the button is
        // fixed at 25 px high.
        pnlCorpoLayout.setVerticalGroup(
                pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlCorpoLayout.createSequentialGroup()
                .add(20, 20, 20)
                .add(lblNome)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(lblVersao)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblEntidade)
                .add(20, 20, 20)
                .add(btnFechar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        getContentPane().add(pnlCorpo, BorderLayout.CENTER);
        // The dialog is sized to its preferred size; setResizable(false) keeps it at that size.
        pack();
    }
}
