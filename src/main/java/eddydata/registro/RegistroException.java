package eddydata.registro;

/**
 * A recusa do registro do sistema.
 */
public class RegistroException extends Exception {

    public RegistroException(String mensagem) {
        super(mensagem);
    }
}
