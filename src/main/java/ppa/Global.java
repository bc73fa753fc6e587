package ppa;

import componente.Parceiro;
import componente.Propriedades;
import componente.Versao;

/**
 * O estado da sessão: versão, usuário, PPA e exercício escolhidos no login, janela principal.
 */
public class Global {

    public static Versao versao = new Versao(1, 0, 0);
    public static Versao versaoMinima = new Versao(1, 0, 0);
    public static String arqConfiguracao = "ppa.properties";
    public static String entidade;
    public static boolean administrador;
    public static int ppa;
    public static int exercicio;
    public static String portaria;
    public static FrmPrincipal principal;
    public static Propriedades propriedades;
    private static Parceiro parceiro = new Parceiro(Parceiro.Parceiria.padrao);

    public static class Usuario {

        public static String nome;
        public static String login;
        public static int perfil;
    }

    public static Parceiro getParceiro() {
        return parceiro;
    }

    public static void setParceiro(Parceiro p) {
        parceiro = p;
    }

    /**
     * O rodapé dos relatórios.
     */
    public static String getRodape() {
        return "Acme PPA ver. " + versao.getVersao();
    }

    /**
     * O nome do tipo de lei (PPA_LEI.TIPO_LEI): L lei, P projeto de lei.
     */
    public static String getTipoLei(String tipo) {
        if ("L".equals(tipo)) {
            return "Lei";
        }
        if ("P".equals(tipo)) {
            return "Projeto de Lei";
        }
        return "";
    }
}
