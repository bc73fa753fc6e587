/*
 * The login panel's organ and PPA pickers. preencherCombos fills both combos from an open
 * connection and preselects the choices saved last time. getOrgao and getPpa read back the chosen
 * ids, and salvarPropriedades writes them to the same Propriedades taken from the Login2, so that
 * the next fill can restore them. The combos stay empty until preencherCombos runs, and the
 * getters then return null.
 */
package ppa;

import componente.CampoValor;
import componente.Propriedades;
import componente.Util;

import eddydata.modelo.Login2;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * A parte do login própria do PPA: a escolha do órgão e do PPA, lembrada nas propriedades.
 */
public class CorpoLogin extends JPanel {

    /**
     * Taken from the Login2 passed to the constructor, so values set here go to the login's own
     * properties store.
     */
    private Propriedades propriedades;
    private JComboBox cbOrgao = new JComboBox();
    private JComboBox cbPpa = new JComboBox();

    public CorpoLogin(Login2 login) {
        propriedades = login.getPropriedades();
        initComponents();
    }

    /**
     * Preenche os combos de órgão e de PPA e seleciona os da última vez.
     */
    public void preencherCombos(Connection c) {
        // Clears both combos first, so that calling this again, for example with a new connection,
        // does not duplicate items.
        cbOrgao.removeAllItems();
        cbPpa.removeAllItems();
        // The Statement is closed at the end of the try, which also closes its result sets;
        // running the second query on the same Statement closes the first ResultSet.
        try (Statement s = c.createStatement()) {
            ResultSet rs = s.executeQuery("SELECT ID_ORGAO, NOME FROM CONTABIL_ORGAO ORDER BY ID_ORGAO");
            while (rs.next()) {
                // The label is the id masked as ##.##.## followed by " - " and the name, while the
                // item's id keeps the raw ID_ORGAO.
                cbOrgao.addItem(new CampoValor(Util.mascarar("##.##.##", rs.getString(1)) + " - " + rs.getString(2), rs.getString(1)));
            }
            rs = s.executeQuery("SELECT ID_PPA, ANO1, ANO4 FROM PPA ORDER BY ANO1");
            while (rs.next()) {
                // The label is ANO1 and ANO4 joined by " - ", and the id is ID_PPA as text, which
                // getPpa parses.
                cbPpa.addItem(new CampoValor(rs.getString(2) + " - " + rs.getString(3), rs.getString(1)));
            }
        } catch (SQLException e) {
            // A failure keeps any items added before it, so one combo may be filled and the other
            // empty.
            Util.erro("Falha ao obter órgãos e PPAs.", e);
        }
        if (cbOrgao.getItemCount() > 0) {
            // Tries the saved id, or an empty string if there is none, and falls back to the first
            // organ when nothing ends up selected.
            Util.selecionarItemCombo(propriedades.get("orgao", ""), cbOrgao);
            if (cbOrgao.getSelectedIndex() < 0) {
                cbOrgao.setSelectedIndex(0);
            }
        }
        if (cbPpa.getItemCount() > 0) {
            // The same restore-or-first rule, keyed by the saved "ppa" value.
            Util.selecionarItemCombo(propriedades.get("ppa", ""), cbPpa);
            if (cbPpa.getSelectedIndex() < 0) {
                cbPpa.setSelectedIndex(0);
            }
        }
    }

    /**
     * O código do órgão escolhido, ou null.
     */
    public Object getOrgao() {
        CampoValor cv = (CampoValor) cbOrgao.getSelectedItem();
        return cv == null ? null : cv.getId();
    }

    /**
     * O ID_PPA escolhido (Integer), ou null.
     */
    public Object getPpa() {
        CampoValor cv = (CampoValor) cbPpa.getSelectedItem();
        return cv == null ? null : Integer.valueOf(cv.getId());
    }

    public void salvarPropriedades() {
        // With no PPA chosen, String.valueOf stores the text "null".
        propriedades.set("orgao", (String) getOrgao());
        propriedades.set("ppa", String.valueOf(getPpa()));
        try {
            propriedades.salvar();
        } catch (IOException e) {
            // A failed save is only printed, and the caller is not told.
            e.printStackTrace();
        }
    }

    private void initComponents() {
        JLabel lblOrgao = new JLabel("Órgão:");
        JLabel lblPpa = new JLabel("PPA:");
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblOrgao)
                    .add(lblPpa))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(cbOrgao, 0, 220, Short.MAX_VALUE)
                    .add(cbPpa, 0, 220, Short.MAX_VALUE))));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblOrgao)
                    .add(cbOrgao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblPpa)
                    .add(cbPpa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))));
    }
}
