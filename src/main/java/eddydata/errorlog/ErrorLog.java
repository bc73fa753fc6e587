package eddydata.errorlog;

import componente.Versao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * O arquivo de log de erros do sistema.
 */
public class ErrorLog {

    /**
     * Abre (para acrescentar) o arquivo APLICATIVO_erros.log na pasta dada, ou na pasta do
     * usuário, escreve um cabeçalho com a versão, a entidade e a data, e devolve o fluxo.
     */
    public static FileOutputStream iniciarErrorlog(String aplicativo, Versao versao, String entidade, String pasta) throws IOException {
        File arquivo = new File(pasta != null ? pasta : System.getProperty("user.home"), aplicativo + "_erros.log");
        FileOutputStream fos = new FileOutputStream(arquivo, true);
        fos.write(("\n=== " + aplicativo + " " + versao.getVersao() + " - " + entidade + " - " + new Date() + "\n").getBytes());
        return fos;
    }
}
