package relatorio;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class RptUnidadeExecutora {

    public RptUnidadeExecutora(Acesso acesso) {
    }

    public void exibirRelatorio() {
    }
}
