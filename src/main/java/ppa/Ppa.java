package ppa;

import componente.Acesso;

import comum.cadastro.PainelCadastro;

/**
 * Cadastro dos planos (PPA): os quatro anos, a portaria e os dados que os relatórios imprimem.
 */
public class Ppa extends PainelCadastro {

    public Ppa(FrmPrincipal principal, Acesso acesso) {
        super(acesso, "PPA", new String[]{"ID_PPA"}, true, principal::exibirCorpoPadrao);
        for (int i = 1; i <= 4; i++) {
            texto("ANO" + i, "Ano " + i, null, true);
        }
        combo("ID_PORTARIA", "Portaria", false, null,
                "SELECT ID_PORTARIA, NUMERO, DESCRICAO FROM CONTABIL_PORTARIA ORDER BY NUMERO");
        texto("SECRETARIA", "Secretaria", null, false);
        texto("SETOR", "Setor", null, false);
        texto("NUMERO_LEGISLACAO", "Número da legislação", null, false);
        ordem("ANO1");
        iniciar();
    }
}
