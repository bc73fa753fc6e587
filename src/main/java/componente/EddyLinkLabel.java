package componente;

import java.awt.Color;
import java.awt.Cursor;

import javax.swing.JLabel;

/**
 * Um rótulo que se comporta como link: azul, com a mão como cursor; o clique chega pelos
 * MouseListeners.
 */
public class EddyLinkLabel extends JLabel {

    public EddyLinkLabel() {
        setForeground(new Color(0, 0, 204));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
}
