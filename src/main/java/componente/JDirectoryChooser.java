/*
 * A file chooser limited to picking folders, with its own title.
 */
package componente;

import javax.swing.JFileChooser;

/**
 * Escolha de uma pasta.
 */
public class JDirectoryChooser extends JFileChooser {

    public JDirectoryChooser() {
        setFileSelectionMode(DIRECTORIES_ONLY);
        setDialogTitle("Selecione a pasta");
    }
}
