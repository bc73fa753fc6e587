/*
 * Builds the main window of the PPA module: a menu bar with Cadastro, Relatório and Manutenção
 * menus, a home body of link labels grouped under green and beige header bars, and a status bar
 * that shows the user, the PPA years and the current day. Each menu item and link goes through a
 * one-line handler to a private helper. That helper either builds a panel and shows it through
 * exibirPanel, opens a dialog, or runs a report at once. While a panel is shown the Cadastro menu
 * is disabled, and exibirCorpoPadrao, which several panel callbacks call, brings back the home
 * body and enables the menu again. The constructor must run initComponents before it fills the
 * labels, reads the PPA row and applies permissions. It then starts a background thread that fills
 * the personalized query submenu, and it passes its Acesso object to the panels, dialogs and
 * reports that need data.
 */
package ppa;

import componente.Acesso;
import componente.Callback;
import componente.EddyLinkLabel;
import componente.Util;

import comum.cadastro.Funcao;
import comum.cadastro.OrgaoPublico;
import comum.cadastro.Portaria;
import comum.cadastro.Receita;

import contabil.consultapersonalizada.ConsultaMenu;
import contabil.consultapersonalizada.FrmConsultaPersonalizada;
import contabil.consultapersonalizada.FrmExibirConsultaPersonalizada;

import eddydata.usuario.v2.DlgUsuario;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.jdesktop.swingx.JXTitledPanel;

import relatorio.RptCadastroAcao;
import relatorio.RptCadastroProgGov;
import relatorio.RptEstruturaAdministrativa;
import relatorio.RptFuncaoGoverno;
import relatorio.RptProgramas;
import relatorio.RptReceitaOrcamentaria;
import relatorio.RptUnidadeAdministrativa;
import relatorio.RptUnidadeExecutora;

/**
 * Extends comum.modelo.FrmPrincipal and overrides its exibirPanel and exibirCorpoPadrao, so the
 * enabled state of the Cadastro menu follows whichever body is showing. Besides the Swing widgets,
 * the class keeps two fields of runtime state: acesso and usuario.
 */
public class FrmPrincipal extends comum.modelo.FrmPrincipal {

    /**
     * Links of the help block beside jLabel8. 22 opens the help window and 25 opens the Sobre
     * dialog. 23 and 26 are created disabled, and their click handlers have empty bodies.
     */
    private EddyLinkLabel eddyLinkLabel22;
    private EddyLinkLabel eddyLinkLabel23;
    private EddyLinkLabel eddyLinkLabel25;
    private EddyLinkLabel eddyLinkLabel26;
    /**
     * Opens a new FrmConsultaPersonalizada window. Through setName in initComponents it shares the
     * component name CONSULTA_PERSON with itmMenuConsulta.
     */
    private JMenuItem itemConsultaPersonalizada;
    /**
     * Many menu items, links and separators are public, so code outside this class that holds a
     * reference to the frame can reach them directly.
     */
    public JMenuItem itmAcao;
    public JMenuItem itmAdministrativa;
    /**
     * Opens DlgAjusteFonte. It carries the component name AJUSTEFONTE through setName; besides it,
     * only the two consulta items get a name.
     */
    private JMenuItem itmAjusteFonte;
    public JMenuItem itmAnexo1;
    public JMenuItem itmAnexo2;
    public JMenuItem itmAnexo3;
    public JMenuItem itmAnexo4;
    public JMenuItem itmAnexo5;
    public JMenuItem itmAnexo6;
    public JMenuItem itmAvaliacao;
    public JMenuItem itmAudienciaPublica;
    private JMenuItem itmCadastroAcao;
    private JMenuItem itmCadastroFuncao;
    private JMenuItem itmCadastroProgGov;
    private JMenuItem itmCadastroUnidadeAdm;
    public JMenuItem itmComparativoLdoLoa;
    public JMenuItem itmDemonstra1;
    public JMenuItem itmDemonstra2;
    public JMenuItem itmDemonstra3;
    public JMenuItem itmDemonstra4;
    public JMenuItem itmDemonstra5;
    public JMenuItem itmDemonstra6;
    public JMenuItem itmDemonstra7;
    public JMenuItem itmDemonstra8;
    public JMenuItem itmDemonstrativo1;
    public JMenuItem itmDemonstrativo2;
    public JMenuItem itmDemonstrativo3;
    public JMenuItem itmDemonstrativo4;
    public JMenuItem itmDemonstrativo5;
    public JMenuItem itmDemonstrativo6;
    public JMenuItem itmDemonstrativo7;
    public JMenuItem itmDemonstrativo8;
    public JMenuItem itmExecutora;
    public JMenuItem itmFonteFinanciamento;
    public JMenuItem itmFuncao;
    private JMenuItem itmImportarPPa;
    private JMenuItem itmLei;
    /**
     * Despite the itm prefix this is a JMenu: the Listagem do cadastro submenu of Relatório. It
     * holds the six listing items, and each one runs its report straight away, with no options
     * dialog.
     */
    public JMenu itmListagem;
    public JMenuItem itmLogoff;
    private JMenuItem itmMacro;
    private JMenuItem itmMenuConsulta;
    public JMenuItem itmMetodologiaCalculo;
    private JMenuItem itmNovosIndicadores;
    public JMenuItem itmOrgao;
    public JMenuItem itmPPA;
    public JMenuItem itmPortaria;
    public JMenuItem itmPrograma;
    public JMenuItem itmProgramaGovernamental;
    public JMenuItem itmProgramasIndicadores;
    public JMenuItem itmProjeto;
    public JMenuItem itmReceita;
    private JMenuItem itmReceitaOrcamentaria;
    public JMenuItem itmRiscoFiscal;
    private JMenuItem itmRiscosFiscais;
    private JMenuItem itmTipoPrograma;
    public JMenuItem itmTotalizador;
    public JMenuItem itmTotalizadorExecutora;
    public JMenuItem itmTotalizadorFuncao;
    private JMenuItem itmUnidadeExecutora;
    public JMenuItem itmUsuario;
    /**
     * Plain labels. jLabel2, 3, 5, 6, 9 and 10 carry header text. jLabel4, 7 and 8 carry the icons
     * of the Cadastros, Movimentos and help blocks, loaded from /img.
     */
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    /**
     * Unnamed Manutenção items: jMenuItem1 opens the consolidation dialog, jMenuItem2 the
     * indicator export dialog, and jMenuItem3 the action projection dialog.
     */
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem3;
    /**
     * jPanel1 holds the whole home layout. jPanel2, 6 and 10 are the green block headers, and
     * jPanel5, 7 and 8 are the beige headers inside the titled panel. jPanel3 and jPanel9 together
     * form the status bar.
     */
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    /**
     * jSeparator15 and jSeparator27 are JPopupMenu.Separator, the Swing separator meant for menus.
     * Of the rest, jSeparator9 and 10 are rules in the home layout and jSeparator3 and 4 are
     * vertical rules in the status bar.
     */
    public JSeparator jSeparator1;
    private JSeparator jSeparator10;
    public JSeparator jSeparator11;
    private JSeparator jSeparator12;
    private JSeparator jSeparator13;
    private JSeparator jSeparator14;
    public JPopupMenu.Separator jSeparator15;
    public JSeparator jSeparator2;
    private JPopupMenu.Separator jSeparator27;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    public JSeparator jSeparator5;
    public JSeparator jSeparator6;
    public JSeparator jSeparator7;
    public JSeparator jSeparator8;
    private JSeparator jSeparator9;
    /**
     * Titled panel on the left of the home body that holds the Anexo and Demonstrativo links. Its
     * layout is installed on getContentContainer, not on the panel itself.
     */
    private JXTitledPanel jXTitledPanel1;
    /**
     * Icons beside the Classificação links (labImg2) and beside the demonstrativo links of the
     * Movimentos block (labImg3).
     */
    private JLabel labImg2;
    private JLabel labImg3;
    public EddyLinkLabel lblAcao;
    public EddyLinkLabel lblAdministrativa;
    public EddyLinkLabel lblAnexo1;
    public EddyLinkLabel lblAnexo2;
    public EddyLinkLabel lblAnexo3;
    public EddyLinkLabel lblAnexo4;
    public EddyLinkLabel lblAnexo5;
    public EddyLinkLabel lblAnexo6;
    /**
     * Status bar date. The constructor replaces the placeholder text with the current day.
     */
    private JLabel lblData;
    public EddyLinkLabel lblDemonstrativo1;
    public EddyLinkLabel lblDemonstrativo2;
    public EddyLinkLabel lblDemonstrativo3;
    public EddyLinkLabel lblDemonstrativo4;
    public EddyLinkLabel lblDemonstrativo5;
    public EddyLinkLabel lblDemonstrativo6;
    public EddyLinkLabel lblDemonstrativo7;
    public EddyLinkLabel lblDemonstrativo8;
    public EddyLinkLabel lblExecutora;
    public EddyLinkLabel lblFonteFinanciamento;
    public EddyLinkLabel lblFuncao;
    public EddyLinkLabel lblOrgao;
    /**
     * lblPPA (upper case) is the clickable link that opens the PPA panel. lblPpa (lower case, next
     * field) is the plain status bar label that shows the PPA years. The two differ only in case,
     * so check which one a change touches.
     */
    public EddyLinkLabel lblPPA;
    private JLabel lblPpa;
    public EddyLinkLabel lblPrograma;
    public EddyLinkLabel lblProgramaGovernamental;
    public EddyLinkLabel lblProjeto;
    public EddyLinkLabel lblDemonstra1;
    public EddyLinkLabel lblDemonstra2;
    public EddyLinkLabel lblDemonstra4;
    public EddyLinkLabel lblDemonstra3;
    public EddyLinkLabel lblDemonstra5;
    public EddyLinkLabel lblDemonstra6;
    public EddyLinkLabel lblDemonstra7;
    public EddyLinkLabel lblDemonstra8;
    public EddyLinkLabel lblRiscosFiscais;
    public EddyLinkLabel lblReceita;
    /**
     * Status bar label that the constructor sets to Global.Usuario.nome.
     */
    private JLabel lblUsuario;
    /**
     * mnuCadastro is the one menu whose enabled state the overrides of exibirPanel and
     * exibirCorpoPadrao change. The other menus stay enabled whatever body is shown.
     */
    public JMenu mnuCadastro;
    public JMenu mnuConfiguracao;
    private JMenu mnuConsultaPersonalizada;
    public JMenu mnuDemonstrativo;
    /**
     * Menu bar built in initComponents and installed with setJMenuBar as its last step before
     * pack.
     */
    private JMenuBar mnuPrincipal;
    public JMenu mnuRelatorio;
    /**
     * Outer body panel, handed to setCorpo in the constructor. pnlCorpoPadrao, which sits inside
     * it at CENTER, is the home body handed to setCorpoPadrao.
     */
    private JPanel pnlCorpo;
    private JPanel pnlCorpoPadrao;
    /**
     * Database access object given to the constructor. It is assigned only after initComponents
     * returns, so it is still null while the widgets are being built. The handlers that read it
     * run only on later user events.
     */
    private Acesso acesso;
    /**
     * Permission holder built in the constructor from this frame and acesso.
     * itmUsuarioActionPerformed reads getPermissao from it to open the user dialog, so it must
     * exist before that menu item can be used.
     */
    public UsuarioPermissao usuario;

