/*
 * A text field whose document refuses any insertion that would push its length past the given
 * maximum.
 */
package componente;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Campo de texto com tamanho máximo.
 */
public class EddyTextField extends JTextField {

    public EddyTextField(final int tamanho) {
        setDocument(new PlainDocument() {
            @Override
            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                // An insertion that does not fit whole is dropped entirely, not cut, so pasting 5
                // characters with 2 left adds nothing.
                if (str != null && getLength() + str.length() <= tamanho) {
                    super.insertString(offs, str, a);
                }
            }
        });
    }
}
