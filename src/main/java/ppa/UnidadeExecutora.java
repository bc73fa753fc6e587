package ppa;

import componente.Acesso;

/**
 * Cadastro das unidades executoras (TIPO_UNIDADE 'E') do PPA atual, cada uma sob a sua unidade
 * administrativa (ID_PARENTE).
 */
public class UnidadeExecutora extends UnidadeAdministrativa {

    public UnidadeExecutora(FrmPrincipal principal, Acesso acesso) {
        super(principal, acesso, "E");
    }
}
