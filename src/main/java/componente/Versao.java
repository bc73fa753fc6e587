package componente;

/**
 * Versão de um programa ou componente: maior.menor.revisão.
 */
public class Versao {

    private int maior;
    private int menor;
    private int revisao;

    public Versao(int maior, int menor, int revisao) {
        this.maior = maior;
        this.menor = menor;
        this.revisao = revisao;
    }

    /**
     * A versão como um número que cresce com ela: 1.2.3 dá 10203.
     */
    public int getIntValue() {
        return maior * 10000 + menor * 100 + revisao;
    }

    public String getVersao() {
        return maior + "." + menor + "." + revisao;
    }
}
