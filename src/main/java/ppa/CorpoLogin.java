package ppa;

import eddydata.modelo.Login2;
import java.sql.Connection;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class CorpoLogin extends javax.swing.JPanel {

    public CorpoLogin(Login2 login) {
    }

    public Object getOrgao() {
        return null;
    }

    public Object getPpa() {
        return null;
    }

    public void preencherCombos(Connection c) {
    }

    public void salvarPropriedades() {
    }
}
