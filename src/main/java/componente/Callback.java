package componente;

/**
 * Uma ação a executar depois de outra, como fechar um painel.
 */
public interface Callback {

    void acao();
}
