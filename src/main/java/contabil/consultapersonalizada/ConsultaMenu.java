package contabil.consultapersonalizada;

import componente.Acesso;
import componente.Callback;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class ConsultaMenu extends javax.swing.JPanel {

    public ConsultaMenu(Acesso acesso, Callback callback, String aplicativo) {
    }

}
