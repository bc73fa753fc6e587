package eddydata.atualizador;

import java.sql.Connection;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class AtualizacaoBd {

    public AtualizacaoBd(Connection transacao, String id, String arquivo, int versao) {
    }

}
