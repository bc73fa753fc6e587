/*
 * Provides a Swing form panel that creates or edits one row of PPA_AUDIENCIA_PUBLICA, which holds
 * an id, an exercise year, a type, a description and a zip-compressed file. The insertion
 * constructor proposes an id of MAX+1. The editing constructor loads the row matching its key
 * values into the named fields of pnlCentro. The Salvar buttons and F6 call aplicar, which
 * dispatches to inserir or alterar, and fechar then notifies the callback, detaches the panel and
 * asks the owning screen to show its panel again. Upload and download run on background threads,
 * and the upload thread fills the bytearray field that the save path later writes.
 */
package ppa;

import componente.Acesso;
import componente.Callback;
import componente.CampoInvisivel;
import componente.CampoValor;
import componente.Util;

import eddydata.modelo.tabela.EddyTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The constructor chosen decides the mode: insercao is true for a new record and false for
 * editing, and most methods branch on it.
 */
public class AudienciaPublicaCad extends javax.swing.JPanel {

    /**
     * Table name shared by every query in the class; alterar also hardcodes the same name in its
     * second UPDATE.
     */
    private String tabela = "PPA_AUDIENCIA_PUBLICA";
    /**
     * Key column names, paired by position with chave_primaria_valor when WHERE clauses are built,
     * so both arrays must have the same length.
     */
    private String[] chave_primaria = {"ID_AUDIENCIA"};
    private Acesso acesso;
    private boolean insercao;//true se inserção, false se alteração
    private Callback callback;
    private boolean buscando = false;
    /**
     * Key values as received from the caller. They are placed into WHERE clauses exactly as given,
     * and are passed through Util.desmascarar with "'" wherever an integer is needed.
     */
    private String[] chave_primaria_valor;//nulo se inserção
    private AudienciaPublica principal;
    /**
     * Set by the two save buttons just before aplicar; alterar reads it to decide between closing
     * and clearing the form for another entry.
     */
    private boolean novoRegistro = false;
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();
    private EddyTableModel mdlDados;
    /**
     * Folder of the last uploaded file, reused as the chooser's starting folder on the next
     * upload.
     */
    private String ultimaPasta = "";
    /**
     * Raw bytes of the last uploaded file, empty until an upload completes. With the empty
     * default, inserir still stores a zip holding one empty entry, and alterar leaves the stored
     * file untouched.
     */
    private byte[] bytearray = new byte[0];


    //INSERÇÃO
    public AudienciaPublicaCad(AudienciaPublica princ, Callback callback, Acesso acesso) {
        // initComponents must run first because every later step uses its components, and acesso
        // must be assigned before preencherCombo and preencherId, which query the database.
        initComponents();
        configurarAtalhos();
        this.acesso = acesso;
        insercao = true;
        this.callback = callback;
        principal = princ;
        preencherCombo();
        // The id is computed rather than typed, so the field is read-only.
        txtIdAudiencia.setEditable(false);
        preencherId();
        // The note about text files and the download/upload selector only apply when a stored file
        // exists, so both stay hidden while inserting.
        lblInformativo.setVisible(false);
        cbDocumento.setVisible(false);
    }

    // ALTERAÇÃO
    public AudienciaPublicaCad(AudienciaPublica princ, Callback callback, Acesso acesso, String[] chaves) {
        // chave_primaria_valor is assigned before exibirDadosItem, and the combos are filled
        // first, so they already hold their items when the record's values are written into the
        // panel.
        initComponents();
        configurarAtalhos();
        this.acesso = acesso;
        insercao = false;
        this.callback = callback;
        principal = princ;
        chave_primaria_valor = chaves;
        // Shows the key in the id field before the record loads; exibirDadosItem may then
        // overwrite it with the value read from the table.
        txtIdAudiencia.setText(Util.desmascarar("'", chave_primaria_valor[0]));
        preencherCombo();
        exibirDadosItem();
        txtIdAudiencia.setEditable(false);
        // Matches the first item of cbDocumento, which is "Download" and is selected by default,
        // so the label and the selection agree until the user changes the combo.
        btnAdicionar.setText("Download");
        lblInformativo.setVisible(true);
        cbDocumento.setVisible(true);
    }