    /**
     * Builds and wires every widget in a fixed order. It creates all objects first, because later
     * layout code refers to widgets declared further down. It then sets the close and key
     * behaviour, styles the home body and titled panel with each link's click listener, and lays
     * out the headers and blocks with org.jdesktop GroupLayout. Last come the status bar and the
     * three menus. pack sizes the frame to preferred sizes, which the constructor later replaces
     * with a fixed size.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        pnlCorpo = new JPanel();
        pnlCorpoPadrao = new JPanel();
        jPanel1 = new JPanel();
        jXTitledPanel1 = new JXTitledPanel();
        lblAnexo1 = new EddyLinkLabel();
        lblAnexo2 = new EddyLinkLabel();
        lblAnexo3 = new EddyLinkLabel();
        jPanel5 = new JPanel();
        jLabel3 = new JLabel();
        jPanel7 = new JPanel();
        jLabel5 = new JLabel();
        lblAnexo4 = new EddyLinkLabel();
        lblAnexo5 = new EddyLinkLabel();
        lblAnexo6 = new EddyLinkLabel();
        jPanel8 = new JPanel();
        jLabel6 = new JLabel();
        lblDemonstrativo1 = new EddyLinkLabel();
        lblDemonstrativo2 = new EddyLinkLabel();
        lblDemonstrativo3 = new EddyLinkLabel();
        lblDemonstrativo4 = new EddyLinkLabel();
        lblDemonstrativo5 = new EddyLinkLabel();
        lblDemonstrativo6 = new EddyLinkLabel();
        lblDemonstrativo7 = new EddyLinkLabel();
        lblDemonstrativo8 = new EddyLinkLabel();
        jLabel4 = new JLabel();
        lblPPA = new EddyLinkLabel();
        lblOrgao = new EddyLinkLabel();
        lblAdministrativa = new EddyLinkLabel();
        lblExecutora = new EddyLinkLabel();
        jLabel7 = new JLabel();
        lblProgramaGovernamental = new EddyLinkLabel();
        lblAcao = new EddyLinkLabel();
        lblFonteFinanciamento = new EddyLinkLabel();
        jLabel8 = new JLabel();
        eddyLinkLabel22 = new EddyLinkLabel();
        eddyLinkLabel23 = new EddyLinkLabel();
        eddyLinkLabel25 = new EddyLinkLabel();
        eddyLinkLabel26 = new EddyLinkLabel();
        lblProjeto = new EddyLinkLabel();
        labImg2 = new JLabel();
        lblReceita = new EddyLinkLabel();
        lblFuncao = new EddyLinkLabel();
        lblPrograma = new EddyLinkLabel();
        jSeparator9 = new JSeparator();
        jSeparator10 = new JSeparator();
        labImg3 = new JLabel();
        lblDemonstra1 = new EddyLinkLabel();
        lblDemonstra2 = new EddyLinkLabel();
        lblDemonstra4 = new EddyLinkLabel();
        lblDemonstra3 = new EddyLinkLabel();
        lblDemonstra5 = new EddyLinkLabel();
        lblDemonstra6 = new EddyLinkLabel();
        lblDemonstra7 = new EddyLinkLabel();
        lblDemonstra8 = new EddyLinkLabel();
        lblRiscosFiscais = new EddyLinkLabel();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        jPanel10 = new JPanel();
        jLabel10 = new JLabel();
        jPanel6 = new JPanel();
        jLabel9 = new JLabel();
        jPanel3 = new JPanel();
        jPanel9 = new JPanel();
        lblData = new JLabel();
        jSeparator3 = new JSeparator();
        jSeparator4 = new JSeparator();
        lblPpa = new JLabel();
        lblUsuario = new JLabel();
        mnuPrincipal = new JMenuBar();
        mnuCadastro = new JMenu();
        itmPortaria = new JMenuItem();
        itmPPA = new JMenuItem();
        itmLei = new JMenuItem();
        itmOrgao = new JMenuItem();
        itmAdministrativa = new JMenuItem();
        itmExecutora = new JMenuItem();
        itmMacro = new JMenuItem();
        itmTipoPrograma = new JMenuItem();
        jSeparator1 = new JSeparator();
        itmReceita = new JMenuItem();
        itmFuncao = new JMenuItem();
        itmPrograma = new JMenuItem();
        itmProjeto = new JMenuItem();
        jSeparator2 = new JSeparator();
        itmFonteFinanciamento = new JMenuItem();
        itmProgramaGovernamental = new JMenuItem();
        itmAcao = new JMenuItem();
        jSeparator5 = new JSeparator();
        mnuDemonstrativo = new JMenu();
        itmDemonstra1 = new JMenuItem();
        itmDemonstra2 = new JMenuItem();
        itmDemonstra3 = new JMenuItem();
        itmDemonstra4 = new JMenuItem();
        itmDemonstra5 = new JMenuItem();
        itmDemonstra6 = new JMenuItem();
        itmDemonstra7 = new JMenuItem();
        itmDemonstra8 = new JMenuItem();
        jSeparator12 = new JSeparator();
        itmRiscosFiscais = new JMenuItem();
        jSeparator15 = new JPopupMenu.Separator();
        itmMetodologiaCalculo = new JMenuItem();
        itmAvaliacao = new JMenuItem();
        itmAudienciaPublica = new JMenuItem();
        mnuRelatorio = new JMenu();
        itmListagem = new JMenu();
        itmCadastroUnidadeAdm = new JMenuItem();
        itmUnidadeExecutora = new JMenuItem();
        itmReceitaOrcamentaria = new JMenuItem();
        itmCadastroFuncao = new JMenuItem();
        jSeparator13 = new JSeparator();
        itmCadastroProgGov = new JMenuItem();
        itmCadastroAcao = new JMenuItem();
        jSeparator8 = new JSeparator();
        itmAnexo1 = new JMenuItem();
        itmAnexo2 = new JMenuItem();
        itmAnexo3 = new JMenuItem();
        itmAnexo4 = new JMenuItem();
        itmAnexo5 = new JMenuItem();
        itmAnexo6 = new JMenuItem();
        jSeparator7 = new JSeparator();
        itmDemonstrativo1 = new JMenuItem();
        itmDemonstrativo2 = new JMenuItem();
        itmDemonstrativo3 = new JMenuItem();
        itmDemonstrativo4 = new JMenuItem();
        itmDemonstrativo5 = new JMenuItem();
        itmDemonstrativo6 = new JMenuItem();
        itmDemonstrativo7 = new JMenuItem();
        itmDemonstrativo8 = new JMenuItem();
        jSeparator11 = new JSeparator();
        itmRiscoFiscal = new JMenuItem();
        jSeparator6 = new JSeparator();
        itmTotalizador = new JMenuItem();
        itmTotalizadorFuncao = new JMenuItem();
        itmTotalizadorExecutora = new JMenuItem();
        itmNovosIndicadores = new JMenuItem();
        itmProgramasIndicadores = new JMenuItem();
        mnuConsultaPersonalizada = new JMenu();
        itmComparativoLdoLoa = new JMenuItem();
        mnuConfiguracao = new JMenu();
        itmUsuario = new JMenuItem();
        itmImportarPPa = new JMenuItem();
        itmAjusteFonte = new JMenuItem();
        jMenuItem3 = new JMenuItem();
        jMenuItem1 = new JMenuItem();
        jMenuItem2 = new JMenuItem();
        jSeparator27 = new JPopupMenu.Separator();
        itmMenuConsulta = new JMenuItem();
        itemConsultaPersonalizada = new JMenuItem();
        jSeparator14 = new JSeparator();
        itmLogoff = new JMenuItem();

        // EXIT_ON_CLOSE ends the whole JVM when the window is closed. logoff is different: it
        // disposes the frame and shows the login again.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // Key presses on the frame reach formKeyPressed, whose body is empty, so no shortcut
        // handling happens in this class.
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        // White background with BorderLayout, so whatever is added at CENTER fills the body.
        pnlCorpo.setBackground(new java.awt.Color(255, 255, 255));
        pnlCorpo.setLayout(new java.awt.BorderLayout());

        // The home body uses the same white BorderLayout, so jPanel1 at CENTER takes all its
        // space.
        pnlCorpoPadrao.setBackground(new java.awt.Color(255, 255, 255));
        pnlCorpoPadrao.setLayout(new java.awt.BorderLayout());

        // Not opaque, so the white of pnlCorpoPadrao shows behind the home layout instead of the
        // default panel colour.
        jPanel1.setOpaque(false);

        // Light grey line border and white background set off the titled panel from the white body
        // around it.
        jXTitledPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jXTitledPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jXTitledPanel1.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        jXTitledPanel1.setTitle("Emissão PPA/LDO");
        // Gradient from dark green at y=0 to light green at y=1. With the second argument true,
        // the MattePainter stretches this paint over the title area, so the colour runs from top
        // to bottom instead of changing after one pixel.
        jXTitledPanel1.setTitlePainter(new org.jdesktop.swingx.painter.MattePainter(new java.awt.GradientPaint(0, 0, new java.awt.Color(0, 102, 0), 0, 1, new java.awt.Color(102, 255, 102)), true));
        jXTitledPanel1.setTitleFont(new java.awt.Font("Tahoma", 1, 11));

        // Each link reacts to mouseClicked, which fires only after a press and release on the
        // label. The listener just forwards to a named handler, so each link's behaviour lives in
        // one method.
        lblAnexo1.setText("Anexo I");
        lblAnexo1.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblAnexo1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblAnexo1MouseClicked(evt);
            }
        });

        lblAnexo2.setText("Anexo II");
        lblAnexo2.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblAnexo2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblAnexo2MouseClicked(evt);
            }
        });

        lblAnexo3.setText("Anexo III");
        lblAnexo3.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblAnexo3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblAnexo3MouseClicked(evt);
            }
        });

        jPanel5.setBackground(new java.awt.Color(230, 225, 216));
        jPanel5.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N

        jLabel3.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        jLabel3.setText(" Anexos do PPA");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // A gap of the default size that may grow to Short.MAX_VALUE keeps the header text
        // at the left while the shaded bar stretches to the full width.
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jLabel3)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The header label has a 25-pixel default height and may grow, so the bar's height follows
        // the label's.
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel3, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
        );

        // Header bar for Anexo V and VI, with the same colour and font as jPanel5.
        jPanel7.setBackground(new java.awt.Color(230, 225, 216));
        jPanel7.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N

        jLabel5.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        jLabel5.setText(" Anexos do LDO/PPA");

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .add(jLabel5)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel5, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
        );

        lblAnexo4.setText("Anexo IV");
        lblAnexo4.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblAnexo4.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblAnexo4MouseClicked(evt);
            }
        });

        lblAnexo5.setText("Anexo V");
        lblAnexo5.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblAnexo5.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblAnexo5MouseClicked(evt);
            }
        });

        lblAnexo6.setText("Anexo VI");
        lblAnexo6.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblAnexo6.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblAnexo6MouseClicked(evt);
            }
        });

        // Header bar for the eight Demonstrativo links of the titled panel.
        jPanel8.setBackground(new java.awt.Color(230, 225, 216));
        jPanel8.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N

        jLabel6.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        jLabel6.setText(" Demonstrativos LDO/PPA");

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        // The minimum trailing gap here is 15 pixels, where jPanel5 and jPanel7 use the default.
        // This sets the least width of this header bar.
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .add(jLabel6)
                .addContainerGap(15, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel6, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
        );

        // Demonstrativo links of the titled panel call the exibirDemonstrativo helpers, which open
        // DlgDemonstrativo with the matching number from 1 to 8. The lblDemonstra links on the
        // right open editing panels instead.
        lblDemonstrativo1.setText("Demonstrativo I");
        lblDemonstrativo1.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblDemonstrativo1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblDemonstrativo1MouseClicked(evt);
            }
        });

        lblDemonstrativo2.setText("Demonstrativo II");
        lblDemonstrativo2.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblDemonstrativo2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblDemonstrativo2MouseClicked(evt);
            }
        });

        lblDemonstrativo3.setText("Demonstrativo III");
        lblDemonstrativo3.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblDemonstrativo3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblDemonstrativo3MouseClicked(evt);
            }
        });

        lblDemonstrativo4.setText("Demonstrativo IV");
        lblDemonstrativo4.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblDemonstrativo4.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblDemonstrativo4MouseClicked(evt);
            }
        });

        lblDemonstrativo5.setText("Demonstrativo V");
        lblDemonstrativo5.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblDemonstrativo5.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblDemonstrativo5MouseClicked(evt);
            }
        });

        lblDemonstrativo6.setText("Demonstrativo VI");
        lblDemonstrativo6.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblDemonstrativo6.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblDemonstrativo6MouseClicked(evt);
            }
        });

        lblDemonstrativo7.setText("Demonstrativo VII");
        lblDemonstrativo7.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblDemonstrativo7.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblDemonstrativo7MouseClicked(evt);
            }
        });

        lblDemonstrativo8.setText("Demonstrativo VIII");
        lblDemonstrativo8.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblDemonstrativo8.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblDemonstrativo8MouseClicked(evt);
            }
        });

        // JXTitledPanel keeps its title apart from its content, so the group layout is built for
        // and installed on getContentContainer, which is where the links are placed.
        GroupLayout jXTitledPanel1Layout = new GroupLayout(jXTitledPanel1.getContentContainer());
        jXTitledPanel1.getContentContainer().setLayout(jXTitledPanel1Layout);
        // All fourteen links share one left-aligned column at preferred size, with a trailing gap
        // of at least 58 pixels. The three header bars span the full width because their maximum
        // is Short.MAX_VALUE.
        jXTitledPanel1Layout.setHorizontalGroup(
            jXTitledPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jXTitledPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jXTitledPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblAnexo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblAnexo2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblAnexo3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblAnexo4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblAnexo5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblAnexo6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblDemonstrativo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblDemonstrativo2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblDemonstrativo3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblDemonstrativo4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblDemonstrativo5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblDemonstrativo6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblDemonstrativo7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblDemonstrativo8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(58, Short.MAX_VALUE))
            .add(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jXTitledPanel1Layout.setVerticalGroup(
            jXTitledPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jXTitledPanel1Layout.createSequentialGroup()
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblAnexo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblAnexo2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblAnexo3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblAnexo4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblAnexo5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblAnexo6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblDemonstrativo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblDemonstrativo2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblDemonstrativo3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblDemonstrativo4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblDemonstrativo5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblDemonstrativo6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblDemonstrativo7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblDemonstrativo8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Icons are loaded from the classpath under /img. If a resource is missing, getResource
        // returns null and the ImageIcon constructor throws, so initComponents and with it the
        // frame's constructor fail.
        jLabel4.setIcon(new ImageIcon(getClass().getResource("/img/pasta_48.png"))); // NOI18N

        // Cadastros links: PPA, Orgãos Públicos, Unidade Administrativa and Unidade Executora.
        // Each one opens an editing panel through the same helper its Cadastro menu item calls.
        lblPPA.setBackground(new java.awt.Color(255, 255, 255));
        lblPPA.setText("PPA");
        lblPPA.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblPPA.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblPPAMouseClicked(evt);
            }
        });

        lblOrgao.setBackground(new java.awt.Color(255, 255, 255));
        lblOrgao.setText("Orgãos Públicos");
        lblOrgao.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblOrgao.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblOrgaoMouseClicked(evt);
            }
        });

        lblAdministrativa.setBackground(new java.awt.Color(255, 255, 255));
        lblAdministrativa.setText("Unidade Administrativa");
        lblAdministrativa.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblAdministrativa.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblAdministrativaMouseClicked(evt);
            }
        });

        lblExecutora.setBackground(new java.awt.Color(255, 255, 255));
        lblExecutora.setText("Unidade Executora");
        lblExecutora.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblExecutora.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblExecutoraMouseClicked(evt);
            }
        });

        // Icon of the Movimentos block, whose three links open the government program, action and
        // funding source panels.
        jLabel7.setIcon(new ImageIcon(getClass().getResource("/img/monitor_48.png"))); // NOI18N

        lblProgramaGovernamental.setBackground(new java.awt.Color(255, 255, 255));
        lblProgramaGovernamental.setText("Programas governamentais");
        lblProgramaGovernamental.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblProgramaGovernamental.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblProgramaGovernamentalMouseClicked(evt);
            }
        });

        // Opens the Acao panel through cadastroAcao, which itmAcao also calls.
        lblAcao.setBackground(new java.awt.Color(255, 255, 255));
        lblAcao.setText("Ações");
        lblAcao.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblAcao.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblAcaoMouseClicked(evt);
            }
        });

        // Opens the FonteFinanciamento panel, shared with itmFonteFinanciamento.
        lblFonteFinanciamento.setBackground(new java.awt.Color(255, 255, 255));
        lblFonteFinanciamento.setText("Fontes de financiamento");
        lblFonteFinanciamento.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblFonteFinanciamento.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblFonteFinanciamentoMouseClicked(evt);
            }
        });

        // Icon of the help block. Like the other block icons, it gets a fixed 55-pixel width in
        // the horizontal group and a fixed height in the vertical group.
        jLabel8.setIcon(new ImageIcon(getClass().getResource("/img/ajuda_48.png"))); // NOI18N

        // Opens the help window through exibirAjuda.
        eddyLinkLabel22.setBackground(new java.awt.Color(255, 255, 255));
        eddyLinkLabel22.setText("Ajuda ao Usuário");
        eddyLinkLabel22.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        eddyLinkLabel22.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                eddyLinkLabel22MouseClicked(evt);
            }
        });

        // Created disabled, and its click handler has an empty body, so clicking it does nothing.
        eddyLinkLabel23.setBackground(new java.awt.Color(255, 255, 255));
        eddyLinkLabel23.setText("Contato");
        eddyLinkLabel23.setEnabled(false);
        eddyLinkLabel23.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        eddyLinkLabel23.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                eddyLinkLabel23MouseClicked(evt);
            }
        });

        // Opens the Sobre dialog through exibirSobre.
        eddyLinkLabel25.setBackground(new java.awt.Color(255, 255, 255));
        eddyLinkLabel25.setText("Sobre o Sistema");
        eddyLinkLabel25.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        eddyLinkLabel25.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                eddyLinkLabel25MouseClicked(evt);
            }
        });

        // Like eddyLinkLabel23, this is created disabled and has an empty handler.
        eddyLinkLabel26.setBackground(new java.awt.Color(255, 255, 255));
        eddyLinkLabel26.setText("Registro");
        eddyLinkLabel26.setEnabled(false);
        eddyLinkLabel26.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        eddyLinkLabel26.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                eddyLinkLabel26MouseClicked(evt);
            }
        });

        // Classificação links: Receitas, Funcional Programática, Programas and this one, which
        // opens the Projeto panel.
        lblProjeto.setBackground(new java.awt.Color(255, 255, 255));
        lblProjeto.setText("Proj./Ativid./Oper. Especiais");
        lblProjeto.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblProjeto.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblProjetoMouseClicked(evt);
            }
        });

        labImg2.setIcon(new ImageIcon(getClass().getResource("/img/objeto_48.png"))); // NOI18N

        // Opens the same Receita panel as itmReceita. That panel is given a callback that returns
        // to the home body.
        lblReceita.setBackground(new java.awt.Color(255, 255, 255));
        lblReceita.setText("Receitas Orçamentarias");
        lblReceita.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblReceita.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblReceitaMouseClicked(evt);
            }
        });

        // Opens the Funcao panel from comum.cadastro, with a callback back to the home body.
        lblFuncao.setBackground(new java.awt.Color(255, 255, 255));
        lblFuncao.setText("Funcional Programática");
        lblFuncao.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblFuncao.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblFuncaoMouseClicked(evt);
            }
        });

        // Opens the Programa panel, shared with itmPrograma.
        lblPrograma.setBackground(new java.awt.Color(255, 255, 255));
        lblPrograma.setText("Programas");
        lblPrograma.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblPrograma.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblProgramaMouseClicked(evt);
            }
        });

        // jSeparator9 and jSeparator10 get a grey background and a one-pixel empty border. They
        // mark off blocks in the home layout.
        jSeparator9.setBackground(new java.awt.Color(204, 204, 204));
        jSeparator9.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jSeparator10.setBackground(new java.awt.Color(204, 204, 204));
        jSeparator10.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Icon of the demonstrativo links in the Movimentos column.
        labImg3.setIcon(new ImageIcon(getClass().getResource("/img/folha_48.png"))); // NOI18N

        // lblDemonstra links open the editing panels for each demonstrativo through the
        // cadastroDemonstrativo helpers, the same ones the itmDemonstra menu items call.
        lblDemonstra1.setBackground(new java.awt.Color(255, 255, 255));
        lblDemonstra1.setText("Demonstrativo I");
        lblDemonstra1.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblDemonstra1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblDemonstra1MouseClicked(evt);
            }
        });

        lblDemonstra2.setBackground(new java.awt.Color(255, 255, 255));
        lblDemonstra2.setText("Demonstrativo II");
        lblDemonstra2.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblDemonstra2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblDemonstra2MouseClicked(evt);
            }
        });

        // Built before lblDemonstra3. Creation order has no effect on placement, which the
        // vertical group of jPanel1Layout decides.
        lblDemonstra4.setBackground(new java.awt.Color(255, 255, 255));
        lblDemonstra4.setText("Demonstrativo IV");
        lblDemonstra4.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblDemonstra4.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblDemonstra4MouseClicked(evt);
            }
        });

        lblDemonstra3.setBackground(new java.awt.Color(255, 255, 255));
        lblDemonstra3.setText("Demonstrativo III");
        lblDemonstra3.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblDemonstra3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblDemonstra3MouseClicked(evt);
            }
        });

        lblDemonstra5.setBackground(new java.awt.Color(255, 255, 255));
        lblDemonstra5.setText("Demonstrativo V");
        lblDemonstra5.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblDemonstra5.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblDemonstra5MouseClicked(evt);
            }
        });

        lblDemonstra6.setBackground(new java.awt.Color(255, 255, 255));
        lblDemonstra6.setText("Demonstrativo VI");
        lblDemonstra6.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblDemonstra6.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblDemonstra6MouseClicked(evt);
            }
        });

        lblDemonstra7.setBackground(new java.awt.Color(255, 255, 255));
        lblDemonstra7.setText("Demonstrativo VII");
        lblDemonstra7.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblDemonstra7.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblDemonstra7MouseClicked(evt);
            }
        });

        lblDemonstra8.setBackground(new java.awt.Color(255, 255, 255));
        lblDemonstra8.setText("Demonstrativo VIII");
        lblDemonstra8.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblDemonstra8.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblDemonstra8MouseClicked(evt);
            }
        });

        // Opens the RiscosFiscais editing panel, like itmRiscosFiscais. The risk report dialog is
        // reached only through itmRiscoFiscal in Relatório.
        lblRiscosFiscais.setBackground(new java.awt.Color(255, 255, 255));
        lblRiscosFiscais.setText("Riscos Fiscais e Providências");
        lblRiscosFiscais.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lblRiscosFiscais.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblRiscosFiscaisMouseClicked(evt);
            }
        });

        // Green header bars for Cadastros, Movimentos and Classificação, each 21 pixels high by
        // default. The different minimum trailing gaps, the default, 191 and 152, set each bar's minimum
        // width.
        jPanel2.setBackground(new java.awt.Color(0, 153, 51));

        // Bold white header text on the green bar. The leading space in each header text keeps it
        // off the bar's left edge.
        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setText(" Cadastros");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jLabel2)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel2, GroupLayout.DEFAULT_SIZE, 21, Short.MAX_VALUE)
        );

        // Movimentos header, with the same green and white styling as jPanel2.
        jPanel10.setBackground(new java.awt.Color(0, 153, 51));

        jLabel10.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel10.setForeground(new java.awt.Color(255, 255, 255));
        jLabel10.setText(" Movimentos");

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel10Layout.createSequentialGroup()
                .add(jLabel10)
                .addContainerGap(191, Short.MAX_VALUE))
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel10, GroupLayout.DEFAULT_SIZE, 21, Short.MAX_VALUE)
        );

        // Classificação header, at the top of the right-hand column.
        jPanel6.setBackground(new java.awt.Color(0, 153, 51));

        jLabel9.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel9.setForeground(new java.awt.Color(255, 255, 255));
        jLabel9.setText(" Classificação");

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jLabel9)
                .addContainerGap(152, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel9, GroupLayout.DEFAULT_SIZE, 21, Short.MAX_VALUE)
        );

        // jPanel1 carries the whole home layout, which pnlCorpoPadrao places at CENTER.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Left to right: the titled panel at its preferred width, the Cadastros and Movimentos
        // column, a fixed 16-pixel gap, then the Classificação and help column. Every block icon
        // is fixed at 55 pixels wide, so each block's links start at the same x position.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jXTitledPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jSeparator9)
                    .add(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel4, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(lblExecutora, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(lblOrgao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(lblPPA, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(lblAdministrativa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel7, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(lblProgramaGovernamental, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(lblAcao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(lblFonteFinanciamento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(labImg3, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(lblDemonstra7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(lblDemonstra6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(lblDemonstra5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(lblDemonstra4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(lblDemonstra8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(lblRiscosFiscais, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(lblDemonstra1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(lblDemonstra2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(lblDemonstra3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .add(16, 16, 16)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jSeparator10)
                    .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(labImg2, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(lblProjeto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(lblReceita, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(lblFuncao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(lblPrograma, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel8, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(eddyLinkLabel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(eddyLinkLabel23, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(eddyLinkLabel26, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(eddyLinkLabel25, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        // Vertically, the titled panel spans the full height. Beside it, the Cadastros and
        // Classificação blocks sit side by side, then Movimentos beside the help block, then the
        // demonstrativo links. lblDemonstra1, 2 and 3 sit next to the icon, and lblDemonstra4 to 8
        // and lblRiscosFiscais continue below. The visible
        // order reads I, II, III, IV, V and onward. The closing 0-to-MAX gap keeps these links
        // packed at the top.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jXTitledPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                                    .add(jPanel1Layout.createSequentialGroup()
                                        .add(lblPPA, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(lblOrgao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(lblAdministrativa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(lblExecutora, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(labImg2, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                    .add(jPanel1Layout.createSequentialGroup()
                                        .add(lblReceita, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(lblFuncao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(lblPrograma, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(lblProjeto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(2, 2, 2)
                                .add(jSeparator10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jLabel8, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                    .add(jPanel1Layout.createSequentialGroup()
                                        .add(eddyLinkLabel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(eddyLinkLabel23, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(eddyLinkLabel26, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(eddyLinkLabel25, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jLabel7, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                    .add(jPanel1Layout.createSequentialGroup()
                                        .add(lblProgramaGovernamental, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(lblAcao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(lblFonteFinanciamento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .add(1, 1, 1)
                                .add(jSeparator9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(6, 6, 6)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                    .add(labImg3, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
                                    .add(jPanel1Layout.createSequentialGroup()
                                        .add(lblDemonstra1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(lblDemonstra2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(lblDemonstra3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(lblDemonstra4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblDemonstra5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblDemonstra6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblDemonstra7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblDemonstra8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblRiscosFiscais, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Nesting: jPanel1 sits in pnlCorpoPadrao, which sits in pnlCorpo, which sits in the
        // content pane, each at CENTER, so the home layout fills the window.
        pnlCorpoPadrao.add(jPanel1, java.awt.BorderLayout.CENTER);

        pnlCorpo.add(pnlCorpoPadrao, java.awt.BorderLayout.CENTER);

        // The body takes the content pane's CENTER, and the status bar goes to SOUTH below.
        getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

        // Status bar with a raised etched border and a preferred height of 33 pixels. Its width
        // comes from the BorderLayout SOUTH slot.
        jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED, new java.awt.Color(99, 130, 191), new java.awt.Color(255, 255, 255)));
        jPanel3.setPreferredSize(new java.awt.Dimension(100, 33));

        // Placeholder only. The constructor writes the current day through Util.parseSqlToBrDate.
        lblData.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        lblData.setHorizontalAlignment(SwingConstants.CENTER);
        lblData.setText("00/00/0000");

        jSeparator3.setOrientation(SwingConstants.VERTICAL);

        jSeparator4.setOrientation(SwingConstants.VERTICAL);

        // Placeholder text, shown until the constructor sets either the PPA years or the failure
        // message.
        lblPpa.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        lblPpa.setHorizontalAlignment(SwingConstants.CENTER);
        lblPpa.setText("0000, 0000, 0000, 0000");

        // jPanel9 groups the PPA and date labels with their vertical rules. The fixed widths of
        // 148 and 78 pixels keep the block the same size when the text changes.
        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        // The TRAILING alignment of org.jdesktop.layout.GroupLayout is used, so the PPA
        // and date block sits against the right edge. The leading flexible gap takes the remaining
        // width.
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel9Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jSeparator4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblPpa, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
                .add(5, 5, 5)
                .add(jSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblData, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE))
        );
        // All four children share a default height of 29 pixels and may stretch, so the vertical
        // rules span the full height of the bar.
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(lblData, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
            .add(jSeparator3, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, lblPpa, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
            .add(jSeparator4, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
        );

        // Left-aligned so the user name starts at the bar's left edge. The constructor replaces
        // the placeholder text.
        lblUsuario.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        lblUsuario.setHorizontalAlignment(SwingConstants.LEFT);
        lblUsuario.setText("Usuário");

        // The user name is fixed at 367 pixels. It is followed by a gap of at least 55 pixels that
        // takes any extra width, and then jPanel9 at its preferred size. Widening the window
        // therefore only widens that gap.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(lblUsuario, GroupLayout.PREFERRED_SIZE, 367, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, 55, Short.MAX_VALUE)
                .add(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        // TRAILING again keeps the user name aligned with the bottom of the bar.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, lblUsuario, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
            .add(jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The status bar takes the SOUTH slot of the content pane.
        getContentPane().add(jPanel3, java.awt.BorderLayout.SOUTH);

        // Etched border and an 11-point SansSerif font for the menu bar. Each menu and item also
        // sets its own font.
        mnuPrincipal.setBorder(BorderFactory.createEtchedBorder());
        mnuPrincipal.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N

        // Cadastro and Relatório both ask for a preferred size of 67 by 19 pixels, so their
        // headers have the same width.
        mnuCadastro.setText("Cadastro");
        mnuCadastro.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        mnuCadastro.setPreferredSize(new java.awt.Dimension(67, 19));

        // Each Cadastro item forwards to a cadastro helper that shows an editing panel in the
        // body. The links on the home body call the same helpers.
        itmPortaria.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmPortaria.setText("Portaria");
        itmPortaria.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmPortariaActionPerformed(evt);
            }
        });
        mnuCadastro.add(itmPortaria);

        // Same target as the lblPPA link: cadastroPpa.
        itmPPA.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmPPA.setText("PPA");
        itmPPA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmPPAActionPerformed(evt);
            }
        });
        mnuCadastro.add(itmPPA);

        // Leis/Projetos de Lei has no link on the home body, so this menu item is its only entry
        // point.
        itmLei.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmLei.setText("Leis/Projetos de Lei");
        itmLei.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmLeiActionPerformed(evt);
            }
        });
        mnuCadastro.add(itmLei);

        itmOrgao.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmOrgao.setText("Órgãos públicos");
        itmOrgao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmOrgaoActionPerformed(evt);
            }
        });
        mnuCadastro.add(itmOrgao);

        itmAdministrativa.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmAdministrativa.setText("Unidades Administrativas");
        // The action command differs from the shown text. The handler ignores the event, so
        // neither value changes what the item does.
        itmAdministrativa.setActionCommand("Unidade administrativa");
        itmAdministrativa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmAdministrativaActionPerformed(evt);
            }
        });
        mnuCadastro.add(itmAdministrativa);

        itmExecutora.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmExecutora.setText("Unidades Executoras");
        itmExecutora.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmExecutoraActionPerformed(evt);
            }
        });
        mnuCadastro.add(itmExecutora);

        // Like Portaria and Leis, Macro Objetivo and Tipos de Programa are reached only from this
        // menu.
        itmMacro.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmMacro.setText("Macro Objetivo");
        itmMacro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmMacroActionPerformed(evt);
            }
        });
        mnuCadastro.add(itmMacro);

        itmTipoPrograma.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmTipoPrograma.setText("Tipos de Programa");
        itmTipoPrograma.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmTipoProgramaActionPerformed(evt);
            }
        });
        mnuCadastro.add(itmTipoPrograma);
        mnuCadastro.add(jSeparator1);

        itmReceita.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        // setLabel sets the same text as setText. The mnemonic R lets the item be chosen with that
        // key while the Cadastro menu is open.
        itmReceita.setMnemonic('R');
        itmReceita.setLabel("Receita orçamentaria");
        itmReceita.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmReceitaActionPerformed(evt);
            }
        });
        mnuCadastro.add(itmReceita);

        itmFuncao.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmFuncao.setText("Funcional programático");
        itmFuncao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmFuncaoActionPerformed(evt);
            }
        });
        mnuCadastro.add(itmFuncao);

        itmPrograma.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmPrograma.setText("Programa");
        itmPrograma.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmProgramaActionPerformed(evt);
            }
        });
        mnuCadastro.add(itmPrograma);

        itmProjeto.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmProjeto.setText("Projeto/Ativid./Oper. Especiais");
        itmProjeto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmProjetoActionPerformed(evt);
            }
        });
        mnuCadastro.add(itmProjeto);
        mnuCadastro.add(jSeparator2);

        itmFonteFinanciamento.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmFonteFinanciamento.setText("Fonte de financiamento");
        itmFonteFinanciamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmFonteFinanciamentoActionPerformed(evt);
            }
        });
        mnuCadastro.add(itmFonteFinanciamento);

        itmProgramaGovernamental.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmProgramaGovernamental.setText("Programa governamental");
        itmProgramaGovernamental.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmProgramaGovernamentalActionPerformed(evt);
            }
        });
        mnuCadastro.add(itmProgramaGovernamental);

        itmAcao.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmAcao.setText("Ação");
        itmAcao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmAcaoActionPerformed(evt);
            }
        });
        mnuCadastro.add(itmAcao);
        mnuCadastro.add(jSeparator5);

        // Nested Demonstrativos submenu. Its items open editing panels, while the items with the
        // same numbers under Relatório open DlgDemonstrativo dialogs.
        mnuDemonstrativo.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        mnuDemonstrativo.setLabel("Demonstrativos");

        // Cadastro side of Demonstrativo I: calls cadastroDemonstrativoI, the same helper as the
        // lblDemonstra1 link.
        itmDemonstra1.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmDemonstra1.setLabel("Demonstrativo I - Metas Anuais");
        itmDemonstra1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmDemonstra1ActionPerformed(evt);
            }
        });
        mnuDemonstrativo.add(itmDemonstra1);

        itmDemonstra2.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmDemonstra2.setText("Demonstrativo II - Av.metas fiscais do exercício anterior");
        itmDemonstra2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmDemonstra2ActionPerformed(evt);
            }
        });
        mnuDemonstrativo.add(itmDemonstra2);

        itmDemonstra3.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmDemonstra3.setLabel("Demonstrativo III - Metas fiscais comparada nos três exercícios anteriores");
        itmDemonstra3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmDemonstra3ActionPerformed(evt);
            }
        });
        mnuDemonstrativo.add(itmDemonstra3);

        itmDemonstra4.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmDemonstra4.setLabel("Demonstrativo IV - Evolução do Patrimônio Líquido");
        itmDemonstra4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmDemonstra4ActionPerformed(evt);
            }
        });
        mnuDemonstrativo.add(itmDemonstra4);

        itmDemonstra5.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmDemonstra5.setLabel("Demonstrativo V - Origem e aplicação dos recursos");
        itmDemonstra5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmDemonstra5ActionPerformed(evt);
            }
        });
        mnuDemonstrativo.add(itmDemonstra5);

        itmDemonstra6.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmDemonstra6.setText("Demonstrativo VI - Receitas e Despesas ");
        itmDemonstra6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmDemonstra6ActionPerformed(evt);
            }
        });
        mnuDemonstrativo.add(itmDemonstra6);

        itmDemonstra7.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmDemonstra7.setText("Demonstrativo VII");
        itmDemonstra7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmDemonstra7ActionPerformed(evt);
            }
        });
        mnuDemonstrativo.add(itmDemonstra7);

        itmDemonstra8.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmDemonstra8.setText("Demonstrativo VIII");
        itmDemonstra8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmDemonstra8ActionPerformed(evt);
            }
        });
        mnuDemonstrativo.add(itmDemonstra8);
        mnuDemonstrativo.add(jSeparator12);

        // Opens the RiscosFiscais panel, like the lblRiscosFiscais link.
        itmRiscosFiscais.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmRiscosFiscais.setLabel("Riscos fiscais e providências");
        itmRiscosFiscais.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmRiscosFiscaisActionPerformed(evt);
            }
        });
        mnuDemonstrativo.add(itmRiscosFiscais);

        // Placed inside mnuCadastro, so when Cadastro is disabled while a panel is shown, this
        // submenu cannot be reached either.
        mnuCadastro.add(mnuDemonstrativo);
        mnuCadastro.add(jSeparator15);

        // Metodologia de Calculo, Avaliação and Audiência Pública open panels and appear only in
        // this menu.
        itmMetodologiaCalculo.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmMetodologiaCalculo.setText("Metodologia de Calculo");
        itmMetodologiaCalculo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmMetodologiaCalculoActionPerformed(evt);
            }
        });
        mnuCadastro.add(itmMetodologiaCalculo);

        itmAvaliacao.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmAvaliacao.setText("Avaliação ");
        itmAvaliacao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmAvaliacaoActionPerformed(evt);
            }
        });
        mnuCadastro.add(itmAvaliacao);

        itmAudienciaPublica.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmAudienciaPublica.setText("Audiência Pública");
        itmAudienciaPublica.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmAudienciaPublicaActionPerformed(evt);
            }
        });
        mnuCadastro.add(itmAudienciaPublica);

        // Cadastro is added first, so it is the leftmost menu on the bar.
        mnuPrincipal.add(mnuCadastro);

        // Relatório holds the listings, anexos, demonstrativo dialogs, totalizers, indicator
        // reports, the personalized query submenu and the LDO/LOA comparison.
        mnuRelatorio.setText("Relatório");
        mnuRelatorio.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        mnuRelatorio.setPreferredSize(new java.awt.Dimension(67, 19));

        // Submenu of plain listing reports. Each of its items runs a report object directly.
        itmListagem.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmListagem.setLabel("Listagem do cadastro");

        itmCadastroUnidadeAdm.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmCadastroUnidadeAdm.setLabel("Unidades administrativas");
        itmCadastroUnidadeAdm.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmCadastroUnidadeAdmActionPerformed(evt);
            }
        });
        itmListagem.add(itmCadastroUnidadeAdm);

        itmUnidadeExecutora.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmUnidadeExecutora.setLabel("Unidade executora");
        itmUnidadeExecutora.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmUnidadeExecutoraActionPerformed(evt);
            }
        });
        itmListagem.add(itmUnidadeExecutora);

        itmReceitaOrcamentaria.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmReceitaOrcamentaria.setLabel("Receitas orçamentaria");
        itmReceitaOrcamentaria.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmReceitaOrcamentariaActionPerformed(evt);
            }
        });
        itmListagem.add(itmReceitaOrcamentaria);

        itmCadastroFuncao.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmCadastroFuncao.setLabel("Função de governo e programas");
        itmCadastroFuncao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmCadastroFuncaoActionPerformed(evt);
            }
        });
        itmListagem.add(itmCadastroFuncao);
        itmListagem.add(jSeparator13);

        itmCadastroProgGov.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmCadastroProgGov.setLabel("Programas governamentais");
        itmCadastroProgGov.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmCadastroProgGovActionPerformed(evt);
            }
        });
        itmListagem.add(itmCadastroProgGov);

        itmCadastroAcao.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmCadastroAcao.setLabel("Ações governamentais");
        itmCadastroAcao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmCadastroAcaoActionPerformed(evt);
            }
        });
        itmListagem.add(itmCadastroAcao);

        mnuRelatorio.add(itmListagem);
        mnuRelatorio.add(jSeparator8);

        // Anexo items call the same helpers as the lblAnexo links. I, II, III, V and VI open
        // dialogs; IV runs RptEstruturaAdministrativa at once.
        itmAnexo1.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmAnexo1.setText("Anexo I - Fonte de financiamento");
        itmAnexo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmAnexo1ActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmAnexo1);

        itmAnexo2.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmAnexo2.setText("Anexo II - Programas governamentais");
        itmAnexo2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmAnexo2ActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmAnexo2);

        itmAnexo3.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmAnexo3.setText("Anexo III - Ação");
        itmAnexo3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmAnexo3ActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmAnexo3);

        itmAnexo4.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmAnexo4.setText("Anexo IV - Estrutura administrativa");
        itmAnexo4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmAnexo4ActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmAnexo4);

        itmAnexo5.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmAnexo5.setText("Anexo V - Programas governamentais LDO");
        itmAnexo5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmAnexo5ActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmAnexo5);

        itmAnexo6.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmAnexo6.setText("Anexo VI - Ação LDO");
        itmAnexo6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmAnexo6ActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmAnexo6);
        mnuRelatorio.add(jSeparator7);

        itmDemonstrativo1.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmDemonstrativo1.setText("Demonstrativo I");
        itmDemonstrativo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmDemonstrativo1ActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmDemonstrativo1);

        itmDemonstrativo2.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmDemonstrativo2.setText("Demonstrativo II");
        itmDemonstrativo2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmDemonstrativo2ActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmDemonstrativo2);

        itmDemonstrativo3.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmDemonstrativo3.setText("Demonstrativo III");
        itmDemonstrativo3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmDemonstrativo3ActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmDemonstrativo3);

        itmDemonstrativo4.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmDemonstrativo4.setText("Demonstrativo IV");
        itmDemonstrativo4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmDemonstrativo4ActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmDemonstrativo4);

        itmDemonstrativo5.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmDemonstrativo5.setText("Demonstrativo V");
        itmDemonstrativo5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmDemonstrativo5ActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmDemonstrativo5);

        itmDemonstrativo6.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmDemonstrativo6.setText("Demonstrativo VI");
        itmDemonstrativo6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmDemonstrativo6ActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmDemonstrativo6);

        itmDemonstrativo7.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmDemonstrativo7.setText("Demonstrativo VII");
        itmDemonstrativo7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmDemonstrativo7ActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmDemonstrativo7);

        itmDemonstrativo8.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmDemonstrativo8.setText("Demonstrativo VIII");
        itmDemonstrativo8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmDemonstrativo8ActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmDemonstrativo8);
        mnuRelatorio.add(jSeparator11);

        // Opens DlgDemonstrativo with number 9 through exibirRiscos.
        itmRiscoFiscal.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmRiscoFiscal.setLabel("Riscos fiscais e providências");
        itmRiscoFiscal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmRiscoFiscalActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmRiscoFiscal);
        mnuRelatorio.add(jSeparator6);

        // Totalizer dialogs. Each click builds a new dialog placed relative to this frame.
        itmTotalizador.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmTotalizador.setLabel("Totalizador de Ações");
        itmTotalizador.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmTotalizadorActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmTotalizador);

        itmTotalizadorFuncao.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmTotalizadorFuncao.setLabel("Funções e ações governamentais");
        itmTotalizadorFuncao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmTotalizadorFuncaoActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmTotalizadorFuncao);

        itmTotalizadorExecutora.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmTotalizadorExecutora.setLabel("Unidades Executoras e Ações");
        itmTotalizadorExecutora.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmTotalizadorExecutoraActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmTotalizadorExecutora);

        // Opens DlgNovosIndicadores, passing the constant 4 as its second argument.
        itmNovosIndicadores.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmNovosIndicadores.setText("Novos Indicadores - AUDESP");
        itmNovosIndicadores.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmNovosIndicadoresActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmNovosIndicadores);

        // Runs RptProgramas directly, with no options dialog.
        itmProgramasIndicadores.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmProgramasIndicadores.setText("Programas e Indicadores");
        itmProgramasIndicadores.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmProgramasIndicadoresActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmProgramasIndicadores);

        // Starts empty. criarMenuConsultasPersonalizadas fills it from a worker thread after the
        // menus exist and reads its font to style every entry it adds.
        mnuConsultaPersonalizada.setText("Consultas Personalizadas");
        mnuConsultaPersonalizada.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        mnuRelatorio.add(mnuConsultaPersonalizada);

        // Added after the consulta submenu, so it stays below that submenu on Relatório. Entries
        // loaded later go inside the submenu, not after this item.
        itmComparativoLdoLoa.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmComparativoLdoLoa.setText("Comparativo PPA/LDO e LOA");
        itmComparativoLdoLoa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmComparativoLdoLoaActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmComparativoLdoLoa);

        mnuPrincipal.add(mnuRelatorio);

        // Shown as Manutenção although the field is named mnuConfiguracao. It holds users and
        // permissions, import, the two projections, consolidation, export, the query tools and
        // logoff.
        mnuConfiguracao.setText("Manutenção");
        mnuConfiguracao.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N

        // Opens DlgUsuario, which needs the usuario field that the constructor builds.
        itmUsuario.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmUsuario.setText("Usuários e permissões");
        itmUsuario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmUsuarioActionPerformed(evt);
            }
        });
        mnuConfiguracao.add(itmUsuario);

        // Opens DlgImportarPPA through importarPPA.
        itmImportarPPa.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmImportarPPa.setText("Importar PPA de exercícios anteriores");
        itmImportarPPa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmImportarPPaActionPerformed(evt);
            }
        });
        mnuConfiguracao.add(itmImportarPPa);

        itmAjusteFonte.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmAjusteFonte.setText("Projeção fonte financiamento");
        // Besides its text, the item carries the component name AJUSTEFONTE.
        itmAjusteFonte.setName("AJUSTEFONTE");
        itmAjusteFonte.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmAjusteFonteActionPerformed(evt);
            }
        });
        mnuConfiguracao.add(itmAjusteFonte);

        jMenuItem3.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        jMenuItem3.setText("Projeção ações de governo");
        jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });
        mnuConfiguracao.add(jMenuItem3);

        jMenuItem1.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        jMenuItem1.setText("Consolidação do PPA");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        mnuConfiguracao.add(jMenuItem1);

        jMenuItem2.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        jMenuItem2.setText("Exportar Indicadores");
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        mnuConfiguracao.add(jMenuItem2);
        mnuConfiguracao.add(jSeparator27);

        itmMenuConsulta.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmMenuConsulta.setText("Menu Consulta");
        // Both consulta items carry the component name CONSULTA_PERSON.
        itmMenuConsulta.setName("CONSULTA_PERSON");
        itmMenuConsulta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmMenuConsultaActionPerformed(evt);
            }
        });
        mnuConfiguracao.add(itmMenuConsulta);

        itemConsultaPersonalizada.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itemConsultaPersonalizada.setText("Consulta Personalizada");
        itemConsultaPersonalizada.setName("CONSULTA_PERSON");
        itemConsultaPersonalizada.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemConsultaPersonalizadaActionPerformed(evt);
            }
        });
        mnuConfiguracao.add(itemConsultaPersonalizada);
        mnuConfiguracao.add(jSeparator14);

        // Logoff is the last item, after jSeparator14, and asks for confirmation before it acts.
        itmLogoff.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        itmLogoff.setText("Efetuar Logoff");
        itmLogoff.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itmLogoffActionPerformed(evt);
            }
        });
        mnuConfiguracao.add(itmLogoff);

        mnuPrincipal.add(mnuConfiguracao);

        // Installs the menu bar on the frame; until this call, the built menus are not shown.
        setJMenuBar(mnuPrincipal);

        // pack sizes the frame to the layout's preferred sizes. The constructor later sets a fixed
        // size of 1024 by 700.
        pack();
    }//GEN-END:initComponents

    /**
     * Confirmation happens inside logoff, so cancelling leaves the session and frame as they were.
     */
    private void itmLogoffActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmLogoffActionPerformed
        logoff();
    }//GEN-LAST:event_itmLogoffActionPerformed

    /**
     * The Listagem items run their reports at once through the exibir helpers, with no options
     * dialog.
     */
    private void itmReceitaOrcamentariaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmReceitaOrcamentariaActionPerformed
        exibirReceitaOrcamentaria();
    }//GEN-LAST:event_itmReceitaOrcamentariaActionPerformed

    private void itmUnidadeExecutoraActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmUnidadeExecutoraActionPerformed
        exibirUnidadeExec();
    }//GEN-LAST:event_itmUnidadeExecutoraActionPerformed

    private void itmCadastroFuncaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmCadastroFuncaoActionPerformed
        exibirFuncaoGoverno();
    }//GEN-LAST:event_itmCadastroFuncaoActionPerformed

    private void itmCadastroUnidadeAdmActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmCadastroUnidadeAdmActionPerformed
        exibirUnidadeAdm();
    }//GEN-LAST:event_itmCadastroUnidadeAdmActionPerformed

    private void itmCadastroAcaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmCadastroAcaoActionPerformed
        exibirListaAcao();
    }//GEN-LAST:event_itmCadastroAcaoActionPerformed

    private void itmCadastroProgGovActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmCadastroProgGovActionPerformed
        exibirListaProgGov();
    }//GEN-LAST:event_itmCadastroProgGovActionPerformed

    /**
     * Opens DlgTotalizadorExecutora placed relative to the frame.
     */
    private void itmTotalizadorExecutoraActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmTotalizadorExecutoraActionPerformed
        exibirTotalizadorExecutora();
    }//GEN-LAST:event_itmTotalizadorExecutoraActionPerformed

    /**
     * Relatório item: shows the risk report dialog, which is DlgDemonstrativo number 9.
     */
    private void itmRiscoFiscalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRiscoFiscalActionPerformed
        exibirRiscos();
    }//GEN-LAST:event_itmRiscoFiscalActionPerformed

    /**
     * Cadastro submenu item: opens the RiscosFiscais editing panel and, through exibirPanel,
     * disables Cadastro.
     */
    private void itmRiscosFiscaisActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRiscosFiscaisActionPerformed
        cadastroRiscos();
    }//GEN-LAST:event_itmRiscosFiscaisActionPerformed

    /**
     * Link label in Movimentos: opens the panel, like the lblDemonstra links. The
     * lblDemonstrativo links in the left column open the dialogs.
     */
    private void lblRiscosFiscaisMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblRiscosFiscaisMouseClicked
        cadastroRiscos();
    }//GEN-LAST:event_lblRiscosFiscaisMouseClicked

    /**
     * Right-hand link: opens the editing panel for Demonstrativo VIII, as itmDemonstra8 does.
     */
    private void lblDemonstra8MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblDemonstra8MouseClicked
        cadastroDemonstrativoVIII();
    }//GEN-LAST:event_lblDemonstra8MouseClicked

    private void lblDemonstra7MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblDemonstra7MouseClicked
        cadastroDemonstrativoVII();
    }//GEN-LAST:event_lblDemonstra7MouseClicked

    private void lblDemonstra6MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblDemonstra6MouseClicked
        cadastroDemonstrativoVI();
    }//GEN-LAST:event_lblDemonstra6MouseClicked

    private void lblDemonstra5MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblDemonstra5MouseClicked
        cadastroDemonstrativoV();
    }//GEN-LAST:event_lblDemonstra5MouseClicked

    private void lblDemonstra3MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblDemonstra3MouseClicked
        cadastroDemonstrativoIII();
    }//GEN-LAST:event_lblDemonstra3MouseClicked

    private void lblDemonstra4MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblDemonstra4MouseClicked
        cadastroDemonstrativoIV();
    }//GEN-LAST:event_lblDemonstra4MouseClicked

    private void lblDemonstra2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblDemonstra2MouseClicked
        cadastroDemonstrativoII();
    }//GEN-LAST:event_lblDemonstra2MouseClicked

    private void lblDemonstra1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblDemonstra1MouseClicked
        cadastroDemonstrativoI();
    }//GEN-LAST:event_lblDemonstra1MouseClicked

    /**
     * Home link for Unidade Administrativa, sharing cadastroUnidadeAdministrativa with
     * itmAdministrativa.
     */
    private void lblAdministrativaMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblAdministrativaMouseClicked
        cadastroUnidadeAdministrativa();
    }//GEN-LAST:event_lblAdministrativaMouseClicked

    private void lblExecutoraMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblExecutoraMouseClicked
        cadastroUnidadeExecutora();
    }//GEN-LAST:event_lblExecutoraMouseClicked

    private void lblOrgaoMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblOrgaoMouseClicked
        cadastroOrgaoPublico();
    }//GEN-LAST:event_lblOrgaoMouseClicked

    /**
     * Home link lblPPA, not the status label lblPpa, opens the PPA panel.
     */
    private void lblPPAMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblPPAMouseClicked
        cadastroPpa();
    }//GEN-LAST:event_lblPPAMouseClicked

    /**
     * Opens DlgTotalizadorFuncao.
     */
    private void itmTotalizadorFuncaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmTotalizadorFuncaoActionPerformed
        exibirTotalizadorFuncao();
    }//GEN-LAST:event_itmTotalizadorFuncaoActionPerformed

    private void itmTotalizadorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmTotalizadorActionPerformed
        exibirTotalizador();
    }//GEN-LAST:event_itmTotalizadorActionPerformed

    /**
     * itmDemonstra8 (Cadastro) opens the panel, while itmDemonstrativo8 (Relatório) opens the
     * dialog. The two names differ only in their middle.
     */
    private void itmDemonstra8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmDemonstra8ActionPerformed
        cadastroDemonstrativoVIII();
    }//GEN-LAST:event_itmDemonstra8ActionPerformed

    /**
     * Left titled-panel link: opens DlgDemonstrativo 8, as itmDemonstrativo8 does.
     */
    private void lblDemonstrativo8MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblDemonstrativo8MouseClicked
        exibirDemonstrativoVIII();
    }//GEN-LAST:event_lblDemonstrativo8MouseClicked

    private void itmDemonstrativo8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmDemonstrativo8ActionPerformed
        exibirDemonstrativoVIII();
    }//GEN-LAST:event_itmDemonstrativo8ActionPerformed

    private void itmDemonstrativo7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmDemonstrativo7ActionPerformed
        exibirDemonstrativoVII();
    }//GEN-LAST:event_itmDemonstrativo7ActionPerformed

    private void itmDemonstrativo6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmDemonstrativo6ActionPerformed
        exibirDemonstrativoVI();
    }//GEN-LAST:event_itmDemonstrativo6ActionPerformed

    private void itmDemonstrativo5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmDemonstrativo5ActionPerformed
        exibirDemonstrativoV();
    }//GEN-LAST:event_itmDemonstrativo5ActionPerformed

    private void itmDemonstrativo4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmDemonstrativo4ActionPerformed
        exibirDemonstrativoIV();
    }//GEN-LAST:event_itmDemonstrativo4ActionPerformed

    private void itmDemonstrativo3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmDemonstrativo3ActionPerformed
        exibirDemonstrativoIII();
    }//GEN-LAST:event_itmDemonstrativo3ActionPerformed

    private void itmDemonstrativo2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmDemonstrativo2ActionPerformed
        exibirDemonstrativoII();
    }//GEN-LAST:event_itmDemonstrativo2ActionPerformed

    private void itmDemonstrativo1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmDemonstrativo1ActionPerformed
        exibirDemonstrativoI();
    }//GEN-LAST:event_itmDemonstrativo1ActionPerformed

    private void lblDemonstrativo7MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblDemonstrativo7MouseClicked

        // Opens DlgDemonstrativo 7.
        exibirDemonstrativoVII();
    }//GEN-LAST:event_lblDemonstrativo7MouseClicked

    /**
     * Opens the DemonstrativoVII panel.
     */
    private void itmDemonstra7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmDemonstra7ActionPerformed
        cadastroDemonstrativoVII();
    }//GEN-LAST:event_itmDemonstra7ActionPerformed

    private void itmDemonstra6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmDemonstra6ActionPerformed
        cadastroDemonstrativoVI();
    }//GEN-LAST:event_itmDemonstra6ActionPerformed

    private void itmDemonstra5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmDemonstra5ActionPerformed
        cadastroDemonstrativoV();
    }//GEN-LAST:event_itmDemonstra5ActionPerformed

    private void itmDemonstra4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmDemonstra4ActionPerformed
        cadastroDemonstrativoIV();
    }//GEN-LAST:event_itmDemonstra4ActionPerformed

    private void itmDemonstra3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmDemonstra3ActionPerformed
        cadastroDemonstrativoIII();
    }//GEN-LAST:event_itmDemonstra3ActionPerformed

    private void itmDemonstra2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmDemonstra2ActionPerformed
        cadastroDemonstrativoII();
    }//GEN-LAST:event_itmDemonstra2ActionPerformed

    private void itmDemonstra1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmDemonstra1ActionPerformed
        cadastroDemonstrativoI();
    }//GEN-LAST:event_itmDemonstra1ActionPerformed

    /**
     * Opens the user and permission dialog for this module. It passes acesso, the rights read from
     * usuario, the module key PPA, the user profile, a fixed code string and the login. The dialog
     * is built anew on each click.
     */
    private void itmUsuarioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmUsuarioActionPerformed
        DlgUsuario jan = new DlgUsuario(this, acesso, usuario.getPermissao(), "PPA",
                Global.Usuario.perfil, "020000", Global.Usuario.login);
        jan.setVisible(true);

    }//GEN-LAST:event_itmUsuarioActionPerformed

    /**
     * Opens DlgDemonstrativo 6.
     */
    private void lblDemonstrativo6MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblDemonstrativo6MouseClicked
        exibirDemonstrativoVI();

    }//GEN-LAST:event_lblDemonstrativo6MouseClicked

    private void lblDemonstrativo5MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblDemonstrativo5MouseClicked
        exibirDemonstrativoV();
    }//GEN-LAST:event_lblDemonstrativo5MouseClicked

    private void lblDemonstrativo4MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblDemonstrativo4MouseClicked
        exibirDemonstrativoIV();
    }//GEN-LAST:event_lblDemonstrativo4MouseClicked

    private void lblDemonstrativo3MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblDemonstrativo3MouseClicked
        exibirDemonstrativoIII();
    }//GEN-LAST:event_lblDemonstrativo3MouseClicked

    private void lblDemonstrativo2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblDemonstrativo2MouseClicked
        exibirDemonstrativoII();
    }//GEN-LAST:event_lblDemonstrativo2MouseClicked

    private void lblDemonstrativo1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblDemonstrativo1MouseClicked
        exibirDemonstrativoI();
    }//GEN-LAST:event_lblDemonstrativo1MouseClicked

    /**
     * Same panel as the lblExecutora link.
     */
    private void itmExecutoraActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmExecutoraActionPerformed
        cadastroUnidadeExecutora();
    }//GEN-LAST:event_itmExecutoraActionPerformed

    /**
     * Empty body: the disabled Registro link has no action.
     */
    private void eddyLinkLabel26MouseClicked(MouseEvent evt) {//GEN-FIRST:event_eddyLinkLabel26MouseClicked

    }//GEN-LAST:event_eddyLinkLabel26MouseClicked

    private void eddyLinkLabel25MouseClicked(MouseEvent evt) {//GEN-FIRST:event_eddyLinkLabel25MouseClicked
        exibirSobre();
    }//GEN-LAST:event_eddyLinkLabel25MouseClicked

    /**
     * Empty body: the disabled Contato link has no action.
     */
    private void eddyLinkLabel23MouseClicked(MouseEvent evt) {//GEN-FIRST:event_eddyLinkLabel23MouseClicked

    }//GEN-LAST:event_eddyLinkLabel23MouseClicked

    /**
     * Opens the help window.
     */
    private void eddyLinkLabel22MouseClicked(MouseEvent evt) {//GEN-FIRST:event_eddyLinkLabel22MouseClicked
        exibirAjuda();
    }//GEN-LAST:event_eddyLinkLabel22MouseClicked

    /**
     * Both itmReceita and lblReceita call cadastroReceita.
     */
    private void itmReceitaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmReceitaActionPerformed
        cadastroReceita();
    }//GEN-LAST:event_itmReceitaActionPerformed

    private void lblProjetoMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblProjetoMouseClicked
        cadastroProjeto();
    }//GEN-LAST:event_lblProjetoMouseClicked

    private void lblFuncaoMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblFuncaoMouseClicked
        cadastroFuncao();
    }//GEN-LAST:event_lblFuncaoMouseClicked

    private void lblProgramaMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblProgramaMouseClicked
        cadastroPrograma();
    }//GEN-LAST:event_lblProgramaMouseClicked

    private void lblReceitaMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblReceitaMouseClicked
        cadastroReceita();
    }//GEN-LAST:event_lblReceitaMouseClicked

    private void lblFonteFinanciamentoMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblFonteFinanciamentoMouseClicked
        cadastroFonteFinanciamento();
    }//GEN-LAST:event_lblFonteFinanciamentoMouseClicked

    private void lblAcaoMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblAcaoMouseClicked
        cadastroAcao();
    }//GEN-LAST:event_lblAcaoMouseClicked

    private void lblProgramaGovernamentalMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblProgramaGovernamentalMouseClicked
        cadastroProgramaGovernamental();
    }//GEN-LAST:event_lblProgramaGovernamentalMouseClicked

    /**
     * Anexo links map one to one onto the Anexo menu items below, so the home body and the menu
     * always open the same views.
     */
    private void lblAnexo6MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblAnexo6MouseClicked
        exibirDlgAcaoLdo();
    }//GEN-LAST:event_lblAnexo6MouseClicked

    private void lblAnexo5MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblAnexo5MouseClicked
        exibirDlgProgramaGovernamentalLdo();
    }//GEN-LAST:event_lblAnexo5MouseClicked

    private void lblAnexo4MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblAnexo4MouseClicked
        exibirRptEstruturaAdministrativa();
    }//GEN-LAST:event_lblAnexo4MouseClicked

    private void lblAnexo3MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblAnexo3MouseClicked
        exibirRptAcao();
    }//GEN-LAST:event_lblAnexo3MouseClicked

    private void lblAnexo2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblAnexo2MouseClicked
        exibirRptProgramaGovernamental();
    }//GEN-LAST:event_lblAnexo2MouseClicked

    private void lblAnexo1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblAnexo1MouseClicked
        exibirRptFonte();
    }//GEN-LAST:event_lblAnexo1MouseClicked

    /**
     * Opens DlgAcaoLdo, as the lblAnexo6 link does.
     */
    private void itmAnexo6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmAnexo6ActionPerformed
        exibirDlgAcaoLdo();
    }//GEN-LAST:event_itmAnexo6ActionPerformed

    private void itmAnexo5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmAnexo5ActionPerformed
        exibirDlgProgramaGovernamentalLdo();
    }//GEN-LAST:event_itmAnexo5ActionPerformed

    private void itmAnexo4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmAnexo4ActionPerformed
        exibirRptEstruturaAdministrativa();
    }//GEN-LAST:event_itmAnexo4ActionPerformed

    private void itmAnexo3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmAnexo3ActionPerformed
        exibirRptAcao();
    }//GEN-LAST:event_itmAnexo3ActionPerformed

    private void itmAnexo2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmAnexo2ActionPerformed
        exibirRptProgramaGovernamental();
    }//GEN-LAST:event_itmAnexo2ActionPerformed

    private void itmAnexo1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmAnexo1ActionPerformed
        exibirRptFonte();
    }//GEN-LAST:event_itmAnexo1ActionPerformed

    private void itmFonteFinanciamentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmFonteFinanciamentoActionPerformed
        cadastroFonteFinanciamento();
    }//GEN-LAST:event_itmFonteFinanciamentoActionPerformed

    private void itmAcaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmAcaoActionPerformed
        cadastroAcao();
    }//GEN-LAST:event_itmAcaoActionPerformed

    private void itmProjetoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmProjetoActionPerformed
        cadastroProjeto();
    }//GEN-LAST:event_itmProjetoActionPerformed

    private void itmProgramaGovernamentalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmProgramaGovernamentalActionPerformed
        cadastroProgramaGovernamental();
    }//GEN-LAST:event_itmProgramaGovernamentalActionPerformed

    private void itmProgramaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmProgramaActionPerformed
        cadastroPrograma();
    }//GEN-LAST:event_itmProgramaActionPerformed

    private void itmFuncaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmFuncaoActionPerformed
        cadastroFuncao();
    }//GEN-LAST:event_itmFuncaoActionPerformed

    /**
     * Same helper as the lblPPA link.
     */
    private void itmPPAActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmPPAActionPerformed
        cadastroPpa();
    }//GEN-LAST:event_itmPPAActionPerformed

    private void itmAdministrativaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmAdministrativaActionPerformed
        cadastroUnidadeAdministrativa();
    }//GEN-LAST:event_itmAdministrativaActionPerformed

    private void itmOrgaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmOrgaoActionPerformed
        cadastroOrgaoPublico();
    }//GEN-LAST:event_itmOrgaoActionPerformed

    /**
     * Portaria has no home link, so this is its only entry.
     */
    private void itmPortariaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmPortariaActionPerformed
        cadastroPortaria();
    }//GEN-LAST:event_itmPortariaActionPerformed

    /**
     * Empty. The key listener added in initComponents calls it on every key press on the frame.
     */
    private void formKeyPressed(KeyEvent evt) {//GEN-FIRST:event_formKeyPressed
    }//GEN-LAST:event_formKeyPressed

    /**
     * Opens the import dialog for PPA data of earlier exercises.
     */
    private void itmImportarPPaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmImportarPPaActionPerformed
        importarPPA();
    }//GEN-LAST:event_itmImportarPPaActionPerformed

    /**
     * Opens the funding source projection dialog.
     */
    private void itmAjusteFonteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmAjusteFonteActionPerformed
        ajusteFonte();
    }//GEN-LAST:event_itmAjusteFonteActionPerformed

    /**
     * Opens the Macro panel.
     */
    private void itmMacroActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmMacroActionPerformed
        cadastroMacro();

    }//GEN-LAST:event_itmMacroActionPerformed

    private void itmTipoProgramaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmTipoProgramaActionPerformed
        cadastroTipoPrograma();
    }//GEN-LAST:event_itmTipoProgramaActionPerformed

    /**
     * Opens DlgConsolidar, which is not placed relative to the frame.
     */
    private void jMenuItem1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        exibirConsolidacao();
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    /**
     * Shows the Lei panel in the body.
     */
    private void itmLeiActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmLeiActionPerformed
        exibirLei();
    }//GEN-LAST:event_itmLeiActionPerformed

    /**
     * Opens the new indicators dialog.
     */
    private void itmNovosIndicadoresActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmNovosIndicadoresActionPerformed
        novosIndicadores();
    }//GEN-LAST:event_itmNovosIndicadoresActionPerformed

    /**
     * Opens DlgExportarIndicador, which is not placed relative to the frame.
     */
    private void jMenuItem2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem2ActionPerformed
        exibirExportarIndicador();

    }//GEN-LAST:event_jMenuItem2ActionPerformed

    /**
     * Shows the query menu editor as a body panel titled Menu Consulta and passes it the inherited
     * callback field. Because it goes through exibirPanel, Cadastro is disabled while it is shown.
     */
    private void itmMenuConsultaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmMenuConsultaActionPerformed
        ConsultaMenu pan = new ConsultaMenu(acesso, callback, "PPA");
        exibirPanel(pan, "Menu Consulta");

    }//GEN-LAST:event_itmMenuConsultaActionPerformed

    private void itemConsultaPersonalizadaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemConsultaPersonalizadaActionPerformed
        
        // Opens the query designer as its own window with the current exercise, the module key PPA
        // and the login. The -1 and the empty last argument are passed as they stand.
        FrmConsultaPersonalizada frmConsultaPersonalizada 
                = new FrmConsultaPersonalizada(this, acesso, 
                        Global.exercicio, "PPA", Global.Usuario.login, 
                        -1 , Global.getRodape(), "");
        // The designer's callback runs logoff, so that window can end the session, with the same
        // confirmation prompt as the menu item.
        frmConsultaPersonalizada.setCallback(new Callback(){
            public void acao() {
                logoff();
            }            
        });
        frmConsultaPersonalizada.setVisible(true);
    }//GEN-LAST:event_itemConsultaPersonalizadaActionPerformed

    /**
     * Builds RptProgramas with acesso and shows it at once.
     */
    private void itmProgramasIndicadoresActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmProgramasIndicadoresActionPerformed
        RptProgramas rpt = new RptProgramas(acesso);
        rpt.exibirRelatorio();
    }//GEN-LAST:event_itmProgramasIndicadoresActionPerformed

    /**
     * Shows the MetodologiaCalc panel.
     */
    private void itmMetodologiaCalculoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmMetodologiaCalculoActionPerformed
        cadastroMetodologiaCalc();
    }//GEN-LAST:event_itmMetodologiaCalculoActionPerformed

    /**
     * Shows the Avaliacao panel under the title Avaliação PPA.
     */
    private void itmAvaliacaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmAvaliacaoActionPerformed
        cadastroAvaliacao();
    }//GEN-LAST:event_itmAvaliacaoActionPerformed

    /**
     * Opens the PPA/LDO and LOA comparison dialog.
     */
    private void itmComparativoLdoLoaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmComparativoLdoLoaActionPerformed
        comparativoLdoLoa();
    }//GEN-LAST:event_itmComparativoLdoLoaActionPerformed

    /**
     * Shows the AudienciaPublica panel.
     */
    private void itmAudienciaPublicaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmAudienciaPublicaActionPerformed
        audienciaPublica();
    }//GEN-LAST:event_itmAudienciaPublicaActionPerformed

    /**
     * jMenuItem3 opens the action projection dialog through ajusteAcao.
     */
    private void jMenuItem3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem3ActionPerformed
        ajusteAcao();
    }//GEN-LAST:event_jMenuItem3ActionPerformed

    /**
     * Order matters. initComponents must run first, because every later step writes into its
     * widgets. After that come the status labels, the PPA row, the permissions, registering the
     * body panels, starting the query submenu, showing the home body, and finally sizing and
     * centring.
     */
    public FrmPrincipal(Acesso acesso) {
        // The window title is a fixed prefix followed by Global.versao.getVersao().
        // Global.getParceiro() is the first argument to the base constructor.
        super(Global.getParceiro(), "Acme PPA ver. " + Global.versao.getVersao());

        initComponents();
        // Stored for the helpers and handlers. The query below uses the parameter directly.
        this.acesso = acesso;

        // Replaces the Usuário placeholder with the logged-in user's name.
        lblUsuario.setText(Global.Usuario.nome);
        Date data = new Date();
        // The current time in milliseconds is formatted by Util.parseSqlToBrDate for the date
        // label.
        lblData.setText(Util.parseSqlToBrDate(data.getTime()));
        // Shown if no PPA row is read or the read fails.
        String ppa = "Falha ao obter PPA";
        // Reads ANO1 to ANO4 and ID_PORTARIA of the current PPA, selected by the id in Global.ppa.
        ResultSet qry = acesso.getQuery("SELECT ANO1, ANO2, ANO3, ANO4, ID_PORTARIA FROM PPA WHERE ID_PPA = " + Global.ppa);
        try {
            if (qry.next()) {
                // The label shows the first and fourth year columns: with ANO1 = X and ANO4 = Y
                // the text is "PPA: X - Y". ANO2 and ANO3 are selected but not shown.
                ppa = "PPA: " + qry.getString(1) + " - " + qry.getString(4);
            }
            // Global.portaria gets the fifth column, ID_PORTARIA, as text, for code that reads the
            // global later.
            Global.portaria = qry.getString(5);
        } catch (Exception e) {
            // The exception is printed to standard output and the frame still opens, showing
            // whatever text ppa holds at that point.
            System.out.println("Falha ao obter PPA. " + e);
        }
        // Set after the try, so the label gets either the built text or the fallback.
        lblPpa.setText(ppa);
        // The permission holder takes this frame, so it is built after initComponents. iniciar is
        // called before aplicarPermissoes.
        usuario = new UsuarioPermissao(this, acesso);
        usuario.iniciar();
        usuario.aplicarPermissoes();

        // Registers the outer body and the home body with the base class before exibirCorpoPadrao
        // is called below.
        setCorpo(pnlCorpo);
        setCorpoPadrao(pnlCorpoPadrao);
        // Returns at once. The submenu fills in the background while the frame finishes
        // construction.
        criarMenuConsultasPersonalizadas();
        // Shows the home body and, through the override, enables the Cadastro menu.
        exibirCorpoPadrao();
        // A fixed size of 1024 by 700 replaces the size pack chose, and centralizar then places
        // the window.
        setSize(1024, 700);
        centralizar();
    }

    @Override
    public void exibirCorpoPadrao() {
        // Runs the base behaviour first and then enables Cadastro. Panel callbacks that return to
        // the home body come through here.
        super.exibirCorpoPadrao();
        mnuCadastro.setEnabled(true);
    }

    @Override
    public void exibirPanel(JPanel p, String janela) {
        // Disables Cadastro after the base class shows the panel, so no other Cadastro panel can
        // be opened from the menu meanwhile. Relatório and Manutenção stay enabled.
        super.exibirPanel(p, janela);
        mnuCadastro.setEnabled(false);
    }

    /**
     * Most dialog helpers share one pattern: build a new dialog with acesso (for demonstrativos
     * also the number, from 1 to 9), place it relative to this frame, and show it. A fresh dialog
     * is built on every call.
     */
    private void exibirDemonstrativoVI() {
        DlgDemonstrativo dlg = new DlgDemonstrativo(acesso, 6);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    /**
     * Opens the PPA import dialog centred on the frame.
     */
    private void importarPPA() {
        DlgImportarPPA dlg = new DlgImportarPPA(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void ajusteFonte() {
        DlgAjusteFonte dlg = new DlgAjusteFonte(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void ajusteAcao() {
        DlgAjusteAcao dlg = new DlgAjusteAcao(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    /**
     * The title is joined from two literals; the whole string is what exibirPanel receives as the
     * window name.
     */
    private void cadastroDemonstrativoVI() {
        DemonstrativoVI pan = new DemonstrativoVI(this, acesso);
        exibirPanel(pan, "Demonstrativo VI - Receitas e Despesas Previdenciarias "
                + "do RPPS e Projecao Atuarial do RPPS");
    }

    /**
     * DlgDemonstrativo number 5.
     */
    private void exibirDemonstrativoV() {
        DlgDemonstrativo dlg = new DlgDemonstrativo(acesso, 5);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void cadastroDemonstrativoV() {
        DemonstrativoV pan = new DemonstrativoV(this, acesso);
        exibirPanel(pan, "Demonstrativo V - Origem e Aplicacao dos Recursos Obtidos com Aplicacao de Ativos");
    }

    private void exibirDemonstrativoIV() {
        DlgDemonstrativo dlg = new DlgDemonstrativo(acesso, 4);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void cadastroDemonstrativoIV() {
        // The panel takes the frame itself, not a callback.
        DemonstrativoIV pan = new DemonstrativoIV(this, acesso);
        exibirPanel(pan, "Demonstrativo IV - Evolucao do Patrimonio Liquido");

    }

    private void exibirDemonstrativoIII() {
        DlgDemonstrativo dlg = new DlgDemonstrativo(acesso, 3);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void cadastroDemonstrativoIII() {
        DemonstrativoIII pan = new DemonstrativoIII(this, acesso);
        exibirPanel(pan, "Demonstrativo III - Metas Fiscais Comparadas nos Tres Exercicios Anteriores");
    }

    private void exibirDemonstrativoII() {
        DlgDemonstrativo dlg = new DlgDemonstrativo(acesso, 2);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void cadastroDemonstrativoII() {
        DemonstrativoII pan = new DemonstrativoII(this, acesso);
        exibirPanel(pan, "Demonstrativo II - Avaliacao do Cumprimento das Metas Fiscais do Exercicio Anterior");
    }

    private void exibirDemonstrativoI() {
        DlgDemonstrativo dlg = new DlgDemonstrativo(acesso, 1);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void cadastroDemonstrativoI() {
        DemonstrativoI pan = new DemonstrativoI(this, acesso);
        exibirPanel(pan, "Demonstrativo I - Metas Anuais");
    }

    /**
     * Receita gets a callback whose acao shows the home body again, plus the administrator flag
     * and the current exercise from Global.
     */
    private void cadastroReceita() {
        Receita pan = new Receita(new Callback() {
            @Override
            public void acao() {
                exibirCorpoPadrao();
            }
        }, acesso, Global.administrador, Global.exercicio);
        exibirPanel(pan, "Receita Orcamentária");
    }

    private void cadastroPortaria() {
        // Portaria takes acesso first and the callback second, the reverse of Receita and
        // OrgaoPublico. It also takes the login, the module key and the administrator flag.
        Portaria pan = new Portaria(acesso, new Callback() {
            @Override
            public void acao() {
                exibirCorpoPadrao();
            }
        }, Global.Usuario.login, "PPA", Global.administrador);
        exibirPanel(pan, "Portaria");
    }

    private void cadastroOrgaoPublico() {
        // OrgaoPublico gets a callback back to the home body, followed by acesso.
        OrgaoPublico pan = new OrgaoPublico(new Callback() {
            @Override
            public void acao() {
                exibirCorpoPadrao();
            }
        }, acesso);
        exibirPanel(pan, "Órgão");
    }

    private void cadastroUnidadeAdministrativa() {
        // Panels of this package take the frame itself instead of a callback.
        UnidadeAdministrativa pan = new UnidadeAdministrativa(this, acesso);
        exibirPanel(pan, "Unidade Administrativa");
    }

    private void cadastroUnidadeExecutora() {
        UnidadeExecutora pan = new UnidadeExecutora(this, acesso);
        exibirPanel(pan, "Unidade Executora");

    }

    private void cadastroPpa() {
        Ppa pan = new Ppa(this, acesso);
        exibirPanel(pan, "PPA");
    }

    private void cadastroFuncao() {
        // Funcao takes the same kind of callback as Receita and OrgaoPublico.
        Funcao pan = new Funcao(new Callback() {
            @Override
            public void acao() {
                exibirCorpoPadrao();
            }
        }, acesso);
        exibirPanel(pan, "Função");
    }

    private void cadastroPrograma() {
        Programa pan = new Programa(this, acesso);
        exibirPanel(pan, "Programa");
    }

    private void cadastroMetodologiaCalc() {
        MetodologiaCalc pan = new MetodologiaCalc(this, acesso);
        exibirPanel(pan, "Metodologia de Calculo");
    }

    private void cadastroAvaliacao() {
        Avaliacao pan = new Avaliacao(this, acesso);
        exibirPanel(pan, "Avaliação PPA");
    }

    /**
     * Shows the public hearing registry panel.
     */
    private void audienciaPublica() {
        AudienciaPublica pan = new AudienciaPublica(this, acesso);
        exibirPanel(pan, "Cadastro de Audiências Públicas");
    }
    private void comparativoLdoLoa() {
        // Opens the PPA/LDO and LOA comparison dialog centred on this frame.
        DlgComparativoLdoLoa  dlg = new DlgComparativoLdoLoa(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void cadastroMacro() {
        Macro pan = new Macro(this, acesso);
        exibirPanel(pan, "Macro Objetivo");
    }

    private void cadastroTipoPrograma() {
        TipoPrograma pan = new TipoPrograma(this, acesso);
        exibirPanel(pan, "Tipo Programa");
    }

    private void cadastroProgramaGovernamental() {
        ProgramaGovernamental pan = new ProgramaGovernamental(this, acesso);
        exibirPanel(pan, "Programa Governamental");
    }

    private void cadastroProjeto() {
        Projeto pan = new Projeto(this, acesso);
        exibirPanel(pan, "Projeto");
    }

    private void cadastroAcao() {
        Acao pan = new Acao(this, acesso);
        exibirPanel(pan, "Ação");
    }

    private void cadastroFonteFinanciamento() {
        FonteFinanciamento pan = new FonteFinanciamento(this, acesso);
        exibirPanel(pan, "Fonte de Financiamento");
    }

    /**
     * The only dialog helper that sets the dialog title from here, to Anexo I.
     */
    private void exibirRptFonte() {
        DlgFonte dlg = new DlgFonte(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setTitle("Anexo I");
        dlg.setVisible(true);
    }

    private void exibirRptProgramaGovernamental() {
        DlgProgramaGovernamentalPpa dlg = new DlgProgramaGovernamentalPpa(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void exibirDlgProgramaGovernamentalLdo() {
        DlgProgramaGovernamentalLdo dlg = new DlgProgramaGovernamentalLdo(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    /**
     * Lei receives the inherited callback field rather than a new Callback.
     */
    private void exibirLei() {
        Lei pan = new Lei(acesso, callback);
        exibirPanel(pan, "Leis/Projetos de Lei");
    }

    private void novosIndicadores() {
        // The constant 4 is passed as given.
        DlgNovosIndicadores dlg = new DlgNovosIndicadores(acesso, 4);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void exibirRptAcao() {
        DlgAcaoPpa dlg = new DlgAcaoPpa(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void exibirDlgAcaoLdo() {
        DlgAcaoLdo dlg = new DlgAcaoLdo(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    /**
     * Anexo IV has no options dialog: the report is built and shown at once.
     */
    private void exibirRptEstruturaAdministrativa() {
        RptEstruturaAdministrativa r = new RptEstruturaAdministrativa(acesso);
        r.exibirRelatorio();
    }

    private void cadastroDemonstrativoVII() {
        DemonstrativoVII pan = new DemonstrativoVII(this, acesso);
        exibirPanel(pan, "Demonstrativo VII - Estimativa e Compensacao da Renuncia de Receita");
    }

    private void exibirDemonstrativoVII() {
        DlgDemonstrativo dlg = new DlgDemonstrativo(acesso, 7);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void exibirDemonstrativoVIII() {
        DlgDemonstrativo dlg = new DlgDemonstrativo(acesso, 8);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void cadastroDemonstrativoVIII() {
        DemonstrativoVIII pan = new DemonstrativoVIII(this, acesso);
        exibirPanel(pan, "Demonstrativo VIII");
    }

    private void exibirTotalizador() {
        DlgTotalizadorAcao dlg = new DlgTotalizadorAcao(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void exibirTotalizadorFuncao() {
        DlgTotalizadorFuncao dlg = new DlgTotalizadorFuncao(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void exibirAjuda() {
        // The help window loads the page ajuda/ajuda.htm. The first argument is a fixed name
        // string.
        Ajuda form = new Ajuda("Acme", "ajuda/ajuda.htm");
        form.setLocationRelativeTo(this);
        form.setVisible(true);
    }

    private void cadastroRiscos() {
        RiscosFiscais pan = new RiscosFiscais(this, acesso);
        exibirPanel(pan, "Riscos Fiscais e Providencias");
    }

    private void exibirRiscos() {
        // Number 9 selects the risk report view of DlgDemonstrativo, reached from itmRiscoFiscal.
        DlgDemonstrativo dlg = new DlgDemonstrativo(acesso, 9);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void exibirSobre() {
        // Sobre is built with this frame as its owner and true as its second argument.
        Sobre dlg = new Sobre(this, true);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void exibirTotalizadorExecutora() {
        DlgTotalizadorExecutora dlg = new DlgTotalizadorExecutora(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void exibirListaProgGov() {
        // The program and action listings are filtered to the current PPA through Global.ppa. The
        // other listings take only acesso.
        RptCadastroProgGov r = new RptCadastroProgGov(acesso, Global.ppa);
        r.exibirRelatorio();
    }

    private void exibirListaAcao() {
        RptCadastroAcao r = new RptCadastroAcao(acesso, Global.ppa);
        r.exibirRelatorio();
    }

    private void exibirUnidadeAdm() {
        RptUnidadeAdministrativa r = new RptUnidadeAdministrativa(acesso);
        r.exibirRelatorio();
    }

    private void exibirFuncaoGoverno() {
        RptFuncaoGoverno r = new RptFuncaoGoverno(acesso);
        r.exibirRelatorio();
    }

    private void exibirUnidadeExec() {
        RptUnidadeExecutora r = new RptUnidadeExecutora(acesso);
        r.exibirRelatorio();
    }

    private void exibirReceitaOrcamentaria() {
        RptReceitaOrcamentaria r = new RptReceitaOrcamentaria(acesso);
        r.exibirRelatorio();
    }

    private void logoff() {
        // Runs only after the user confirms. The connection is closed before the frame is
        // disposed. System.gc is only a request to the JVM, and Main.exibirLogin then shows the
        // login with Global.propriedades.
        if (Util.confirmado("Deseja efetuar logoff?")) {
            acesso.desconectar();            
            dispose();
            System.gc();
            Main.exibirLogin(Global.propriedades);
        }
    }

    private void exibirConsolidacao() {
        // The consolidation and export dialogs are shown without setLocationRelativeTo, unlike the
        // other dialog helpers.
        DlgConsolidar dlg = new DlgConsolidar(acesso);
        dlg.setVisible(true);
    }

    private void exibirExportarIndicador() {
        DlgExportarIndicador dlg = new DlgExportarIndicador(acesso);
        dlg.setVisible(true);
    }

    /**
     * Fills the Consultas Personalizadas submenu under Relatório from the CONSULTA_PERSONALIZADA
     * rows whose application key is "PPA". The work runs on its own thread, so the constructor
     * does not wait for the database. The submenu starts empty and gains entries, on the event
     * thread, as rows are read.
     * Any exception stops the loop and is reported through Util.erro. Entries added before the
     * failure stay in the menu. In this class the method is called only from the constructor, so a
     * consulta created later appears in the submenu only when a new FrmPrincipal is built.
     */
    private void criarMenuConsultasPersonalizadas() {
        // An anonymous Thread subclass runs the query, and start returns at once.
        new Thread() {            
            @Override
            public void run() {
                try {
                    // Uses its own connection from acesso.novaTransacao, closed in the finally
                    // block whether the loop ends normally or throws.
                    Connection c = acesso.novaTransacao();
                    try {
                        // The left join keeps queries that have no menu row. Ordering by menu name
                        // and then query name puts each group's rows together, which the grouping
                        // loop relies on. Example: rows (Fin, A), (Fin, B), (Pes, C) give two
                        // submenus, Fin with A and B, and Pes with C.
                        String sql = "select CP.NOME, CP.ID_CONSULTA, CN.NOME AS NOME_MENU \n"
                                + "from CONSULTA_PERSONALIZADA CP\n"
                                + "left join CONSULTA_MENU  CN ON CP.ID_CONSULTA_MENU = CN.ID_CONSULTA_MENU\n"
                                + "where CP.ID_APLICATIVO = " + Util.quotarStr("PPA") + "\n"
                                + "order by CN.NOME, CP.nome";

                        // The only value placed in the SQL is the fixed module key, quoted by
                        // Util.quotarStr.
                        ResultSet rs = c.createStatement().executeQuery(sql);
                        // Current group submenu. It is null before the first row, so the first row
                        // always starts a group.
                        JMenu subMenu = null;
                        while (rs.next()) {
                            // A new submenu starts when the menu name differs from the previous
                            // row's. Only the previous name is compared, so the query's ordering
                            // is what keeps one submenu per name: unsorted rows (Fin, Pes, Fin)
                            // would give two Fin submenus.
                            if ((subMenu == null) || !subMenu.getText().equals(rs.getString("NOME_MENU"))) {
                                subMenu = new JMenu(rs.getString("NOME_MENU"));
                                subMenu.setFont(mnuConsultaPersonalizada.getFont());
                                // Only named submenus are attached. For rows whose menu name has
                                // no characters, the JMenu is built but never attached, and the
                                // items go straight into mnuConsultaPersonalizada.
                                if (!subMenu.getText().isEmpty()) {
                                    // Copied into a final local because subMenu is reassigned, and
                                    // a lambda may capture only effectively final variables.
                                    // invokeLater moves the change to the event thread, and its
                                    // calls run in order, so the submenu is attached before the
                                    // items queued after it.
                                    final JMenu novo = subMenu;
                                    SwingUtilities.invokeLater(() -> mnuConsultaPersonalizada.add(novo));
                                }
                            }                            
                            // The item text is the query's name, from the first column.
                            JMenuItem mnu = new JMenuItem(rs.getString(1));
                            mnu.setFont(mnuConsultaPersonalizada.getFont());
                            // Same capture rule as above: menu holds this row's submenu for the
                            // lambda.
                            final JMenu menu = subMenu;
                            if (!subMenu.getText().isEmpty()) {
                                SwingUtilities.invokeLater(() -> menu.add(mnu));
                            } else {
                                SwingUtilities.invokeLater(() -> mnuConsultaPersonalizada.add(mnu));
                            }
                            // Read once per row into a final local, so each item's listener opens
                            // its own query and not the last row's.
                            final int id_consulta = rs.getInt(2);
                            mnu.addActionListener(new ActionListener() {
                                
                                // Each click builds a new FrmExibirConsultaPersonalizada with this
                                // frame as owner, the query id, the exercise, the module key PPA
                                // and the login, then shows it. The other arguments match those of
                                // itemConsultaPersonalizadaActionPerformed.
                                public void actionPerformed(ActionEvent e) {
                                    FrmExibirConsultaPersonalizada dlg
                                            = new FrmExibirConsultaPersonalizada(FrmPrincipal.this,
                                            FrmPrincipal.this.acesso,
                                            id_consulta,
                                            Global.exercicio,
                                            "PPA",
                                            Global.Usuario.login,
                                            -1,
                                            Global.getRodape(),
                                            "");
                                    dlg.setVisible(true);
                                }
                            });
                        }
                    } finally {
                        // Closing here releases the worker's connection even when reading a row
                        // throws.
                        c.close();
                    }
                } catch (Exception ex) {
                    // Caught on the worker thread, so a failure never reaches the constructor,
                    // which has already returned by then.
                    Util.erro("Falha ao criar menu de consultas personalizadas.", ex);
                }
            }
        }.start();
        
    }
}
