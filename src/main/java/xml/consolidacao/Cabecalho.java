package xml.consolidacao;

import java.util.ArrayList;

/**
 * O arquivo de consolidação do PPA: unidades e metas de um órgão, na versão do formato.
 */
public class Cabecalho {

    private String versao = "9.1.1";
    private String id_orgao;
    private ArrayList unidade = new ArrayList();
    private ArrayList meta = new ArrayList();

    public String getVersao() {
        return versao;
    }

    public void setId_orgao(String id_orgao) {
        this.id_orgao = id_orgao;
    }

    public ArrayList getUnidade() {
        return unidade;
    }

    public ArrayList getMeta() {
        return meta;
    }
}
