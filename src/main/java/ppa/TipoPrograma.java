/*
 * Maintenance screen for program types: each PPA_TIPO_PROGRAMA row, keyed by ID_TPPROGRAMA, holds
 * one required NOME and is listed in name order.
 */
package ppa;

import componente.Acesso;

import comum.cadastro.PainelCadastro;

/**
 * Cadastro dos tipos de programa.
 */
public class TipoPrograma extends PainelCadastro {

    public TipoPrograma(FrmPrincipal principal, Acesso acesso) {
        super(acesso, "PPA_TIPO_PROGRAMA", new String[]{"ID_TPPROGRAMA"}, true, principal::exibirCorpoPadrao);
        texto("NOME", "Tipo de programa", null, true);
        ordem("NOME");
        iniciar();
    }
}
