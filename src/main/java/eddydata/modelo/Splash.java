package eddydata.modelo;

import componente.Callback;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A tela de abertura: mostra a imagem pelo tempo dado e então fecha e executa o callback.
 */
public class Splash extends JWindow {

    public Splash(String imagem, int tempo, final Callback aposExibir) {
        java.net.URL url = getClass().getResource(imagem);
        getContentPane().add(new JLabel(url == null ? new ImageIcon() : new ImageIcon(url)), BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(null);
        Timer t = new Timer(tempo, e -> {
            dispose();
            SwingUtilities.invokeLater(aposExibir::acao);
        });
        t.setRepeats(false);
        t.start();
    }
}
