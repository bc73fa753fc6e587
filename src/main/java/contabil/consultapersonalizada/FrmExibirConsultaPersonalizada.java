package contabil.consultapersonalizada;

import componente.Acesso;
import java.awt.Frame;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class FrmExibirConsultaPersonalizada extends javax.swing.JDialog {

    public FrmExibirConsultaPersonalizada(Frame owner, Acesso acesso, int id_consulta, int exercicio, String aplicativo, String login, int n, String rodape, String s) {
    }

}
