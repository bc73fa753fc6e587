package ireport_lib;

import componente.Versao;

/**
 * Versão das bibliotecas de relatório que o atualizador registra.
 */
public class Info {

    public static Versao getVersaoIReport() {
        return new Versao(6, 21, 5);
    }
}
