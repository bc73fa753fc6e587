package componente;

/**
 * Um item de combo ou um par campo/valor: valor é o texto mostrado, campo (ou id) a chave. Um item
 * pode guardar várias chaves (getMultId).
 */
public class CampoValor {

    private String valor;
    private String campo;
    private String[] multId;

    public CampoValor() {
        this("", "");
    }

    public CampoValor(String valor, String campo) {
        this.valor = valor;
        this.campo = campo;
    }

    public CampoValor(String valor, String[] multId) {
        this(valor, multId.length > 0 ? multId[0] : "");
        this.multId = multId;
    }

    public String getValor() {
        return valor;
    }

    public String getCampo() {
        return campo;
    }

    public String getId() {
        return campo;
    }

    public String[] getMultId() {
        return multId;
    }

    @Override
    public String toString() {
        return valor;
    }
}
