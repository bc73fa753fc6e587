package componente;

import java.sql.ResultSet;

/**
 * Formata o valor da coluna col de uma linha lida por Acesso.getMatriz.
 */
public interface CallbackMatriz {

    Object Callback(ResultSet query, int col, Object val);
}
