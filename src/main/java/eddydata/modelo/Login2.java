/*
 * A two-step login window: the first panel takes server, port and database, prefilled from
 * Propriedades, and Conectar opens an Acesso, stores those values, runs the structure update when
 * one was given and then calls aposConectar, which by default swaps to the user and password
 * panel. Entrar, or Enter in the password field, looks for a matching row in USUARIO, asks
 * permitirLogar, stores the login name, calls aposLogar and closes the window. The acesso field is
 * shared by both steps: conectar sets it and entrar uses it, and the login panel stays hidden
 * until iniciarAnimacao is called.
 */
package eddydata.modelo;

import componente.Acesso;
import componente.Propriedades;
import componente.Util;
import componente.Versao;

import eddydata.modelo.abstrato.ModeloAtualizarEstruturaBdAbstrato;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * A janela de login: conecta ao banco (servidor, porta e banco das propriedades), atualiza a
 * estrutura e então confere usuário e senha na tabela USUARIO. As subclasses completam o login
 * pelos ganchos aposInstanciar, aposConectar, permitirLogar e aposLogar.
 */
public class Login2 extends JFrame {

    /**
     * Read for the initial field values and written back after a successful connection and after a
     * successful login.
     */
    private Propriedades propriedades;
    /**
     * May be null, in which case conectar skips the structure update.
     */
    private ModeloAtualizarEstruturaBdAbstrato atualizarEstruturaBd;
    /**
     * Null until conectar succeeds; the same instance is then used by entrar and handed to the
     * hooks.
     */
    private Acesso acesso;

    private JPanel pnlConexao = new JPanel();
    private JPanel pnlLogin = new JPanel();
    /**
     * BorderLayout lets the panel given to setExtra fill the whole area.
     */
    private JPanel pnlExtra = new JPanel(new BorderLayout());
    private JTextField txtServidor = new JTextField();
    private JTextField txtPorta = new JTextField();
    private JTextField txtBanco = new JTextField();
    private JTextField txtUsuario = new JTextField();
    private JPasswordField txtSenha = new JPasswordField();
    private JButton btnConectar = new JButton("Conectar");
    private JButton btnEntrar = new JButton("Entrar");

    public Login2(String titulo, Propriedades propriedades, String aplicativo, Versao versao, Versao versaoMinima,
            ModeloAtualizarEstruturaBdAbstrato atualizarEstruturaBd) {
        super(titulo + " - versão " + versao.getVersao());
        this.propriedades = propriedades;
        this.atualizarEstruturaBd = atualizarEstruturaBd;
        initComponents();
        // Defaults apply when a property is missing; an empty stored user name makes
        // iniciarAnimacao put the focus on the user field.
        txtServidor.setText(propriedades.get("servidor", "localhost"));
        txtPorta.setText(propriedades.get("porta", "5432"));
        txtBanco.setText(propriedades.get("banco", "ppa"));
        txtUsuario.setText(propriedades.get("usuario", ""));
        // Only the connection panel shows at first.
        pnlLogin.setVisible(false);
        // Runs before setVisible; an override that does not call the base version loses the pack
        // and the centring on screen.
        aposInstanciar();
        setVisible(true);
    }

    public Propriedades getPropriedades() {
        return propriedades;
    }

