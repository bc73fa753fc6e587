package comum.cadastro;

import componente.Acesso;
import componente.Callback;
import componente.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Cadastro das receitas orçamentárias do exercício. O nível e a receita de cima (ID_PARENTE) vêm do
 * código: cada separador da máscara fecha um nível, e a receita de cima é a do código sem o último
 * nível.
 */
public class Receita extends PainelCadastro {

    private int exercicio;

    public Receita(Callback callback, Acesso acesso, boolean administrador, int exercicio) {
        super(acesso, "CONTABIL_RECEITA", new String[]{"ID_REGRECEITA"}, true, callback);
        this.exercicio = exercicio;
        fixo("ID_EXERCICIO", exercicio);
        texto("ID_RECEITA", "Código", mascara, true);
        texto("NOME", "Nome", null, true);
        unicos("ID_EXERCICIO", "ID_RECEITA");
        ordem("ID_RECEITA");
        setSomenteLeitura(!administrador);
        iniciar();
    }

    /**
     * A máscara do código da receita (ID_RECEITA guarda só os algarismos), níveis 0 a 7.
     */
    public static String mascara = "#.#.#.#.##.#.#.##";

    @Override
    protected boolean completar(Vector campos_valores) {
        // O tamanho do código em cada nível: 1, 2, 3, 4, 6, 7, 8 e 10 algarismos.
        List<Integer> tamanhos = new ArrayList<Integer>();
        int n = 0;
        for (char c : (mascara + ".").toCharArray()) {
            if (c == '#') {
                n++;
            } else if (!tamanhos.contains(n)) {
                tamanhos.add(n);
            }
        }
        String codigo = valor("ID_RECEITA");
        int nivel = tamanhos.indexOf(codigo.length());
        if (nivel == -1) {
            Util.mensagemAlerta("O código da receita deve completar um nível de " + mascara + ".");
            return false;
        }
        String parente = "NULL";
        if (nivel > 0) {
            String codigoParente = codigo.substring(0, tamanhos.get(nivel - 1));
            parente = primeiroValor("SELECT ID_REGRECEITA FROM CONTABIL_RECEITA WHERE ID_EXERCICIO = ? AND ID_RECEITA = ?",
                    exercicio, codigoParente);
            if (parente == null) {
                Util.mensagemAlerta("Cadastre antes a receita " + Util.mascarar(mascara, codigoParente) + ".");
                return false;
            }
        }
        campos_valores.add(new String[]{"NIVEL", Integer.toString(nivel)});
        campos_valores.add(new String[]{"ID_PARENTE", parente});
        return true;
    }
}
