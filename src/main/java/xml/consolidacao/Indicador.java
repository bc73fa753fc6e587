/*
 * Holds one indicator of a goal: its name, its unit of measure, its recent and future values and
 * its four yearly forecasts, all as strings, plus the list of actions under it. The fields are
 * only stored and returned.
 */
package xml.consolidacao;

import java.util.ArrayList;

/**
 * Um indicador de uma meta no arquivo de consolidação, com suas ações.
 */
public class Indicador {

    /**
     * id_meta is an int with only a setter here, while Meta keeps its own id as a String.
     */
    private int id_meta;
    private String nome;
    private String und_medida;
    private String recente;
    private String futuro;
    private String prev_ano1;
    private String prev_ano2;
    private String prev_ano3;
    private String prev_ano4;
    /**
     * Starts empty, and getAcoes returns this same raw list, so callers add actions to it
     * directly; the element type is not checked.
     */
    private ArrayList acoes = new ArrayList();

    public void setId_meta(int id_meta) {
        this.id_meta = id_meta;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getUnd_medida() {
        return und_medida;
    }

    public void setUnd_medida(String und_medida) {
        this.und_medida = und_medida;
    }

    public String getRecente() {
        return recente;
    }

    public void setRecente(String recente) {
        this.recente = recente;
    }

    public String getFuturo() {
        return futuro;
    }

    public void setFuturo(String futuro) {
        this.futuro = futuro;
    }

    public String getPrev_ano1() {
        return prev_ano1;
    }

    public void setPrev_ano1(String prev_ano1) {
        this.prev_ano1 = prev_ano1;
    }

    public String getPrev_ano2() {
        return prev_ano2;
    }

    public void setPrev_ano2(String prev_ano2) {
        this.prev_ano2 = prev_ano2;
    }

    public String getPrev_ano3() {
        return prev_ano3;
    }

    public void setPrev_ano3(String prev_ano3) {
        this.prev_ano3 = prev_ano3;
    }

    public String getPrev_ano4() {
        return prev_ano4;
    }

    public void setPrev_ano4(String prev_ano4) {
        this.prev_ano4 = prev_ano4;
    }

    public ArrayList getAcoes() {
        return acoes;
    }
}
