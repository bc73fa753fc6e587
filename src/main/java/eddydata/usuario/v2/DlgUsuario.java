package eddydata.usuario.v2;

import componente.Acesso;
import eddydata.Permissao;
import java.awt.Frame;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class DlgUsuario extends javax.swing.JDialog {

    public DlgUsuario(Frame owner, Acesso acesso, Permissao permissao, String aplicativo, int perfil, String orgao, String login) {
    }

}
