package componente;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class Propriedades {

    public Propriedades(String arquivo) {
    }

    public void carregar() throws java.io.IOException {
    }
}
