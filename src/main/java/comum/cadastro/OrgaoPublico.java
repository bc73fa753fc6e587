/*
 * Edits CONTABIL_ORGAO through the generic grid and form of PainelCadastro, with one extra button
 * that picks an image file. The image bytes stay outside the generic fields. carregado clears the
 * pending bytes and shows the stored image whenever the form is loaded or cleared. escolherBrasao
 * reads a chosen file into the pending bytes. gravado writes them with a separate UPDATE, and only
 * after the row itself was saved.
 */
package comum.cadastro;

import componente.Acesso;
import componente.Callback;
import componente.Util;

import java.awt.Image;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Cadastro dos órgãos: nome, cidade, estado e o brasão que os relatórios imprimem.
 */
public class OrgaoPublico extends PainelCadastro {

    private JButton btnBrasao = new JButton("Brasão...");
    /**
     * A imagem escolhida, gravada ao salvar; null mantém a do banco.
     */
    private byte[] brasao;

    public OrgaoPublico(Callback callback, Acesso acesso) {
        super(acesso, "CONTABIL_ORGAO", new String[]{"ID_ORGAO"}, false, callback);
        // The code is shown with this mask but stored without the dots, as the base class strips
        // the separators before saving.
        texto("ID_ORGAO", "Código", "##.##.##", true);
        texto("NOME", "Nome", null, true);
        texto("CIDADE", "Cidade", null, false);
        texto("ESTADO", "Estado", null, false);
        btnBrasao.addActionListener(e -> escolherBrasao());
        adicionar("Brasão", btnBrasao);
        unicos("ID_ORGAO");
        iniciar();
    }

    private void escolherBrasao() {
        JFileChooser fc = new JFileChooser();
        fc.setFileFilter(new FileNameExtensionFilter("Imagens", "png", "jpg", "jpeg", "gif"));
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            try {
                brasao = Files.readAllBytes(fc.getSelectedFile().toPath());
                exibirBrasao(brasao);
            } catch (IOException e) {
                Util.erro("Falha ao ler a imagem.", e);
            }
        }
    }

    private void exibirBrasao(byte[] imagem) {
        // A width of -1 makes getScaledInstance keep the aspect ratio while the height becomes 60
        // pixels.
        btnBrasao.setIcon(imagem == null ? null
                : new ImageIcon(new ImageIcon(imagem).getImage().getScaledInstance(-1, 60, Image.SCALE_SMOOTH)));
    }

    @Override
    protected void carregado(ResultSet qry) {
        // Cleared on every load, insert and cancel, so an image picked for one row is never
        // written to another.
        brasao = null;
        try {
            exibirBrasao(qry == null ? null : qry.getBytes("BRASAO"));
        } catch (SQLException e) {
            Util.erro("Falha ao ler o brasão.", e);
        }
    }

    @Override
    protected void gravado() {
        // A null here means no file was picked, so the stored image is kept. On an insert,
        // ID_ORGAO comes from the form, so the UPDATE finds the row just inserted.
        if (brasao != null) {
            executar("UPDATE CONTABIL_ORGAO SET BRASAO = ? WHERE ID_ORGAO = ?", brasao, valor("ID_ORGAO"));
        }
    }
}
