/*
 * A modeless dialog titled "Aguarde" with a text label above a progress bar that paints its own
 * percentage text. Callers change the message through getLabel and move the bar with
 * setMinProgress, setMaxProgress and setProgress, in any order.
 */
package eddydata.modelo.janela;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * Janela de progresso, sem modal, com um texto e uma barra.
 */
public class DlgProgresso extends JDialog {

    /**
     * Starts as a single space rather than empty, so the label keeps a text line's height before
     * the first message is set.
     */
    private JLabel label = new JLabel(" ");
    private JProgressBar barra = new JProgressBar();

    /**
     * Starts with a range of 0 to 0, so callers widen it with setMaxProgress before progress means
     * anything.
     */
    public DlgProgresso(Frame owner) {
        this(owner, 0, 0);
    }

    public DlgProgresso(Window owner, int min, int max) {
        super(owner, "Aguarde", ModalityType.MODELESS);
        label.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        barra.setMinimum(min);
        barra.setMaximum(max);
        barra.setStringPainted(true);
        getContentPane().add(label, BorderLayout.NORTH);
        getContentPane().add(barra, BorderLayout.CENTER);
        setSize(360, 90);
        setLocationRelativeTo(owner);
    }

    public JLabel getLabel() {
        return label;
    }

    public void setMinProgress(int min) {
        barra.setMinimum(min);
    }

    public void setMaxProgress(int max) {
        barra.setMaximum(max);
    }

    /**
     * The bar's model keeps the value within the minimum and maximum, so an out-of-range value
     * shows as an empty or full bar.
     */
    public void setProgress(int valor) {
        barra.setValue(valor);
    }
}
