package ppa;

/**
 * PENDENTE: casca para o projeto compilar; o issue da seção dele a escreve.
 */
public class Ajuda extends javax.swing.JFrame {

    public Ajuda(String titulo, String pagina) {
    }

}
