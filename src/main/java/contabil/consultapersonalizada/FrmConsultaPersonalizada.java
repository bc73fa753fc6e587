package contabil.consultapersonalizada;

import componente.Acesso;
import componente.Callback;
import java.awt.Frame;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class FrmConsultaPersonalizada extends javax.swing.JDialog {

    public FrmConsultaPersonalizada(Frame owner, Acesso acesso, int exercicio, String aplicativo, String login, int n, String rodape, String s) {
    }

    public void setCallback(Callback callback) {
    }
}
