/*
 * Holds a project's code, cod_orgao, function and name as strings, and Acoes points to it through
 * id_projeto. Only the code and the name can be read back; the other two have setters alone.
 */
package xml.consolidacao;

/**
 * Um projeto, atividade ou operação especial no arquivo de consolidação.
 */
public class Projetos {

    private String cod_projeto;
    private String cod_orgao;
    private String funcao;
    private String nome;

    public String getCod_projeto() {
        return cod_projeto;
    }

    public void setCod_projeto(String cod_projeto) {
        this.cod_projeto = cod_projeto;
    }

    public void setCod_orgao(String cod_orgao) {
        this.cod_orgao = cod_orgao;
    }

    public void setFuncao(String funcao) {
        this.funcao = funcao;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
