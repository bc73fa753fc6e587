/*
 * A right-aligned text field for numbers in Brazilian notation. A key listener drops typed
 * characters that are not digits, control characters or, unless the field is integer-only, comma,
 * dot or minus. A focus listener rewrites a valid Brazilian number with the current decimal
 * pattern, and getLongValue reads the text back rounded.
 */
package componente;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JTextField;

/**
 * Campo numérico no formato brasileiro ("1.234,56"): só aceita algarismos (e vírgula, ponto e
 * sinal, se não for só de inteiros) e, ao perder o foco, formata o valor com o formato decimal.
 */
public class EddyNumericField extends JTextField {

    private String formato = "#,##0.00";
    private boolean somenteInteiro = false;

    public EddyNumericField() {
        setHorizontalAlignment(RIGHT);
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                // Characters below space, such as backspace, pass so editing keys keep working.
                boolean ok = Character.isDigit(c) || c < ' ' || (!somenteInteiro && ",.-".indexOf(c) >= 0);
                if (!ok) {
                    e.consume();
                }
            }
        });
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // An empty pattern turns reformatting off, and text that is not a Brazilian
                // number, such as "1,2,3", is left as typed.
                if (formato.length() > 0 && Util.isBrFloat(getText())) {
                    setText(new DecimalFormat(formato, new DecimalFormatSymbols(new Locale("pt", "BR")))
                            .format(Util.parseBrStrToDouble(getText())));
                }
            }
        });
    }

    public void setDecimalFormat(String formato) {
        this.formato = formato;
    }

    public void setIntegerOnly(boolean somenteInteiro) {
        this.somenteInteiro = somenteInteiro;
    }

    public Long getLongValue() {
        // Invalid or empty text gives 0; "1.234,56" becomes 1234.56 and rounds to 1235.
        return Math.round(Util.isBrFloat(getText()) ? Util.parseBrStrToDouble(getText()) : 0);
    }
}
