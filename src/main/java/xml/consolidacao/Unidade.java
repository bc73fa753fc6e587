/*
 * Holds one unit of the consolidation file as strings for its codes, name, status and tribunal,
 * plus an int exercicio. The methods only store and return values, with no checks.
 */
package xml.consolidacao;

/**
 * Uma unidade administrativa ou executora no arquivo de consolidação.
 */
public class Unidade {

    /**
     * The codes are kept as text, so leading zeros in a code such as '020100' stay as given.
     */
    private String cod_unidade;
    private String cod_juncao;
    private String cod_orgao;
    private String nome;
    private String status;
    private String tribunal;
    private int exercicio;

    public String getCod_unidade() {
        return cod_unidade;
    }

    public void setCod_unidade(String cod_unidade) {
        this.cod_unidade = cod_unidade;
    }

    public String getCod_juncao() {
        return cod_juncao;
    }

    public void setCod_juncao(String cod_juncao) {
        this.cod_juncao = cod_juncao;
    }

    public String getCod_orgao() {
        return cod_orgao;
    }

    public void setCod_orgao(String cod_orgao) {
        this.cod_orgao = cod_orgao;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTribunal() {
        return tribunal;
    }

    public void setTribunal(String tribunal) {
        this.tribunal = tribunal;
    }

    public int getExercicio() {
        return exercicio;
    }
}
