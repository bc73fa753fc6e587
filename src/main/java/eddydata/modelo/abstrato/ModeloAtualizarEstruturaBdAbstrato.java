package eddydata.modelo.abstrato;

import componente.Acesso;

/**
 * A atualização da estrutura do banco que o login executa ao conectar.
 */
public abstract class ModeloAtualizarEstruturaBdAbstrato {

    public abstract void atualizar(Acesso acesso);
}
