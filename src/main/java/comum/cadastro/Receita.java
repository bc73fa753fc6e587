package comum.cadastro;

import componente.Acesso;
import componente.Callback;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class Receita extends javax.swing.JPanel {

    public Receita(Callback callback, Acesso acesso, boolean administrador, int exercicio) {
    }

    public static String mascara = "#.#.#.#.##.#.#.##";
}
