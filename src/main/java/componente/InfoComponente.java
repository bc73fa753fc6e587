package componente;

/**
 * Identificação desta biblioteca de componentes para o atualizador.
 */
public class InfoComponente {

    public static String getId_aplicativo() {
        return "COMPONENTE";
    }

    public static Versao getVersaoComponente() {
        return new Versao(1, 0, 0);
    }
}
