/*
 * Drives system startup end to end against a fresh database from Teste.novoBanco. Each test opens
 * the login window the way Main does, fills the connection and credential fields, and then checks
 * Global.principal and which windows are showing. iniciar resets the session and Global.principal
 * and creates a temp folder for the error log and ppa.properties, so no saved properties pass from
 * one test to another. fechar disposes every showing window on the Swing event thread. The last
 * test bypasses the screens and runs Atualizador against the ATUALIZACAO table, comparing database
 * versions with the versions known locally.
 */
package ppa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import componente.Acesso;
import componente.Parceiro;
import componente.Propriedades;

import eddydata.atualizador.AtualizacaoBd;
import eddydata.atualizador.Atualizador;
import eddydata.errorlog.ErrorLog;
import eddydata.modelo.Login2;
import eddydata.usuario.v2.DlgUsuario;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.PreparedStatement;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * O início do sistema depois da verificação de registro: login, janela principal, permissões,
 * logoff, usuários e a atualização de arquivos.
 */
public class InicioTest {

    /**
     * Fresh connection for each test, used both to seed rows and to read results back.
     */
    private Acesso acesso;
    private File pasta;

    @BeforeEach
    public void iniciar() throws Exception {
        acesso = Teste.novoBanco();
        Teste.sessao();
        // Cleared so that entrar returns only what this test's login produced; senhaErradaNaoEntra
        // expects null here after a wrong password.
        Global.principal = null;
        // A new temp folder per test, in which abrirLogin places the error log and ppa.properties.
        pasta = Files.createTempDirectory("ppa").toFile();
    }

    @AfterEach
    public void fechar() throws Exception {
        // pela fila da tela: fechar fora dela perde a vez quando a tela fecha a mesma janela
        SwingUtilities.invokeAndWait(() -> {
            // Disposes only windows that are still showing, including any login or dialog a test
            // left open.
            for (Window w : Window.getWindows()) {
                if (w.isShowing()) {
                    w.dispose();
                }
            }
        });
    }

    /** O que o Main faz depois do registro, até a janela de login. */
    private Login2 abrirLogin() throws Exception {
        // Entity and partner are set before the error log and properties exist, in the same order
        // as the startup path being imitated.
        Global.entidade = "TESTE";
        Global.setParceiro(new Parceiro(Parceiro.Parceiria.padrao));
        // The error log is started inside the temp folder, and the object it returns is closed at
        // once.
        ErrorLog.iniciarErrorlog("PPA", Global.versao, Global.entidade, pasta.getPath()).close();
        final Propriedades p = new Propriedades(new File(pasta, "ppa.properties").getPath());
        p.carregar();
        Global.propriedades = p;
        // invokeAndWait blocks until exibirLogin has run on the event thread, so login() can then
        // search for the window it created.
        SwingUtilities.invokeAndWait(() -> Main.exibirLogin(p));
        return login();
    }

    /**
     * Returns the first showing Login2 after Teste.esperar, or null; tests use null to prove that
     * the login window has closed.
     */
    private Login2 login() throws Exception {
        Teste.esperar();
        for (Window w : Window.getWindows()) {
            if (w instanceof Login2 && w.isShowing()) {
                return (Login2) w;
            }
        }
        return null;
    }

    /**
     * Conectar must be clicked before the user fields are filled: after a failed connection the
     * Entrar button is not showing. The result is Global.principal, which stays null when the
     * login is refused.
     */
    private FrmPrincipal entrar(Login2 l, String usuario, String senha) throws Exception {
        ((JTextField) Teste.campo(l, "txtServidor")).setText("127.0.0.1");
        ((JTextField) Teste.campo(l, "txtBanco")).setText(Teste.BANCO);
        Teste.botao(l, "Conectar").doClick();
        ((JTextField) Teste.campo(l, "txtUsuario")).setText(usuario);
        ((JTextField) Teste.campo(l, "txtSenha")).setText(senha);
        Teste.botao(l, "Entrar").doClick();
        Teste.esperar();
        return Global.principal;
    }

