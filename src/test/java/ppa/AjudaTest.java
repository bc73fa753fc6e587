/*
 * Opens the main window over a new database before each test, clicks its help and about links by
 * sending mouse events to the labels, and checks the window each link opens. After each test every
 * open window is disposed, so no frame or dialog carries over to the next one.
 */
package ppa;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Os links Ajuda ao Usuário e Sobre o Sistema da página inicial.
 */
public class AjudaTest {

    private FrmPrincipal f;

    @BeforeEach
    public void iniciar() throws Exception {
        f = Teste.principal(Teste.novoBanco());
    }

    @AfterEach
    public void fechar() throws Exception {
        // pela fila da tela: fechar fora dela perde a vez quando a tela fecha a mesma janela
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    private void clicar(String link) throws Exception {
        JLabel l = Teste.campo(f, link);
        // A single MOUSE_CLICKED event sent with dispatchEvent runs the label's listeners at once
        // on the calling thread.
        l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
    }

    @Test
    public void ajudaMostraAPaginaDeAjuda() throws Exception {
        clicar("eddyLinkLabel22");
        JEditorPane pagina = Teste.campo(ConsultaPersonalizadaTest.janela(Ajuda.class), "txtAjuda");
        String texto = "";
        // The help text can arrive after the window shows, so this polls up to 30 times, waiting
        // each time, until the last expected heading appears.
        for (int i = 0; i < 30 && !texto.contains("Manutenção"); i++) {
            Teste.esperar();
            texto = pagina.getDocument().getText(0, pagina.getDocument().getLength());
        }
        assertTrue(texto.contains("Ajuda ao Usuário"), texto);
        assertTrue(texto.contains("Consultas Personalizadas"), texto);
        assertTrue(texto.contains("Manutenção"), texto);
    }

    @Test
    public void sobreMostraAVersao() throws Exception {
        // o diálogo é modal: abre pela fila da tela, como o clique do usuário
        SwingUtilities.invokeLater(() -> {
            try {
                // A Runnable cannot throw checked exceptions, so the failure is rethrown as an
                // unchecked one.
                clicar("eddyLinkLabel25");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        Sobre sobre = ConsultaPersonalizadaTest.janela(Sobre.class);
        StringBuilder texto = new StringBuilder();
        // Joins the text of every label in the dialog, one per line, so the version and the entity
        // can be searched in a single string.
        for (JLabel l : Teste.todos(sobre.getContentPane(), JLabel.class)) {
            texto.append(l.getText()).append('\n');
        }
        assertTrue(texto.toString().contains("Versão " + Global.versao.getVersao()), texto.toString());
        assertTrue(texto.toString().contains("Entidade: TESTE"), texto.toString());
        Teste.botao(sobre, "F5").doClick();
        // Lets the close take effect before checking that the dialog is no longer showing.
        Teste.esperar();
        assertFalse(sobre.isShowing());
    }
}
