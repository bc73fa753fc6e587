/*
 * Asks for a year among those of the current PPA and prints one demonstrativo, chosen by the
 * 1-based number given to the constructor. The constructor fills the combo from
 * Demonstrativo.anosPpa and preselects the session year. The OK button runs eventoF6, which checks
 * the year, closes the dialog and opens the report; Cancel runs eventoF5, which only closes it.
 * Numbers 2, 3 and 4 use their own reports. The others use RptDemonstrativo with the title and
 * Parte at index demonstrativo - 1 of the two tables below.
 */
package ppa;

import componente.Acesso;
import componente.HotkeyDialog;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import relatorio.RptDemonstrativo;
import relatorio.RptDemonstrativoII;
import relatorio.RptDemonstrativoIII;
import relatorio.RptDemonstrativoIV;

/**
 * Pede o exercício, entre os anos do PPA atual, e emite o demonstrativo n (1 a 8; 9 é riscos
 * fiscais): 2, 3 e 4 pelos seus relatórios, os demais pelo RptDemonstrativo com a parte do
 * painel.
 */
public class DlgDemonstrativo extends HotkeyDialog {

    /**
     * Position k - 1 holds the title of demonstrativo k, so the valid numbers are 1 to 9, with 9
     * being RiscosFiscais.
     */
    private static final String[] TITULOS = {DemonstrativoI.TITULO, DemonstrativoII.TITULO,
        DemonstrativoIII.TITULO, DemonstrativoIV.TITULO, DemonstrativoV.TITULO, DemonstrativoVI.TITULO,
        DemonstrativoVII.TITULO, DemonstrativoVIII.TITULO, RiscosFiscais.TITULO};
    /**
     * Same indexing as TITULOS. Positions 1, 2 and 3 are null because demonstrativos 2, 3 and 4
     * have their own reports and never read them. Only each panel's first part is printed.
     */
    private static final Demonstrativo.Parte[] PARTES = {DemonstrativoI.PARTES[0], null, null, null,
        DemonstrativoV.PARTES[0], DemonstrativoVI.PARTES[0], DemonstrativoVII.PARTES[0],
        DemonstrativoVIII.PARTES[0], RiscosFiscais.PARTES[0]};

    private Acesso acesso;
    private int demonstrativo;

    /**
     * demonstrativo must be set before initComponents, which reads TITULOS[demonstrativo - 1] for
     * the heading; a number outside 1..9 throws there.
     */
    public DlgDemonstrativo(Acesso acesso, int demonstrativo) {
        super(null, true);
        this.acesso = acesso;
        this.demonstrativo = demonstrativo;
        initComponents();
        for (String ano : Demonstrativo.anosPpa(acesso)) {
            // Items are plain year strings, unlike the CampoValor items of the panel's combo.
            cmbExercicio.addItem(ano);
        }
        // If the session year is not in the list, the selection stays on the first year added;
        // with no years at all it stays null.
        cmbExercicio.setSelectedItem(String.valueOf(Global.exercicio));
    }

    public void eventoF5() {
        dispose();
    }

    public void eventoF6() {
        String ano = (String) cmbExercicio.getSelectedItem();
        // Null only when the PPA gave no years.
        if (ano == null) {
            Util.mensagemAlerta("Selecione o exercício!");
            return;
        }
        // The dialog is disposed before the report is built and shown.
        dispose();
        if (demonstrativo == 2) {
            new RptDemonstrativoII(acesso, Global.ppa, ano).exibirRelatorio();
        } else if (demonstrativo == 3) {
            new RptDemonstrativoIII(acesso, Global.ppa, ano).exibirRelatorio();
        } else if (demonstrativo == 4) {
            new RptDemonstrativoIV(acesso, Global.ppa, ano).exibirRelatorio();
        } else {
            // Title and part come from the same index; for 1 and 5 to 9 the part is never null.
            new RptDemonstrativo(acesso, Global.ppa, ano, TITULOS[demonstrativo - 1], PARTES[demonstrativo - 1]).exibirRelatorio();
        }
    }

    /**
     * Created in initComponents; read in the constructor and in eventoF6.
     */
    private JComboBox cmbExercicio;

    private void initComponents() {
        JPanel pnlTopo = new JPanel();
        JLabel lblTitulo = new JLabel();
        JLabel lblInstrucao = new JLabel();
        JSeparator sepTopo = new JSeparator();
        JPanel pnlBaixo = new JPanel();
        JSeparator sepBaixo = new JSeparator();
        JButton btnCancelar = new JButton();
        JButton btnOk = new JButton();
        JPanel pnlCorpo = new JPanel();
        JLabel lblExercicio = new JLabel();
        cmbExercicio = new JComboBox();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Demonstrativo");

        pnlTopo.setBackground(new Color(237, 237, 237));
        lblTitulo.setFont(new Font("Dialog", 1, 12));
        // The heading is picked by demonstrativo, which is why the number must be 1 to 9.
        lblTitulo.setText(TITULOS[demonstrativo - 1]);
        lblInstrucao.setFont(new Font("Dialog", 0, 11));
        lblInstrucao.setText("Selecione o exercício");
        sepTopo.setForeground(new Color(183, 206, 228));
        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(pnlTopoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlTopoLayout.createSequentialGroup().addContainerGap().add(pnlTopoLayout.createParallelGroup(GroupLayout.LEADING).add(lblTitulo).add(lblInstrucao)).addContainerGap()).add(sepTopo, GroupLayout.DEFAULT_SIZE, 338, Short.MAX_VALUE));
        pnlTopoLayout.setVerticalGroup(pnlTopoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlTopoLayout.createSequentialGroup().addContainerGap().add(lblTitulo).addPreferredGap(LayoutStyle.RELATED).add(lblInstrucao).add(7, 7, 7).add(sepTopo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        getContentPane().add(pnlTopo, BorderLayout.NORTH);

        sepBaixo.setForeground(new Color(183, 206, 228));
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setText("F5 - Cancelar");
        // Cancel only disposes the dialog, with no report.
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                eventoF5();
            }
        });
        btnOk.setFont(new Font("Dialog", 0, 11));
        btnOk.setText("F6 - Ok");
        // OK goes through the year check in eventoF6.
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                eventoF6();
            }
        });
        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, pnlBaixoLayout.createSequentialGroup().addContainerGap(158, Short.MAX_VALUE).add(btnCancelar).addPreferredGap(LayoutStyle.RELATED).add(btnOk).addContainerGap()).add(sepBaixo, GroupLayout.DEFAULT_SIZE, 338, Short.MAX_VALUE));
        pnlBaixoLayout.setVerticalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlBaixoLayout.createSequentialGroup().add(sepBaixo, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE).add(3, 3, 3).add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE).add(btnCancelar).add(btnOk)).addContainerGap()));
        getContentPane().add(pnlBaixo, BorderLayout.SOUTH);

        pnlCorpo.setBackground(new Color(255, 255, 255));
        lblExercicio.setFont(new Font("Dialog", 0, 11));
        lblExercicio.setText("Exercício:");
        cmbExercicio.setFont(new Font("Dialog", 0, 11));
        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup().addContainerGap().add(lblExercicio).addPreferredGap(LayoutStyle.RELATED).add(cmbExercicio, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        pnlCorpoLayout.setVerticalGroup(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup().addContainerGap().add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(lblExercicio).add(cmbExercicio, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        getContentPane().add(pnlCorpo, BorderLayout.CENTER);

        // pack sizes the dialog to the preferred sizes set above.
        pack();
    }
}
