package eddydata.atualizador;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Um arquivo do sistema (de um aplicativo) e a versão que o programa em execução tem dele.
 */
public class AtualizacaoBd {

    private Connection transacao;
    private String id;
    private String arquivo;
    private int versao;

    public AtualizacaoBd(Connection transacao, String id, String arquivo, int versao) {
        this.transacao = transacao;
        this.id = id;
        this.arquivo = arquivo;
        this.versao = versao;
    }

    /**
     * Sem registro no banco, registra o arquivo e a versão; com uma versão mais nova no banco,
     * grava a cópia do banco no arquivo local; com uma mais velha, guarda no banco o arquivo local.
     */
    void atualizar() throws SQLException, IOException {
        File local = new File(arquivo);
        byte[] conteudo = local.isFile() ? Files.readAllBytes(local.toPath()) : null;
        PreparedStatement ps = transacao.prepareStatement(
                "SELECT VERSAO, CONTEUDO FROM ATUALIZACAO WHERE ID_APLICATIVO = ? AND ARQUIVO = ?");
        ps.setString(1, id);
        ps.setString(2, arquivo);
        ResultSet rs = ps.executeQuery();
        if (!rs.next()) {
            ps = transacao.prepareStatement(
                    "INSERT INTO ATUALIZACAO (VERSAO, CONTEUDO, ID_APLICATIVO, ARQUIVO) VALUES (?, ?, ?, ?)");
        } else if (rs.getInt(1) > versao) {
            byte[] novo = rs.getBytes(2);
            if (novo != null) {
                if (local.getAbsoluteFile().getParentFile() != null) {
                    local.getAbsoluteFile().getParentFile().mkdirs();
                }
                Files.write(local.toPath(), novo);
            }
            return;
        } else if (rs.getInt(1) < versao && conteudo != null) {
            ps = transacao.prepareStatement(
                    "UPDATE ATUALIZACAO SET VERSAO = ?, CONTEUDO = ? WHERE ID_APLICATIVO = ? AND ARQUIVO = ?");
        } else {
            return;
        }
        ps.setInt(1, versao);
        ps.setBytes(2, conteudo);
        ps.setString(3, id);
        ps.setString(4, arquivo);
        ps.executeUpdate();
    }
}
