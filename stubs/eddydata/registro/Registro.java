package eddydata.registro;

/**
 * Substituto da verificação de registro do fabricante, cujo servidor de licenças não se pode ter
 * aqui: recusa sempre o registro, e o sistema para como o Main manda.
 */
public class Registro {

    public Registro(int id, String sistema, int modulo) throws RegistroException {
        throw new RegistroException("Servidor de registro indisponível.");
    }

    public String getNomeEntidade() {
        return null;
    }

    public int getIdParceiro() {
        return 0;
    }
}
