package eddydata.modelo;

import componente.Acesso;
import componente.Propriedades;
import componente.Versao;
import eddydata.modelo.abstrato.ModeloAtualizarEstruturaBdAbstrato;
import java.sql.Connection;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class Login2 extends javax.swing.JFrame {

    public Login2(String titulo, Propriedades propriedades, String aplicativo, Versao versao, Versao versaoMinima, ModeloAtualizarEstruturaBdAbstrato atualizarEstruturaBd) {
    }

    public void aposConectar(Acesso acesso, Connection transacao) {
    }

    public boolean permitirLogar() {
        return true;
    }

    protected void aposInstanciar() {
    }

    public void aposLogar(Acesso acesso, Connection c, int id_usuario, int id_perfil) {
    }

    public void setExtra(javax.swing.JPanel extra) {
    }

    public void iniciarAnimacao() {
    }
}
