package componente;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * As configurações guardadas num arquivo de propriedades: a conexão (servidor, porta, banco,
 * usuário e senha do banco) e as últimas escolhas do login (usuário, órgão, PPA).
 */
public class Propriedades {

    private File arquivo;
    private Properties valores = new Properties();

    public Propriedades(String arquivo) {
        this.arquivo = new File(arquivo);
    }

    /**
     * Lê o arquivo, se ele existir.
     */
    public void carregar() throws IOException {
        if (arquivo.exists()) {
            try (InputStream in = new FileInputStream(arquivo)) {
                valores.load(in);
            }
        }
    }

    public void salvar() throws IOException {
        try (OutputStream out = new FileOutputStream(arquivo)) {
            valores.store(out, "Configuracoes do PPA");
        }
    }

    public String get(String chave, String padrao) {
        return valores.getProperty(chave, padrao);
    }

    public void set(String chave, String valor) {
        valores.setProperty(chave, valor == null ? "" : valor);
    }
}
