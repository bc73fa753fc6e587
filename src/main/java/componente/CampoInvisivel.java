package componente;

import javax.swing.JComponent;

/**
 * Um campo sem aparência que leva um valor com o nome de sua coluna (setName) para
 * Util.obterCampos_valores.
 */
public class CampoInvisivel extends JComponent {

    private String info;

    public CampoInvisivel() {
        setVisible(false);
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
