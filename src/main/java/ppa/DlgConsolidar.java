/*
 * Moves a PPA between the database and an XML file for one organ picked in a combo box, with a
 * radio button choosing the direction. Importing parses the file with XStream into a Cabecalho
 * tree and writes through one transaction connection. It writes the units first, then each meta
 * with its program, its indicators, and each indicator's actions and projects. Exporting queries
 * the current Global.ppa for the chosen organ and nests indicators and actions under each meta, in
 * the same shape the import reads. It then serializes the tree to a timestamped file in a chosen
 * directory. Both directions first copy the selected organ id into id_orgao, which the nested
 * import and export methods read, and both report progress through the shared dlg.
 */
package ppa;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyDataSource;
import componente.HotkeyDialog;
import componente.JDirectoryChooser;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.Dimension;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import xml.consolidacao.Acoes;
import xml.consolidacao.Cabecalho;
import xml.consolidacao.Indicador;
import xml.consolidacao.Meta;
import xml.consolidacao.Programas;
import xml.consolidacao.Projetos;
import xml.consolidacao.Unidade;

public class DlgConsolidar extends HotkeyDialog {

    private javax.swing.JButton btnOK;
    private javax.swing.JButton btnProcurar;
    /**
     * Groups the Importar and Exportar radio buttons so exactly one is selected.
     * btnOKActionPerformed and selecionarDiretorio read rdImportar to decide the mode.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel lblAno;
    private javax.swing.JLabel lblAno1;
    private javax.swing.JLabel lblAno2;
    private javax.swing.JPanel pnlCorpo;
    private javax.swing.JRadioButton rdImportar;
    /**
     * Read-only text. It is set only by selecionarDiretorio and holds a file path in import mode
     * and a directory in export mode.
     */
    private javax.swing.JTextField txtCaminho;
    private javax.swing.JTextArea txtLog;
    /**
     * Holds CampoValor items added by preencherOrgao. The selected item's getId becomes id_orgao
     * when OK runs.
     */
    private javax.swing.JComboBox txtOrgao;

    /**
     * Builds the header panel (NORTH), the Cancel/OK bar (SOUTH) and the body with mode, organ,
     * path and log (CENTER). It ends with pack, so the dialog has its laid-out size before the
     * Acesso constructor centers it.
     */
    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jButton3 = new javax.swing.JButton();
        btnOK = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JSeparator();
        pnlCorpo = new javax.swing.JPanel();
        lblAno = new javax.swing.JLabel();
        txtCaminho = new javax.swing.JTextField();
        lblAno1 = new javax.swing.JLabel();
        btnProcurar = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtLog = new javax.swing.JTextArea();
        rdImportar = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        jSeparator2 = new javax.swing.JSeparator();
        txtOrgao = new javax.swing.JComboBox<>();
        lblAno2 = new javax.swing.JLabel();

        // Closing the window disposes it, the same effect as fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Exemplo Orçamento");