    @Test
    public void loginCorretoAbreAJanelaPrincipal() throws Exception {
        FrmPrincipal f = entrar(abrirLogin(), "admin", "admin");
        assertNotNull(f);
        assertTrue(f.isShowing());
        assertEquals("Administrador", ((JLabel) Teste.campo(f, "lblUsuario")).getText());
        // The PPA label and Global.ppa equal to 1 come from the seeded database, since this test
        // inserts nothing.
        assertEquals("PPA: 2026 - 2029", ((JLabel) Teste.campo(f, "lblPpa")).getText());
        assertEquals(1, Global.ppa);
        assertNull(login());
        // a conexão e a escolha ficam nas propriedades
        Propriedades p = new Propriedades(new File(pasta, "ppa.properties").getPath());
        p.carregar();
        // Reloading the same file shows that a successful login wrote the database, the user and
        // the chosen PPA to disk.
        assertEquals(Teste.BANCO, p.get("banco", ""));
        assertEquals("admin", p.get("usuario", ""));
        assertEquals("1", p.get("ppa", ""));
    }

    @Test
    public void senhaErradaNaoEntra() throws Exception {
        Login2 l = abrirLogin();
        assertNull(entrar(l, "admin", "errada"));
        assertTrue(Teste.mensagens.toString().contains("Usuário ou senha inválidos!"));
        assertTrue(l.isShowing());
        // banco inexistente: a falha é dita e o login fica na conexão
        l.dispose();
        // The first login is disposed before this point, so login() finds the new window and not
        // the old one.
        Login2 outro = abrirLogin();
        ((JTextField) Teste.campo(outro, "txtBanco")).setText("banco_que_nao_existe");
        Teste.botao(outro, "Conectar").doClick();
        assertTrue(Teste.mensagens.toString().contains("Falha ao conectar"));
        assertFalse(Teste.botao(outro, "Entrar").isShowing());
    }

    @Test
    public void permissaoBloqueadaDesabilitaOItem() throws Exception {
        // User 2 has PORTARIA set to 'N' and PPA set to 'S', and no row at all for configuration,
        // which ends up disabled.
        Teste.sql(acesso, "INSERT INTO USUARIO VALUES (2, 'maria', 'Maria', 'm', 2)",
                "INSERT INTO USUARIO_PERMISSAO VALUES (2, 'PORTARIA', 'N'), (2, 'PPA', 'S')");
        FrmPrincipal f = entrar(abrirLogin(), "maria", "m");
        assertFalse(f.itmPortaria.isEnabled());
        assertTrue(f.itmPPA.isEnabled());
        assertFalse(f.mnuConfiguracao.isEnabled());
    }

    @Test
    public void logoffVoltaAoLogin() throws Exception {
        FrmPrincipal f = entrar(abrirLogin(), "admin", "admin");
        // Logoff disposes the main window (isDisplayable turns false) and shows a login window
        // again.
        f.itmLogoff.doClick();
        assertFalse(f.isDisplayable());
        assertNotNull(login());
    }

