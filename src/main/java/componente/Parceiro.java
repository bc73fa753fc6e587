package componente;

/**
 * O parceiro que distribui o sistema, segundo o registro.
 */
public class Parceiro {

    public enum Parceiria {
        padrao, inSystem, aton
    }

    private Parceiria parceiria;

    public Parceiro(Parceiria parceiria) {
        this.parceiria = parceiria;
    }

    public Parceiria getParceiria() {
        return parceiria;
    }
}
