package ppa;

import componente.Acesso;

import javax.swing.JComboBox;

import relatorio.RptComparativoLdoLoa;

/**
 * Comparativo PPA/LDO e LOA: pede o exercício entre os anos do PPA e se da receita ou da despesa,
 * e emite o comparativo (RptComparativoLdoLoa).
 */
public class DlgComparativoLdoLoa extends DlgRelatorio {

    private JComboBox cbTipo = new JComboBox(new String[] {"Receita", "Despesa"});

    public DlgComparativoLdoLoa(Acesso acesso) {
        super(acesso, "Comparativo PPA/LDO e LOA");
        montar("Exercício:", cbAno, "Comparativo:", cbTipo);
    }

    protected void emitir() {
        new RptComparativoLdoLoa(acesso, Integer.parseInt(cbAno.getSelectedItem().toString()), true, this, cbTipo.getSelectedIndex() == 0).exibirRelatorio();
    }
}