    @Test
    public void usuariosEPermissoesValemNoProximoLogin() throws Exception {
        final FrmPrincipal f = entrar(abrirLogin(), "admin", "admin");
        // The click is queued with invokeLater rather than run here, so the test thread goes on
        // and finds the dialog among the showing windows after Teste.esperar. If several are
        // showing, the loop keeps the last one.
        SwingUtilities.invokeLater(() -> f.itmUsuario.doClick());
        Teste.esperar();
        DlgUsuario d = null;
        for (Window w : Window.getWindows()) {
            if (w instanceof DlgUsuario && w.isShowing()) {
                d = (DlgUsuario) w;
            }
        }
        final DlgUsuario dlg = d;
        // Every dialog step runs in one event-thread block. A checked exception is wrapped in a
        // RuntimeException, and invokeAndWait passes it back to the test as an
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            try {
                // F3 starts a new user, then login, name, password and profile are filled and F6
                // is clicked. Only after that is profile 3 picked in cbPerfil and are the
                // permissions set.
                Teste.botao(dlg, "F3").doClick();
                ((JTextField) Teste.campo(dlg, "txtLogin")).setText("jose");
                ((JTextField) Teste.campo(dlg, "txtNome")).setText("José");
                ((JTextField) Teste.campo(dlg, "txtSenha")).setText("j");
                ((JTextField) Teste.campo(dlg, "txtPerfil")).setText("3");
                Teste.botao(dlg, "F6").doClick();
                componente.Util.selecionarItemCombo("3", (JComboBox) Teste.campo(dlg, "cbPerfil"));
                JTable t = Teste.campo(dlg, "tblPermissoes");
                for (int i = 0; i < t.getRowCount(); i++) {
                    // Column 1 holds the permission name and column 2 its setting, so only the
                    // Portaria and PPA rows are set to Bloquear.
                    if ("Portaria".equals(t.getValueAt(i, 1)) || "PPA".equals(t.getValueAt(i, 1))) {
                        t.setValueAt("Bloquear", i, 2);
                    }
                }
                Teste.botao(dlg, "Salvar perm").doClick();
                dlg.dispose();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Permissions saved by admin must apply when jose logs in on the login window that the
        // logoff brings back.
        f.itmLogoff.doClick();
        FrmPrincipal g = entrar(login(), "jose", "j");
        assertNotNull(g);
        assertFalse(g.itmPortaria.isEnabled());
        assertTrue(g.itmOrgao.isEnabled());
        // o link bloqueado não abre a tela
        g.lblPPA.dispatchEvent(new MouseEvent(g.lblPPA, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
        // After a synthetic click on the blocked PPA link, no Ppa component may appear in the
        // content pane.
        assertNull(Teste.achar(g.getContentPane(), Ppa.class));
    }

    @Test
    public void atualizacaoGravaOArquivoMaisNovoDoBanco() throws Exception {
        // PPA is version 1 locally and version 2 in the database, so the database content must
        // overwrite the file. COMPONENTE is version 3 locally and version 1 in the database, so
        // the local file must replace the row. IREPORT has no file and no row.
        File velho = new File(pasta, "ppa.jar");
        Files.write(velho.toPath(), "versao 1".getBytes());
        File novoLocal = new File(pasta, "lib/componente.jar");
        novoLocal.getParentFile().mkdirs();
        Files.write(novoLocal.toPath(), "versao 3".getBytes());
        // The columns are application id, file path, version and content; the same statement is
        // reused for the second row with new parameters.
        PreparedStatement ps = acesso.getConexao().prepareStatement("INSERT INTO ATUALIZACAO VALUES (?, ?, ?, ?)");
        ps.setString(1, "PPA");
        ps.setString(2, velho.getPath());
        ps.setInt(3, 2);
        ps.setBytes(4, "versao 2".getBytes());
        ps.executeUpdate();
        ps.setString(1, "COMPONENTE");
        ps.setString(2, novoLocal.getPath());
        ps.setInt(3, 1);
        ps.setBytes(4, "versao 1".getBytes());
        ps.executeUpdate();

        Atualizador a = new Atualizador(acesso);
        // The last argument is the version held locally for that application and path.
        a.addAtualizacao(new AtualizacaoBd(a.getTransacao(), "PPA", velho.getPath(), 1));
        a.addAtualizacao(new AtualizacaoBd(a.getTransacao(), "COMPONENTE", novoLocal.getPath(), 3));
        a.addAtualizacao(new AtualizacaoBd(a.getTransacao(), "IREPORT", new File(pasta, "ausente.jar").getPath(), 5));
        a.atualizar();

        assertEquals("versao 2", new String(Files.readAllBytes(velho.toPath())));
        // convert_from decodes the bytea content as UTF8. The expected "3 versao 3" shows that the
        // row took both the local version and the local file's bytes.
        assertEquals("3 versao 3", acesso.getPrimeiroValorStr(acesso.getConexao(),
                "SELECT VERSAO || ' ' || convert_from(CONTEUDO, 'UTF8') FROM ATUALIZACAO WHERE ID_APLICATIVO = 'COMPONENTE'"));
        assertEquals(1, acesso.nItens("ATUALIZACAO", "ID_APLICATIVO = 'IREPORT' AND VERSAO = 5"));
        // After atualizar, possuiAtualizacaoWeb reports nothing pending.
        assertFalse(a.possuiAtualizacaoWeb());
    }
}
