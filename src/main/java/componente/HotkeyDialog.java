/*
 * A dialog that binds F5 and F6, while its window has focus, to eventoF5 and eventoF6. Both do
 * nothing here, so subclasses override them to react.
 */
package componente;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Diálogo cujas teclas F5 (fechar) e F6 (confirmar) chamam eventoF5 e eventoF6, que as subclasses
 * sobrescrevem.
 */
public class HotkeyDialog extends javax.swing.JDialog {

    public HotkeyDialog(Frame owner, boolean modal) {
        super(owner, modal);
        // WHEN_IN_FOCUSED_WINDOW makes the key work whichever child has focus; the input map names
        // the key and the action map ties that name to the action.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        getRootPane().getActionMap().put("F5", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                eventoF5();
            }
        });
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        getRootPane().getActionMap().put("F6", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                eventoF6();
            }
        });
    }

    public void eventoF5() {
    }

    public void eventoF6() {
    }
}
