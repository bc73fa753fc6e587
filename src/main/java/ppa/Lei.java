/*
 * Form for the PPA_LEI rows of the current plan. ID_PPA is fixed to Global.ppa, and the type combo
 * is filled with two items whose labels come from Global.getTipoLei, so they match the law names
 * shown in the report dialogs.
 */
package ppa;

import componente.Acesso;
import componente.Callback;
import componente.CampoValor;

import comum.cadastro.PainelCadastro;

import javax.swing.JComboBox;

/**
 * Cadastro das leis e projetos de lei do PPA atual.
 */
public class Lei extends PainelCadastro {

    public Lei(Acesso acesso, Callback callback) {
        super(acesso, "PPA_LEI", new String[]{"ID_LEI"}, true, callback);
        fixo("ID_PPA", Global.ppa);
        texto("NUM_LEI", "Número", "####/####", true);
        JComboBox cbo = combo("TIPO_LEI", "Tipo", true, null, null);
        // The combo has no query, so its two fixed items, "L" and "P", are added by hand.
        cbo.addItem(new CampoValor(Global.getTipoLei("L"), "L"));
        cbo.addItem(new CampoValor(Global.getTipoLei("P"), "P"));
        texto("DT_LEI", "Data (dd/mm/aaaa)", null, true);
        texto("DT_VIGOR", "Vigência (dd/mm/aaaa)", null, false);
        unicos("ID_PPA", "NUM_LEI", "TIPO_LEI");
        ordem("NUM_LEI");
        iniciar();
    }
}
