package ppa;

import componente.Acesso;
import componente.Parceiro;

import comum.basedados.Atualizacoes2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Apoio aos testes: um banco novo, a sessão como o login a deixa, as respostas às mensagens e o
 * texto dos relatórios abertos.
 */
public class Teste {

    public static final String BANCO = System.getenv().getOrDefault("PPA_TESTE_BANCO", "ppa_teste");
    /** As mensagens mostradas, "título: texto". */
    public static final List<String> mensagens = new ArrayList<>();
    /** As próximas respostas (texto do botão; "X" fecha a janela); sem nenhuma, a primeira opção. */
    public static final LinkedList<String> respostas = new LinkedList<>();
    /** As mensagens já vistas, respondidas no tique seguinte, quando já terminaram de abrir. */
    private static final List<Window> vistas = new ArrayList<>();

    static {
        Timer t = new Timer(100, e -> responder());
        t.start();
    }

    /**
     * Apaga e cria o banco de teste e aplica a estrutura.
     */
    public static Acesso novoBanco() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "");
                Statement s = c.createStatement()) {
            s.execute("DROP DATABASE IF EXISTS " + BANCO + " WITH (FORCE)");
            s.execute("CREATE DATABASE " + BANCO);
        }
        Acesso acesso = new Acesso("127.0.0.1", 5432, BANCO, "postgres", "");
        new Atualizacoes2(acesso);
        return acesso;
    }

    /**
     * O que o sistema faz depois do registro e do login do administrador no PPA 1.
     */
    public static void sessao() {
        Global.entidade = "TESTE";
        Global.setParceiro(new Parceiro(Parceiro.Parceiria.padrao));
        Global.administrador = true;
        Global.Usuario.perfil = 0;
        Global.Usuario.nome = "Administrador";
        Global.Usuario.login = "admin";
        Global.ppa = 1;
        Global.exercicio = 2026;
        mensagens.clear();
        respostas.clear();
    }

    public static FrmPrincipal principal(Acesso acesso) {
        sessao();
        FrmPrincipal f = new FrmPrincipal(acesso);
        Global.principal = f;
        return f;
    }

    public static void sql(Acesso acesso, String... sqls) {
        for (String s : sqls) {
            if (!acesso.executarSQL(s)) {
                throw new RuntimeException(acesso.getUltimaMensagem());
            }
        }
    }

    private static synchronized void responder() {
        for (Window w : Window.getWindows()) {
            if (!(w instanceof JDialog) || !w.isShowing()) {
                continue;
            }
            JOptionPane op = achar((Container) w, JOptionPane.class);
            if (op == null) {
                continue;
            }
            if (!vistas.contains(w)) {
                vistas.add(w);
                continue;
            }
            vistas.remove(w);
            mensagens.add(((JDialog) w).getTitle() + ": " + op.getMessage());
            String r = respostas.isEmpty() ? null : respostas.removeFirst();
            if ("X".equals(r)) {
                w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
            }
            for (AbstractButton b : todos((Container) w, AbstractButton.class)) {
                if (r == null || r.equals(b.getText())) {
                    b.doClick();
                    break;
                }
            }
        }
    }

    /**
     * Espera o processamento dos eventos pendentes da tela.
     */
    public static void esperar() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
        });
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> {
        });
    }

    public static <T> T achar(Container c, Class<T> tipo) {
        List<T> l = todos(c, tipo);
        return l.isEmpty() ? null : l.get(0);
    }

    public static <T> List<T> todos(Container c, Class<T> tipo) {
        List<T> out = new ArrayList<>();
        for (Component f : c.getComponents()) {
            if (tipo.isInstance(f)) {
                out.add(tipo.cast(f));
            }
            if (f instanceof Container) {
                out.addAll(todos((Container) f, tipo));
            }
        }
        return out;
    }

    /**
     * O botão do container cujo texto começa por texto.
     */
    public static AbstractButton botao(Container c, String texto) {
        for (AbstractButton b : todos(c, AbstractButton.class)) {
            if (b.getText() != null && b.getText().startsWith(texto)) {
                return b;
            }
        }
        throw new AssertionError("Botão não encontrado: " + texto);
    }

    /**
     * Um campo privado do objeto, pelo nome.
     */
    @SuppressWarnings("unchecked")
    public static <T> T campo(Object o, String nome) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(nome);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // segue na superclasse
            }
        }
        throw new NoSuchFieldException(nome);
    }

    /**
     * O texto de todas as páginas dos relatórios abertos, que são fechados.
     */
    public static String relatorio() throws Exception {
        esperar();
        StringBuilder out = new StringBuilder();
        for (Window w : Window.getWindows()) {
            if (w instanceof JasperViewer && w.isDisplayable()) {
                JasperPrint p = ((net.sf.jasperreports.swing.JRViewerController) campo(campo(w, "viewer"), "viewerContext")).getJasperPrint();
                for (JRPrintPage pg : p.getPages()) {
                    texto(pg.getElements(), out);
                }
                w.dispose();
            }
        }
        return out.toString();
    }

    private static void texto(List<JRPrintElement> els, StringBuilder out) {
        for (JRPrintElement e : els) {
            if (e instanceof JRPrintText) {
                out.append(((JRPrintText) e).getFullText()).append('\n');
            } else if (e instanceof JRPrintFrame) {
                texto(((JRPrintFrame) e).getElements(), out);
            }
        }
    }
}
