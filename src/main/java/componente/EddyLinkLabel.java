package componente;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Um rótulo que se comporta como link: azul, com a mão como cursor; o clique chega pelos
 * MouseListeners, só enquanto o link está habilitado.
 */
public class EddyLinkLabel extends JLabel {

    public EddyLinkLabel() {
        setForeground(new Color(0, 0, 204));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    protected void processMouseEvent(MouseEvent e) {
        if (isEnabled()) {
            super.processMouseEvent(e);
        }
    }
}
