package eddydata.atualizador;

/**
 * Substituto do servidor de atualizações do fabricante na web, que não se pode ter aqui: não
 * conhece nenhuma atualização.
 */
public class ServidorAtualizacao {

    public static boolean possuiAtualizacao() {
        return false;
    }

    public static void baixarAtualizacao() {
    }
}
