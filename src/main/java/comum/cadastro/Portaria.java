/*
 * Sets up the register of portarias in CONTABIL_PORTARIA, keyed by ID_PORTARIA. Número must be
 * filled in and unique, Data is optional and Descrição must be filled in. Rows are listed by
 * Número, and only administrators can edit.
 */
package comum.cadastro;

import componente.Acesso;
import componente.Callback;

/**
 * Cadastro das portarias (a do PPA é PPA.ID_PORTARIA).
 */
public class Portaria extends PainelCadastro {

    public Portaria(Acesso acesso, Callback callback, String login, String aplicativo, boolean administrador) {
        super(acesso, "CONTABIL_PORTARIA", new String[]{"ID_PORTARIA"}, true, callback);
        texto("NUMERO", "Número", null, true);
        texto("DATA", "Data (dd/mm/aaaa)", null, false);
        texto("DESCRICAO", "Descrição", null, true);
        unicos("NUMERO");
        ordem("NUMERO");
        setSomenteLeitura(!administrador);
        iniciar();
    }
}
