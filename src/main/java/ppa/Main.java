/*
 * Starts the PPA desktop client and runs its login flow. main reads the registration data, sends
 * stderr to an error-log file and to stdout, loads the configuration, and shows a partner-specific
 * splash whose callback opens the login window. The anonymous Login2 subclass works in a fixed
 * order: aposInstanciar creates the login body, aposConectar registers and applies file updates
 * and fills the combos, permitirLogar checks the selections, and aposLogar fills the Global user,
 * PPA and exercise fields before opening FrmPrincipal. The Atualizador built on connect is kept in
 * a field so the post-login web check can reuse it.
 */
package ppa;

import componente.Acesso;
import componente.Callback;
import componente.InfoComponente;
import componente.Parceiro;
import componente.Propriedades;
import componente.Util;

import comum.basedados.Atualizacoes2;

import eddydata.atualizador.AtualizacaoBd;
import eddydata.atualizador.Atualizador;
import eddydata.errorlog.ErrorLog;
import eddydata.modelo.Login2;
import eddydata.modelo.Splash;
import eddydata.modelo.abstrato.ModeloAtualizarEstruturaBdAbstrato;
import eddydata.registro.Registro;
import eddydata.registro.RegistroException;

import ireport_lib.Info;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class Main {

    /**
     * Called from aposLogar with the login connection once the user, PPA and exercise globals are
     * set; its body is empty, so the call currently changes nothing.
     */
    public static void inicializarGlobal(Connection transacao) throws SQLException {
    }

    public static void exibirLogin(final Propriedades propriedades) {
        // Structure-update model handed to Login2; it runs Atualizacoes2 on the given Acesso and
        // shows any exception's message rather than propagating it.
        ModeloAtualizarEstruturaBdAbstrato atualizarEstruturaBd = new ModeloAtualizarEstruturaBdAbstrato() {
            @Override
            public void atualizar(Acesso acesso) {
                try {
                    new Atualizacoes2(acesso);
                } catch (Exception e) {
                    Util.mensagemErro(e.getMessage());
                }
            }
        };
        new Login2("Exemplo PPA", propriedades, "PPA", Global.versao, Global.versaoMinima, atualizarEstruturaBd) {

            // Created in aposInstanciar; permitirLogar, aposConectar and aposLogar all dereference
            // it, so they rely on aposInstanciar having run first.
            private CorpoLogin corpoLogin;
            // Set by atualizar during aposConectar and read again by the background web check in
            // aposLogar.
            private Atualizador atualizador;

            // Registers one AtualizacaoBd per deployed file, each tied to an application id and
            // the version number the running code reports, then runs a single update pass over the
            // whole list.
            private void atualizar(Acesso acesso) {
                atualizador = new Atualizador(acesso);
                //Adiciona arquivos para a atualização
                AtualizacaoBd upt;
                //PPA
                upt = new AtualizacaoBd(atualizador.getTransacao(), "PPA", "./ppa.jar", Global.versao.getIntValue());
                atualizador.addAtualizacao(upt);
                //Componente
                upt = new AtualizacaoBd(atualizador.getTransacao(), InfoComponente.getId_aplicativo(), "./lib/componente.jar", InfoComponente.getVersaoComponente().getIntValue());
                atualizador.addAtualizacao(upt);
                //Comum_PPA
                upt = new AtualizacaoBd(atualizador.getTransacao(), "PPA", "./lib/comum_administracao.jar", Global.versao.getIntValue());
                atualizador.addAtualizacao(upt);
                //IReport
                Integer versao_ireport = null;
                String idIREPORT = "IREPORT";
                try {
                    // Checks that the report library is on the system class path before asking it
                    // for its version; if the class is missing the catch below supplies the
                    // version instead.
                    ClassLoader.getSystemClassLoader().loadClass("ireport_lib.Info");
                    versao_ireport = Info.getVersaoIReport().getIntValue();
                } catch (ClassNotFoundException ex) {
                    // With no report library present, -1 is used as the version for every
                    // report-related jar registered below.
                    versao_ireport = -1;
                }
                // The report jar and all of its dependency jars share the "IREPORT" id and one
                // version number, so they are updated as one set.
                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/ireport_lib.jar", versao_ireport);
                atualizador.addAtualizacao(upt);

                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/barbecue-1.5-beta1.jar", versao_ireport);
                atualizador.addAtualizacao(upt);

                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/commons-beanutils-1.8.0.jar", versao_ireport);
                atualizador.addAtualizacao(upt);

                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/commons-collections-3.2.1.jar", versao_ireport);
                atualizador.addAtualizacao(upt);

                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/commons-digester-1.7.jar", versao_ireport);
                atualizador.addAtualizacao(upt);

                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/commons-javaflow-20060411.jar", versao_ireport);
                atualizador.addAtualizacao(upt);

                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/commons-logging-1.1.jar", versao_ireport);
                atualizador.addAtualizacao(upt);

                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/iText-2.1.0.jar", versao_ireport);
                atualizador.addAtualizacao(upt);

                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/jasperreports-3.6.0.jar", versao_ireport);
                atualizador.addAtualizacao(upt);

                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/jcommon-1.0.15.jar", versao_ireport);
                atualizador.addAtualizacao(upt);

                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/jdt-compiler-3.1.1.jar", versao_ireport);
                atualizador.addAtualizacao(upt);

                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/jfreechart-1.0.12.jar", versao_ireport);
                atualizador.addAtualizacao(upt);

                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/poi-3.2-FINAL-20081019.jar", versao_ireport);
                atualizador.addAtualizacao(upt);

                //Executa atualização
                try {
                    // SQL and I/O failures of the update pass are shown, and login continues with
                    // the current files.
                    atualizador.atualizar();
                } catch (SQLException | IOException ex) {
                    Util.erro("Falha ao atualizar os arquivos do sistema.", ex);
                }
            }

            @Override
            public void aposConectar(Acesso acesso, Connection transacao) {
                // File updates run before the combos are filled and before the animation starts,
                // and a failed update only shows an error, so the login can still go ahead.
                atualizar(acesso);
                corpoLogin.preencherCombos(transacao);
                super.iniciarAnimacao();
            }

            @Override
            public boolean permitirLogar() {
                // Blocks the login until both an organ and a PPA are selected; the organ is
                // checked first, so with neither chosen only the organ warning appears.
                if (corpoLogin.getOrgao() == null) {
                    Util.mensagemAlerta("Selecione um órgão!");
                    return false;
                }
                if (corpoLogin.getPpa() == null) {
                    Util.mensagemAlerta("Selecione um PPA!");
                    return false;
                }
                return true;
            }

            @Override
            protected void aposInstanciar() {
                // The login body is attached before the window is sized, because the new height
                // adds the body's height to the current height.
                corpoLogin = new CorpoLogin(this);
                setExtra(corpoLogin);
                corpoLogin.setVisible(true);
                //Define o tamanho da janela com base no tamanho do cabeçalio mais o tamanho do corpo
                setSize(getWidth(), getHeight() + corpoLogin.getHeight());
                pack();
                // The superclass hook is called last, after the body is attached and the window is
                // sized.
                super.aposInstanciar();
            }

            @Override
            public void aposLogar(final Acesso acesso, final Connection c, int id_usuario, int id_perfil) {
                // verifica se há novas atualizações através da web 
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            if (atualizador.possuiAtualizacaoWeb()) {
                                if (Util.confirmado("Existe uma nova versão do sistema disponível na Web! Deseja atualizar agora?")) {
                                    atualizador.atualizarViaWeb();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }.start();
                corpoLogin.salvarPropriedades();
                // Any profile id of zero or less marks the user as administrator, for example 0 or
                // -1, while 3 does not.
                Global.administrador = id_perfil <= 0;
                Global.Usuario.perfil = id_perfil;
                // Only the first row is read to fill the user's name and login; a database error
                // here is rethrown unchecked and stops the login.
                String sql = "select NOME, LOGIN from USUARIO where ID_USUARIO = " + id_usuario;
                try {
                    ResultSet rs = c.createStatement().executeQuery(sql);
                    rs.next();
                    Global.Usuario.nome = rs.getString(1);
                    Global.Usuario.login = rs.getString(2);
                    rs.getStatement().close();
                } catch (SQLException ex) {
                    throw new RuntimeException(ex);
                }
                // The chosen PPA id is stored before the query below, which uses it to look up the
                // plan's first and fourth years.
                Global.ppa = (Integer) corpoLogin.getPpa();
                sql = "select ANO1, ANO4 LOGIN from PPA where ID_PPA = " + Global.ppa;
                try {
                    ResultSet rs = c.createStatement().executeQuery(sql);
                    if (rs.next()) {
                        // Column 2 is ANO4; it is read by position, so the LOGIN alias on it plays
                        // no part.
                        int ano4 = rs.getInt(2);
                        sql = "SELECT ID_REGRECEITA FROM CONTABIL_RECEITA \n"
                                + "WHERE ID_EXERCICIO = " + ano4 + " and NIVEL = 0\n"
                                + "ORDER BY ID_RECEITA";
                        try {
                            ResultSet rs2 = c.createStatement().executeQuery(sql);
                            // The exercise becomes ANO4 when revenue rows exist for that year,
                            // otherwise ANO1; for a 2022 to 2025 plan with no revenue rows for
                            // 2025, Global.exercicio is 2022.
                            if (rs2.next()) {
                                Global.exercicio = rs.getInt(2);
                            } else {
                                Global.exercicio = rs.getInt(1);
                            }
                            rs2.getStatement().close();
                        } catch (SQLException ex) {
                            throw new RuntimeException(ex);
                        }
                    } else {
                        // If the PPA row is missing, the current year taken from today's date is
                        // used as the exercise.
                        Global.exercicio = Util.getAno(new Date());
                    }
                    rs.getStatement().close();
                } catch (SQLException ex) {
                    throw new RuntimeException(ex);
                }

                try {
                    Main.inicializarGlobal(c);
                } catch (SQLException ex) {
                    throw new RuntimeException(ex);
                }
                // The main window is created only after every Global field above is filled, and it
                // is also published in Global.principal.
                FrmPrincipal principal = new FrmPrincipal(acesso);
                Global.principal = principal;
                principal.setVisible(true);
            }
        };
    }

    public static void main(String[] args) {
        try {
            // The registration supplies the entity name and a partner index; a RegistroException
            // shows its cause and ends the process before logging or configuration start.
            Registro reg = new Registro(137566, "ppa", 32);
            Global.entidade = reg.getNomeEntidade();
            // The partner is picked by position in Parceiria.values(), so the stored id must be a
            // valid ordinal of that enum.
            Global.setParceiro(new Parceiro(Parceiro.Parceiria.values()[reg.getIdParceiro()]));
        } catch (RegistroException ex) {
            Util.mensagemErro("Falha no registro do sistema.\n\nCausa: '" + ex.getMessage() + "'");
            System.exit(0);
        }
        try {
            FileOutputStream fos = ErrorLog.iniciarErrorlog("PPA", Global.versao, Global.entidade, null);
            // Each write to stderr goes first to the log file and then to stdout, so errors stay
            // visible on the console; if setting up the log fails, stderr is left as it was.
            System.setErr(new PrintStream(fos) {
                @Override
                public void write(byte[] buf, int off, int len) {
                    super.write(buf, off, len);
                    System.out.write(buf, off, len);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Propriedades propriedades = new Propriedades(Global.arqConfiguracao);
        try {
            // A read failure is only printed, and startup continues with the object as it stands.
            propriedades.carregar();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        Global.propriedades = propriedades;
        Callback aposExibirSplash = new Callback() {
            @Override
            public void acao() {
                exibirLogin(propriedades);
            }
        };

        String caminhoSplash = null;
        // Chooses the splash image by partner; every partner other than inSystem and aton gets the
        // default image.
        switch (Global.getParceiro().getParceiria()) {
            case inSystem:
                caminhoSplash = "/img/splash_insystem.jpg";
                break;
            case aton:
                caminhoSplash = "/img/splash_aton.png";
                break;
            default:
                caminhoSplash = "/img/splash.jpg";
        }
        // The splash receives the image path, 3000 and the callback; the login window is opened
        // only through that callback.
        Splash splash = new Splash(caminhoSplash, 3000, aposExibirSplash);
        splash.setVisible(true);
    }
}
