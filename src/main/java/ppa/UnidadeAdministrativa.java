package ppa;

import componente.Acesso;

import comum.cadastro.PainelCadastro;

import java.util.Vector;

/**
 * Cadastro das unidades administrativas (TIPO_UNIDADE 'U') do PPA atual; UnidadeExecutora usa o
 * mesmo cadastro com o tipo 'E' e a unidade administrativa de cada uma.
 */
public class UnidadeAdministrativa extends PainelCadastro {

    public UnidadeAdministrativa(FrmPrincipal principal, Acesso acesso) {
        this(principal, acesso, "U");
    }

    protected UnidadeAdministrativa(FrmPrincipal principal, Acesso acesso, String tipo) {
        super(acesso, "PPA_UNIDADE", new String[]{"ID_PPA", "ID_UNIDADE"}, false, principal::exibirCorpoPadrao);
        fixo("ID_PPA", Global.ppa);
        fixo("TIPO_UNIDADE", tipo);
        texto("ID_UNIDADE", "Código", "##.##.##", true);
        if (tipo.equals("E")) {
            combo("ID_PARENTE", "Unidade administrativa", true, "##.##.##",
                    "SELECT ID_UNIDADE, ID_UNIDADE, NOME FROM PPA_UNIDADE WHERE TIPO_UNIDADE = 'U' AND ID_PPA = ? ORDER BY ID_UNIDADE",
                    Global.ppa);
        }
        texto("NOME", "Nome", null, true);
        combo("ID_ORGAO", "Órgão", true, "##.##.##", "SELECT ID_ORGAO, ID_ORGAO, NOME FROM CONTABIL_ORGAO ORDER BY ID_ORGAO");
        texto("SECRETARIO", "Responsável", null, false);
        texto("CARGO", "Cargo", null, false);
        texto("CPF", "CPF", "###.###.###-##", false);
        texto("ATO", "Ato", null, false);
        texto("ID_TRIBUNAL", "Código no tribunal", null, false);
        // A unidade não se repete no PPA, seja administrativa ou executora.
        unicos("ID_PPA", "ID_UNIDADE");
        ordem("ID_UNIDADE");
        iniciar();
    }

    @Override
    protected boolean completar(Vector campos_valores) {
        // Como na importação do PPA, a unidade leva o exercício da sessão.
        campos_valores.add(new String[]{"ID_EXERCICIO", Integer.toString(Global.exercicio)});
        return true;
    }
}
