/*
 * Copies planning data from another PPA, chosen in a combo box, into the current PPA held in
 * Global.ppa, through a modal dialog. The constructor loads the other PPAs and the organ ids. Ok
 * (button or F6) runs ok(), which stops if the current PPA already has programs and otherwise runs
 * five imports in a fixed order: programs, units, projects, funding sources and goals. Each import
 * asks for its own confirmation, reads rows with a SELECT and builds one INSERT per row for the
 * current PPA. It shows a DlgProgresso while looping and gathers the rows whose insert failed on a
 * Stack for a closing warning. The goal import cascades into indicators and actions with fresh
 * keys, so the children point at the new parents.
 */
package ppa;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyDataSource;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Stack;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DlgImportarPPA extends javax.swing.JDialog {

    
    /**
     * Only hands owner and modality to JDialog. Building the form, binding the keys and loading
     * data happen in the Acesso constructor, which chains here with a null owner and modal true.
     */
    public DlgImportarPPA(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }

    
    
    
    /**
     * Builds three regions: a white header at NORTH, the button bar at SOUTH and the PPA combo in
     * pnlCorpo at CENTER. pack() then sizes the dialog to their preferred sizes, so it has to run
     * after every add.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel6 = new JLabel();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        jButton3 = new JButton();
        jButton2 = new JButton();
        jSeparator3 = new JSeparator();
        pnlCorpo = new JPanel();
        jSeparator1 = new JSeparator();
        lblAno = new JLabel();
        txtPpa = new JComboBox<>();

        // Closing with the window button disposes the dialog, the same end as Cancel through
        // fechar().
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Importar PPA");
        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setPreferredSize(new Dimension(100, 65));
        jLabel1.setFont(new Font("Dialog", 1, 14));
        jLabel1.setText("IMPORTAR PPA");

        jLabel2.setFont(new Font("Dialog", 0, 12));
        jLabel2.setText("Selecione o PPA a ser importado");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED, 98, Short.MAX_VALUE)
                .add(jLabel6)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel1)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel2))
                    .add(GroupLayout.TRAILING, jLabel6, GroupLayout.DEFAULT_SIZE, 43, Short.MAX_VALUE))
                .addContainerGap())
        );
        getContentPane().add(jPanel1, BorderLayout.NORTH);

        jPanel2.setPreferredSize(new Dimension(100, 50));
        jPanel2.setLayout(new BorderLayout());

        jPanel4.setBackground(new Color(237, 237, 237));
        jPanel4.setOpaque(false);
        jButton3.setFont(new Font("Dialog", 0, 11));
        // Alt+C and Alt+O work as mnemonics alongside the F5 and F6 keys bound in
        // configurarAtalhos.
        jButton3.setMnemonic('C');
        jButton3.setText("F5 - Cancelar");
        // The listeners only forward to the private handlers, so the Cancel button and F5 both end
        // in fechar(), and Ok and F6 both end in ok().
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton2.setFont(new Font("Dialog", 0, 11));
        jButton2.setMnemonic('O');
        jButton2.setText("F6 - Ok");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new Color(238, 238, 238));
        jSeparator3.setForeground(new Color(183, 206, 228));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(119, Short.MAX_VALUE)
                .add(jButton3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton2)
                .addContainerGap())
            .add(jSeparator3, GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .add(jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .add(3, 3, 3)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jButton2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jButton3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel2.add(jPanel4, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        pnlCorpo.setBackground(new Color(250, 250, 250));
        jSeparator1.setBackground(new Color(239, 243, 231));
        jSeparator1.setForeground(new Color(183, 206, 228));
        lblAno.setFont(new Font("Dialog", 0, 11));
        lblAno.setText("Selecione o PPA:");
        // The combo starts empty; preencherPPA fills it with CampoValor items once the connection
        // is set.
        txtPpa.setFont(new Font("Dialog", 0, 11));

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jSeparator1)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(txtPpa, 0, 279, Short.MAX_VALUE)
                        .addContainerGap())
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(lblAno)
                        .add(201, 201, 201))))
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 11, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblAno)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtPpa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(26, Short.MAX_VALUE))
        );
        getContentPane().add(pnlCorpo, BorderLayout.CENTER);

        pack();
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
        fechar();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        ok();
    }

    private class EventoF3 extends AbstractAction {

    	public void actionPerformed(ActionEvent e) {

    	}

    }

    private class EventoF4 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {




        }
    }

    private class EventoF5 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
             fechar();
        }
    }

    private class EventoF6 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            ok();
        }
    }

    private class EventoF12 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {

        }
    }

    /**
     * Bound to Enter. It moves focus to the next component, so the form can be walked with Enter,
     * but leaves focus in place when a JButton holds it.
     */
    private class EventoENTER extends AbstractAction {

        public void actionPerformed(ActionEvent e) {

            Component c = DlgImportarPPA.this.getFocusOwner();
            // The exact class is compared, so focus on a subclass of JButton would still be
            // transferred.
            if(c.getClass()!=JButton.class)
               c.transferFocus();
        }
    }

    /**
     * One action instance per key, shared by the bindings made in configurarAtalhos.
     */
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();

    /**
     * Database access used by every query and insert. The public constructor sets it before any
     * data is loaded.
     */
    private Acesso acesso;
    /**
     * Ids of every CONTABIL_ORGAO row, loaded once in the constructor. importarProjetoPpa runs one
     * query per entry.
     */
    private String[] orgaos;

    private Dialog dialogo;
    
    /**
     * Binds keys on pnlCorpo with WHEN_IN_FOCUSED_WINDOW, so they fire whichever component in the
     * dialog has focus. It needs pnlCorpo, so it must follow initComponents. F5 closes, F6 runs
     * ok() and Enter moves focus.
     */
    private void configurarAtalhos() {
       pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
       pnlCorpo.getActionMap().put("F3", evF3);

       pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
       pnlCorpo.getActionMap().put("F4", evF4);

       pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
       pnlCorpo.getActionMap().put("F5", evF5);

       pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
       pnlCorpo.getActionMap().put("F6", evF6);

       pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
       pnlCorpo.getActionMap().put("F12", evF12);

       pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
       pnlCorpo.getActionMap().put("ENTER", evENTER);
   }

    /**
     * Public entry point: builds the form, binds the keys, keeps the connection and then loads
     * data. acesso must be assigned before preencherPPA, which queries through it.
     */
    public DlgImportarPPA(Acesso acesso) {
        this((Frame) null,true);
        initComponents();
        configurarAtalhos();
        this.acesso = acesso;
        preencherPPA();
        String sql = "select ID_ORGAO from CONTABIL_ORGAO";
        EddyDataSource.Query qry = acesso.newQuery(sql);
        int i = 0;
        // The array is sized from getRowCount before iterating, so the fill index runs from 0 to
        // count-1. With no organs it is empty, and the project import then inserts nothing.
        orgaos = new String[qry.getRowCount()];
        while (qry.next()) {
            orgaos[i++] = qry.getString(1);
        }
    }

    private void fechar(){
        this.dispose();
    }

    /**
     * Copies every PPA_PROGRAMA row of the selected PPA into the current PPA. It keeps
     * ID_REGFUNCAO, ID_PROGRAMA, NOME and ID_UNIDADE and replaces only ID_PPA with Global.ppa.
     * Declining the confirmation returns without touching anything.
     */
    private void importarPrograma() {


        String[] opcoes = { "Sim", "Não" };
        if(javax.swing.JOptionPane.showOptionDialog(this,
                   "Deseja importar os Programas do PPA selecionado?",
                   "Confirmação",javax.swing.JOptionPane.YES_NO_OPTION,
                   javax.swing.JOptionPane.QUESTION_MESSAGE, null,
                   opcoes, opcoes[0])==JOptionPane.YES_OPTION){

            // The selected item's id is the source ID_PPA. ok() has already checked that an item
            // is selected, and this cast relies on that.
            String id_ppa = ((CampoValor)txtPpa.getSelectedItem()).getId();
            String sql = "SELECT ID_REGFUNCAO, ID_PROGRAMA, NOME, ID_UNIDADE FROM PPA_PROGRAMA WHERE ID_PPA = " + id_ppa;
            Vector matriz = acesso.getMatrizPura(acesso.getQuery(sql));
            Stack stack = new Stack();
            DlgProgresso dlg = new DlgProgresso(this, 0, 0);
            dlg.setMinProgress(0);
            // max is the last row index. With 5 rows the bar runs 0..4 and the loop makes 5
            // inserts; with no rows max is -1 and the loop body never runs.
            int max = matriz.size() - 1;
            dlg.setMaxProgress(max);
            dlg.getLabel().setText("Importando programas...");
            dlg.setTitle("Importando");
            dlg.setVisible(true);
            for (int i = 0; i <= max; i++) {
                dlg.setProgress(i);
                Object lin[] = (Object[]) matriz.get(i);
                try {
                    sql =  "INSERT INTO PPA_PROGRAMA (ID_REGFUNCAO, ID_PPA, ID_PROGRAMA, NOME, ID_UNIDADE) "
                          +"VALUES ("+
                          lin[0]+", "+
                          Global.ppa+", "+
                          Util.quotarStr(lin[1])+", "+
                          Util.quotarStr(lin[2])+", "+
                          Util.quotarStr(lin[3])+")";
                    // A false return is turned into an exception, so a rejected insert and any
                    // error while building the statement end in the same catch. The catch records
                    // the row and moves on instead of stopping the import.
                    if (!acesso.executarSQL(sql)){
                        System.out.println(sql);
                        throw new RuntimeException(acesso.getUltimaMensagem());
                    }
                } catch (Exception e) {
                    e.printStackTrace();      
                    // Failures are keyed by ID_REGFUNCAO and name for the closing warning.
                    stack.push(lin[0]+" - "+lin[2]);
                }
            }
            dlg.dispose();

            // Popping the Stack lists failures newest first: if rows A and then B fail, the
            // message shows B above A. No message appears when every insert succeeds.
            if (!stack.empty()){
                String erros="";
                while (!stack.empty())
                    erros+=stack.pop().toString()+'\n';
                erros = "Os programas abaixo não foram importados. Verifique se eles já estão cadastradas!\n"+erros;

                JOptionPane.showMessageDialog(this,erros,"Atenção",JOptionPane.WARNING_MESSAGE);
            }

        }
    }

    /**
     * Fills the combo with every PPA except the current one, so a PPA is never offered as its own
     * source. Each item shows "ANO1 - ANO4" and carries ID_PPA as its id, which the import methods
     * read back.
     */
    private void preencherPPA() {
        String sql = "select ID_PPA, ANO1, ANO4 from PPA where ID_PPA <> "+ Global.ppa;
        Vector matriz = acesso.getMatrizPura(acesso.getQuery(sql));
        for (int i = 0; i < matriz.size(); i++) {
            Object[] lin = (Object[]) matriz.get(i);
            CampoValor cv = new CampoValor(lin[1]+" - "+lin[2],lin[0].toString());
            txtPpa.addItem(cv);
        }
    }

    /**
     * Copies the distinct projects of the selected PPA into the current PPA, one organ at a time
     * over orgaos, each under that organ's id. Unlike the other steps it checks the selection
     * itself, and it shows a success message when nothing failed.
     */
    public void importarProjetoPpa() {

        if (txtPpa.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(this, "Selecione um PPA!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }

        String[] opcoes = {"Sim", "Não"};
        // The stack gathers failures across all organs, so the final warning covers the whole
        // step.
        Stack stack = new Stack();
        // One progress dialog is reused. For each organ its range is reset to that organ's rows
        // and it is shown again; it is disposed only after the last organ.
        DlgProgresso dlg = new DlgProgresso(this, 0, 0);

        if (javax.swing.JOptionPane.showOptionDialog(this,
                "Deseja importar os Projetos/Atividades/Oper.Especiais do PPA selecionado?",
                "Confirmação", javax.swing.JOptionPane.YES_NO_OPTION,
                javax.swing.JOptionPane.QUESTION_MESSAGE, null,
                opcoes, opcoes[0]) == JOptionPane.YES_OPTION) {

            String id_ppa = ((CampoValor) txtPpa.getSelectedItem()).getId();
            for (String id_orgao : orgaos) {
                // distinct collapses repeated ID_PROJETO, NOME and organ rows, so each combination
                // is inserted once per organ.
                String sql = "SELECT distinct ID_PROJETO, NOME, ID_ORGAO FROM PPA_PROJETO WHERE ID_PPA = " + id_ppa + " AND ID_ORGAO = " + Util.quotarStr(id_orgao);
                Vector matriz = acesso.getMatrizPura(acesso.getQuery(sql));
                dlg.setMinProgress(0);
                int max = matriz.size() - 1;
                dlg.setMaxProgress(max);
                dlg.getLabel().setText("Importando projetos...");
                dlg.setTitle("Importando");

                dlg.setVisible(true);


                for (int i = 0; i <= max; i++) {
                    dlg.setProgress(i);
                    Object lin[] = (Object[]) matriz.get(i);
                    sql = "INSERT INTO PPA_PROJETO (ID_PROJETO, NOME,ID_PPA, ID_ORGAO) "
                            + "VALUES (" +
                            Util.quotarStr(lin[0]) + ", " +
                            Util.quotarStr(lin[1]) + ", " +
                            Global.ppa + ", " +
                            Util.quotarStr(id_orgao) + ")";
                    // Here a failed insert is logged with the database message and recorded
                    // directly, without the exception path the other steps use. Each entry reads
                    // "project - name - organ".
                    if (!acesso.executarSQL(sql)) {
                        System.out.println(sql + " " + acesso.getUltimaMensagem());
                        stack.push(lin[0] + " - " + lin[1] + " - " + id_orgao);
                    }
                }
                
            }

            dlg.dispose();

            if (!stack.empty()) {
                String erros = "";
                while (!stack.empty()) {
                    erros += stack.pop().toString() + '\n';
                }
                erros = "Os projetos abaixo não foram importados. Verifique se eles já estão cadastrados!\n" + erros;
                JOptionPane.showMessageDialog(this, erros, "Atenção", JOptionPane.WARNING_MESSAGE);
            } else {

                // The only step that reports success; the others stay silent when nothing failed.
                JOptionPane.showMessageDialog(this, "Projetos importados!", "Informação", JOptionPane.INFORMATION_MESSAGE);

            }
        }
    }

    /**
     * Copies every PPA_UNIDADE row of the selected PPA into the current PPA and sets ID_EXERCICIO
     * to Global.exercicio. ID_UNIDADE and ID_PARENTE are copied unchanged, so the unit tree keeps
     * the same ids under the new PPA.
     */
    private void importarUnidade() {

        String[] opcoes = {"Sim", "Não"};
        if (javax.swing.JOptionPane.showOptionDialog(this,
                "Deseja importar as Unidades do PPA selecionado?",
                "Confirmação", javax.swing.JOptionPane.YES_NO_OPTION,
                javax.swing.JOptionPane.QUESTION_MESSAGE, null,
                opcoes, opcoes[0]) != JOptionPane.YES_OPTION) {
            return;
        }

        String id_ppa = ((CampoValor) txtPpa.getSelectedItem()).getId();
        String sql = "SELECT ID_UNIDADE, ID_PARENTE, NOME, ID_ORGAO, SECRETARIO, CARGO, CPF, ATO, TIPO_UNIDADE, ID_TRIBUNAL FROM PPA_UNIDADE WHERE ID_PPA = " + id_ppa;
        Vector matriz = acesso.getMatrizPura(acesso.getQuery(sql));
        Stack stack = new Stack();
        DlgProgresso dlg = new DlgProgresso(this, 0, 0);
        dlg.setMinProgress(0);
        int max = matriz.size() - 1;
        dlg.setMaxProgress(max);
        dlg.getLabel().setText("Importando unidades...");
        dlg.setTitle("Importando");

        dlg.setVisible(true);

        for (int i = 0; i <= max; i++) {
            dlg.setProgress(i);
            Object lin[] = (Object[]) matriz.get(i);
            try {
                // ID_ORGAO goes through parseSqlStr and ID_TRIBUNAL through extrairInteiro, while
                // the other text columns are quoted with quotarStr.
                sql = "INSERT INTO PPA_UNIDADE (ID_UNIDADE, ID_PARENTE, NOME, ID_EXERCICIO, ID_ORGAO, SECRETARIO, CARGO, CPF, ATO, TIPO_UNIDADE, ID_TRIBUNAL, ID_PPA) "
                        + "VALUES (" +
                        Util.quotarStr(lin[0]) + ", " +
                        Util.quotarStr(lin[1]) + ", " +
                        Util.quotarStr(lin[2]) + ", " +
                        Global.exercicio + ", " +
                        Util.parseSqlStr(lin[3]) + ", " +
                        Util.quotarStr(lin[4]) + ", " +
                        Util.quotarStr(lin[5]) + ", " +
                        Util.quotarStr(lin[6]) + ", " +
                        Util.quotarStr(lin[7]) + ", " +
                        Util.quotarStr(lin[8]) + ", " +
                        Util.extrairInteiro(lin[9]) + ", " +
                        Global.ppa + ")";
                if (!acesso.executarSQL(sql)) {
                    System.out.println(sql);
                    throw new RuntimeException(acesso.getUltimaMensagem());
                }
            } catch (Exception e) {
                e.printStackTrace();
                stack.push(lin[0] + " - " + lin[2]);
            }
        }
        dlg.dispose();

        if (!stack.empty()) {
            String erros = "";
            while (!stack.empty()) {
                erros += stack.pop().toString() + '\n';
            }
            erros = "As unidades abaixo não foram importadas. Verifique se elas já estão cadastradas!\n" + erros;

            JOptionPane.showMessageDialog(this, erros, "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Builds funding sources for the current PPA from the revenue estimates of the year before the
     * current PPA's first year, not from the selected PPA. Child revenue fichas are summed by
     * parent revenue and application, and each sum becomes DIRETA1 of a new approved PPA_FONTE
     * row.
     */
    private void importarFonte() {

        String[] opcoes = {"Sim", "Não"};
        if (javax.swing.JOptionPane.showOptionDialog(this,
                "Deseja importar as Fontes Financiamentos do PPA selecionado?",
                "Confirmação", javax.swing.JOptionPane.YES_NO_OPTION,
                javax.swing.JOptionPane.QUESTION_MESSAGE, null,
                opcoes, opcoes[0]) != JOptionPane.YES_OPTION) {
            return;
        }

        // ANO1 of the current PPA is the reference year. When no PPA row matches, the current
        // calendar year is used instead.
        String sql1 = "select ANO1, NUMERO_LEGISLACAO LOGIN from PPA where ID_PPA = " + Global.ppa;
        int exercicio_ppa = 0;
        try {
            ResultSet rs1 = acesso.getConexao().createStatement().executeQuery(sql1);
            if (rs1.next()) {
                exercicio_ppa = rs1.getInt(1);
            } else {
                exercicio_ppa = Util.getAno(new Date());
            }
            // Closing through getStatement releases the Statement opened by the one-off
            // createStatement call, together with its ResultSet.
            rs1.getStatement().close();
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }

        // Looks for a law whose effective date and law date both fall in the current calendar
        // year; only the first row read is used.
        String sql2 = "select ID_LEI from PPA_LEI where extract(year from DT_VIGOR) = " + Util.getAno(new Date()) + " and extract(year from DT_LEI) = " + Util.getAno(new Date());
        // Kept as the SQL literal NULL, so that with no such law the unquoted concatenation below
        // writes a null ID_LEI.
        String id_lei = "NULL";
        try {
            ResultSet rs2 = acesso.getConexao().createStatement().executeQuery(sql2);
            if (rs2.next()) {
                id_lei = rs2.getString(1);
            }
            rs2.getStatement().close();
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }

        // Worked example: if ANO1 is Y, estimates of exercise Y-1 are read, and the mapping below
        // first tries a mapping of year Y, then one of Y-1.
        int ano_anterior = exercicio_ppa - 1;
        // s is the parent of the ficha's revenue d. Two fichas under children of the same parent
        // with the same application, say 100 and 50, become one row with a total of 150. The
        // columns are parent id, parent code, application and total.
        String sql = "select s.ID_REGRECEITA, s.ID_RECEITA, fh.ID_APLICACAO, sum(fh.VL_ORCADA) \n"
                + "from CONTABIL_FICHA_RECEITA fh\n"
                + "inner join CONTABIL_RECEITA d on d.ID_REGRECEITA = fh.ID_REGRECEITA\n"
                + "inner join CONTABIL_RECEITA s on s.ID_REGRECEITA = d.ID_PARENTE\n"
                + "where fh.ID_EXERCICIO = " + ano_anterior + "\n"
                + "group by s.ID_REGRECEITA, s.ID_RECEITA, fh.ID_APLICACAO\n"
                + "order by s.ID_RECEITA";

        // Each row comes back as an Object[] in SELECT column order, and the lin indexes below
        // follow that order.
        Vector matriz = acesso.getMatrizPura(acesso.getQuery(sql));
        Stack stack = new Stack();
        DlgProgresso dlg = new DlgProgresso(this, 0, 0);
        dlg.setMinProgress(0);
        int max = matriz.size() - 1;
        dlg.setMaxProgress(max);
        dlg.getLabel().setText("Importando fontes de financiamento...");
        dlg.setTitle("Importando");

        dlg.setVisible(true);
        int id_fonte = 0;
        for (int i = 0; i <= max; i++) {
            dlg.setProgress(i);
            // A new ID_FONTE is drawn for every row before the insert, whether or not the insert
            // later succeeds.
            id_fonte = acesso.gerarChave("PPA_FONTE", "ID_FONTE", "");
            Object[] lin = (Object[]) matriz.get(i);

            // Starts from the parent revenue's own id. That id is what gets inserted if none of
            // the lookups below finds a replacement.
            int id_regreceita = Util.extrairInteiro(lin[0]);
            // The first lookup maps the old id through a mapping of year exercicio_ppa to a
            // revenue of year exercicio_ppa-1.
            Object[] novaReceita = procuraReceitaAnterior(Util.extrairInteiro(lin[0]), exercicio_ppa);

            // Falls back to the previous year's mapping, then to a lookup by revenue code
            if (novaReceita[0] != null) {
                id_regreceita = Util.extrairInteiro(novaReceita[0]);
            } else {
                novaReceita = procuraReceitaAnterior(Util.extrairInteiro(lin[0]), (exercicio_ppa - 1));
                if (novaReceita[0] != null) {
                    id_regreceita = Util.extrairInteiro(novaReceita[0]);
                } else {
                    novaReceita = procuraReceitaPeloCodigo(Util.extrairStr(lin[1]), (exercicio_ppa - 1));
                    if (novaReceita[0] != null) {
                        id_regreceita = Util.extrairInteiro(novaReceita[0]);
                    }
                }
            }
            try {
                // DIRETA1 takes the summed estimate, every other direct and indirect year column
                // is 0 and APROVADO is 'S'.
                sql = "INSERT INTO PPA_FONTE (ID_REGRECEITA, ID_PPA, DIRETA1, INDIRETA1, DIRETA2, INDIRETA2, DIRETA3, INDIRETA3, DIRETA4, INDIRETA4, APROVADO, ID_LEI, ID_APLICACAO, ID_FONTE) "
                        + "VALUES (" + id_regreceita + ", "
                        + Global.ppa + ", "
                        + Util.quotarStr(lin[3]) + ", "
                        + "0" + ", "
                        + "0" + ", "
                        + "0" + ", "
                        + "0" + ", "
                        + "0" + ", "
                        + "0" + ", "
                        + "0" + ", "
                        + "'S', "
                        + id_lei + ", "
                        + Util.quotarStr(lin[2]) + ", "
                        + id_fonte + ")";

                if (!acesso.executarSQL(sql)) {
                    System.out.println(sql);
                    throw new RuntimeException(acesso.getUltimaMensagem());
                }
            } catch (Exception e) {
                e.printStackTrace();
                stack.push(lin[0] + " - " + lin[1]);
            }
        }
        dlg.dispose();

        if (!stack.empty()) {
            String erros = "";
            while (!stack.empty()) {
                erros += stack.pop().toString() + '\n';
            }
            erros = "As fontes de financiamento abaixo não foram importadas. Verifique se elas já estão cadastradas!\n" + erros;

            JOptionPane.showMessageDialog(this, erros, "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Maps an old revenue id through contabil_receita_anterior: the mapping row must belong to
     * exercicio and the target revenue, matched by code, to exercicio-1. It returns
     * {id_regreceita, id_receita}. With several matches the last row read wins. With none, or
     * after an SQLException shown to the user, both slots stay null, which importarFonte treats as
     * not found.
     */
    private Object[] procuraReceitaAnterior(int idRegReceita, int exercicio) {

        Object[] receitas = new Object[2];
        String sql = "select r.id_regreceita, r.id_receita from contabil_receita_anterior a\n"
                + "inner join contabil_receita r on r.id_receita = a.id_receita where  a.ID_REGRECEITA =  " + idRegReceita + "\n"
                + "and a.id_exercicio = " + exercicio + " and r.id_exercicio = " + (exercicio - 1);

        try {
            ResultSet rs = acesso.getConexao().createStatement().executeQuery(sql);
            while (rs.next()) {
                receitas[0] = rs.getString(1);
                receitas[1] = rs.getString(2);
            }
            rs.getStatement().close();

        } catch (SQLException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Falha na importação de sub alinea. Erro.: " + e, "Atenção", JOptionPane.WARNING_MESSAGE);
        }

        return receitas;
    }

    /**
     * Finds the revenue with the given code in exercicio and returns the same two-slot array. Both
     * slots stay null when no revenue matches or on an error, and with several matches the last
     * row wins.
     */
    private Object[] procuraReceitaPeloCodigo(String id_receita, int exercicio) {

        Object[] receitas = new Object[2];
        String sql = "select r.id_regreceita, r.id_receita from contabil_receita r\n"
                + "where  r.ID_RECEITA =  " + Util.quotarStr(id_receita) + "\n"
                + "and r.id_exercicio = " + exercicio;

        try {
            ResultSet rs = acesso.getConexao().createStatement().executeQuery(sql);
            while (rs.next()) {
                receitas[0] = rs.getString(1);
                receitas[1] = rs.getString(2);
            }
            rs.getStatement().close();

        } catch (SQLException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Falha na importação de sub alinea. Erro.: " + e, "Atenção", JOptionPane.WARNING_MESSAGE);
        } 

        return receitas;
    }

    /**
     * Reports whether the current PPA, Global.ppa, already holds any program, warning the user
     * when it does. ok() uses this to refuse an import into a PPA that already has programs.
     */
    private boolean importado() {
        int id_ppa = Global.ppa;
        String sql = "SELECT ID_REGFUNCAO, ID_PROGRAMA, NOME, ID_UNIDADE FROM PPA_PROGRAMA WHERE ID_PPA = " + id_ppa;
        Vector matriz = acesso.getMatrizPura(acesso.getQuery(sql));

        if (!matriz.isEmpty()) {
            JOptionPane.showMessageDialog(this, "O PPA selecionado ja foi importado!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return true;
        }
        return false;
    }

    /**
     * Copies the selected PPA's goals into the current PPA, together with the indicators and
     * actions of each goal inserted. Each goal gets a new ID_META from gerarChave, and the old
     * ID_META in lin[8] is what finds its indicators.
     */
    private void importarMeta() {
        String[] opcoes = {"Sim", "Não"};
        if (javax.swing.JOptionPane.showOptionDialog(this,
                "Deseja importar as Metas Governamentais do PPA selecionado?",
                "Confirmação", javax.swing.JOptionPane.YES_NO_OPTION,
                javax.swing.JOptionPane.QUESTION_MESSAGE, null,
                opcoes, opcoes[0]) != JOptionPane.YES_OPTION) {
            return;
        }
        String id_ppa = ((CampoValor) txtPpa.getSelectedItem()).getId();
        String sql = "SELECT ID_PROGRAMA, ID_REGFUNCAO, ID_UNIDADE, OBJETIVO, TIPO_PROGRAMA, JUSTIFICA, JUSTIFICA_MODIFICA, ID_LEI, ID_META FROM PPA_META WHERE ID_PPA = " + id_ppa;
        // Goals, indicators and actions are read through getVector rather than getMatrizPura;
        // their rows are still cast to Object[] in column order.
        Vector matriz = acesso.getVector(sql);
        Stack stack = new Stack();
        DlgProgresso dlg = new DlgProgresso(this, 0, 0);
        dlg.setMinProgress(0);
        int max = matriz.size() - 1;
        dlg.setMaxProgress(max);
        dlg.getLabel().setText("Importando Metas Governamentais...");
        dlg.setTitle("Importando");

        dlg.setVisible(true);
        int id_meta = 0;
        for (int i = 0; i <= max; i++) {
            dlg.setProgress(i);
            // The key is drawn before the insert. The new id is passed down so the copied
            // indicators and actions point at the new goal.
            id_meta = acesso.gerarChave("PPA_META", "ID_META", "");
            Object lin[] = (Object[]) matriz.get(i);
            try {
                // An ID_LEI that extrairInteiro turns into 0 is written as SQL null instead of 0;
                // any other value is written as the integer.
                sql = "INSERT INTO PPA_META (ID_PPA, ID_PROGRAMA, ID_REGFUNCAO, ID_UNIDADE, OBJETIVO, TIPO_PROGRAMA, JUSTIFICA, JUSTIFICA_MODIFICA, ID_LEI, ID_META) " +
                        "VALUES (" + Global.ppa + ", " +
                        Util.quotarStr(lin[0]) + ", " +
                        Util.quotarStr(lin[1]) + ", " +
                        Util.quotarStr(lin[2]) + ", " +
                        Util.parseSqlStr(lin[3]) + ", " +
                        Util.quotarStr(lin[4]) + ", " +
                        Util.quotarStr(lin[5]) + ", " +
                        Util.quotarStr(lin[6]) + ", " +
                        (Util.extrairInteiro(lin[7]) == 0 ? "null" : Util.extrairInteiro(lin[7])) + ", " + 
                        id_meta + ")";
                if (!acesso.executarSQL(sql)) {
                    System.out.println(sql);
                    throw new RuntimeException(acesso.getUltimaMensagem());
                }
                // Children are copied only after the goal row is in. Anything that escapes
                // importarIndicador is caught below and lists the goal as failed, even though its
                // row was already inserted.
                importarIndicador(Util.extrairInteiro(lin[8]), id_meta);
            } catch (Exception e) {
                e.printStackTrace();
                stack.push(lin[0] + " - " + lin[2]);
            }


        }
        dlg.dispose();
        if (!stack.empty()) {
            String erros = "";
            while (!stack.empty()) {
                erros += stack.pop().toString() + '\n';
            }
            erros = "As Metas Governamentais abaixo não foram importadas. Verifique se elas já estão cadastradas!\n" + erros;
            JOptionPane.showMessageDialog(this, erros, "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Copies the indicators of the old goal id_velho under the new goal id_novo, each with a fresh
     * ID_INDICADOR, followed by that indicator's actions. Failures are only printed and do not
     * reach the warning shown by importarMeta.
     */
    private void importarIndicador(int id_velho, int id_novo) {
        String sql = "SELECT NOME, UND_MEDIDA, RECENTE, FUTURO, PREV_ANO1, PREV_ANO2, PREV_ANO3, PREV_ANO4, ID_INDICADOR FROM PPA_INDICADOR WHERE ID_META = " + id_velho;
        Vector matriz = acesso.getVector(sql);
        int max = matriz.size() - 1;
        int indicador = 0;
        for (int i = 0; i <= max; i++) {
            Object[] lin = (Object[]) matriz.get(i);
            indicador = acesso.gerarChave("PPA_INDICADOR", "ID_INDICADOR", "");
            try {
                sql = "INSERT INTO PPA_INDICADOR (ID_META, NOME, UND_MEDIDA, RECENTE, FUTURO, PREV_ANO1, PREV_ANO2, PREV_ANO3, PREV_ANO4, ID_INDICADOR) " +
                        "VALUES (" +
                        id_novo + ", " +
                        Util.quotarStr(lin[0]) + ", " +
                        Util.quotarStr(lin[1]) + ", " +
                        Util.quotarStr(lin[2]) + ", " +
                        Util.parseSqlStr(lin[3]) + ", " +
                        Util.quotarStr(lin[4]) + ", " +
                        Util.quotarStr(lin[5]) + ", " +
                        Util.quotarStr(lin[6]) + ", " +
                        Util.quotarStr(lin[7]) + ", " +
                        indicador + ")";
                if (!acesso.executarSQL(sql)) {
                    System.out.println(sql);
                    throw new RuntimeException(acesso.getUltimaMensagem());
                }
                // The old ID_INDICADOR in lin[8] selects the actions, which are re-linked to the
                // new goal and the new indicator key.
                importarAcao(Util.extrairInteiro(lin[8]),id_novo,indicador);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the actions of the old indicator id_velho with fresh ID_ACAO keys. ID_PPA is set to
     * the current PPA, ID_META to the new goal and ID_INDICADOR to the new indicator. The row's
     * own values in lin[1], lin[3], lin[4] and lin[17] (ID_LEI) are not written, and failures are
     * only printed.
     */
    private void importarAcao(int id_velho,int id_novo,int id_indicador) {
        String sql = "SELECT ID_PROJETO, ID_PPA, ID_UNIDADE, ID_META, ID_INDICADOR, ID_ORGAO, TIPO_PROGRAMA, JUSTIFICA, META_ANO1, META_ANO2, META_ANO3, META_ANO4, PREV_ANO1, PREV_ANO2, PREV_ANO3, PREV_ANO4, PREV_TOTAL, ID_LEI, INDICADOR, UND_MEDIDA, RECENTE, FUTURO FROM PPA_ACAO WHERE ID_INDICADOR = " + id_velho; 
        Vector matriz = acesso.getVector(sql);
        int max = matriz.size() - 1;
        int id_acao = 0;
        for (int i = 0; i <= max; i++) {
            Object lin[] = (Object[]) matriz.get(i);
            id_acao = acesso.gerarChave("PPA_ACAO", "ID_ACAO", "");
            try {
                // META_ANO1 to META_ANO4 go through extrairDouble and RECENTE and FUTURO through
                // extrairInteiro, so those are written unquoted as numbers; the other columns are
                // quoted.
                sql = "INSERT INTO PPA_ACAO (ID_PROJETO, ID_PPA, ID_UNIDADE, ID_META, ID_INDICADOR, ID_ORGAO, TIPO_PROGRAMA, JUSTIFICA, META_ANO1, META_ANO2, META_ANO3, META_ANO4, PREV_ANO1, PREV_ANO2, PREV_ANO3, PREV_ANO4, PREV_TOTAL, INDICADOR, UND_MEDIDA, RECENTE, FUTURO, ID_ACAO) " +
                        "VALUES (" +
                        Util.quotarStr(lin[0]) + ", " +
                        Global.ppa + ", " +
                        Util.quotarStr(lin[2]) + ", " +
                        id_novo + ", " +
                        id_indicador + ", " +
                        Util.quotarStr(lin[5]) + ", " +
                        Util.quotarStr(lin[6]) + ", " +
                        Util.quotarStr(lin[7]) + ", " +
                        Util.extrairDouble(lin[8]) + ", " +
                        Util.extrairDouble(lin[9]) + ", " +
                        Util.extrairDouble(lin[10]) + ", " +
                        Util.extrairDouble(lin[11]) + ", " +
                        Util.quotarStr(lin[12]) + ", " +
                        Util.quotarStr(lin[13]) + ", " +
                        Util.quotarStr(lin[14]) + ", " +
                        Util.quotarStr(lin[15]) + ", " +
                        Util.quotarStr(lin[16]) + ", " +
                        Util.quotarStr(lin[18]) + ", " +
                        Util.quotarStr(lin[19]) + ", " +
                        Util.extrairInteiro(lin[20]) + ", " +
                        Util.extrairInteiro(lin[21]) + ", " +
                        id_acao + ")";
                if (!acesso.executarSQL(sql)) {
                    System.out.println(sql);
                    throw new RuntimeException(acesso.getUltimaMensagem());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The steps run in this order, each with its own confirmation, and declining one skips only
     * that step. Nothing runs if the current PPA already has programs or no PPA is selected.
     */
    private void ok() {
        // Checked before the selection, so a current PPA that already has programs is refused even
        // when the combo is empty.
        if(importado())
            return;
        if (txtPpa.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(this, "Selecione um PPA!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // Every step except importarFonte reads the combo's selection on its own. importarFonte
        // works from the current PPA's year and the revenue tables instead.
        importarPrograma();
        importarUnidade();
        importarProjetoPpa();
        importarFonte();
        importarMeta();
    }
    private JButton jButton2;
    private JButton jButton3;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator3;
    private JLabel lblAno;
    private JPanel pnlCorpo;
    /**
     * Raw JComboBox holding CampoValor items whose getId() is the source ID_PPA.
     */
    private JComboBox txtPpa;

}
