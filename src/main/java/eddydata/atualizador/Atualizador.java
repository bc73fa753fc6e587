package eddydata.atualizador;

import componente.Acesso;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Mantém os arquivos do sistema iguais aos guardados no banco (tabela ATUALIZACAO): cada arquivo
 * registrado com a sua versão é copiado para o banco quando o local é mais novo, e do banco para o
 * arquivo local quando o do banco é mais novo.
 */
public class Atualizador {

    private Connection transacao;
    private List<AtualizacaoBd> atualizacoes = new ArrayList<>();

    public Atualizador(Acesso acesso) {
        transacao = acesso.novaTransacao();
    }

    public Connection getTransacao() {
        return transacao;
    }

    public void addAtualizacao(AtualizacaoBd atualizacao) {
        atualizacoes.add(atualizacao);
    }

    public void atualizar() throws SQLException, IOException {
        try {
            for (AtualizacaoBd a : atualizacoes) {
                a.atualizar();
            }
            transacao.commit();
        } finally {
            transacao.close();
        }
    }

    public boolean possuiAtualizacaoWeb() {
        return ServidorAtualizacao.possuiAtualizacao();
    }

    public void atualizarViaWeb() {
        ServidorAtualizacao.baixarAtualizacao();
    }
}
