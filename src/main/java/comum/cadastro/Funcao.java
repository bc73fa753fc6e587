package comum.cadastro;

import componente.Acesso;
import componente.Callback;

import java.util.Vector;

/**
 * Cadastro das funções de governo (nível 0) e das subfunções (nível 1), estas sob a sua função
 * (ID_PARENTE).
 */
public class Funcao extends PainelCadastro {

    public Funcao(Callback callback, Acesso acesso) {
        super(acesso, "CONTABIL_FUNCAO", new String[]{"ID_REGFUNCAO"}, true, callback);
        texto("ID_FUNCAO", "Código", null, true);
        texto("NOME", "Nome", null, true);
        combo("ID_PARENTE", "Função (da subfunção)", false, null,
                "SELECT ID_REGFUNCAO, ID_FUNCAO, NOME FROM CONTABIL_FUNCAO WHERE NIVEL = 0 ORDER BY ID_FUNCAO");
        unicos("ID_PARENTE", "ID_FUNCAO");
        // Cada função seguida das suas subfunções.
        ordem("COALESCE((SELECT F.ID_FUNCAO FROM CONTABIL_FUNCAO F WHERE F.ID_REGFUNCAO = CONTABIL_FUNCAO.ID_PARENTE), ID_FUNCAO), NIVEL, ID_FUNCAO");
        iniciar();
    }

    @Override
    protected boolean completar(Vector campos_valores) {
        campos_valores.add(new String[]{"NIVEL", valor("ID_PARENTE") == null ? "0" : "1"});
        return true;
    }
}
