/*
 * Holds one action of the consolidation file as plain fields with setters and, for some of them,
 * getters; nothing here validates or derives a value. The action reaches its project through a
 * whole Projetos object rather than a code. Its four yearly goals are doubles, while its four
 * yearly forecasts and their total are strings. Until they are set, the int and double fields read
 * 0 and the strings and the project read null.
 */
package xml.consolidacao;

/**
 * Uma ação de um indicador no arquivo de consolidação.
 */
public class Acoes {

    private int id_indicador;
    private int id_meta;
    private String id_orgao;
    private int id_ppa;
    /**
     * Holds the whole project object, so getId_projeto().getCod_projeto() gives the code; it is
     * null until setId_projeto is called.
     */
    private Projetos id_projeto;
    private String id_unidade;
    private int id_lei;
    /**
     * futuro and recente are ints here, while Indicador keeps its own futuro and recente as
     * strings.
     */
    private int futuro;
    private int recente;
    private String tipo_programa;
    private String justifica;
    private String indicador;
    private String und_medida;
    /**
     * Because they are primitive doubles, the yearly goals hold 0.0 rather than null when they are
     * never set.
     */
    private double meta_ano1;
    private double meta_ano2;
    private double meta_ano3;
    private double meta_ano4;
    /**
     * The forecasts and their total are text, so any number format is left to whoever fills them,
     * and prev_total is not computed from the four years here.
     */
    private String prev_ano1;
    private String prev_ano2;
    private String prev_ano3;
    private String prev_ano4;
    private String prev_total;

    public void setId_indicador(int id_indicador) {
        this.id_indicador = id_indicador;
    }

    public void setId_meta(int id_meta) {
        this.id_meta = id_meta;
    }

    public void setId_orgao(String id_orgao) {
        this.id_orgao = id_orgao;
    }

    public void setId_ppa(int id_ppa) {
        this.id_ppa = id_ppa;
    }

    public Projetos getId_projeto() {
        return id_projeto;
    }

    public void setId_projeto(Projetos id_projeto) {
        this.id_projeto = id_projeto;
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

    public void setFuturo(int futuro) {
        this.futuro = futuro;
    }

    public void setRecente(int recente) {
        this.recente = recente;
    }

    public String getTipo_programa() {
        return tipo_programa;
    }

    public void setTipo_programa(String tipo_programa) {
        this.tipo_programa = tipo_programa;
    }

    public String getJustifica() {
        return justifica;
    }

    public void setJustifica(String justifica) {
        this.justifica = justifica;
    }

    public void setIndicador(String indicador) {
        this.indicador = indicador;
    }

    public void setUnd_medida(String und_medida) {
        this.und_medida = und_medida;
    }

    public double getMeta_ano1() {
        return meta_ano1;
    }

    public void setMeta_ano1(double meta_ano1) {
        this.meta_ano1 = meta_ano1;
    }

    public double getMeta_ano2() {
        return meta_ano2;
    }

    public void setMeta_ano2(double meta_ano2) {
        this.meta_ano2 = meta_ano2;
    }

    public double getMeta_ano3() {
        return meta_ano3;
    }

    public void setMeta_ano3(double meta_ano3) {
        this.meta_ano3 = meta_ano3;
    }

    public double getMeta_ano4() {
        return meta_ano4;
    }

    public void setMeta_ano4(double meta_ano4) {
        this.meta_ano4 = meta_ano4;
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

    public String getPrev_total() {
        return prev_total;
    }

    public void setPrev_total(String prev_total) {
        this.prev_total = prev_total;
    }
}
