/*
 * Holds one goal (a government program) of the consolidation file with its texts, its program
 * object and its indicators. Together with Indicador and Acoes it forms a tree: getIndicadores and
 * Indicador.getAcoes hand out live lists that callers fill. These classes only store values and
 * compute nothing.
 */
package xml.consolidacao;

import java.util.ArrayList;

/**
 * Uma meta (programa governamental) no arquivo de consolidação, com seus indicadores.
 */
public class Meta {

    /**
     * The id is a String here, unlike the int id_meta in Indicador and Acoes.
     */
    private String id_meta;
    private int id_ppa;
    /**
     * Holds the program as a Programas object, which is null until it is set; its code and name
     * are read through getPrograma and getNome.
     */
    private Programas id_programa;
    private int id_regfuncao;
    private String id_unidade;
    private int id_lei;
    private String justifica;
    private String justifica_modifica;
    private String objetivo;
    private String tipo_programa;
    /**
     * Starts empty, and getIndicadores hands out this same list, so additions made through the
     * getter change this object.
     */
    private ArrayList indicadores = new ArrayList();

    public void setId_meta(String id_meta) {
        this.id_meta = id_meta;
    }

    public void setId_ppa(int id_ppa) {
        this.id_ppa = id_ppa;
    }

    public Programas getId_programa() {
        return id_programa;
    }

    public void setId_programa(Programas id_programa) {
        this.id_programa = id_programa;
    }

    public void setId_regfuncao(int id_regfuncao) {
        this.id_regfuncao = id_regfuncao;
    }

    public String getId_unidade() {
        return id_unidade;
    }

    public void setId_unidade(String id_unidade) {
        this.id_unidade = id_unidade;
    }

    public void setId_lei(int id_lei) {
        this.id_lei = id_lei;
    }

    public String getJustifica() {
        return justifica;
    }

    public void setJustifica(String justifica) {
        this.justifica = justifica;
    }

    public String getJustifica_modifica() {
        return justifica_modifica;
    }

    public void setJustifica_modifica(String justifica_modifica) {
        this.justifica_modifica = justifica_modifica;
    }

    public String getObjetivo() {
        return objetivo;
    }

    public void setObjetivo(String objetivo) {
        this.objetivo = objetivo;
    }

    public String getTipo_programa() {
        return tipo_programa;
    }

    public void setTipo_programa(String tipo_programa) {
        this.tipo_programa = tipo_programa;
    }

    public ArrayList getIndicadores() {
        return indicadores;
    }
}
