package relatorio;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class RptProgramas {

    public RptProgramas(Acesso acesso) {
    }

    public void exibirRelatorio() {
    }
}
