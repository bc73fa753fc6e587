package eddydata.registro;

/**
 * Substituto da biblioteca de registro do fabricante: a recusa do registro do sistema.
 */
public class RegistroException extends Exception {

    public RegistroException(String mensagem) {
        super(mensagem);
    }
}
