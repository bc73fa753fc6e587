package comum.cadastro;

import componente.Acesso;
import componente.Callback;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class OrgaoPublico extends javax.swing.JPanel {

    public OrgaoPublico(Callback callback, Acesso acesso) {
    }

}