        jPanel1.setBackground(new java.awt.Color(237, 237, 237));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));

        jLabel1.setFont(new java.awt.Font("Dialog", 1, 14));
        jLabel1.setText("CONSOLIDAR PPA");

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel2.setText("Informe o caminho do ppa a ser importado/exportado");

        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jLabel2))
                .addContainerGap(202, Short.MAX_VALUE))
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 505, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 7, Short.MAX_VALUE)
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);

        jButton3.setFont(new java.awt.Font("Dialog", 0, 11));
        jButton3.setMnemonic('C');
        jButton3.setText("F5 - Cancelar");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        btnOK.setFont(new java.awt.Font("Dialog", 0, 11));
        btnOK.setMnemonic('O');
        btnOK.setText("F6 - OK");
        btnOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator3.setForeground(new java.awt.Color(183, 206, 228));

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap(323, Short.MAX_VALUE)
                .add(jButton3)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnOK)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(5, 5, 5)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jButton3)
                    .add(btnOK)))
        );

        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pnlCorpo.setBackground(new java.awt.Color(255, 255, 255));

        lblAno.setFont(new java.awt.Font("Dialog", 0, 11));
        lblAno.setText("Informe Caminho e Nome do arquivo:");

        // Not editable, so the only way to fill the path is the Procurar chooser.
        txtCaminho.setEditable(false);

        lblAno1.setFont(new java.awt.Font("Dialog", 0, 11));
        lblAno1.setText("Log:");

        btnProcurar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnProcurar.setText("Procurar");
        btnProcurar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnProcurarActionPerformed(evt);
            }
        });

        jScrollPane1.setEnabled(false);

        txtLog.setColumns(20);
        txtLog.setEditable(false);
        txtLog.setFont(new java.awt.Font("Monospaced", 0, 10));
        txtLog.setRows(5);
        jScrollPane1.setViewportView(txtLog);

        rdImportar.setBackground(new java.awt.Color(254, 254, 254));
        buttonGroup1.add(rdImportar);
        rdImportar.setFont(new java.awt.Font("Dialog", 0, 11));
        // Import is the default mode, so OK imports until Exportar is chosen.
        rdImportar.setSelected(true);
        rdImportar.setText("Importar");
        // The OK label changes only on mouse clicks. The mode itself is read from the selection
        // state at the moment OK runs, so the label does not affect what happens.
        rdImportar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                rdImportarMouseClicked(evt);
            }
        });

        jRadioButton2.setBackground(new java.awt.Color(254, 254, 254));
        buttonGroup1.add(jRadioButton2);
        jRadioButton2.setFont(new java.awt.Font("Dialog", 0, 11));
        jRadioButton2.setText("Exportar");
        jRadioButton2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jRadioButton2MouseClicked(evt);
            }
        });

        txtOrgao.setBackground(new java.awt.Color(250, 250, 250));
        txtOrgao.setFont(new java.awt.Font("Dialog", 0, 11));
        txtOrgao.setName("ID_UNIDADE");
        txtOrgao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtOrgaoActionPerformed(evt);
            }
        });

        lblAno2.setFont(new java.awt.Font("Dialog", 0, 11));
        lblAno2.setText("Selecione o Orgão");

        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 505, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 481, Short.MAX_VALUE)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(lblAno)
                        .add(300, 300, 300))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                        .add(txtCaminho, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 404, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnProcurar))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(lblAno1)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(rdImportar)
                                    .add(jRadioButton2))
                                .add(107, 107, 107)
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(lblAno2)
                                    .add(txtOrgao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 302, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(12, 12, 12)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(lblAno2)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtOrgao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(rdImportar)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jRadioButton2)))
                .add(6, 6, 6)
                .add(jSeparator2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lblAno)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnProcurar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtCaminho, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(10, 10, 10)
                .add(lblAno1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 181, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

        // Must stay last: the constructor reads getSize right after this method returns to compute
        // the centered position.
        pack();
    }

    /**
     * Opens a file chooser or a directory chooser depending on the mode selected at click time.
     */
    private void btnProcurarActionPerformed(java.awt.event.ActionEvent evt) {
        selecionarDiretorio();
    }

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Dispatches on the radio selection at click time; F6 reaches here too through eventoF6.
     */
    private void btnOKActionPerformed(java.awt.event.ActionEvent evt) {
        if (rdImportar.isSelected()){
            importar();
        }else{
            exportar();
        }
    }

    private void txtOrgaoActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void rdImportarMouseClicked(java.awt.event.MouseEvent evt) {
        btnOK.setText("F6 - Importar");
    }

    private void jRadioButton2MouseClicked(java.awt.event.MouseEvent evt) {
        btnOK.setText("F6 - Exportar");
    }

    /**
     * Same effect as the Cancel button.
     */
    public void eventoF5(){
        fechar();
    }

    /**
     * Passes a null event, which btnOKActionPerformed never reads.
     */
    public void eventoF6(){
        btnOKActionPerformed(null);
    }

    /**
     * Empty until importar or exportar copies the combo selection into it. importarAcao,
     * importarProjeto, exportarUnidade, exportarMeta and exportarAcao all read this field, so it
     * must be set before any of them runs.
     */
    private String id_orgao = "";
    /**
     * Database access used for the organ list, for export queries (newQuery) and for the import
     * transaction (novaTransacao).
     */
    Acesso acesso;
    /**
     * One progress dialog shared by import and export. Each phase resets its label, maximum and
     * position before use.
     */
    private DlgProgresso dlg = new DlgProgresso(this, 0, 0);

    /**
     * Only calls the superclass. It neither builds the components nor sets acesso, so those fields
     * stay null on this path.
     */
    public DlgConsolidar(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }

    /**
     * Order matters here: initComponents creates txtOrgao before preencherOrgao fills it, and pack
     * inside it sets the size used for centering. For example, a 1366-pixel-wide screen and a
     * 505-pixel dialog give x = 861 / 2 = 430 after the int cast and integer division.
     */
    public DlgConsolidar(Acesso acesso){
        super(null, true);
        this.acesso = acesso;

    initComponents();
    preencherOrgao();

    Dimension dimension = getToolkit().getScreenSize();
    int x = (int) (dimension.getWidth() - this.getSize().getWidth()) / 2;
    int y = (int) (dimension.getHeight() - this.getSize().getHeight()) / 2;
    this.setLocation(x, y);
    }

    /**
     * Loads every row of CONTABIL_ORGAO in id order. Each label is the id formatted by
     * Util.mascarar with the mask "##.##.##", then " - " and the name; the raw id is the item
     * value. On any exception it prints the error and keeps whatever items were already added.
     */
    private void preencherOrgao(){
        String sql = "SELECT ID_ORGAO, NOME FROM CONTABIL_ORGAO \n"
                + "ORDER BY 1";
        ResultSet qry = acesso.getQuery(sql);
        try {
            while (qry.next()){
                txtOrgao.addItem(new CampoValor(Util.mascarar("##.##.##", qry.getString(1)) + " - "+ qry.getString(2), qry.getString(1)));
            }
        } catch (Exception e) {
            System.out.println("Falha ao obter unidades. "+ e);
        }
    }

    /**
     * Releases the dialog window.
     */
    private void fechar(){
        this.dispose();
    }

    /**
     * Inserts or updates one PPA_PROGRAMA row keyed by program code, resolved function id and
     * current PPA. Each dados entry pairs a column name with a SQL literal produced by
     * Util.parseSqlInt or parseSqlStr, and Util.montarInsert or montarUpdate turn that list into
     * the statement. The function is resolved before anything is written, so an unknown function
     * stops the meta before its program row is touched.
     */
    private void importarPrograma(Connection transacao, Meta meta) throws SQLException{
        Programas p = meta.getId_programa();
        ArrayList dados = new ArrayList(3);
        String[] val_campo;
        int id_regfuncao;

        // The assignment inside the expression keeps the resolved id, so the count query and the
        // update condition use the same value that is written.
        val_campo = new String[]{"ID_REGFUNCAO", Util.parseSqlInt(id_regfuncao = getFuncao(transacao, p.getFuncao()))};
        dados.add(val_campo);

        val_campo = new String[]{"ID_PROGRAMA", Util.parseSqlStr(p.getPrograma())};
        dados.add(val_campo);

        val_campo = new String[]{"NOME", Util.parseSqlStr(p.getNome())};
        dados.add(val_campo);

        val_campo = new String[]{"ID_PPA", Util.parseSqlInt(Global.ppa)};
        dados.add(val_campo);

        String sql = "select count(*) from PPA_PROGRAMA where ID_PROGRAMA = "+ Util.quotarStr(p.getPrograma()) +
                      " and ID_REGFUNCAO = "+ id_regfuncao  +" and ID_PPA = "+ Global.ppa;


        ResultSet qry = transacao.createStatement().executeQuery(sql);
        qry.next();
        // A count of 0 means no row has this key yet, so it inserts. Otherwise it updates all four
        // columns on the same three-part key.
        if (qry.getInt(1) == 0)
            sql = Util.montarInsert(dados, "PPA_PROGRAMA");
        else {
            String cond = "ID_PROGRAMA = "+ Util.quotarStr(p.getPrograma()) + " and ID_REGFUNCAO = "+ id_regfuncao +" and ID_PPA = "+ Global.ppa;
            sql = Util.montarUpdate(dados, "PPA_PROGRAMA", cond);
        }
        // Closing the statement also closes its ResultSet before the write statement is created.
        qry.getStatement().close();

        Statement s = transacao.createStatement();
        s.executeUpdate(sql);
        s.close();
    }

    /**
     * Turns a combined function code into an ID_REGFUNCAO. The first two characters are the parent
     * function's ID_FUNCAO and the rest is the subfunction's ID_FUNCAO, joined through ID_PARENTE.
     * For example, "04122" looks up parent "04" with subfunction "122". This is the reverse of the
     * F.ID_FUNCAO||SF.ID_FUNCAO column built in exportarMeta. The code must have at least two
     * characters, or substring throws StringIndexOutOfBoundsException.
     */
    private int getFuncao(Connection transacao , String id_funcao) throws SQLException{
        String sql = "select SF.ID_REGFUNCAO \n" +
                "from CONTABIL_FUNCAO SF\n" +
                "inner join CONTABIL_FUNCAO F on F.ID_REGFUNCAO = SF.ID_PARENTE\n" +
                "where F.ID_FUNCAO = "+ Util.quotarStr(id_funcao.substring(0,2)) +
                " and SF.ID_FUNCAO = "+ Util.quotarStr(id_funcao.substring(2));
        ResultSet qry = transacao.createStatement().executeQuery(sql);
        try {
            // When no pair matches, Util.erro is called and the import is cancelled.
            if (qry.next())
                return qry.getInt(1);
            else
                Util.erro("Classificação da função '"+ id_funcao +"' não encontrada. Operação cancelada.", "");
        } finally{
            // Runs on both the return and the not-found path, so the query statement is closed
            // before the method leaves.
            qry.getStatement().close();
        }
        // Reached only when no row matched. Because it is a RuntimeException, importar's catch
        // skips a second error dialog after the one Util.erro already showed.
        throw new RuntimeException("Classificação da função '"+ id_funcao +"' não encontrada.");
    }

    /**
     * Imports the metas in file order. The progress maximum is the meta count and the position is
     * set before each meta, so the bar shows 0 to n-1 while working.
     */
    private void importarPPA(Connection transacao, Cabecalho cabecalho) throws SQLException{
        List metas = cabecalho.getMeta();
        dlg.setMaxProgress(metas.size());
        dlg.getLabel().setText("Importando ppa...");
        Meta meta;
        for (int i=0; i<metas.size(); i++){
            dlg.setProgress(i);
            meta = (Meta) metas.get(i);
            importarMeta(transacao, meta);
        }
    }

    /**
     * Adds one PPA_META row and, beneath it, its indicators and actions. The new ID is one more
     * than the current largest ID_META; coalesce turns the null max of an empty table into 0, so
     * the first meta gets 1 and a table whose max is 41 gives 42.
     */
    private void importarMeta(Connection transacao, Meta meta) throws SQLException{
        ArrayList dados = new ArrayList(15);
        String sql = "select coalesce(max(ID_META), 0) + 1 from PPA_META";
        ResultSet rs = transacao.createStatement().executeQuery(sql);
        rs.next();
        int id_meta = rs.getInt(1);
        rs.getStatement().close();
        // The program row is upserted before the meta insert that carries its program code and
        // function id.
        importarPrograma(transacao, meta);
        String[] val_campo;

        val_campo = new String[]{"ID_META", Util.parseSqlInt(id_meta)};
        dados.add(val_campo);
        val_campo = new String[]{"ID_PPA", Util.parseSqlInt(Global.ppa)};
        dados.add(val_campo);
        val_campo = new String[]{"ID_PROGRAMA", Util.parseSqlStr(meta.getId_programa().getPrograma())};
        dados.add(val_campo);
        // Resolves the same function code importarPrograma just resolved, so the meta and program
        // rows get the same id.
        int id_regfuncao = getFuncao(transacao, meta.getId_programa().getFuncao());
        val_campo = new String[]{"ID_REGFUNCAO", Util.parseSqlInt(id_regfuncao)};
        dados.add(val_campo);
        val_campo = new String[]{"ID_UNIDADE", Util.parseSqlStr(meta.getId_unidade())};
        dados.add(val_campo);
        val_campo = new String[]{"OBJETIVO", Util.parseSqlStr(meta.getObjetivo())};
        dados.add(val_campo);
        val_campo = new String[]{"TIPO_PROGRAMA", Util.parseSqlStr(meta.getTipo_programa())};
        dados.add(val_campo);
        val_campo = new String[]{"JUSTIFICA", Util.parseSqlStr(meta.getJustifica())};
        dados.add(val_campo);
        val_campo = new String[]{"JUSTIFICA_MODIFICA", Util.parseSqlStr(meta.getJustifica_modifica())};
        dados.add(val_campo);



        // Metas are always inserted with a fresh ID, never matched and updated, so importing the
        // same file again adds another set of meta rows.
        sql = Util.montarInsert(dados, "PPA_META");

        Statement s = transacao.createStatement();
        s.executeUpdate(sql);
        s.close();

        // Runs after the meta insert, so the ID_META the indicators reference already exists.
        importarIndicador(transacao, meta, id_meta);
    }

    /**
     * Inserts each indicator of the meta, taking one more than the largest ID_INDICADOR as its ID
     * each time, then imports that indicator's actions. An empty list writes nothing.
     */
    private void importarIndicador(Connection transacao, Meta meta, int id_meta) throws SQLException{
        ArrayList indicadores = meta.getIndicadores();
        Indicador ind;

        for (int i=0; i<indicadores.size(); i++){
            ind = (Indicador) indicadores.get(i);
            ArrayList dados = new ArrayList(15);
            String[] val_campo;

            String sql = "select coalesce(max(ID_INDICADOR), 0) + 1 from PPA_INDICADOR";
            ResultSet rs = transacao.createStatement().executeQuery(sql);
            rs.next();
            int id_indicador = rs.getInt(1);
            rs.getStatement().close();

            val_campo = new String[]{"ID_INDICADOR", Util.parseSqlInt(id_indicador)};
            dados.add(val_campo);
            val_campo = new String[]{"ID_META", Util.parseSqlInt(id_meta)};
            dados.add(val_campo);
            val_campo = new String[]{"NOME", Util.parseSqlStr(ind.getNome())};
            dados.add(val_campo);
            val_campo = new String[]{"UND_MEDIDA", Util.parseSqlStr(ind.getUnd_medida())};
            dados.add(val_campo);
            val_campo = new String[]{"RECENTE", Util.parseSqlStr(ind.getRecente())};
            dados.add(val_campo);
            val_campo = new String[]{"FUTURO", Util.parseSqlStr(ind.getFuturo())};
            dados.add(val_campo);
            val_campo = new String[]{"PREV_ANO1", Util.parseSqlStr(ind.getPrev_ano1())};
            dados.add(val_campo);
            val_campo = new String[]{"PREV_ANO2", Util.parseSqlStr(ind.getPrev_ano2())};
            dados.add(val_campo);
            val_campo = new String[]{"PREV_ANO3", Util.parseSqlStr(ind.getPrev_ano3())};
            dados.add(val_campo);
            val_campo = new String[]{"PREV_ANO4", Util.parseSqlStr(ind.getPrev_ano4())};
            dados.add(val_campo);

            sql = Util.montarInsert(dados, "PPA_INDICADOR");

            Statement s = transacao.createStatement();
            s.executeUpdate(sql);
            s.close();

            // Runs after the indicator insert, so the actions can carry both the new id_indicador
            // and id_meta.
            importarAcao(transacao, ind, id_indicador, id_meta);

        }
    }

    /**
     * Upserts each unit of the file, setting the row's exercise to Global.exercicio and its PPA to
     * Global.ppa. The unit's status goes to TIPO_UNIDADE and cod_juncao goes to ID_PARENTE, the
     * same column pairs exportarUnidade reads back. Progress is updated before each unit, as in
     * importarPPA.
     */
    private void importarUnidade(Connection transacao, Cabecalho cabecalho) throws SQLException{
        List unidade = cabecalho.getUnidade();
        dlg.setMaxProgress(unidade.size());
        dlg.getLabel().setText("Importando Unidades...");
        Unidade un;

        for (int i=0; i<unidade.size(); i++){
            dlg.setProgress(i);
            un = (Unidade) unidade.get(i);

            ArrayList dados = new ArrayList(15);
            String[] val_campo;

            val_campo = new String[]{"ID_UNIDADE", Util.parseSqlStr(un.getCod_unidade())};
            dados.add(val_campo);
            val_campo = new String[]{"ID_ORGAO", Util.parseSqlStr(un.getCod_orgao())};
            dados.add(val_campo);
            val_campo = new String[]{"NOME", Util.parseSqlStr(un.getNome())};
            dados.add(val_campo);
            val_campo = new String[]{"ID_PARENTE", Util.parseSqlStr(un.getCod_juncao())};
            dados.add(val_campo);
            val_campo = new String[]{"TIPO_UNIDADE", Util.parseSqlStr(un.getStatus())};
            dados.add(val_campo);
            val_campo = new String[]{"ID_EXERCICIO", Util.parseSqlInt(Global.exercicio)};
            dados.add(val_campo);
            val_campo = new String[]{"ID_TRIBUNAL", Util.parseSqlInt(un.getTribunal())};
            dados.add(val_campo);
            val_campo = new String[]{"ID_PPA", Util.parseSqlInt(Global.ppa)};
            dados.add(val_campo);

            // The existence check and the update condition match unit, organ, current PPA and the
            // exercise the row is written with (Global.exercicio).
            String sql = "select count(*) from PPA_UNIDADE where ID_UNIDADE = "+ Util.quotarStr(un.getCod_unidade()) +
                          " and ID_ORGAO = "+ Util.quotarStr(un.getCod_orgao())+
                          " and ID_EXERCICIO = "+ Global.exercicio +" and ID_PPA = "+ Global.ppa;

            ResultSet qry = transacao.createStatement().executeQuery(sql);
            qry.next();
            // No existing row for this unit, organ, exercise and PPA means insert; otherwise all
            // listed columns are updated on that key.
            if (qry.getInt(1) == 0)
                sql = Util.montarInsert(dados, "PPA_UNIDADE");
            else {
                String cond = "ID_UNIDADE = "+ Util.quotarStr(un.getCod_unidade()) + " and ID_PPA = "+ Global.ppa +" and ID_ORGAO = "+ Util.quotarStr(un.getCod_orgao()) +" and ID_EXERCICIO = "+ Global.exercicio;
                sql = Util.montarUpdate(dados, "PPA_UNIDADE", cond);
            }
            qry.getStatement().close();

            Statement s = transacao.createStatement();
            s.executeUpdate(sql);
            s.close();
        }
    }

    /**
     * Writes each action of the indicator. It first upserts the action's project, then inserts a
     * PPA_ACAO row with one more than the largest ID_ACAO. The row's ID_ORGAO is the organ picked
     * in the combo box, not a value from the file.
     */
    private void importarAcao(Connection transacao, Indicador indicador, int id_indicador, int id_meta) throws SQLException{
        ArrayList acoes = indicador.getAcoes();
        Acoes ac;

        for (int i=0; i<acoes.size(); i++){
            ac = (Acoes) acoes.get(i);

            // The project is written with the same id_orgao and PPA as the action. exportarAcao
            // joins PPA_PROJETO on project code, PPA and organ, so this keeps the imported action
            // visible to a later export.
            importarProjeto(transacao, ac, id_orgao);

            ArrayList dados = new ArrayList(15);
            String[] val_campo;

            String sql = "select coalesce(max(ID_ACAO), 0) + 1 from PPA_ACAO";
            ResultSet rs = transacao.createStatement().executeQuery(sql);
            rs.next();
            int id_acao = rs.getInt(1);
            rs.getStatement().close();

            val_campo = new String[]{"ID_ACAO", Util.parseSqlInt(id_acao)};
            dados.add(val_campo);
            val_campo = new String[]{"ID_PROJETO", Util.parseSqlStr(ac.getId_projeto().getCod_projeto())};
            dados.add(val_campo);
            val_campo = new String[]{"ID_PPA", Util.parseSqlInt(Global.ppa)};
            dados.add(val_campo);
            val_campo = new String[]{"ID_UNIDADE", Util.parseSqlStr(ac.getId_unidade())};
            dados.add(val_campo);
            val_campo = new String[]{"ID_META", Util.parseSqlInt(id_meta)};
            dados.add(val_campo);
            val_campo = new String[]{"ID_INDICADOR", Util.parseSqlInt(id_indicador)};
            dados.add(val_campo);
            val_campo = new String[]{"ID_ORGAO", Util.parseSqlStr(id_orgao)};
            dados.add(val_campo);
            val_campo = new String[]{"TIPO_PROGRAMA", Util.parseSqlStr(ac.getTipo_programa())};
            dados.add(val_campo);
            val_campo = new String[]{"JUSTIFICA", Util.parseSqlStr(ac.getJustifica())};
            dados.add(val_campo);
            val_campo = new String[]{"META_ANO1", Util.parseSqlStr(ac.getMeta_ano1())};
            dados.add(val_campo);
            val_campo = new String[]{"META_ANO2", Util.parseSqlStr(ac.getMeta_ano2())};
            dados.add(val_campo);
            val_campo = new String[]{"META_ANO3", Util.parseSqlStr(ac.getMeta_ano3())};
            dados.add(val_campo);
            val_campo = new String[]{"META_ANO4", Util.parseSqlStr(ac.getMeta_ano4())};
            dados.add(val_campo);
            val_campo = new String[]{"PREV_ANO1", Util.parseSqlStr(ac.getPrev_ano1())};
            dados.add(val_campo);
            val_campo = new String[]{"PREV_ANO2", Util.parseSqlStr(ac.getPrev_ano2())};
            dados.add(val_campo);
            val_campo = new String[]{"PREV_ANO3", Util.parseSqlStr(ac.getPrev_ano3())};
            dados.add(val_campo);
            val_campo = new String[]{"PREV_ANO4", Util.parseSqlStr(ac.getPrev_ano4())};
            dados.add(val_campo);
            val_campo = new String[]{"PREV_TOTAL", Util.parseSqlStr(ac.getPrev_total())};
            dados.add(val_campo);

            sql = Util.montarInsert(dados, "PPA_ACAO");

            Statement s = transacao.createStatement();
            s.executeUpdate(sql);
            s.close();

        }
    }

    /**
     * Upserts one PPA_PROJETO row keyed by project code, organ and current PPA. The id_orgao
     * parameter hides the field of the same name; the only caller passes that field.
     */
    private void importarProjeto(Connection transacao, Acoes acao, String id_orgao) throws SQLException{
        Projetos p = acao.getId_projeto();
        ArrayList dados = new ArrayList(3);
        String[] val_campo;


        val_campo = new String[]{"ID_PROJETO", Util.parseSqlStr(p.getCod_projeto())};
        dados.add(val_campo);

        val_campo = new String[]{"NOME", Util.parseSqlStr(p.getNome())};
        dados.add(val_campo);

        val_campo = new String[]{"ID_PPA", Util.parseSqlInt(Global.ppa)};
        dados.add(val_campo);

        val_campo = new String[]{"ID_ORGAO", Util.parseSqlStr(id_orgao)};
        dados.add(val_campo);

        String sql = "select count(*) from PPA_PROJETO where ID_PROJETO = "+ Util.quotarStr(p.getCod_projeto()) +
                     " and ID_ORGAO = "+ Util.quotarStr(id_orgao) +" and ID_PPA = "+ Global.ppa;


        ResultSet qry = transacao.createStatement().executeQuery(sql);
        qry.next();
        if (qry.getInt(1) == 0)
            sql = Util.montarInsert(dados, "PPA_PROJETO");
        else {
            String cond = "ID_PROJETO = "+ Util.quotarStr(p.getCod_projeto()) + " and ID_ORGAO = "+ Util.quotarStr(id_orgao) +" and ID_PPA = "+ Global.ppa;
            sql = Util.montarUpdate(dados, "PPA_PROJETO", cond);
        }
        qry.getStatement().close();

        Statement s = transacao.createStatement();
        s.executeUpdate(sql);
        s.close();


    }

    /**
     * Runs the whole import. It takes the organ from the combo box, opens the file named in
     * txtCaminho, parses it and checks its version, then writes units and the PPA tree. Early
     * returns for a bad path, a bad XML file or an unsupported version all go through the finally
     * block that closes the connection.
     */
    private void importar(){
        Connection transacao = acesso.novaTransacao();

        CampoValor cv = (CampoValor) txtOrgao.getSelectedItem();
        id_orgao = cv.getId();

        try {

           XStream xstream = new XStream();
           // Uses the same aliases and type permissions as the export, so element names in the
           // file map to the xml.consolidacao classes.
           prepararXStream(xstream);
           FileInputStream fstream = null;

           try {
               // An empty or missing path throws FileNotFoundException here, before the progress
               // dialog is shown.
               fstream = new FileInputStream(txtCaminho.getText());
           } catch (FileNotFoundException ex) {
               Util.mensagemAlerta("Caminho inválido!");
               return;
           }

           dlg.getLabel().setText("Carregando XML...");
           dlg.setVisible(true);
           dlg.setProgress(0);

           Cabecalho cabecalho = null;
           try {
               cabecalho = (Cabecalho) xstream.fromXML(fstream);
           } catch (Exception e) {
            dlg.dispose();
            Util.erro("Falha ao carregar XML. Verifique se o arquivo apontado é válido!", e.getMessage());
            return;
           } finally {
               // Closes the stream whether parsing succeeded or failed.
               fstream.close();
           }

           // A missing version, or any value other than exactly "9.1.1", stops the import before
           // any database write.
           if (cabecalho.getVersao() == null || !(cabecalho.getVersao().equals("9.1.1"))){
              dlg.dispose();
              Util.mensagemErro("Versão do arquivo não suportada!");
                return;
           }

           // Units are committed on their own before the PPA tree is read. If importarPPA fails,
           // the units stay in the database, and the rest is dropped when the connection closes.
           importarUnidade(transacao, cabecalho);
           transacao.commit();
           importarPPA(transacao, cabecalho);
           transacao.commit();

           dlg.setModal(false);
           dlg.dispose();

        } catch (Exception e) {
            dlg.setModal(false);
            dlg.dispose();
            // A RuntimeException, such as the one getFuncao throws after showing its own message,
            // is not shown again. Other exceptions get a "Falha ao importar." dialog, and every
            // exception is printed.
            if (!(e instanceof RuntimeException)) Util.erro("Falha ao importar.", e);

            System.out.println(e);

        } finally {
            try {
                // Runs on every path, including the early returns inside the try.
                transacao.close();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Builds the XML for the selected organ and writes it to a new file in the directory held in
     * txtCaminho. The name is "PPA_consolidacao_", the organ id, "_", the current time formatted
     * as day_month_year_hour_minute_second, and ".xml". Each export therefore writes a new file
     * named after the moment it runs.
     */
    private void exportar(){
        CampoValor cv = (CampoValor) txtOrgao.getSelectedItem();
            id_orgao = cv.getId();
        try {
            SimpleDateFormat sd = new SimpleDateFormat("dd_MM_yyy_HH_mm_ss");
            // In the name, "HH" is the 24-hour clock and "yyy" prints the full year.
            String caminho = new java.io.File(txtCaminho.getText(), "PPA_consolidacao_"+ id_orgao +"_"+ sd.format(new Date())+".xml").getPath();

            dlg.setVisible(true);

            XStream xstream = new XStream();

            Cabecalho cabecalho = new Cabecalho();
            cabecalho.setId_orgao(id_orgao);

            // Configured before toXML, so the output uses the element names the import expects,
            // with "ppa" as the root.
            prepararXStream(xstream);

            // Units are filled before metas; both are appended to lists owned by cabecalho.
            exportarUnidade(cabecalho);

            exportarMeta(cabecalho);

            dlg.getLabel().setText("Gerando XML...");
            dlg.setProgress(0);
            // Requests a garbage collection before the whole document is built as one String in
            // memory.
            Runtime.getRuntime().gc();

            String xml = xstream.toXML(cabecalho);

            try {
                // A FileNotFoundException from writing the file gives only a path alert; any other
                // failure falls through to the outer catch.
                Util.criarArquivoTexto(caminho, xml);
                Util.mensagemInformacao("Exportação finalizada!");
            }catch (FileNotFoundException ex) {
                Util.mensagemAlerta("Caminho digitado inválido!");
            }

            dlg.setModal(false);
            dlg.dispose();
        } catch (Exception e) {
           dlg.dispose();
           Util.erro("Falha ao exportar.", e);
        }

    }

    /**
     * Adds to cabecalho every PPA_UNIDADE row of the current PPA whose ID_ORGAO equals the
     * selected organ id exactly. The position is incremented before each set, so the bar ends at
     * the row count. ID_PARENTE maps to cod_juncao and TIPO_UNIDADE to status, the same pairs
     * importarUnidade writes back.
     */
    private void exportarUnidade(Cabecalho cabecalho){
        String sql = "select ID_UNIDADE, ID_PARENTE, ID_ORGAO, NOME, TIPO_UNIDADE, ID_TRIBUNAL\n" +
                     "from PPA_UNIDADE\n\n" +
                     "where ID_PPA = "+ Global.ppa +
                     " and ID_ORGAO = "+ Util.quotarStr(id_orgao);


        EddyDataSource.Query qry = acesso.newQuery(sql);

        dlg.setMaxProgress(qry.getRowCount());
        int i = 0;
        dlg.getLabel().setText("Exportando unidades...");
    while(qry.next()){
        dlg.setProgress(++i);

        Unidade lancto = new Unidade();
        lancto.setCod_unidade(qry.getString("ID_UNIDADE"));
        lancto.setCod_juncao(qry.getString("ID_PARENTE"));
        lancto.setCod_orgao(qry.getString("ID_ORGAO"));
        lancto.setNome(qry.getString("NOME"));
        lancto.setStatus(qry.getString("TIPO_UNIDADE"));
        lancto.setTribunal(qry.getString("ID_TRIBUNAL"));

        cabecalho.getUnidade().add(lancto);
    }
    }

    /**
     * Selects metas of the current PPA whose ID_UNIDADE starts with the same two characters as the
     * selected organ. For example, organ "020100" gives the prefix "02", which matches a unit
     * "020305". The inner joins leave out any meta without a matching program or function pair.
     */
    private void exportarMeta(Cabecalho cabecalho){
        String sql = "select M.ID_META, M.ID_PPA , M.ID_PROGRAMA, F.ID_FUNCAO||SF.ID_FUNCAO AS ID_FUNCAO, M.ID_UNIDADE,\n" +
                     "M.OBJETIVO, M.TIPO_PROGRAMA, M.JUSTIFICA, M.JUSTIFICA_MODIFICA, M.ID_LEI, P.NOME \n" +
                     "from PPA_META M\n" +
                     "inner join PPA_PROGRAMA P on P.ID_PROGRAMA = M.ID_PROGRAMA and P.ID_PPA = M.ID_PPA\n" +
                     "inner join CONTABIL_FUNCAO SF on SF.ID_REGFUNCAO = M.ID_REGFUNCAO\n" +
                     "inner join CONTABIL_FUNCAO F on F.ID_REGFUNCAO = SF.ID_PARENTE\n" +
                     "where M.ID_PPA = "+ Global.ppa +" and substring(M.ID_UNIDADE from 1 for 2) = "+ Util.quotarStr(id_orgao.substring(0, 2));

        EddyDataSource.Query qry = acesso.newQuery(sql);


        dlg.setMaxProgress(qry.getRowCount());
        int i = 0;
        dlg.getLabel().setText("Exportando unidades...");
    // Each meta row builds a Meta with a nested Programas. Its function code is the parent code
    // followed by the subfunction code, the form getFuncao splits again on import.
    while(qry.next()){
        dlg.setProgress(++i);

        Meta lancto = new Meta();
        lancto.setId_meta(qry.getString("ID_META"));
        lancto.setId_ppa(Global.ppa);

        Programas prog = new Programas();
        prog.setPrograma(qry.getString("ID_PROGRAMA"));
        prog.setNome(qry.getString("NOME"));
        prog.setFuncao(qry.getString("ID_FUNCAO"));

        lancto.setId_programa(prog);
        lancto.setId_regfuncao(qry.getInt("ID_FUNCAO"));
        lancto.setId_unidade(qry.getString("ID_UNIDADE"));
        lancto.setId_lei(qry.getInt("ID_LEI"));
        lancto.setJustifica(qry.getString("JUSTIFICA"));
        lancto.setJustifica_modifica(qry.getString("JUSTIFICA_MODIFICA"));
        lancto.setObjetivo(qry.getString("OBJETIVO"));
        lancto.setTipo_programa(qry.getString("TIPO_PROGRAMA"));

        // Issues one indicator query per meta row, keyed by the database ID_META. The import does
        // not reuse this id; it assigns new ones.
        exportarIndicador(lancto.getIndicadores(), qry.getInt("ID_META"));

        cabecalho.getMeta().add(lancto);
    }
    }

    /**
     * Appends the meta's indicators to the list it is given, which is the meta's own list, so the
     * tree nests without a return value. ID_INDICADOR is not stored on the Indicador and is only
     * used to fetch that indicator's actions.
     */
    private void exportarIndicador(ArrayList indicadores, int id_meta){
        String sql = "select ID_INDICADOR, ID_META, NOME, UND_MEDIDA, RECENTE, FUTURO, \n" +
                     "PREV_ANO1, PREV_ANO2, PREV_ANO3,PREV_ANO4\n" +
                     "from PPA_INDICADOR\n" +
                     "where ID_META = "+ id_meta;

        EddyDataSource.Query qry = acesso.newQuery(sql);


    while(qry.next()){

        Indicador ind = new Indicador();
        ind.setId_meta(id_meta);
        ind.setFuturo(qry.getString("FUTURO"));
        ind.setRecente(qry.getString("RECENTE"));
        ind.setNome(qry.getString("NOME"));
        ind.setPrev_ano1(qry.getString("PREV_ANO1"));
        ind.setPrev_ano2(qry.getString("PREV_ANO2"));
        ind.setPrev_ano3(qry.getString("PREV_ANO3"));
        ind.setPrev_ano4(qry.getString("PREV_ANO4"));
        ind.setUnd_medida(qry.getString("UND_MEDIDA"));

        // The actions go into this indicator's own list before the indicator is added to the meta.
        exportarAcao(ind.getAcoes(), qry.getInt("ID_INDICADOR"));

        indicadores.add(ind);
    }

    }

    /**
     * Appends each action of the indicator to the given list. The inner join on PPA_PROJETO by
     * code, PPA and organ leaves out actions with no matching project. Organ fields on both the
     * action and its project come from the selected id_orgao, not from A.ID_ORGAO.
     */
    private void exportarAcao(ArrayList acoes, int id_indicador){
        String sql = "select A.ID_META, A.ID_ORGAO, A.ID_UNIDADE, A.ID_PPA, A.ID_LEI, A.ID_PROJETO, P.NOME AS NOME_PROJETO,\n" +
                     "A.FUTURO, A.RECENTE, A.META_ANO1, A.META_ANO2, A.META_ANO3, A.META_ANO4, A.INDICADOR, A.TIPO_PROGRAMA, \n" +
                     "A.PREV_ANO1, A.PREV_ANO2, A.PREV_ANO3, A.PREV_ANO4, A.PREV_TOTAL, A.UND_MEDIDA, A.JUSTIFICA, A.UND_MEDIDA\n" +
                     "from PPA_ACAO A\n" +
                     "inner join PPA_PROJETO P on P.ID_PROJETO = A.ID_PROJETO and P.ID_PPA = A.ID_PPA and P.ID_ORGAO = A.ID_ORGAO\n" +
                     "where A.ID_INDICADOR = "+ id_indicador;

        EddyDataSource.Query qry = acesso.newQuery(sql);


    while(qry.next()){

        Acoes ac = new Acoes();
        ac.setId_indicador(id_indicador);
        ac.setId_meta(qry.getInt("ID_META"));
        ac.setId_orgao(id_orgao);
        ac.setId_ppa(qry.getInt("ID_PPA"));

        Projetos proj = new Projetos();
        proj.setCod_projeto(qry.getString("ID_PROJETO"));
        proj.setCod_orgao(id_orgao);
        // The project's function is always written as an empty string.
        proj.setFuncao("");
        proj.setNome(qry.getString("NOME_PROJETO"));

        ac.setId_projeto(proj);
        ac.setId_unidade(qry.getString("ID_UNIDADE"));
        ac.setId_lei(qry.getInt("ID_LEI"));
        // FUTURO and RECENTE are read as ints, the META_ANO columns as doubles, and the PREV
        // columns as strings, matching the setter types the Acoes class takes here.
        ac.setFuturo(qry.getInt("FUTURO"));
        ac.setRecente(qry.getInt("RECENTE"));
        ac.setMeta_ano1(qry.getDouble("META_ANO1"));
        ac.setMeta_ano2(qry.getDouble("META_ANO2"));
        ac.setMeta_ano3(qry.getDouble("META_ANO3"));
        ac.setMeta_ano4(qry.getDouble("META_ANO4"));
        ac.setPrev_ano1(qry.getString("PREV_ANO1"));
        ac.setPrev_ano2(qry.getString("PREV_ANO2"));
        ac.setPrev_ano3(qry.getString("PREV_ANO3"));
        ac.setPrev_ano4(qry.getString("PREV_ANO4"));
        ac.setPrev_total(qry.getString("PREV_TOTAL"));
        ac.setIndicador(qry.getString("INDICADOR"));
        ac.setTipo_programa(qry.getString("TIPO_PROGRAMA"));
        ac.setUnd_medida(qry.getString("UND_MEDIDA"));
        ac.setJustifica(qry.getString("JUSTIFICA"));

        acoes.add(ac);
    }

    }

    /**
     * Shared by import and export, so both directions use the same element names: "ppa" for
     * Cabecalho and one alias per nested class. The permission calls whitelist what fromXML may
     * create. Any other type in a file makes XStream throw, which importar reports as a failure to
     * load the XML.
     */
    public static void prepararXStream(XStream xstream){

    xstream.alias("unidade", Unidade.class);
    xstream.alias("projetos", Projetos.class);
    xstream.alias("programas", Programas.class);
    xstream.alias("ppa", Cabecalho.class);
    xstream.alias("meta", Meta.class);
    xstream.alias("acoes", Acoes.class);
    xstream.alias("indicador", Indicador.class);

    // NONE clears all earlier permissions. Only the types allowed after it can be read: null,
    // primitives, every Collection subtype, String, Date and every class in the xml.consolidacao
    // package.
    xstream.addPermission(NoTypePermission.NONE);
    xstream.addPermission(NullPermission.NULL);
    xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
    xstream.allowTypeHierarchy(Collection.class);
    xstream.allowTypes(new Class[]{String.class, Date.class});
    xstream.allowTypesByWildcard(new String[]{"xml.consolidacao.*"});
}

    /**
     * In import mode it shows a file chooser filtered to .xml files; in export mode it shows a
     * directory chooser. On approval the absolute path replaces txtCaminho's text, and a cancel
     * leaves the text as it was.
     */
    private void selecionarDiretorio(){


        if (rdImportar.isSelected()){
            JFileChooser arquivo = new JFileChooser();
            FileNameExtensionFilter  xmlfilter = new FileNameExtensionFilter("xml files (*.xml)", "xml");
            arquivo.setFileFilter(xmlfilter);
            if (arquivo.showOpenDialog(arquivo) == JFileChooser.APPROVE_OPTION) {
                String cam = arquivo.getSelectedFile().getAbsoluteFile().toString();
                txtCaminho.setText(cam);
            }
        } else {
            // Export needs a directory, since exportar builds the file name itself inside the
            // chosen folder.
            JDirectoryChooser dc = new JDirectoryChooser();
            dc.setVisible(true);

            if (dc.showOpenDialog(dc) == JFileChooser.APPROVE_OPTION) {
                String cam = dc.getSelectedFile().getAbsoluteFile().toString();
                txtCaminho.setText(cam);
            }
        }

    }

}
