/*
 * Builds a tree of permission items for the main window and applies one profile's stored
 * permissions to it. The constructor keeps the main form and the database access object and
 * creates an empty Permissao. iniciar registers three top-level groups with child items; each
 * child gets an 'S' action that enables its menu entry (and usually a matching label) on the form
 * and an 'N' action that disables them. aplicarPermissoes reads the profile's rows from
 * USUARIO_PERMISSAO, finds each row's item by its code and runs the action chosen by the row's
 * status, so iniciar must run first for those lookups to find anything.
 */
package ppa;

import componente.Acesso;

import eddydata.Permissao;

import java.util.Vector;

/**
 * Holds no state of its own beyond the form, the database access and the permission tree, and
 * changes the form only through the actions stored in that tree.
 */
public class UsuarioPermissao
{
    /**
     * Main window whose menu items, labels and configuration menu the registered actions and
     * aplicarPermissoes enable or disable; each action reads this field when it runs, not when it
     * is registered.
     */
    FrmPrincipal principal;
    /**
     * Database access used only by aplicarPermissoes to run the permission query and turn its
     * result into rows.
     */
    Acesso acesso;
    /**
     * Permission tree filled by iniciar and read by aplicarPermissoes; it starts empty, so lookups
     * only find items once iniciar has run.
     */
    Permissao permissao;

    /**
     * Only stores its arguments and creates the empty tree; nothing is registered and no widget is
     * touched until iniciar and aplicarPermissoes are called.
     */
    public UsuarioPermissao(FrmPrincipal frm, Acesso acc)
    {
        principal = frm;
        acesso = acc;
        permissao = new Permissao();
    }

    /**
     * Returns the same tree this object uses, not a copy built here, so items a caller adds or
     * changes are also seen by aplicarPermissoes.
     */
    public Permissao getPermissao()
    {
        return permissao;
    }

