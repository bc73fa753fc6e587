package relatorio;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class RptUnidadeAdministrativa {

    public RptUnidadeAdministrativa(Acesso acesso) {
    }

    public void exibirRelatorio() {
    }
}