    /**
     * Builds a SELECT over the names of the fields in pnlCentro and a WHERE from the key pairs. It
     * counts matches with acesso.nItens first and only reads the row when exactly one matches. For
     * example, with key value 7 the WHERE is "ID_AUDIENCIA = 7". A length mismatch, a count other
     * than one, or a read failure shows an error and detaches the panel.
     */
    private void exibirDadosItem() {
        if (chave_primaria_valor.length != chave_primaria.length) {
            JOptionPane.showMessageDialog(this, "Falha ao alterar. Número de chaves e valores não conferem!", "Erro", JOptionPane.ERROR_MESSAGE);
            dispose();
        } else {
            // The column list comes from the component names set in initComponents (ID_AUDIENCIA,
            // ID_EXERCICIO, TIPO, DESCRICAO), so renaming a field changes the SQL.
            String select = Util.colocarVirgula(Util.obterCampos_nomes(pnlCentro));
            select = "SELECT " + select;
            Vector itens = new Vector();
            for (int i = 0; i < chave_primaria.length; i++) {
                itens.add(chave_primaria[i] + " = " + chave_primaria_valor[i]);
            }
            String where = Util.colocarAnd(itens);
            String sql = select + " FROM " + tabela + " WHERE " + where;
            System.out.println("SQL para buscar item: " + Util.quotarStr(sql));
            // Counting before reading guards against both a missing row and duplicate rows for the
            // same key.
            int n = acesso.nItens(tabela, where);
            if (n != 1) {
                JOptionPane.showMessageDialog(this, "Itens encontrados: " + n + ". Um item único era esperado.", "Erro", JOptionPane.ERROR_MESSAGE);
                dispose();
            } else {
                ResultSet qry = acesso.getQuery(sql);
                try {
                    // The row is known to exist because of the count check, so next() is called
                    // without testing its result.
                    qry.next();
                    Util.inserirCampos_valores(pnlCentro, qry);
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "Não foi possível extrair os valores da tabela. Detalhes: " + e, "Erro", JOptionPane.ERROR_MESSAGE);
                    dispose();
                }
            }
        }
    }

    /**
     * Single entry point for both save buttons and the F6 key; the mode fixed by the constructor,
     * or reset by btnIncluir, picks the path.
     */
    private void aplicar() throws IOException {
        if (insercao) {
            inserir();
        } else {
            alterar();
        }
    }

    /**
     * Inserts every column in one parameterized statement on its own transaction, committing on
     * success and rolling back on SQLException. It calls fechar after the attempt whether it
     * succeeded or failed, and it does not read novoRegistro.
     */
    private void inserir() throws IOException {
        if (salvar()) {
            Connection c = acesso.novaTransacao();
            String sql = "INSERT INTO " + tabela + " (ID_AUDIENCIA, TIPO, ID_EXERCICIO, ID_PPA, ARQUIVO, DESCRICAO)  VALUES (?, ?, ?, ?, ?, ?)";

            try {

                PreparedStatement ps = c.prepareStatement(sql);
                // The id text comes from preencherId. On an empty table MAX is NULL, and JDBC
                // getInt returns 0 for SQL NULL.
                ps.setInt(1, Util.extrairInteiro(txtIdAudiencia.getText()));
                ps.setString(2, txtTipo.getSelectedItem().toString());
                // The exercise is taken from the combo item's text, which preencherExercicio makes
                // equal to the year value.
                ps.setInt(3, Util.extrairInteiro(txtExercicio.getSelectedItem().toString()));
                // The PPA id is taken from the global selection, not from a form field.
                ps.setInt(4, Global.ppa);
                // Even with no upload the empty array is zipped, so ARQUIVO gets a small non-null
                // archive whose single entry decompresses to zero bytes.
                ps.setBytes(5, compactar(bytearray));
                ps.setString(6, txtDescricao.getText());
                ps.executeUpdate();

                c.commit();
                c.close();
            } catch (SQLException ex) {
                try {
                    c.rollback();
                    c.close();
                } catch (SQLException ex1) {
                    Logger.getLogger(AudienciaPublicaCad.class.getName()).log(Level.SEVERE, null, ex1);
                }
                Logger.getLogger(AudienciaPublicaCad.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, "Falha ao salvar!", "Erro", JOptionPane.ERROR_MESSAGE);
            }
            fechar();
        }
        aposInserir();
    }
    
    /**
     * Wraps the data in a zip archive with one entry named "arquivo" at the highest Deflater
     * level. Closing the stream finishes the archive, so toByteArray must come after close to get
     * complete bytes.
     */
    public static byte[] compactar(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bos);
        zip.setLevel(Deflater.BEST_COMPRESSION);
        ZipEntry ze = new ZipEntry("arquivo");
        zip.putNextEntry(ze);
        zip.write(data);
        zip.close();
        return bos.toByteArray();
    }

    /**
     * Reverses compactar. It positions the stream at the first entry and copies it out in
     * 4096-byte chunks until read returns -1. Any later entries are ignored.
     */
    public static byte[] descompactar(byte[] data) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ZipInputStream zip = new ZipInputStream(bis);
        zip.getNextEntry();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = zip.read(buffer)) != -1) {
            bos.write(buffer, 0, count);
        }
        zip.close();
        return bos.toByteArray();
    }

    /**
     * Hides the panel and removes it from its container. With no parent only the visibility
     * changes.
     */
    private void dispose() {
        setVisible(false);
        if (getParent() != null) {
            getParent().remove(this);
        }
    }

    /**
     * Saves the form through an UPDATE built by Util from pnlCentro's named fields. When a new
     * file was uploaded, it then writes the compressed file in a second statement on its own
     * transaction. The two writes are separate, so a failed file write leaves the field changes
     * saved and only reports "Falha ao salvar o arquivo!".
     */
    private void alterar() throws IOException {
        // The result set over the whole table is passed to Util.obterCampos_valores along with the
        // panel.
        ResultSet qry = acesso.getQuery("SELECT * FROM " + tabela);
        // where
        Vector itens = new Vector();
        for (int i = 0; i < chave_primaria.length; i++) {
            itens.add(chave_primaria[i] + " = " + chave_primaria_valor[i]);
        }
        String where = Util.colocarAnd(itens);

        // salvar returns true, so this block always runs.
        if (salvar()) {
            Vector campos_valores = Util.obterCampos_valores(pnlCentro, qry);
            String sql = Util.montarUpdate(campos_valores, tabela, where);
            System.out.println("SQL da alteracao: " + Util.quotarStr(sql));
            if (!acesso.executarSQL(sql)) {
                JOptionPane.showMessageDialog(this, "Falha ao salvar!", "Erro", JOptionPane.ERROR_MESSAGE);
            } else {
                // An empty bytearray means no upload happened in this session, so the stored file
                // is kept as it is.
                if (bytearray.length > 0) {
                    Connection c = acesso.novaTransacao();
                    sql = "UPDATE PPA_AUDIENCIA_PUBLICA SET ARQUIVO = ? WHERE ID_AUDIENCIA = ?";
                    try {
                        PreparedStatement ps = c.prepareStatement(sql);
                        ps.setBytes(1, compactar(bytearray));
                        // The raw key is passed through Util.desmascarar with "'" before integer
                        // parsing, while the WHERE of the first UPDATE uses the key as given.
                        ps.setInt(2, Util.extrairInteiro(Util.desmascarar("'", chave_primaria_valor[0])));
                        ps.executeUpdate();

                        c.commit();
                        c.close();
                    } catch (SQLException ex) {
                        try {
                            c.rollback();
                            c.close();
                        } catch (SQLException ex1) {
                            Logger.getLogger(AudienciaPublicaCad.class.getName()).log(Level.SEVERE, null, ex1);
                        }
                        Logger.getLogger(AudienciaPublicaCad.class.getName()).log(Level.SEVERE, null, ex);
                        JOptionPane.showMessageDialog(this, "Falha ao salvar o arquivo!", "Erro", JOptionPane.ERROR_MESSAGE);
                    }
                }
                // "Salvar & Fechar" closes the panel. "Salvar & Novo" clears the fields and puts
                // focus on the id to start another entry.
                if (!novoRegistro) {
                    fechar();
                } else {
                    Util.limparCampos(pnlCentro);
                    txtIdAudiencia.requestFocus();
                }
            }
        }
        aposInserir();
    }

    /**
     * The callback runs before the panel is detached, and principal.exibirPanel runs after it.
     * Both calls are skipped when their reference is null.
     */
    private void fechar() {
        if (callback != null) {
            callback.acao();
        }
        dispose();
        if (principal != null) {
            principal.exibirPanel();
        }
    }

    /**
     * Reads the selected exercise and compares the current key with the original one when editing.
     */
    public boolean unico() {
        boolean out = false;
        String val = Util.quotarStr(txtIdAudiencia.getText());
        String val_fk_exercicio;
        CampoValor campoValor;
        boolean verificar = false;

        // With no exercise selected it returns true at once; the other path also ends by returning
        // true.
        if (txtExercicio.getSelectedItem() != null) {
            campoValor = (CampoValor) txtExercicio.getSelectedItem();
            val_fk_exercicio = campoValor.getId();
        } else {
            return true;
        }
        // comparando.
        if (insercao) {
            verificar = true;
        } else {
            if (!chave_primaria_valor[0].equals(val)) {
                verificar = true;
            } else {
                verificar = false;
            }
        }
        out = true;
        return out;
    }

    /**
     * Acts as the gate checked by inserir and alterar; it returns true, so both always go on to
     * write.
     */
    public boolean salvar() {
        return true;
    }

    /**
     * Fills the exercise combo from the database and the type combo from fixed values. The
     * database step needs acesso to be set.
     */
    private void preencherCombo() {
        preencherExercicio();
        preencherTipo();
    }

    /**
     * Turns each column/value pair into a CampoInvisivel named after the column and holding the
     * value, and adds it to pnlCentro next to the visible named fields. A null array adds nothing.
     */
    private void processarCamposExtrasInserir(CampoValor[] campos) {
        if (campos != null) {
            CampoInvisivel[] ci = new CampoInvisivel[campos.length];
            for (int i = 0; i < ci.length; i++) {
                ci[i] = new CampoInvisivel();
                ci[i].setInfo(campos[i].getValor());
                ci[i].setName(campos[i].getCampo());
                pnlCentro.add(ci[i]);
            }
        }
    }

    /**
     * Returns one pair: the ID_PPA column with the global PPA id converted to text.
     */
    private CampoValor[] camposExtrasInserir() {
        CampoValor[] out = new CampoValor[1];

        out[0] = new CampoValor("ID_PPA", Util.extrairStr(Integer.valueOf(Global.ppa)));

        return out;
    }

    private void aposInserir() {
    }

    /**
     * Reads the four year columns of the current PPA and adds each as a CampoValor whose id and
     * label are the same value, four items per row in order. If no row matches, the combo stays
     * empty. Errors are only printed.
     */
    private void preencherExercicio() {
        ResultSet qry = acesso.getQuery("select ano1, ano2, ano3, ano4 from ppa where id_ppa = " + Global.ppa);
        try {
            while (qry.next()) {
                CampoValor item = new CampoValor(qry.getString(1), qry.getString(1));
                txtExercicio.addItem(item);
                item = new CampoValor(qry.getString(2), qry.getString(2));
                txtExercicio.addItem(item);
                item = new CampoValor(qry.getString(3), qry.getString(3));
                txtExercicio.addItem(item);
                item = new CampoValor(qry.getString(4), qry.getString(4));
                txtExercicio.addItem(item);
            }
        } catch (Exception e) {
            System.out.println("Falha ao obter funcoes. " + e);
        }
    }
    
    /**
     * The three types are added in a fixed order, and an unedited form saves the first one, since
     * JComboBox selects the first item added.
     */
    private void preencherTipo() {
            txtTipo.addItem("PPA");
            txtTipo.addItem("LDO");
            txtTipo.addItem("LOA");
    }

    /**
     * Proposes MAX(ID_AUDIENCIA)+1 as the new id. The id is read once at construction, so it is
     * only a proposal; another save between construction and insert could take the same number.
     */
    private void preencherId() {
        ResultSet qry = acesso.getQuery("SELECT MAX(ID_AUDIENCIA) + 1 as id FROM " + tabela );
        try {
            if(qry.next())
            txtIdAudiencia.setText( Util.extrairStr(qry.getInt("id")) );
        } catch (Exception e) {
            System.out.println("Falha ao obter funcoes. " + e);
        }
    }

    /**
     * Each key is registered in the input maps for the focused window, the focused panel and its
     * focused descendants, so the shortcut fires wherever focus is inside the window. The action
     * map ties each name to one of the EventoF actions.
     */
    private void configurarAtalhos() {
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        getActionMap().put("F3", evF3);

        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        getActionMap().put("F4", evF4);

        getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        getActionMap().put("F5", evF5);

        getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        getActionMap().put("F6", evF6);

        getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        getActionMap().put("F12", evF12);

        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "ENTER");
        getActionMap().put("ENTER", evENTER);
    }

    private class EventoF3 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF4 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * F5 acts as cancel: it closes the panel without saving, like btnCancelar.
     */
    private class EventoF5 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            fechar();
        }
    }

    /**
     * F6 saves using the current mode and novoRegistro value. IOException from compactar is only
     * logged.
     */
    private class EventoF6 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                aplicar();
            } catch (IOException ex) {
                Logger.getLogger(AudienciaPublicaCad.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private class EventoF12 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoENTER extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    // Codigo download/upload
    private void download() {
        // Runs on a new thread so the database read and decompression do not block the event
        // thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    String sql = "select ARQUIVO from PPA_AUDIENCIA_PUBLICA where ID_AUDIENCIA = ?";
                    Connection c = null;
                    try {
                        c = acesso.novaTransacao();
                        PreparedStatement ps = c.prepareStatement(sql);
                        // The key is passed through Util.desmascarar with "'" before integer
                        // parsing, as in alterar.
                        ps.setInt(1, Util.extrairInteiro(Util.desmascarar("'", chave_primaria_valor[0])));
                        ResultSet rs = ps.executeQuery();
                        // The result of next() is not tested. A missing row makes getBytes throw,
                        // which the outer catch reports through Util.erro.
                        rs.next();
                        if (rs.getBytes(1) != null) {
                            // The decompressed bytes are turned into a String with the platform
                            // default charset and written out as text, which matches the panel's
                            // note that only text files are supported.
                            String arquivo = new String(descompactar(rs.getBytes(1)));
                            rs.getStatement().close();
                            JFileChooser seletor = new JFileChooser();
                            if (seletor.showSaveDialog(seletor) == JFileChooser.APPROVE_OPTION) {
                                Util.criarArquivoTexto(seletor.getSelectedFile().getPath(), arquivo);
                                Util.mensagemInformacao("Arquivo salvo com sucesso!");
                            }
                        } else {
                            Util.mensagemInformacao("Não há arquivos salvo para ser feito o Download!");
                        }
                    } finally {
                        // The connection is closed in finally, whether or not the user saved the
                        // file.
                        c.close();
                        System.gc();
                    }
                } catch (Exception ex) {
                    Util.erro("Falha fazer downalod do arquivo.", ex);
                }
            }
        }.start();
    }

    /**
     * Lets the user pick a file on the event thread, then reads it on a new thread. The whole file
     * is assigned to bytearray only after it is fully read, and aplicar writes it later.
     */
    private void upload() {
        final JFileChooser arquivo = new JFileChooser(ultimaPasta);
        if (arquivo.showOpenDialog(arquivo) == JFileChooser.APPROVE_OPTION) {
            // The parent folder is remembered before the read starts, so the next chooser opens
            // there even if the read fails.
            ultimaPasta = arquivo.getSelectedFile().getAbsoluteFile().getParent();
            new Thread() {
                @Override
                public void run() {
                    try {
                        try {
                            // The buffer is sized from the file length, with a cast to int, and
                            // filled chunk by chunk. Only the full buffer is held in memory and
                            // written on the next aplicar, through inserir or alterar.
                            byte[] lidos = new byte[(int) arquivo.getSelectedFile().length()];
                            FileInputStream fis = new FileInputStream(arquivo.getSelectedFile());
                            int i = 0;
                            byte[] buffer = new byte[4096];
                            int count;
                            while ((count = fis.read(buffer)) != -1) {
                                for (int j = 0; j < count; j++) {
                                    // Copies each chunk into the full-size buffer. For example, a
                                    // 10,000-byte file is read as 4096 + 4096 + 1808 bytes, and i
                                    // ends at 10,000.
                                    lidos[i++] = buffer[j];
                                }
                            }
                            fis.close();
                            bytearray = lidos;
                            // An empty file leaves bytearray empty, which alterar treats as no
                            // upload, and no confirmation is shown.
                            if (bytearray.length > 0) {
                            Util.mensagemInformacao("Arquivo anexado com sucesso!");
}
                        } finally {
                            System.gc();
                        }
                    } catch (Exception ex) {
                        Util.erro("Falha ao importar arquivo.", ex);
                    }
                }
            }.start();
        }
    }

    /**
     * Builds the three regions of the panel: a title bar at the top, the fields in the centre, and
     * the save and cancel buttons at the bottom, each in its own GroupLayout.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        pnlTopo1 = new JPanel();
        jLabel9 = new JLabel();
        jSeparator7 = new JSeparator();
        pnlBaixo = new JPanel();
        jSeparator5 = new JSeparator();
        btnSalvar = new JButton();
        btnCancelar = new JButton();
        btnIncluir = new JButton();
        pnlCentro = new JPanel();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        txtExercicio = new JComboBox<>();
        txtIdAudiencia = new JTextField();
        btnAdicionar = new JButton();
        txtTipo = new JComboBox<>();
        jLabel6 = new JLabel();
        txtDescricao = new JTextField();
        jLabel7 = new JLabel();
        lblInformativo = new JLabel();
        cbDocumento = new JComboBox<>();
        lblDocumento = new JLabel();

        setLayout(new BorderLayout());

        pnlTopo1.setBackground(new Color(255, 255, 255));
        pnlTopo1.setPreferredSize(new Dimension(100, 23));

        jLabel9.setFont(new Font("Dialog", 1, 11));
        jLabel9.setText("Dados do Arquivo de Audiência");

        jSeparator7.setBackground(new Color(238, 238, 238));
        jSeparator7.setForeground(new Color(0, 102, 0));

        GroupLayout pnlTopo1Layout = new GroupLayout(pnlTopo1);
        pnlTopo1.setLayout(pnlTopo1Layout);
        pnlTopo1Layout.setHorizontalGroup(pnlTopo1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator7, GroupLayout.DEFAULT_SIZE, 547, Short.MAX_VALUE)
            .add(pnlTopo1Layout.createSequentialGroup()
                .add(jLabel9)
                .addContainerGap(376, Short.MAX_VALUE))
        );
        pnlTopo1Layout.setVerticalGroup(pnlTopo1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlTopo1Layout.createSequentialGroup()
                .add(jLabel9)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jSeparator7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        add(pnlTopo1, BorderLayout.NORTH);

        pnlBaixo.setBackground(new Color(255, 255, 255));

        jSeparator5.setBackground(new Color(238, 238, 238));
        jSeparator5.setForeground(new Color(0, 102, 0));

        btnSalvar.setBackground(new Color(204, 204, 204));
        btnSalvar.setFont(new Font("Dialog", 0, 11));
        btnSalvar.setMnemonic('F');
        btnSalvar.setText("Salvar & Fechar");
        btnSalvar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new Color(204, 204, 204));
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setLabel("Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnIncluir.setBackground(new Color(204, 204, 204));
        btnIncluir.setFont(new Font("Dialog", 0, 11));
        btnIncluir.setMnemonic('O');
        btnIncluir.setText("Salvar & Novo");
        btnIncluir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnIncluirActionPerformed(evt);
            }
        });

        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator5, GroupLayout.DEFAULT_SIZE, 547, Short.MAX_VALUE)
            .add(pnlBaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnIncluir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnSalvar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(218, Short.MAX_VALUE))
        );
        pnlBaixoLayout.setVerticalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnIncluir)
                    .add(btnSalvar)
                    .add(btnCancelar))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlBaixo, BorderLayout.SOUTH);

        pnlCentro.setBackground(new Color(255, 255, 255));

        jLabel3.setFont(new Font("Dialog", 0, 11));
        jLabel3.setText("Código:");

        jLabel5.setFont(new Font("Dialog", 0, 11));
        jLabel5.setText("Exercício:");

        txtExercicio.setBackground(new Color(250, 250, 250));
        txtExercicio.setFont(new Font("Dialog", 0, 11));
        // Component names in pnlCentro double as column names for Util's SELECT and UPDATE
        // builders, so they must match the table's columns.
        txtExercicio.setName("ID_EXERCICIO");

        txtIdAudiencia.setFont(new Font("Dialog", 0, 11));
        txtIdAudiencia.setName("ID_AUDIENCIA"); // NOI18N
        txtIdAudiencia.setPreferredSize(new Dimension(114, 21));

        // This text is the insertion label. The editing constructor and cbDocumento's listener
        // replace it.
        btnAdicionar.setText("Upload Arquivo");
        btnAdicionar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnAdicionarActionPerformed(evt);
            }
        });

        txtTipo.setBackground(new Color(250, 250, 250));
        txtTipo.setFont(new Font("Dialog", 0, 11));
        txtTipo.setName("TIPO");

        jLabel6.setFont(new Font("Dialog", 0, 11));
        jLabel6.setText("Tipo:");

        txtDescricao.setFont(new Font("Dialog", 0, 11));
        txtDescricao.setName("DESCRICAO");
        txtDescricao.setPreferredSize(new Dimension(114, 21));

        jLabel7.setFont(new Font("Dialog", 0, 11));
        jLabel7.setText("Descrição:");

        lblInformativo.setFont(new Font("Dialog", 0, 11));
        lblInformativo.setText("Obs.: suporte apenas para arquivos de texto.");

        cbDocumento.setBackground(new Color(250, 250, 250));
        cbDocumento.setFont(new Font("Dialog", 0, 11));
        cbDocumento.setModel(new DefaultComboBoxModel<>(new String[] { "Download", "Upload" }));
        // The empty name keeps this selector apart from the column-named fields that Util collects
        // from pnlCentro.
        cbDocumento.setName("");
        cbDocumento.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbDocumentoActionPerformed(evt);
            }
        });

        lblDocumento.setFont(new Font("Dialog", 0, 11));
        lblDocumento.setText("Opção Arquivo:");

        GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        pnlCentroLayout.setHorizontalGroup(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(lblDocumento)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(cbDocumento, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .add(btnAdicionar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jLabel5)
                                    .add(jLabel3)
                                    .add(jLabel6)
                                    .add(jLabel7))
                                .add(18, 18, 18)
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(GroupLayout.TRAILING, txtDescricao, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(txtTipo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(txtIdAudiencia, GroupLayout.DEFAULT_SIZE, 402, Short.MAX_VALUE)
                                    .add(txtExercicio, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                        .add(65, 65, 65))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(lblInformativo)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            )
        );
        pnlCentroLayout.setVerticalGroup(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .add(10, 10, 10)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(9, 9, 9)
                        .add(jLabel3))
                    .add(txtIdAudiencia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(jLabel5))
                    .add(txtExercicio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(jLabel6))
                    .add(txtTipo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtDescricao, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7))
                .add(20, 20, 20)
                .add(btnAdicionar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cbDocumento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblDocumento))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(lblInformativo)
                .addContainerGap(27, Short.MAX_VALUE))
        );

        add(pnlCentro, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Saves, then sets the mode to insertion so the next save on this panel inserts a new row
     * rather than updating the original key.
     */
    private void btnIncluirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnIncluirActionPerformed
        novoRegistro = true;
        try {
            aplicar();
        } catch (IOException ex) {
            Logger.getLogger(AudienciaPublicaCad.class.getName()).log(Level.SEVERE, null, ex);
        }
        insercao = true;
    }//GEN-LAST:event_btnIncluirActionPerformed

    private void btnCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * novoRegistro is set to false so that, when editing, alterar closes the panel after saving.
     */
    private void btnSalvarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSalvarActionPerformed
        novoRegistro = false;
        try {
            aplicar();
        } catch (IOException ex) {
            Logger.getLogger(AudienciaPublicaCad.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_btnSalvarActionPerformed

    /**
     * In insertion mode the selector is hidden and the button always uploads. In editing mode the
     * selector's current item picks download or upload.
     */
    private void btnAdicionarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAdicionarActionPerformed
        if (!cbDocumento.isVisible()) {
            upload();
        } else {
            if (cbDocumento.getSelectedItem().toString().equals("Download")) {
                download();
            } else {
                upload();
            }
        }
    }//GEN-LAST:event_btnAdicionarActionPerformed

    /**
     * Keeps the button label in step with the selector: "Download" for the first item and an
     * update-upload label for the second.
     */
    private void cbDocumentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbDocumentoActionPerformed
        if (cbDocumento.getSelectedItem().toString().equals("Download")) {
            btnAdicionar.setText("Download");
        } else {
            btnAdicionar.setText("Upload (Atualizar Arquivo)");
        }
    }//GEN-LAST:event_cbDocumentoActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnAdicionar;
    private JButton btnCancelar;
    private JButton btnIncluir;
    private JButton btnSalvar;
    private JComboBox cbDocumento;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JSeparator jSeparator5;
    private JSeparator jSeparator7;
    private JLabel lblDocumento;
    private JLabel lblInformativo;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    private JPanel pnlTopo1;
    private JTextField txtDescricao;
    private JComboBox txtExercicio;
    private JTextField txtIdAudiencia;
    private JComboBox txtTipo;
    // End of variables declaration//GEN-END:variables
}