    /**
     * Registers every item the screen can control, each under a code string that has to match an
     * ID_PERMISSAO value stored in the database, because aplicarPermissoes finds items by that
     * text.
     */
    public void iniciar()
    {
        // The three group items act as parents; they get descriptions but no actions, so a stored
        // row naming a group code has no action to run through these registrations.
        Permissao.Item cad = permissao.addItem("CADASTRO");
        cad.setDescricao("Cadastros");
        Permissao.Item rel = permissao.addItem("RELATORIO");
        rel.setDescricao("Relatórios");
        Permissao.Item cfg = permissao.addItem("CONFIGURAR");
        cfg.setDescricao("Configurações");
        // One variable is reused for each child in turn; each child is fully set up (description
        // and both actions) before it is replaced by the next addItem result.
        Permissao.Item itm;
        itm = cad.addItem("PORTARIA");
        itm.setDescricao("Portaria");
        // The character key is what aplicarPermissoes passes to getAcao, so a stored status whose
        // first letter is 'S' runs this action and one starting with 'N' runs the next.
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmPortaria.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmPortaria.setEnabled(false); } });
        // From here on most children switch two widgets together, the menu item and a label on the
        // form, so both stay in the same enabled state.
        itm = cad.addItem("PPA");
        itm.setDescricao("PPA");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmPPA.setEnabled(true); principal.lblPPA.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmPPA.setEnabled(false); principal.lblPPA.setEnabled(false); } });
        itm = cad.addItem("ORGAO");
        itm.setDescricao("Orgãos Públicos");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmOrgao.setEnabled(true); principal.lblOrgao.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmOrgao.setEnabled(false); principal.lblOrgao.setEnabled(false); } });
        itm = cad.addItem("ADMINISTRATIVA");
        itm.setDescricao("Unidades Administrativas");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmAdministrativa.setEnabled(true); principal.lblAdministrativa.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmAdministrativa.setEnabled(false); principal.lblAdministrativa.setEnabled(false); } });
        itm = cad.addItem("ADMINISTRATIVA");
        itm.setDescricao("Unidades Administrativas");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmAdministrativa.setEnabled(true); principal.lblAdministrativa.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmAdministrativa.setEnabled(false); principal.lblAdministrativa.setEnabled(false); } });
        itm = cad.addItem("EXECUTORA");
        itm.setDescricao("Unidades Executoras");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmExecutora.setEnabled(true); principal.lblExecutora.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmExecutora.setEnabled(false); principal.lblExecutora.setEnabled(false); } });
        itm = cad.addItem("RECEITA");
        itm.setDescricao("Receitas orçmentárias");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmReceita.setEnabled(true); principal.lblReceita.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmReceita.setEnabled(false); principal.lblReceita.setEnabled(false); } });
        itm = cad.addItem("FUNCAO");
        itm.setDescricao("Funcional programática");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmFuncao.setEnabled(true); principal.lblFuncao.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmFuncao.setEnabled(false); principal.lblFuncao.setEnabled(false); } });
        itm = cad.addItem("PROGRAMA");
        itm.setDescricao("Programas");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmPrograma.setEnabled(true); principal.lblPrograma.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmPrograma.setEnabled(false); principal.lblPrograma.setEnabled(false); } });
        itm = cad.addItem("PROJETO");
        itm.setDescricao("Proj./Ativid./Oper. Especiais");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmProjeto.setEnabled(true); principal.lblProjeto.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmProjeto.setEnabled(false); principal.lblProjeto.setEnabled(false); } });
        itm = cad.addItem("FONTE");
        itm.setDescricao("Fontes de financiamento");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmFonteFinanciamento.setEnabled(true); principal.lblFonteFinanciamento.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmFonteFinanciamento.setEnabled(false); principal.lblFonteFinanciamento.setEnabled(false); } });
        itm = cad.addItem("META");
        itm.setDescricao("Programas governamentais");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmProgramaGovernamental.setEnabled(true); principal.lblProgramaGovernamental.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmProgramaGovernamental.setEnabled(false); principal.lblProgramaGovernamental.setEnabled(false); } });
        itm = cad.addItem("ACAO");
        itm.setDescricao("Ações");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmAcao.setEnabled(true); principal.lblAcao.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmAcao.setEnabled(false); principal.lblAcao.setEnabled(false); } });
        // Children of the report group use the codes ANEXO1 to ANEXO6 and DEMONSTRATIVO1RPT to
        // DEMONSTRATIVO8RPT, and each toggles a menu item and a label.
        itm = rel.addItem("ANEXO1");
        itm.setDescricao("Anexo I");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmAnexo1.setEnabled(true); principal.lblAnexo1.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmAnexo1.setEnabled(false); principal.lblAnexo1.setEnabled(false); } });
        itm = rel.addItem("ANEXO2");
        itm.setDescricao("Anexo II");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmAnexo2.setEnabled(true); principal.lblAnexo2.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmAnexo2.setEnabled(false); principal.lblAnexo2.setEnabled(false); } });
        itm = rel.addItem("ANEXO3");
        itm.setDescricao("Anexo III");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmAnexo3.setEnabled(true); principal.lblAnexo3.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmAnexo3.setEnabled(false); principal.lblAnexo3.setEnabled(false); } });
        itm = rel.addItem("ANEXO4");
        itm.setDescricao("Anexo IV");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmAnexo4.setEnabled(true); principal.lblAnexo4.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmAnexo4.setEnabled(false); principal.lblAnexo4.setEnabled(false); } });
        itm = rel.addItem("ANEXO5");
        itm.setDescricao("Anexo V");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmAnexo5.setEnabled(true); principal.lblAnexo5.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmAnexo5.setEnabled(false); principal.lblAnexo5.setEnabled(false); } });
        itm = rel.addItem("ANEXO6");
        itm.setDescricao("Anexo VI");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmAnexo6.setEnabled(true); principal.lblAnexo6.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmAnexo6.setEnabled(false); principal.lblAnexo6.setEnabled(false); } });
        itm = rel.addItem("DEMONSTRATIVO1RPT");
        itm.setDescricao("Demonstrativo I");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstrativo1.setEnabled(true); principal.lblDemonstrativo1.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstrativo1.setEnabled(false); principal.lblDemonstrativo1.setEnabled(false); } });
        itm = rel.addItem("DEMONSTRATIVO2RPT");
        itm.setDescricao("Demonstrativo II");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstrativo2.setEnabled(true); principal.lblDemonstrativo2.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstrativo2.setEnabled(false); principal.lblDemonstrativo2.setEnabled(false); } });
        itm = rel.addItem("DEMONSTRATIVO3RPT");
        itm.setDescricao("Demonstrativo III");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstrativo3.setEnabled(true); principal.lblDemonstrativo3.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstrativo3.setEnabled(false); principal.lblDemonstrativo3.setEnabled(false); } });
        itm = rel.addItem("DEMONSTRATIVO4RPT");
        itm.setDescricao("Demonstrativo IV");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstrativo4.setEnabled(true); principal.lblDemonstrativo4.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstrativo4.setEnabled(false); principal.lblDemonstrativo4.setEnabled(false); } });
        itm = rel.addItem("DEMONSTRATIVO5RPT");
        itm.setDescricao("Demonstrativo V");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstrativo5.setEnabled(true); principal.lblDemonstrativo5.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstrativo5.setEnabled(false); principal.lblDemonstrativo5.setEnabled(false); } });
        itm = rel.addItem("DEMONSTRATIVO6RPT");
        itm.setDescricao("Demonstrativo VI");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstrativo6.setEnabled(true); principal.lblDemonstrativo6.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstrativo6.setEnabled(false); principal.lblDemonstrativo6.setEnabled(false); } });
        itm = rel.addItem("DEMONSTRATIVO7RPT");
        itm.setDescricao("Demonstrativo VII");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstrativo7.setEnabled(true); principal.lblDemonstrativo7.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstrativo7.setEnabled(false); principal.lblDemonstrativo7.setEnabled(false); } });
        itm = rel.addItem("DEMONSTRATIVO8RPT");
        itm.setDescricao("Demonstrativo VIII");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstrativo8.setEnabled(true); principal.lblDemonstrativo8.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstrativo8.setEnabled(false); principal.lblDemonstrativo8.setEnabled(false); } });
        // These DEMONSTRATIVO1 to DEMONSTRATIVO8 codes hang under the registry group and toggle
        // only the itmDemonstra menu items, with no label; they are separate entries from the
        // DEMONSTRATIVOnRPT report codes even though the descriptions match.
        itm = cad.addItem("DEMONSTRATIVO1");
        itm.setDescricao("Demonstrativo I");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstra1.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstra1.setEnabled(false); } });
        itm = cad.addItem("DEMONSTRATIVO2");
        itm.setDescricao("Demonstrativo II");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstra2.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstra2.setEnabled(false); } });
        itm = cad.addItem("DEMONSTRATIVO3");
        itm.setDescricao("Demonstrativo III");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstra3.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstra3.setEnabled(false); } });
        itm = cad.addItem("DEMONSTRATIVO4");
        itm.setDescricao("Demonstrativo IV");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstra4.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstra4.setEnabled(false); } });
        itm = cad.addItem("DEMONSTRATIVO5");
        itm.setDescricao("Demonstrativo V");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstra5.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstra5.setEnabled(false); } });
        itm = cad.addItem("DEMONSTRATIVO6");
        itm.setDescricao("Demonstrativo VI");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstra6.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstra6.setEnabled(false); } });
        itm = cad.addItem("DEMONSTRATIVO7");
        itm.setDescricao("Demonstrativo VII");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstra7.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstra7.setEnabled(false); } });
        itm = cad.addItem("DEMONSTRATIVO8");
        itm.setDescricao("Demonstrativo VIII");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstra8.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmDemonstra8.setEnabled(false); } });
        // The configuration group controls the user-management and logoff menu items; the
        // configuration menu itself is not an item here and is set directly at the end of
        // aplicarPermissoes.
        itm = cfg.addItem("USUARIO");
        itm.setDescricao("Usuários e permissões");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmUsuario.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmUsuario.setEnabled(false); } });
        itm = cfg.addItem("LOGOFF");
        itm.setDescricao("Logoff");
        itm.addAcao('S',"Permitir",new Permissao.Acao(){ public void acao()
        { principal.itmLogoff.setEnabled(true); } });
        itm.addAcao('N',"Bloquear",new Permissao.Acao(){ public void acao()
        { principal.itmLogoff.setEnabled(false); } });
    }

    /**
     * Reads the current profile's stored rows and runs one action per row whose code matches a
     * registered item; items without a row keep whatever enabled state the form already had.
     */
    public void aplicarPermissoes()
    {
        // The profile id is read from Global.Usuario.perfil and joined to the query text, so it
        // must be set, for example after login, before this runs.
        String sql="SELECT ID_PERMISSAO, STATUS FROM USUARIO_PERMISSAO WHERE ID_PERFIL = "+Global.Usuario.perfil;
        // Each element of the returned Vector is cast to Object[] below, with column 0 holding
        // ID_PERMISSAO and column 1 holding STATUS, the order of the SELECT list.
        Vector vetor=acesso.getMatrizPura(acesso.getQuery(sql));
        Object[] lin;
        String str;
        char status;
        Permissao.Item item;
        Permissao.Acao acao;
        // The administrator branch still loops only over the rows stored for the profile, so an
        // item with no row for that profile is left as it was and not enabled.
        if(Global.administrador)
        {
            // administrator: every listed permission is granted regardless of its stored status
            for(int i=0;i<vetor.size();i++)
            {
                lin=(Object[])vetor.get(i);
                // The code is turned into text for the lookup; a row whose code matches no
                // registered item gets null here and is skipped by the check below.
                item=permissao.getItem(lin[0].toString());
                if(item!=null)
                {
                    status='S';
                    // When the item has no action for 'S', getAcao returns null here and nothing
                    // runs for that row.
                    if((acao=item.getAcao(status))!=null) acao.acao();
                }
            }
            // An administrator always ends with the configuration menu enabled, whatever the rows
            // said.
            principal.mnuConfiguracao.setEnabled(true);
        }
        else
        {
            // The ordinary-user branch follows the stored status of each row instead of forcing
            // 'S'.
            for(int i=0;i<vetor.size();i++)
            {
                lin=(Object[])vetor.get(i);
                item=permissao.getItem(lin[0].toString());
                // STATUS is read as text, and the empty-string check below skips rows with a blank
                // status, so charAt(0) is never called on an empty string.
                str=lin[1].toString();
                if(str.length()>0 && item!=null)
                {
                    // Only the first character counts: a status of "S" or "Sim" picks the 'S'
                    // action, "N" picks 'N', and a letter with no registered action such as 'X'
                    // gets null from getAcao, so that row changes nothing.
                    status=str.charAt(0);
                    if((acao=item.getAcao(status))!=null) acao.acao();
                }
            }
            // A non-administrator always ends with the configuration menu disabled, even if the
            // user and logoff items under it were enabled by their rows.
            principal.mnuConfiguracao.setEnabled(false);
        }
    }
}
