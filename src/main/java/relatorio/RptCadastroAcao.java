package relatorio;

import componente.Acesso;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class RptCadastroAcao {

    public RptCadastroAcao(Acesso acesso, int ppa) {
    }

    public void exibirRelatorio() {
    }
}
