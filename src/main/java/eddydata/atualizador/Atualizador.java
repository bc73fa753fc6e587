package eddydata.atualizador;

import componente.Acesso;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class Atualizador {

    public Atualizador(Acesso acesso) {
    }

    public Connection getTransacao() {
        return null;
    }

    public void addAtualizacao(AtualizacaoBd atualizacao) {
    }

    public void atualizar() throws SQLException, IOException {
    }

    public boolean possuiAtualizacaoWeb() {
        return false;
    }

    public void atualizarViaWeb() {
    }
}
