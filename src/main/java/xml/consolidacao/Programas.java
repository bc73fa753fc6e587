/*
 * Holds a program's code, name and function as three strings, each with a getter and a setter;
 * Meta refers to it through id_programa.
 */
package xml.consolidacao;

/**
 * Um programa no arquivo de consolidação.
 */
public class Programas {

    private String programa;
    private String nome;
    private String funcao;

    public String getPrograma() {
        return programa;
    }

    public void setPrograma(String programa) {
        this.programa = programa;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getFuncao() {
        return funcao;
    }

    public void setFuncao(String funcao) {
        this.funcao = funcao;
    }
}
