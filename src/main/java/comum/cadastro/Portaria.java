package comum.cadastro;

import componente.Acesso;
import componente.Callback;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class Portaria extends javax.swing.JPanel {

    public Portaria(Acesso acesso, Callback callback, String login, String aplicativo, boolean administrador) {
    }

}
