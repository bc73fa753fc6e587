/*
 * A Swing dialog that reapplies percentage growth to the yearly goals META_ANO1 to META_ANO4 of
 * the PPA_ACAO rows for the plan in Global.ppa. The constructor builds the form and binds function
 * keys on pnlCorpo. It then zeroes the four percentage fields, fills the combo box with the plan's
 * four years read from PPA, and loads ID_ORGAO values into orgaos. F6 and the Ok button both call
 * ok(), which calls ajustarAcao(); that method confirms, reads every action's goals, compounds new
 * values from the chosen year onward and runs one statement per action while a progress dialog
 * advances. Actions that fail are collected and reported together in one alert; F5 and Cancelar
 * dispose the dialog.
 */
package ppa;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyDataSource;
import componente.EddyNumericField;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Stack;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * A modal dialog whose queries and updates all go through the Acesso instance given to its second
 * constructor, with Global.ppa choosing which plan is read and adjusted.
 */
public class DlgAjusteAcao extends javax.swing.JDialog
{

    /** Atalho do evento F3 */
    private class EventoF3 extends AbstractAction
    {        
        /**
         * F3 is bound to this action in configurarAtalhos, but the body is empty, so pressing F3
         * inside the form changes nothing.
         */
        public void actionPerformed(ActionEvent e) 
        {
        }
        
    }
    /** Atalho do evento F4 */
    private class EventoF4 extends AbstractAction
    {        
        /**
         * Bound to F4; the empty body makes the key do nothing while focus is inside pnlCorpo.
         */
        public void actionPerformed(ActionEvent e) 
        {
            
        }
    }

    /** Atalho do evento F5 */
    private class EventoF5 extends AbstractAction
    {        
        public void actionPerformed(ActionEvent e) 
        {
            // Takes the same path as the Cancelar button, disposing the dialog without touching
            // any goal.
            fechar();
        }
    }    
    
    /** Atalho do evento F6 */
    private class EventoF6 extends AbstractAction
    {
        public void actionPerformed(ActionEvent e) 
        {
            // Takes the same path as the Ok button, so the confirmation prompt still appears
            // before any update.
            ok();
        }
    }    
    
    /** Atalho do evento F12 */
    private class EventoF12 extends AbstractAction
    {        
        /**
         * Bound to F12 with an empty body, so the key has no effect in the form.
         */
        public void actionPerformed(ActionEvent e) 
        {
        }
    }       
    
    /**
     * Makes ENTER behave like Tab inside the form: focus moves to the next focusable component,
     * unless the focused component is a JButton.
     */
    private class EventoENTER extends AbstractAction
    {
        public void actionPerformed(ActionEvent e) 
        {
            Component c = DlgAjusteAcao.this.getFocusOwner();
            
            // The check compares exact classes, so only plain JButton instances are skipped. An
            // instance of a JButton subclass would still pass focus on.
            if(c.getClass() != JButton.class)
                c.transferFocus();
        }
    }    
    
    // Atalhos do teclado
    private EventoF3 evF3 = new EventoF3();
    /**
     * There is one action object per key, and configurarAtalhos registers these same instances in
     * pnlCorpo's ActionMap.
     */
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();
    
    //Sistema
    private Acesso acesso;
    /**
     * Filled once in the constructor with each ID_ORGAO from CONTABIL_ORGAO, in query order, in an
     * array sized by the query's row count.
     */
    private String[] orgaos;
            