    /**
     * Chamado ao fim da construção, antes de a janela aparecer.
     */
    protected void aposInstanciar() {
        // With the login panel hidden, pack sizes the window to the connection panel only.
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Chamado depois de conectar e de atualizar a estrutura do banco.
     */
    public void aposConectar(Acesso acesso, Connection transacao) {
        // The default switches to the login panel; an override that does not call iniciarAnimacao
        // leaves the login fields hidden.
        iniciarAnimacao();
    }

    /**
     * Decide, com usuário e senha já conferidos, se o login segue.
     */
    public boolean permitirLogar() {
        // Returning false stops entrar after the password check and before the user name is saved;
        // the window stays open.
        return true;
    }

    /**
     * Chamado com o usuário conferido; a janela fecha em seguida.
     */
    public void aposLogar(Acesso acesso, Connection c, int id_usuario, int id_perfil) {
    }

    /**
     * Um painel da subclasse, mostrado com os campos de login.
     */
    public void setExtra(JPanel extra) {
        // removeAll makes a later call replace an earlier panel instead of adding beside it; the
        // window is resized when iniciarAnimacao packs.
        pnlExtra.removeAll();
        pnlExtra.add(extra, BorderLayout.CENTER);
    }

    /**
     * Passa da conexão para o login: mostra usuário, senha e o painel extra.
     */
    public void iniciarAnimacao() {
        pnlConexao.setVisible(false);
        pnlLogin.setVisible(true);
        // Packing again after the swap resizes the window to the login panel plus any extra panel.
        pack();
        // A user name remembered from the last login lets the user start typing the password at
        // once.
        if (txtUsuario.getText().length() > 0) {
            txtSenha.requestFocus();
        } else {
            txtUsuario.requestFocus();
        }
    }

    private void conectar() {
        try {
            // Fields are trimmed, so a port typed as " 5432 " still parses, while one such as
            // "54a2" throws NumberFormatException and is reported like a connection failure; the
            // database user and password come only from the properties, defaulting to postgres and
            // an empty string.
            acesso = new Acesso(txtServidor.getText().trim(), Integer.parseInt(txtPorta.getText().trim()),
                    txtBanco.getText().trim(), propriedades.get("usuario_banco", "postgres"),
                    propriedades.get("senha_banco", ""));
        } catch (SQLException | NumberFormatException e) {
            Util.erro("Falha ao conectar ao banco de dados.", e);
            return;
        }
        // Stored only after the connection worked, so a failed attempt keeps the last values that
        // connected.
        propriedades.set("servidor", txtServidor.getText().trim());
        propriedades.set("porta", txtPorta.getText().trim());
        propriedades.set("banco", txtBanco.getText().trim());
        salvarPropriedades();
        // The structure is updated before aposConectar so the hooks already see the updated
        // tables.
        if (atualizarEstruturaBd != null) {
            atualizarEstruturaBd.atualizar(acesso);
        }
        aposConectar(acesso, acesso.getConexao());
    }

    private void entrar() {
        int id_usuario;
        int id_perfil;
        // The login is trimmed but the password is sent exactly as typed, both as query
        // parameters.
        ResultSet rs = acesso.getQuery("SELECT ID_USUARIO, ID_PERFIL FROM USUARIO WHERE LOGIN = ? AND SENHA = ?",
                txtUsuario.getText().trim(), new String(txtSenha.getPassword()));
        try {
            if (rs == null) {
                // A null result is turned into an SQLException carrying the last message, so one
                // catch reports both kinds of failure.
                throw new SQLException(acesso.getUltimaMensagem());
            }
            // No matching row leaves the window open so the user can try again.
            if (!rs.next()) {
                Util.mensagemAlerta("Usuário ou senha inválidos!");
                return;
            }
            // Only the first matching row is used.
            id_usuario = rs.getInt(1);
            id_perfil = rs.getInt(2);
        } catch (SQLException e) {
            Util.erro("Falha ao conferir o usuário.", e);
            return;
        }
        if (!permitirLogar()) {
            return;
        }
        // The user name is remembered only once the login is fully accepted.
        propriedades.set("usuario", txtUsuario.getText().trim());
        salvarPropriedades();
        aposLogar(acesso, acesso.getConexao(), id_usuario, id_perfil);
        // The window closes only after aposLogar returns.
        dispose();
    }

    private void salvarPropriedades() {
        try {
            propriedades.salvar();
        } catch (IOException e) {
            // A failed save is only printed; connecting or logging in continues.
            e.printStackTrace();
        }
    }

    private void initComponents() {
        // Closing this window ends the application.
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setResizable(false);
        JLabel lblServidor = new JLabel("Servidor:");
        JLabel lblPorta = new JLabel("Porta:");
        JLabel lblBanco = new JLabel("Banco:");
        JLabel lblUsuario = new JLabel("Usuário:");
        JLabel lblSenha = new JLabel("Senha:");
        btnConectar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                conectar();
            }
        });
        ActionListener entrar = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                entrar();
            }
        };
        btnEntrar.addActionListener(entrar);
        // Enter in the password field fires the same listener as the Entrar button.
        txtSenha.addActionListener(entrar);

        GroupLayout conexaoLayout = new GroupLayout(pnlConexao);
        pnlConexao.setLayout(conexaoLayout);
        conexaoLayout.setHorizontalGroup(conexaoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(conexaoLayout.createSequentialGroup()
                .addContainerGap()
                .add(conexaoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblServidor)
                    .add(lblPorta)
                    .add(lblBanco))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(conexaoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtServidor, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .add(txtPorta, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                    .add(txtBanco, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, btnConectar))
                .addContainerGap()));
        conexaoLayout.setVerticalGroup(conexaoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(conexaoLayout.createSequentialGroup()
                .addContainerGap()
                .add(conexaoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblServidor)
                    .add(txtServidor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(conexaoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblPorta)
                    .add(txtPorta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(conexaoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblBanco)
                    .add(txtBanco, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnConectar)
                .addContainerGap()));

        GroupLayout loginLayout = new GroupLayout(pnlLogin);
        pnlLogin.setLayout(loginLayout);
        loginLayout.setHorizontalGroup(loginLayout.createParallelGroup(GroupLayout.LEADING)
            .add(loginLayout.createSequentialGroup()
                .addContainerGap()
                .add(loginLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(loginLayout.createSequentialGroup()
                        .add(loginLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(lblUsuario)
                            .add(lblSenha))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(loginLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtUsuario, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                            .add(txtSenha, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)))
                    .add(pnlExtra, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, btnEntrar))
                .addContainerGap()));
        loginLayout.setVerticalGroup(loginLayout.createParallelGroup(GroupLayout.LEADING)
            .add(loginLayout.createSequentialGroup()
                .addContainerGap()
                .add(loginLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblUsuario)
                    .add(txtUsuario, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(loginLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblSenha)
                    .add(txtSenha, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlExtra, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnEntrar)
                .addContainerGap()));

        // Both panels stay in the content pane; their visibility decides which one shows.
        getContentPane().add(pnlConexao, BorderLayout.NORTH);
        getContentPane().add(pnlLogin, BorderLayout.CENTER);
        pack();
    }
}
