package eddydata;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A árvore de permissões de um sistema: grupos e itens, cada item com as ações que cada status
 * (por exemplo 'S' permitir, 'N' bloquear) executa.
 */
public class Permissao {

    private List<Item> itens = new ArrayList<>();

    public interface Acao {

        void acao();
    }

    public Item addItem(String id) {
        Item i = new Item(id);
        itens.add(i);
        return i;
    }

    public List<Item> getItens() {
        return itens;
    }

    /**
     * O primeiro item de id dado, em qualquer nível da árvore.
     */
    public Item getItem(String id) {
        return buscar(itens, id);
    }

    private static Item buscar(List<Item> lista, String id) {
        for (Item i : lista) {
            Item achado = i.id.equals(id) ? i : buscar(i.itens, id);
            if (achado != null) {
                return achado;
            }
        }
        return null;
    }

    public static class Item {

        private String id;
        private String descricao;
        private List<Item> itens = new ArrayList<>();
        private Map<Character, Acao> acoes = new LinkedHashMap<>();
        private Map<Character, String> nomesAcoes = new LinkedHashMap<>();

        Item(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public String getDescricao() {
            return descricao;
        }

        public void setDescricao(String descricao) {
            this.descricao = descricao;
        }

        public Item addItem(String id) {
            Item i = new Item(id);
            itens.add(i);
            return i;
        }

        public List<Item> getItens() {
            return itens;
        }

        public void addAcao(char status, String nome, Acao acao) {
            acoes.put(status, acao);
            nomesAcoes.put(status, nome);
        }

        public Acao getAcao(char status) {
            return acoes.get(status);
        }

        /**
         * Os status deste item e o nome de cada um, na ordem em que foram dados.
         */
        public Map<Character, String> getNomesAcoes() {
            return nomesAcoes;
        }

        @Override
        public String toString() {
            return descricao;
        }
    }
}