    /**
     * Configurar os atalhos do teclado
     */
    private void configurarAtalhos()
    {
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes these keys fire while focus is on pnlCorpo or a
        // field inside it. Focus on the bottom button bar, which sits in another panel, does not
        // trigger them.
        pnlCorpo.getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3,0),"F3");
        // The string name is what links the InputMap entry to its action, so each put pair must
        // use the same name.
        pnlCorpo.getActionMap().put("F3", evF3);
        
        pnlCorpo.getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4,0),"F4");
        pnlCorpo.getActionMap().put("F4", evF4);
        
        pnlCorpo.getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5,0),"F5");
        pnlCorpo.getActionMap().put("F5", evF5);

        pnlCorpo.getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6,0),"F6");
        pnlCorpo.getActionMap().put("F6", evF6);
        
        pnlCorpo.getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12,0),"F12");
        pnlCorpo.getActionMap().put("F12", evF12);
        
        // Overrides ENTER for the fields in pnlCorpo so that it moves focus forward through
        // EventoENTER.
        pnlCorpo.getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),"ENTER");
        pnlCorpo.getActionMap().put("ENTER", evENTER);        
    }
    
    /** Creates new form DlgAjusteAcao */
    public DlgAjusteAcao(java.awt.Frame parent, boolean modal)
    {
        // Only runs JDialog's constructor. Components, shortcuts and acesso are not set here, so
        // the form is built only through the Acesso constructor.
        super(parent, modal);
    }
    
    /** Inicializar a tela */
    public DlgAjusteAcao(Acesso acesso)
    {
        // A null owner with modal true means that setVisible(true) on this dialog blocks its
        // caller until the dialog is disposed.
        this(null, true);
        // initComponents must run first, because configurarAtalhos uses pnlCorpo and preencherPPA
        // adds items to txtPpa.
        initComponents();
        configurarAtalhos();
        // The field has to be set before preencherPPA, which queries through this.acesso.
        this.acesso = acesso;
        
        // Each percentage starts at zero, so confirming without edits rewrites the goals
        // unchanged: 1000 + 1000 * 0 / 100 = 1000.
        txtAno1.setText("0");
        txtAno2.setText("0");
        txtAno3.setText("0");
        txtAno4.setText("0");
        
        // Adds the four plan years. The first item is selected by default, which ajustarAcao maps
        // to idx 1, the branch that rewrites all four years.
        preencherPPA();
        
        {
            String sql = "select ID_ORGAO from CONTABIL_ORGAO";
            EddyDataSource.Query qry = acesso.newQuery(sql);
            int i = 0;
            // The array is sized from getRowCount before iterating, then next() walks the same
            // rows while i counts up from 0.
            orgaos = new String[qry.getRowCount()];
            while (qry.next())
               orgaos[i++] = qry.getString(1);
        }
    }    
    
    private void fechar()
    {
        // Releases the dialog's window resources; since the dialog is modal, this also returns
        // control to whoever showed it.
        this.dispose();
    }
    
    /**
     * Confirms with the user, then recomputes and stores goals for every action of the plan,
     * starting at the year chosen in txtPpa and reading the percentage fields in order.
     */
    private void ajustarAcao()
    {
        // Custom labels replace Yes and No. Option 0, "Sim", equals YES_OPTION, so only clicking
        // Sim proceeds; Não or closing the prompt leaves the goals unchanged.
        String[] opcoes = new String[]{"Sim", "Não"};

        if(JOptionPane.showOptionDialog(this, "Confirma o Ajuste?",
                "Confirmação", JOptionPane.YES_NO_OPTION, 
                JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]) == JOptionPane.YES_OPTION)
        {
            // Turns the zero-based combo index into a year position: 1 rewrites years 1 to 4, 2
            // rewrites years 3 and 4, and 3 rewrites only year 4.
            int idx = txtPpa.getSelectedIndex()+1;
            // Each returned row arrives as lin[0] = ID_ACAO and lin[1] to lin[4] = META_ANO1 to
            // META_ANO4, and the branches below index it that way.
            String sql = 
                    "SELECT ID_ACAO, META_ANO1, META_ANO2, META_ANO3, META_ANO4 \n" +
                    "FROM PPA_ACAO \n" +
                    "WHERE ID_PPA = " + Global.ppa;
            
            Vector matriz = acesso.getVector(sql);
            // Holds one text entry for each action whose processing throws, for the summary alert
            // after the loop.
            Stack stack = new Stack();
            
            // The progress range runs from 0 to the last row index, and setProgress(i) is called
            // at the start of each iteration.
            DlgProgresso dlg = new DlgProgresso(this,0,0);
            dlg.setMinProgress(0); 
            // max is the last row index. With no actions it is -1, so the loop never runs and no
            // alert is shown.
            int max = matriz.size()-1;
            dlg.setMaxProgress(max);
            dlg.getLabel().setText("Reajustando valores...");
            dlg.setTitle("Rajustando");
            dlg.setVisible(true);
            
            for(int i = 0; i<=max; i++)
            {
                dlg.setProgress(i);
                Object[] lin = (Object[])matriz.get(i);
                
                try
                {
                    // The goals start at 0.0 and only the branch that matches idx assigns them.
                    double vlMeta1 = 0.0d;
                    double vlMeta2 = 0.0d;
                    double vlMeta3 = 0.0d;
                    double vlMeta4 = 0.0d;    
                    
                    if (idx == 1)
                    {
                        // Compounding chain: with META_ANO1 = 1000 and percentages 10, 5, 0, 20,
                        // year 1 becomes 1000 + 1000 * 10 / 100 = 1100, year 2 becomes 1155, year
                        // 3 stays 1155 and year 4 becomes 1386. Stored years 2 to 4 are not read;
                        // each year grows from the newly computed year before it.
                        vlMeta1 = Util.extrairDouble(lin[1]) + Util.extrairDouble(lin[1]) * txtAno1.getLongValue().longValue() / 100.0d; 
                        vlMeta2 = vlMeta1 + vlMeta1 * txtAno2.getLongValue().longValue() / 100.0d;
                        vlMeta3 = vlMeta2 + vlMeta2 * txtAno3.getLongValue().longValue() / 100.0d;
                        vlMeta4 = vlMeta3 + vlMeta3 * txtAno4.getLongValue().longValue() / 100.0d;
                        
                        // The new goals are concatenated into the statement as Java double text,
                        // and the WHERE clause limits it to the single action in lin[0].
                        sql = 
                                "update PPA_ACAO set META_ANO1 = " + vlMeta1 + "," +
                                "META_ANO2 = " + vlMeta2 + "," +
                                "META_ANO3 = " + vlMeta3 + "," +
                                "META_ANO4 = " +vlMeta4 + "\n" +
                                "where ID_ACAO = " + Util.extrairStr(lin[0]);
                    }
                    else if (idx == 2)
                    {
                        // This branch keeps META_ANO1 and META_ANO2 as stored, builds year 3 from
                        // the stored year-2 value (lin[2]) with % Ano 1, then year 4 with % Ano 2.
                        vlMeta3 = Util.extrairDouble(lin[2]) + Util.extrairDouble(lin[2]) * txtAno1.getLongValue().longValue() / 100.0d; 
                        // Example: a stored year 2 of 500 with % Ano 1 = 10 gives year 3 = 550,
                        // and % Ano 2 = 20 then gives year 4 = 660.
                        vlMeta4 = vlMeta3 + vlMeta3 * txtAno2.getLongValue().longValue() / 100.0d;
                        
                        sql = 
                                "update PPA_ACAO set META_ANO3 = " + vlMeta3 + "," +
                                "META_ANO4 = " +vlMeta4 + "\n" +
                                "where ID_ACAO = " + Util.extrairStr(lin[0]);
                    }
                    else if (idx == 3)
                    {
                        // Only year 4 changes, grown from the stored META_ANO3 by % Ano 1. For
                        // example, 800 with 5 gives 840, and the other three percentage fields are
                        // ignored.
                        vlMeta4 = Util.extrairDouble(lin[3]) + Util.extrairDouble(lin[3]) * txtAno1.getLongValue().longValue() / 100.0d;
                        
                        sql = 
                                "update PPA_ACAO set META_ANO4 = " + vlMeta4 + "\n" +
                                "where ID_ACAO = " + Util.extrairStr(lin[0]);                        
                    }
                    
                    // A false return becomes an exception carrying acesso's last message. It then
                    // reaches the same catch as conversion errors and is recorded as an action
                    // that was not adjusted, after the statement is printed to standard output.
                    if (!acesso.executarSQL(sql))
                    {                                                    
                        System.out.println(sql);
                        throw new RuntimeException(acesso.getUltimaMensagem());
                    }
                }
                catch(Exception e)
                {                                      
                    // The catch is per row, so a failure on one action is logged and the loop
                    // moves on to the next action.
                    e.printStackTrace();
                    // Each entry joins the row's ID_ACAO and its META_ANO2 value with " - ".
                    stack.push(lin[0] + " - " + lin[2]);                                                    
                }            
            }
            
            // The progress dialog is closed before the alert, so the two never show at the same
            // time.
            dlg.dispose();
            // String.join walks the Stack as an Iterable in push order, oldest first, and lists
            // one entry per line.
            if (!stack.empty())
                Util.mensagemAlerta("As ações abaixo não foram reajustadas!\n" + String.join("\n", stack));
        }
    }
    
    /**
     * Reads the PPA row for Global.ppa and adds ANO1 to ANO4 to txtPpa in that order, so combo
     * index 0 to 3 matches year position 1 to 4 in ajustarAcao. Each CampoValor gets the year text
     * as both of its arguments. Only the first returned row is read.
     */
    private void preencherPPA()
    {        
        String sql = "select ID_PPA, ANO1, ANO2, ANO3, ANO4 from PPA where ID_PPA = " + Global.ppa;
        Vector vc = acesso.getVector(sql);
        
        {
            Object[] lin = (Object[])vc.get(0);
            CampoValor cv;                        
            
            cv = new CampoValor(Util.extrairStr(lin[1]), Util.extrairStr(lin[1]));
            txtPpa.addItem(cv);
            
            cv = new CampoValor(Util.extrairStr(lin[2]), Util.extrairStr(lin[2]));
            txtPpa.addItem(cv);
            
            cv = new CampoValor(Util.extrairStr(lin[3]), Util.extrairStr(lin[3]));
            txtPpa.addItem(cv);
            
            cv = new CampoValor(Util.extrairStr(lin[4]), Util.extrairStr(lin[4]));
            txtPpa.addItem(cv);
        }                
    }
    
    /**
     * The single entry point for F6 and the Ok button; the dialog stays open after the adjustment
     * finishes.
     */
    private void ok()
    {
        ajustarAcao();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Every component is created before any property or layout call, because the GroupLayouts
        // below refer to all of them.
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel6 = new JLabel();
        jSeparator1 = new JSeparator();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        jButton3 = new JButton();
        jButton2 = new JButton();
        jSeparator3 = new JSeparator();
        pnlCorpo = new JPanel();
        lblAno = new JLabel();
        txtPpa = new JComboBox<>();
        lblAno1 = new JLabel();
        txtAno1 = new EddyNumericField();
        jSeparator2 = new JSeparator();
        txtAno2 = new EddyNumericField();
        lblAno2 = new JLabel();
        txtAno3 = new EddyNumericField();
        lblAno3 = new JLabel();
        lblAno4 = new JLabel();
        txtAno4 = new EddyNumericField();

        // Closing the window from its frame disposes the dialog, the same result as F5 or
        // Cancelar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Importar PPA");
        jPanel1.setBackground(new java.awt.Color(237, 237, 237));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));
        jLabel1.setFont(new java.awt.Font("Dialog", 1, 14));
        jLabel1.setText("PROJEÇÃO - AÇÕES DE GOVERNO");

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel2.setText("Selecione o exercício inicial");

        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jLabel2)
                )
                .addPreferredGap(LayoutStyle.RELATED, 130, Short.MAX_VALUE)
                .add(jLabel6)
                .addContainerGap()
            )
            .add(2, jSeparator1, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel1)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel2)
                    )
                    .add(2, jLabel6, GroupLayout.DEFAULT_SIZE, 47, Short.MAX_VALUE)
                )
                .add(7, 7, 7)
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            )
        );
        // The header goes north, the button bar south, and pnlCorpo with the combo and percentage
        // fields fills the center.
        getContentPane().add(jPanel1, BorderLayout.NORTH);

        jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel2.setLayout(new BorderLayout());

        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);
        jButton3.setFont(new java.awt.Font("Dialog", 0, 11));
        jButton3.setMnemonic('C');
        jButton3.setText("F5 - Cancelar");
        // Forwards to jButton3ActionPerformed, which calls fechar().
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton2.setFont(new java.awt.Font("Dialog", 0, 11));
        jButton2.setMnemonic('O');
        jButton2.setText("F6 - Ok");
        // Forwards to jButton2ActionPerformed, which calls ok().
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator3.setForeground(new java.awt.Color(183, 206, 228));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(2, jPanel4Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jButton3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton2)
                .addContainerGap()
            )
            .add(jSeparator3)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(2, jPanel4Layout.createSequentialGroup()
                .add(jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .add(3, 3, 3)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jButton2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jButton3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap()
            )
        );
        jPanel2.add(jPanel4, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        pnlCorpo.setBackground(new java.awt.Color(255, 255, 255));
        lblAno.setFont(new java.awt.Font("Dialog", 0, 11));
        lblAno.setText("Iniciar ajuste baseado no ano de:");

        txtPpa.setBackground(new java.awt.Color(250, 250, 250));
        txtPpa.setFont(new java.awt.Font("Dialog", 0, 11));
        lblAno1.setFont(new java.awt.Font("Dialog", 0, 11));
        lblAno1.setText("% Ano 1");

        txtAno1.setForeground(new java.awt.Color(0, 0, 255));
        // Integer-only input matches how ajustarAcao reads these fields with getLongValue(), so
        // each percentage is a whole number.
        txtAno1.setDecimalFormat("");
        txtAno1.setFont(new java.awt.Font("Dialog", 1, 11));
        txtAno1.setIntegerOnly(true);
        txtAno1.setName("");
        jSeparator2.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator2.setForeground(new java.awt.Color(183, 206, 228));

        txtAno2.setForeground(new java.awt.Color(0, 0, 255));
        txtAno2.setDecimalFormat("");
        txtAno2.setFont(new java.awt.Font("Dialog", 1, 11));
        txtAno2.setIntegerOnly(true);
        txtAno2.setName("");
        lblAno2.setFont(new java.awt.Font("Dialog", 0, 11));
        lblAno2.setText("% Ano 2");

        txtAno3.setForeground(new java.awt.Color(0, 0, 255));
        txtAno3.setDecimalFormat("");
        txtAno3.setFont(new java.awt.Font("Dialog", 1, 11));
        txtAno3.setIntegerOnly(true);
        txtAno3.setName("");
        lblAno3.setFont(new java.awt.Font("Dialog", 0, 11));
        lblAno3.setText("% Ano 3");

        lblAno4.setFont(new java.awt.Font("Dialog", 0, 11));
        lblAno4.setText("% Ano 4");

        txtAno4.setForeground(new java.awt.Color(0, 0, 255));
        txtAno4.setDecimalFormat("");
        txtAno4.setFont(new java.awt.Font("Dialog", 1, 11));
        txtAno4.setIntegerOnly(true);
        txtAno4.setName("");
        // Each label sits left of its field on its own row. The percentage fields are fixed at 48
        // by 22 pixels and the combo at 92 by 22.
        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(lblAno)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtPpa, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                    )
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(lblAno1)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtAno1, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                    )
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(lblAno2)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtAno2, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                    )
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(lblAno3)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtAno3, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                    )
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(lblAno4)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtAno4, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                    )
                )
                .addContainerGap(115, Short.MAX_VALUE)
            )
            .add(jSeparator2, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblAno)
                    .add(txtPpa, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                )
                .add(13, 13, 13)
                .add(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(9, 9, 9)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblAno1)
                    .add(txtAno1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                )
                .add(9, 9, 9)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblAno2)
                    .add(txtAno2, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                )
                .add(9, 9, 9)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblAno3)
                    .add(txtAno3, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                )
                .add(9, 9, 9)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblAno4)
                    .add(txtAno4, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(45, Short.MAX_VALUE)
            )
        );
        getContentPane().add(pnlCorpo, BorderLayout.CENTER);

        // Sizes the dialog to the preferred sizes computed by the three layouts.
        pack();
    }//GEN-END:initComponents

    private void jButton3ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton3ActionPerformed
    {//GEN-HEADEREND:event_jButton3ActionPerformed
        // The Cancelar button shares its behavior with the F5 shortcut.
        fechar();
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton2ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton2ActionPerformed
    {//GEN-HEADEREND:event_jButton2ActionPerformed
        // The Ok button shares its behavior with the F6 shortcut.
        ok();
    }//GEN-LAST:event_jButton2ActionPerformed
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton2;
    private JButton jButton3;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JLabel lblAno;
    private JLabel lblAno1;
    private JLabel lblAno2;
    private JLabel lblAno3;
    private JLabel lblAno4;
    private JPanel pnlCorpo;
    /**
     * In each of the three adjusting branches of ajustarAcao, this percentage grows the first year
     * that is rewritten.
     */
    private EddyNumericField txtAno1;
    /**
     * Read as the second growth step, in the branches for starting years 1 and 2.
     */
    private EddyNumericField txtAno2;
    /**
     * Read only when the first year is chosen, to grow year 3 from the new year 2.
     */
    private EddyNumericField txtAno3;
    /**
     * Read only when the first year is chosen, to grow year 4 from the new year 3.
     */
    private EddyNumericField txtAno4;
    /**
     * A raw combo box holding one CampoValor per plan year; ajustarAcao reads only its selected
     * index, not the item.
     */
    private JComboBox txtPpa;
    // End of variables declaration//GEN-END:variables
    
}
