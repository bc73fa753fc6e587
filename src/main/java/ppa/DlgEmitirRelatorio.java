package ppa;

import componente.Acesso;
import componente.HotkeyDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Diálogo modal dos relatórios que não pedem nada: mostra o título e só confirma. F5 cancela e F6
 * fecha o diálogo e emite o relatório de emitir().
 */
public abstract class DlgEmitirRelatorio extends HotkeyDialog {

    protected Acesso acesso;

    public DlgEmitirRelatorio(Acesso acesso, String titulo) {
        super((Frame) null, true);
        this.acesso = acesso;
        initComponents(titulo);
    }

    private void initComponents(String titulo) {
        JPanel jPanel1 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JLabel jLabel2 = new JLabel();
        JPanel jPanel4 = new JPanel();
        JButton jButton3 = new JButton();
        JButton btnOK = new JButton();
        JSeparator jSeparator3 = new JSeparator();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(titulo);

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setPreferredSize(new Dimension(100, 65));
        jLabel1.setFont(new Font("Dialog", 1, 14));
        jLabel1.setText(titulo.toUpperCase());
        jLabel2.setFont(new Font("Dialog", 0, 12));
        jLabel2.setText("Confirme para emitir o relatório do PPA atual");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jLabel2))
                .addContainerGap(40, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel2)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        getContentPane().add(jPanel1, BorderLayout.NORTH);

        jButton3.setFont(new Font("Dialog", 0, 11));
        jButton3.setMnemonic('C');
        jButton3.setText("F5 - Cancelar");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                eventoF5();
            }
        });

        btnOK.setFont(new Font("Dialog", 0, 11));
        btnOK.setMnemonic('O');
        btnOK.setText("F6 - OK");
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                eventoF6();
            }
        });

        jSeparator3.setForeground(new Color(183, 206, 228));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator3)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(119, Short.MAX_VALUE)
                .add(jButton3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnOK)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnOK)
                    .add(jButton3))
                .addContainerGap())
        );
        getContentPane().add(jPanel4, BorderLayout.SOUTH);

        pack();
    }

    public void eventoF5() {
        dispose();
    }

    public void eventoF6() {
        dispose();
        emitir();
    }

    /**
     * Monta e mostra o relatório do diálogo.
     */
    protected abstract void emitir();
}
