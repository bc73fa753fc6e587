/*
 * Provides a Swing panel that creates or edits one PPA_META row and the PPA_INDICADOR rows and
 * justification texts attached to it. A PPA_META row links a PPA program and its function register
 * to an administrative unit, and carries macro objective, law and approval/inactive flags. The
 * constructor used sets insercao. The insert form starts empty. The edit form loads the row by
 * ID_META, builds the indicator grid, and then selects the stored unit, law, macro and program in
 * combos that must already be filled. Saving goes through aplicar, which picks inserir or alterar
 * and writes the justifications only once that tab has been loaded. Indicators are edited in place
 * by text fields and two combos floating over a grid row, and each grid row stays index-aligned
 * with chave_primaria_valor_meta. In insert mode, leaving the first tab saves the meta so its
 * indicators have an ID_META to refer to.
 */
package ppa;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.Util;

import eddydata.modelo.tabela.ModeloGrid;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.GregorianCalendar;
import java.util.Stack;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * The panel removes itself from its container in dispose. Closing through fechar also runs the
 * callback and asks the ProgramaGovernamental owner to show its own panel again.
 */
public class ProgramaGovernamentalCad extends javax.swing.JPanel  {

    /**
     * Table and key column used by the panel-driven SELECT, INSERT and UPDATE.
     * chave_primaria_valor holds the matching values in the same order, and exibirDadosItem
     * refuses to load when the two arrays differ in length.
     */
    private String tabela = "PPA_META";
    private String[] chave_primaria={"ID_META"};
    private Acesso acesso;
    /**
     * True while the form stands for a row not yet in PPA_META. It is set by the insert
     * constructor, cleared after the inline save in pnlCorpo1ComponentHidden, and forced back to
     * true by Salvar & Novo.
     */
    private boolean insercao;
    private Callback callback;
    private boolean buscando=false;
    /**
     * Only preencherJustificativas sets this flag, so aplicar rewrites JUSTIFICA and
     * JUSTIFICA_MODIFICA only after the Justificativas tab has loaded them. Without the flag, the
     * empty text areas of a tab never opened would overwrite the stored text.
     */
    private boolean atualizar_justificativas=false;
    /**
     * Gate checked by fechar. pnlCorpo1ComponentHidden lowers it around its own inserir call, so a
     * successful save made while switching tabs does not close the panel.
     */
    private boolean fechar_=true;
    /**
     * The first hidden event of pnlCorpo1 only clears this flag. In insert mode, later hidden
     * events trigger the save.
     */
    private boolean iniciando=true;

    /**
     * Raised while txtProgramaKeyReleased searches the program combo. It tells
     * txtProgramaDescricaoActionPerformed not to copy the selected code back into the text field
     * the user is typing in.
     */
    private boolean mudando_valor=false;
                   

    /**
     * Key values of the loaded meta, aligned by index with chave_primaria. It is null in insert
     * mode until the inline save stores nova_chave. Element 0 is concatenated into every ID_META
     * filter in this class.
     */
    private String[] chave_primaria_valor;
    private ProgramaGovernamental principal;
    /**
     * Decides what a successful inserir or alterar does next: false closes through fechar, true
     * clears the panels for another entry. The two bottom save buttons set it just before calling
     * aplicar.
     */
    private boolean novoRegistro=false;
    /**
     * Unit combo text captured when the combo gains focus. It is compared on focus loss to decide
     * whether the macro list must be rebuilt.
     */
    private String valor_unidade;

    
    /**
     * Indicator grid built by iniciarTabelaMetas. In insert mode it stays null until the meta has
     * been saved and iniciarMeta has run.
     */
    private javax.swing.JTable tblMeta;
    /**
     * Result of the last preencherGridMetas query. atualizarGrid reuses it for column alignment
     * after local edits, without going back to the database.
     */
    private ResultSet qry_meta;
    /**
     * Holds one entry per grid row, in the same order as the model's data vector; each entry is a
     * String array whose element 0 is the ID_INDICADOR used by update and delete. Every row added
     * or removed must be mirrored here, or later indexes point at the wrong indicator.
     */
    private Vector chave_primaria_valor_meta;
    /**
     * Floating text fields for grid columns 0 to 8. The array has ten slots but only the first
     * nine are created, so every loop over it stops at editor.length-1 or earlier.
     */
    private componente.EddyTextField[] editor;
    /**
     * True while the editors are visible over a row. It decides whether inserirMeta must hide them
     * first and whether removerMeta acts as a cancel instead of a delete.
     */
    private boolean exibindo_editor=false;
    /**
     * True while the row under the editors is a blank row appended by inserirMeta. It makes
     * salvarMeta INSERT instead of UPDATE, and makes a cancel or a new edit drop that row.
     */
    private boolean insercaoMeta=false;

    private Vector dados;
    /**
     * Model index of the row being edited or removed. alterarMeta and removerMeta set it from the
     * table selection, and inserirMeta sets it to the appended last row.
     */
    private int sel;
    /**
     * ID_META generated by camposExtrasInserir for the latest insert. pnlCorpo1ComponentHidden
     * adopts it as the key for loading indicators.
     */
    private int nova_chave;

    private String tabela_meta="PPA_META";
    /**
     * Eleven grid headers. Slots 5 to 8 start empty and are overwritten with the PPA's ANO1 to
     * ANO4 by preencherColunasDinamicas. The array's length is passed as the column count to
     * getMatriz, preencherGrid and alinharColunas.
     */
    private String[] grid_colunas={"Código","Indicador","Und. medida","Recente","Futuro","","","","","Lei","Quadrimestre"};
    private String[] grid_colunas_extras={};
    /**
     * Pixel widths per grid column, in header order. exibirEditor adds them up to place each
     * editor, so they must stay in step with grid_colunas and the editors. Example: the law combo
     * sits at 85+500+100+75*6 = 1135 pixels from the row's left edge.
     */
    private int[] grid_colunas_tamanho={85,500,100,75,75,75,75,75,75,95,100};
    /**
     * Refers to the same array as grid_colunas, so the year headers written later appear here too.
     */
    private String[] filtrar_nomes=grid_colunas;
    /**
     * Key column name handed to getMatriz together with the empty chave_primaria_valor_meta
     * vector. That vector is afterwards read as one key array per row.
     */
    private String[] chave_primaria_meta={"ID_INDICADOR"};
    
    /**
     * These two combos are not part of the form layout. iniciarEditorTabela adds them to the
     * table, and exibirEditor places them over the Lei and Quadrimestre columns. preencherLei
     * fills combo_lei with the same items as txtLei.
     */
    private javax.swing.JComboBox combo_lei= new javax.swing.JComboBox();
    private javax.swing.JComboBox combo_quad= new javax.swing.JComboBox();
    
    
    /**
     * Sets up insert mode: fills the fixed combos, the macro list for whichever unit is selected
     * first, and the state of the indicator delete button. The indicator grid is not built,
     * because no ID_META exists yet.
     */
    public ProgramaGovernamentalCad(ProgramaGovernamental programa, componente.Callback callback, componente.Acesso acessoBanco) {
   
        initComponents();
        configurarAtalhos();

        // acesso must be assigned before preencherCombo, because every filler below runs its query
        // through it.
        acesso=acessoBanco;
        insercao=true;
        this.callback=callback;
        principal=programa;
        preencherCombo();
        preencherMacro();
        podeRemoverMetas();
        
    }
    
    /**
     * Sets up edit mode for the PPA_META row whose key values arrive in chaves.
     */
    public ProgramaGovernamentalCad(ProgramaGovernamental programa, componente.Callback callback, componente.Acesso acessoBanco, String[] chaves) {
        initComponents();
        configurarAtalhos();

        acesso=acessoBanco;
        insercao=false;
        this.callback=callback;
        principal=programa;
        chave_primaria_valor=chaves;
        // iniciarMeta needs chave_primaria_valor[0] to load the indicators, so it runs only after
        // the key is stored.
        iniciarMeta();
        // The combos must already hold their items before exibirDadosItem and the selection
        // helpers below try to select stored values in them.
        preencherCombo();
        exibirDadosItem();
        
        // The unit and law are selected before preencherMacro, because the macro list is derived
        // from the text of the selected unit.
        if (chave_primaria_valor!=null){
            selecionarCombos();
        }
        
        
        // Both checkboxes read their flag directly from the stored row by ID_META.
        getAprovado();
        getInativo();
        // preencherMacro is refilled for the unit just selected. selecionarPrograma comes after it
        // so the stored ID_MACRO can be found among the refreshed items.
        preencherMacro();
        selecionarPrograma();
        // podeRemoverMetas also reads the selected unit, so it runs last.
        podeRemoverMetas();
        
    }

    /**
     * Retorna se o programa pode ser cadastrado sem repetir a chave primaria.
     */
    public boolean unico(){
        return true;
    }

    /**
     * Validates the form without writing anything. It checks in order for a unique program, a
     * selected program, a selected unit and a non-empty objective, shows the first failure as a
     * warning and returns false. Callers write to the database only when it returns true.
     */
    public boolean salvar(){
        boolean out=true;
        if (!unico()){
            JOptionPane.showMessageDialog(this, "Esse programa governamental já está cadastrado!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out=false;
        }
        else if(txtProgramaDescricao.getSelectedIndex()==-1){
            JOptionPane.showMessageDialog(this, "É necessário selecionar um programa!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out=false;
        }
        else if(txtUnidade.getSelectedIndex()==-1){
            JOptionPane.showMessageDialog(this, "É necessário selecionar uma unidade!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out=false;
        }
        
         else if(txtObjetivo.getText().length()==0){
            JOptionPane.showMessageDialog(this, "É necessário digitar um objetivo!", "Atenção", JOptionPane.WARNING_MESSAGE);
            out=false;
        }
        
        return out;
    }
    
    /**
     * Hides the panel and detaches it from its container. The calling method keeps running, so
     * statements after a dispose call in the constructor still execute.
     */
    private void dispose(){
        setVisible(false);
        if (getParent()!=null){
            getParent().remove(this);
        }
    }
    
    /**
     * Loads the stored values into the first tab. The SELECT list comes from the field names of
     * pnlCorpo1 and pnlCorpo2, and the WHERE clause pairs each chave_primaria with its value, e.g.
     * 'ID_META = 42'. nItens must count exactly one row, otherwise an error is shown and the panel
     * is disposed.
     */
    private void exibirDadosItem(){
        if (chave_primaria_valor.length!=chave_primaria.length){
            JOptionPane.showMessageDialog(this, "Falha ao alterar. Número de chaves e valores não conferem!","Erro", JOptionPane.ERROR_MESSAGE);
            dispose();
        }
        else{
            Vector nomes=componente.Util.obterCampos_nomes(pnlCorpo1);
            Vector aux=componente.Util.obterCampos_nomes(pnlCorpo2);
            // Names from the indicator tab are appended so the SELECT covers both panels. Only
            // pnlCorpo1 is filled from the resulting row.
            for (int i=0;i<aux.size();i++) nomes.add(aux.get(i));
            String select=componente.Util.colocarVirgula(nomes);
            select="SELECT "+select;
            Vector itens=new Vector();
            for (int i=0;i<chave_primaria.length;i++){
                itens.add(chave_primaria[i]+" = "+chave_primaria_valor[i]);
            }
            // With a single key column, colocarAnd receives one condition, so the filter is just
            // that equality.
            String where=componente.Util.colocarAnd(itens);
            String sql=select+" FROM "+tabela+" WHERE "+where;
            System.out.println("SQL para buscar item: "+componente.Util.quotarStr(sql));
            int n=acesso.nItens(tabela, where);
            if (n!=1){
                JOptionPane.showMessageDialog(this, "Itens encontrados: "+n+". Um item único era esperado.","Erro", JOptionPane.ERROR_MESSAGE);
                dispose();
            }
            else{
                ResultSet qry=acesso.getQuery(sql);
                try{
                    // next is called without checking its result, because nItens has already
                    // confirmed one matching row.
                    qry.next();
                    componente.Util.inserirCampos_valores(pnlCorpo1, qry);
                }
                catch(Exception e){
                    JOptionPane.showMessageDialog(this, "Não foi possível extrair os valores da tabela. Detalhes: "+e,"Erro", JOptionPane.ERROR_MESSAGE);
                    dispose();
                }
                
            }
        }
    }
    
    /**
     * Saves the main record by insert or update, depending on insercao.
     */
    private void aplicar(){
        if (insercao){
            inserir();
        }
        else{
            alterar();
        }
        // The justifications are written separately, by ID_META, and only once their tab has been
        // loaded.
        if (atualizar_justificativas){
            atualizarJustificativas();
        }
    }
    
    /**
     * Inserts a new PPA_META row from the form. The unfiltered query over the table is handed to
     * obterCampos_valores along with each panel. Before the values are collected, hidden fields
     * for ID_PPA, ID_META, APROVADO, INATIVO, ID_PROGRAMA and ID_REGFUNCAO are added to pnlCorpo1.
     */
    private void inserir(){

        ResultSet qry=acesso.getQuery("SELECT * FROM "+tabela);

        
        if (salvar()){

            // CampoInvisivel children left by an earlier attempt are collected first and removed
            // afterwards. Removing them inside the index loop would shift later components down
            // one place and skip some of them.
            Stack ext=new Stack();
            
            for (int i=0;i<pnlCorpo1.getComponentCount();i++){
                java.awt.Component comp=pnlCorpo1.getComponent(i);

                if (comp.getClass()==componente.CampoInvisivel.class) ext.push(comp);
            }

            while(!ext.isEmpty()){
                pnlCorpo1.remove((java.awt.Component)ext.pop());
            }
            
            // camposExtrasInserir also generates the new ID_META and stores it in nova_chave.
            processarCamposExtras(camposExtrasInserir());
            // The flags and the program keys are added on every save, because they have no visible
            // control named after their column.
            processarCamposExtras(camposExtrasSalvar());
            // Runs before the INSERT, so the reset cannot touch the new row, which is then written
            // with APROVADO = 'S'. id_programa holds ID_PROGRAMA at index 0 and ID_REGFUNCAO at
            // index 1, as built in preencherPrograma.
            if (chkAprovado.isSelected()==true){
                //apenas uma meta aprovada por programa e unidade
                String[] id_programa=(((componente.CampoValor)txtProgramaDescricao.getSelectedItem()).getMultId());
                String id_unidade=(((componente.CampoValor)txtUnidade.getSelectedItem()).getId());
                
                String sql="update PPA_META set APROVADO = 'N' \n" +
                "where ID_PPA = "+Global.ppa+"\n" +
                "and ID_PROGRAMA = "+componente.Util.quotarStr(id_programa[0])+"\n" +
                "and ID_REGFUNCAO = "+componente.Util.quotarStr(id_programa[1])+"\n" +
                "and ID_UNIDADE = "+componente.Util.quotarStr(id_unidade);
                acesso.executarSQL(sql);
            }
            // When Inativo is checked, every existing meta with the same PPA, program, function
            // register and unit is also marked INATIVO = 'S'. Nothing changes in the other rows
            // when the box is unchecked.
            if (chkInativo.isSelected()==true){
                String[] id_programa=(((componente.CampoValor)txtProgramaDescricao.getSelectedItem()).getMultId());
                String id_unidade=(((componente.CampoValor)txtUnidade.getSelectedItem()).getId());
                
                String sql="update PPA_META set INATIVO = 'S' \n" +
                "where ID_PPA = "+Global.ppa+"\n" +
                "and ID_PROGRAMA = "+componente.Util.quotarStr(id_programa[0])+"\n" +
                "and ID_REGFUNCAO = "+componente.Util.quotarStr(id_programa[1])+"\n" +
                "and ID_UNIDADE = "+componente.Util.quotarStr(id_unidade);
                acesso.executarSQL(sql);
            }
            
            
            // Values from both tabs are merged into one list of columns and values for
            // montarInsert.
            Vector campos_valores=componente.Util.obterCampos_valores(pnlCorpo1, qry);

            Vector aux_val=componente.Util.obterCampos_valores(pnlCorpo2, qry);
            for (int i=0;i<aux_val.size();i++) campos_valores.add(aux_val.get(i));

            String sql=componente.Util.montarInsert(campos_valores, tabela);
            System.out.println("SQL da insercao: "+componente.Util.quotarStr(sql));
            if(!acesso.executarSQL(sql)){
                JOptionPane.showMessageDialog(this, "Falha ao salvar!","Erro", JOptionPane.ERROR_MESSAGE);
            }
            else{
                // Salvar & Fechar closes the panel, unless fechar_ is lowered. Salvar & Novo
                // clears all three tabs and returns focus to the first one for the next entry.
                if (!novoRegistro) fechar();
                else{
                    componente.Util.limparCampos(pnlCorpo1);
                    componente.Util.limparCampos(pnlCorpo2);
                    componente.Util.limparCampos(pnlCorpo3);
                    tabPrincipal.setSelectedIndex(0);
                    txtTipoPrograma.requestFocus();
                }
            }
        }

    }
    
    /**
     * Updates the loaded row through a WHERE clause built from chave_primaria and its values.
     * Unlike inserir, only camposExtrasSalvar is added, so ID_PPA and ID_META are not rewritten,
     * and only pnlCorpo1 values go into the UPDATE.
     */
    private void alterar(){

        ResultSet qry=acesso.getQuery("SELECT * FROM "+tabela);
        Vector itens=new Vector();
        for (int i=0;i<chave_primaria.length;i++){
            itens.add(chave_primaria[i]+" = "+chave_primaria_valor[i]);
        }
        String where=componente.Util.colocarAnd(itens);
        
        // The WHERE clause is built before validation, but nothing is written unless salvar
        // accepts the form.
        if (salvar()){

            Stack ext=new Stack();
            
            for (int i=0;i<pnlCorpo1.getComponentCount();i++){
                java.awt.Component comp=pnlCorpo1.getComponent(i);

                if (comp.getClass()==componente.CampoInvisivel.class) ext.push(comp);
            }

            while(!ext.isEmpty()){
                pnlCorpo1.remove((java.awt.Component)ext.pop());
            }
            
            // Only the flags and program keys are attached here; the hidden-field cleanup above
            // stops them from piling up on repeated saves.
            processarCamposExtras(camposExtrasSalvar());
            
            // The ID_META <> filter keeps the row being saved out of the reset. A re-saved
            // approved meta therefore stays approved while the other matching metas lose the flag.
            // Inativo has no bulk step on this path.
            if (chkAprovado.isSelected()==true){
                //apenas uma meta aprovada por programa e unidade
                String[] id_programa=(((componente.CampoValor)txtProgramaDescricao.getSelectedItem()).getMultId());
                String id_unidade=(((componente.CampoValor)txtUnidade.getSelectedItem()).getId());
                
                String sql="update PPA_META set APROVADO = 'N' \n" +
                "where ID_PPA = "+Global.ppa+"\n" +
                "and ID_META <> "+chave_primaria_valor[0]+"\n" +
                "and ID_PROGRAMA = "+componente.Util.quotarStr(id_programa[0])+"\n" +
                "and ID_REGFUNCAO = "+componente.Util.quotarStr(id_programa[1])+"\n" +
                "and ID_UNIDADE = "+componente.Util.quotarStr(id_unidade);
                acesso.executarSQL(sql);
            }
           
            
            // obterCampos_valores reads pnlCorpo1 only, which now includes the hidden fields added
            // just above.
            Vector campos_valores=componente.Util.obterCampos_valores(pnlCorpo1, qry);

            String sql=componente.Util.montarUpdate(campos_valores, tabela, where);
            System.out.println("SQL da alteracao: "+componente.Util.quotarStr(sql));
            if(!acesso.executarSQL(sql)){
                JOptionPane.showMessageDialog(this, "Falha ao salvar!","Erro", JOptionPane.ERROR_MESSAGE);
            }
            else{
                if (!novoRegistro) fechar();
                else{
                    componente.Util.limparCampos(pnlCorpo1);
                    componente.Util.limparCampos(pnlCorpo2);
                    componente.Util.limparCampos(pnlCorpo3);
                    tabPrincipal.setSelectedIndex(0);
                    txtTipoPrograma.requestFocus();
                }
            }

        }

        
    }
    
    /**
     * Runs the callback, detaches the panel and asks the owning ProgramaGovernamental to show its
     * panel. Nothing happens while fechar_ is false.
     */
    private void fechar(){
        if (fechar_){
            if(callback!=null) callback.acao();
            dispose();
            if (principal!=null) principal.exibirPanel();
        }   
    }

    /**
     * Fills the combos whose items do not depend on the selected unit. preencherMacro is kept
     * separate because its items do depend on it.
     */
    private void preencherCombo(){
        preencherTipo();
        preencherPrograma();
        preencherUnidade();
        preencherTipoPrograma();
        preencherLei();

    }

    /**
     * Four fixed situations, each a display text paired with a one-letter code.
     */
    private void preencherTipo(){
        txtTipoPrograma.addItem(new componente.CampoValor("INICIAL","I"));
        txtTipoPrograma.addItem(new componente.CampoValor("INCLUSÃO","C"));
        txtTipoPrograma.addItem(new componente.CampoValor("ALTERAÇÃO","A"));
        txtTipoPrograma.addItem(new componente.CampoValor("EXCLUSÃO","E"));

    }

    /**
     * Lists the PPA's programs together with their function and subfunction codes. The joins read
     * the program's ID_REGFUNCAO as a level-1 CONTABIL_FUNCAO row and that row's ID_PARENTE as the
     * level-0 row. Programs lacking either level are left out of the combo.
     */
    private void preencherPrograma(){
        String sql=""
                +"SELECT F.ID_FUNCAO || '.' || SF.ID_FUNCAO || '.' || P.ID_PROGRAMA AS ID_JUNCAO, P.ID_PROGRAMA, P.NOME, P.ID_REGFUNCAO \n"
                +"FROM PPA_PROGRAMA P\n"
                +"INNER JOIN CONTABIL_FUNCAO SF ON SF.ID_REGFUNCAO = P.ID_REGFUNCAO AND SF.NIVEL = 1\n"
                +"INNER JOIN CONTABIL_FUNCAO F ON F.ID_REGFUNCAO = SF.ID_PARENTE AND F.NIVEL = 0\n"
                +"WHERE ID_PPA = "+Global.ppa+" order by P.ID_PROGRAMA";
        ResultSet qry=acesso.getQuery(sql);

        try{
            while(qry.next()){
                // Item key layout used throughout the class: index 0 is ID_PROGRAMA, 1 is
                // ID_REGFUNCAO, 2 is the dotted ID_JUNCAO. Example: function 04, subfunction 122
                // and program 0001 give ID_JUNCAO '04.122.0001', displayed as '04.122.0001 - '
                // followed by the name.
                String val_vec[]=new String[3];

                val_vec[0]=qry.getString(2);
                val_vec[1]=qry.getString(4);
                val_vec[2]=qry.getString(1);

                // Result columns are read by position: 1 ID_JUNCAO, 2 ID_PROGRAMA, 3 NOME, 4
                // ID_REGFUNCAO.
                txtProgramaDescricao.addItem(new componente.CampoValor(qry.getString(1)+" - "+qry.getString(3),val_vec)  );

            }
        }
        catch (Exception e){System.out.println("Falha ao obter programas. "+e);}

    }
    /**
     * Loads only the units of type 'U' for the PPA, ordered by ID_UNIDADE.
     */
    private void preencherUnidade(){

        ResultSet qry=acesso.getQuery("SELECT ID_UNIDADE, NOME \n" +
                    "FROM PPA_UNIDADE \n" +
                    "WHERE TIPO_UNIDADE = 'U' AND ID_PPA = "+Global.ppa+"\n" +
                    "ORDER BY ID_UNIDADE");


        try{
            while(qry.next()){
                // The display text starts with the ##.##.## masked unit code, and preencherMacro
                // and podeRemoverMetas read its first two characters. The item id stays the raw
                // ID_UNIDADE.
                txtUnidade.addItem(new componente.CampoValor(componente.Util.mascarar("##.##.##", qry.getString(1))+" - "+qry.getString(2),qry.getString(1))  );

            }
        }
        catch (Exception e){System.out.println("Falha ao obter unidades. "+e);}


    }
        
        /**
         * Rebuilds the macro objective list for the organ of the selected unit. The organ key is
         * the first two characters of the unit combo's display text followed by 0000, so a unit
         * whose text starts with 02 queries ID_ORGAO '020000'. The unit combo must already be
         * filled and have a selection.
         */
        private void preencherMacro(){
        String id_orgao = txtUnidade.getSelectedItem().toString();
        String sql ="SELECT ID_MACRO, NOME \n" +
                        "FROM PPA_MACRO \n" +
                        "WHERE ID_ORGAO = "+componente.Util.quotarStr(id_orgao.substring(0, 2)+"0000")+"\n" +
                        "ORDER BY NOME";
        ResultSet qry = acesso.getQuery(sql);
        
        // The list is cleared first because this runs again whenever the unit changes.
        txtMacro.removeAllItems();
        try{
            while(qry.next()){
               txtMacro.addItem(new componente.CampoValor(qry.getString(2),qry.getString(1)));
            }
        }
        catch (Exception e){System.out.println("Falha ao obter macro objetivo. "+e);}
        
        
    }
        
        
        /**
         * Sets the checkbox from the stored APROVADO flag. 'S' checks it; any other value, or no
         * row at all, leaves it unchecked from the first line.
         */
        private void getAprovado(){
       chkAprovado.setSelected(false);
       
       String sql="select APROVADO \n" +
                "FROM PPA_META \n" +
                "WHERE ID_META = "+chave_primaria_valor[0]+"";
        ResultSet qry=acesso.getQuery(sql);
       try{
           if(qry.next()){
               chkAprovado.setSelected(qry.getString(1).equals( "S"));
           }
       }
       catch (Exception e){System.out.println("Falha ao obter aprovado. "+e);}
       
      }
        
        
       /**
        * Same pattern for INATIVO. A NULL column explicitly counts as unchecked, and only 'S'
        * checks the box.
        */
       private void getInativo(){
       chkInativo.setSelected(false);
       
       String sql="select INATIVO \n" +
                "FROM PPA_META \n" +
                "WHERE ID_META = "+chave_primaria_valor[0]+"";
        ResultSet qry=acesso.getQuery(sql);
       try{
           if(qry.next()){
               // getString is called twice on the same column, once for the null test and once for
               // the comparison.
               chkInativo.setSelected(qry.getString(1) == null ? false : qry.getString(1).equals( "S"));
           }
       }
       catch (Exception e){System.out.println("Falha ao obter inativo. "+e);}
       
      }

        
    /**
     * Lists the PPA's laws, highest NUM_LEI first, into both the first-tab combo and the grid's
     * law combo.
     */
    private void preencherLei(){
        String sql="SELECT ID_LEI, NUM_LEI, TIPO_LEI \n" +
                        "FROM PPA_LEI \n" +
                        "WHERE ID_PPA = "+Global.ppa+"\n" +
                        "ORDER BY NUM_LEI desc";
        ResultSet qry=acesso.getQuery(sql);
        
        txtLei.removeAllItems();
        combo_lei.removeAllItems();
        try{
            while(qry.next()){
               // Each item shows the law number plus the text from Global.getTipoLei. Its id is
               // ID_LEI passed through the ####/#### mask, and alterarMeta applies the same mask
               // before looking an ID_LEI up in combo_lei.
               txtLei.addItem(new componente.CampoValor(qry.getString(2)+" "+Global.getTipoLei(qry.getString(3)), componente.Util.mascarar("####/####", qry.getString(1))));
               combo_lei.addItem(new componente.CampoValor(qry.getString(2)+" "+Global.getTipoLei(qry.getString(3)), componente.Util.mascarar("####/####", qry.getString(1))));
            }
        }
        catch (Exception e){System.out.println("Falha ao obter Lei. "+e);}
    }

    /**
     * Lists every program type by name, without any PPA filter.
     */
    private void preencherTipoPrograma(){
        ResultSet qry=acesso.getQuery("SELECT ID_TPPROGRAMA, NOME \n" +
                        "FROM PPA_TIPO_PROGRAMA \n" +
                        "ORDER BY NOME");


        try{
            while(qry.next()){
               txtTpPrograma.addItem(new componente.CampoValor(qry.getString(2),qry.getString(1)));
            }
        }
        catch (Exception e){System.out.println("Falha ao obter macro objetivo. "+e);}
    }

    /**
     * Turns each CampoValor into an invisible component on pnlCorpo1, named by getCampo and
     * holding getValor. These columns then travel with the visible fields when pnlCorpo1's values
     * are collected. A null array adds nothing.
     */
    private void processarCamposExtras(componente.CampoValor[] campos){
        if (campos!=null){
            componente.CampoInvisivel[] camposInvisiveis;

            camposInvisiveis=new componente.CampoInvisivel[campos.length];

            for (int i=0;i<camposInvisiveis.length;i++){
                camposInvisiveis[i]=new componente.CampoInvisivel();
                camposInvisiveis[i].setInfo(campos[i].getValor());
                camposInvisiveis[i].setName(campos[i].getCampo());
                pnlCorpo1.add(camposInvisiveis[i]);
            }
        }
    }

    /**
     * Supplies ID_PPA from Global.ppa and a fresh ID_META from gerarChave.
     */
    private componente.CampoValor[] camposExtrasInserir(){
        componente.CampoValor[] out=new componente.CampoValor[2];
        out[0]=new componente.CampoValor(Integer.toString(Global.ppa), "ID_PPA");
        // The key is kept in nova_chave because pnlCorpo1ComponentHidden needs it after the
        // insert, to load indicators for the new meta.
        nova_chave=acesso.gerarChave("PPA_META", "ID_META", "");


        out[1]=new componente.CampoValor(Integer.toString(nova_chave), "ID_META");


        return out;
    }

    /**
     * Each flag becomes 'S' when its box is checked and 'N' otherwise. The program and function
     * register come from the selected program item, so a program must be selected, which salvar
     * verifies before this runs.
     */
    private componente.CampoValor[] camposExtrasSalvar(){
        componente.CampoValor[] out=new componente.CampoValor[4];
        String aprovado="N";
        String inativo="N";
        if (chkAprovado.isSelected()==true){
            aprovado="S";
        }
        if (chkInativo.isSelected()==true){
            inativo="S";
        }
        out[0]=new componente.CampoValor(aprovado,"APROVADO");
        out[1]=new componente.CampoValor(inativo,"INATIVO");
        String[] id_programa=(((componente.CampoValor)txtProgramaDescricao.getSelectedItem()).getMultId());
        out[2]=new componente.CampoValor(id_programa[0],"ID_PROGRAMA");
        out[3]=new componente.CampoValor(id_programa[1],"ID_REGFUNCAO");
        
        
        return out;
    }
    
  
/**
 * Selects the stored macro objective and program for the loaded meta. getMatrizPura returns the
 * rows as Object arrays; with no row, nothing is selected.
 */
private void selecionarPrograma(){
   
                String sql = "SELECT ID_PROGRAMA, ID_REGFUNCAO, ID_MACRO FROM PPA_META WHERE ID_META = "+chave_primaria_valor[0];
                ResultSet qry=acesso.getQuery(sql);
                Vector matriz;
                matriz=acesso.getMatrizPura(qry);

               if (matriz.size()<=0){
                  return;
               }
               
               String[] itm = new String[3];
               itm[0] = ((Object[])matriz.get(0))[0].toString();
               itm[1] = ((Object[])matriz.get(0))[1].toString();
               // ID_MACRO goes through extrairStr, while the two program columns use toString
               // directly.
               itm[2] = componente.Util.extrairStr(((Object[])matriz.get(0))[2]);
               
               
                
               System.out.println(componente.Util.extrairStr(itm[2]));
               //Macro Objetivo
               componente.Util.selecionarItemCombo(componente.Util.extrairStr(itm[2]), txtMacro);
                
                
     
            //Programa
              for (int i=0;i<txtProgramaDescricao.getItemCount();i++){
                 // Both key parts must match, because each combo item is keyed by the ID_PROGRAMA
                 // / ID_REGFUNCAO pair. Without a match, the current selection is left as it was.
                 componente.CampoValor cv= (componente.CampoValor)txtProgramaDescricao.getItemAt(i);

                String[] chave_programa=cv.getMultId();

                // itm[0] and itm[1] come from the same PPA_META row, so the comparison is against
                // that row's program and function register.
                if (itm[0].equals(chave_programa[0]) && itm[1].equals(chave_programa[1])){

                    txtProgramaDescricao.setSelectedIndex(i);
                    break;
                }
           
                }
    }
    
/**
 * Selects the stored unit and law for the loaded meta. The INNER JOINs on PPA and PPA_UNIDADE mean
 * that a meta whose unit row is missing for that PPA returns no row, and the combos stay
 * untouched.
 */
private void selecionarCombos(){

                // ID_LEI is read from the meta row itself; the joins only narrow the rows
                // returned.
                String sql = "SELECT U.ID_UNIDADE, PG.ID_LEI\n" +
                        "FROM PPA_META PG\n" +
                        "INNER JOIN PPA P ON P.ID_PPA = PG.ID_PPA\n" +
                        "INNER JOIN PPA_UNIDADE U ON U.ID_UNIDADE = PG.ID_UNIDADE AND U.ID_PPA = PG.ID_PPA\n" +
                        "WHERE PG.ID_META = "+chave_primaria_valor[0];
                ResultSet qry=acesso.getQuery(sql);
                Vector matriz;
                String itm[];
                matriz=acesso.getMatrizPura(qry);

               if (matriz.size()<=0){
                  return;
               }
               else{
                    itm=new String[3];
                    itm[0] = componente.Util.extrairStr(((Object[])matriz.get(0))[0]);
                    itm[1] = componente.Util.extrairStr(((Object[])matriz.get(0))[1]);
               }
                
                for (int i=0;i<txtUnidade.getItemCount();i++){
                    componente.CampoValor cv= (componente.CampoValor)txtUnidade.getItemAt(i);

                    if (itm[0].equals(cv.getId())){

                        txtUnidade.setSelectedIndex(i);
                        break;
                    }
                }
                // An empty law value clears the law selection instead of leaving whatever item was
                // selected by default.
                if(!itm[1].isEmpty()){
                    for (int i=0;i<txtLei.getItemCount();i++){
                        componente.CampoValor cv= (componente.CampoValor)txtLei.getItemAt(i);

                        if (itm[1].equals(cv.getId())){

                            txtLei.setSelectedIndex(i);
                            break;
                        }
                    }
                }
                else{txtLei.setSelectedIndex(-1);}
    }

/**
 * Enables the indicator delete button only when the current calendar year is before
 * Global.exercicio. In that case it also requires that CONTABIL_TRIBUNAL_ARQUIVO has no row with
 * ARMAZENADO = 'S' for that exercise and the organ of the selected unit. In every other case,
 * including a query failure, the button stays disabled from the first line.
 */
private void podeRemoverMetas(){
    btnExcluir.setEnabled(false);
    
    // The year comes from the machine clock through GregorianCalendar.
    int exercicio = GregorianCalendar.getInstance().get(GregorianCalendar.YEAR);
    if(exercicio < Global.exercicio){
        boolean habilitar = false;
        
        // The organ code is derived as in preencherMacro, from the first two characters of the
        // unit text followed by 0000.
        String id_orgao = txtUnidade.getSelectedItem().toString();
        String sql = "SELECT COUNT(1)\n" +
                "FROM CONTABIL_TRIBUNAL_ARQUIVO cta \n" +
                "WHERE ID_EXERCICIO = "+Global.exercicio+"\n" +
                "AND ID_ORGAO = "+Util.quotarStr(id_orgao.substring(0, 2)+"0000")+"\n" +
                "AND ARMAZENADO = 'S'";
        try {
            ResultSet rs = acesso.getQuery(sql);
            if(rs.next()){
                habilitar = rs.getInt(1) == 0;
            }
            // habilitar stays false when COUNT returns no row or any number above zero.
            btnExcluir.setEnabled(habilitar);
        }
        catch (SQLException e) {
            Logger.getLogger(ProgramaGovernamentalCad.class.getName()).log(Level.WARNING, "Falha ao obter permissão para remover metas e custos!\n{0}", e.getMessage());
        }
    }
   
}

    
    /**
     * Pass-through formatter handed to getMatriz; each cell value comes back unchanged.
     */
    private class FormatarValoresMeta implements componente.CallbackMatriz{
        public Object Callback(ResultSet query, int col, Object val){
            return val;
        }
    }

     /**
      * Loads the meta's indicators sorted by name. The law number comes from a LEFT JOIN, so
      * indicators without a law still appear with an empty Lei cell. The query also returns
      * ID_META as a twelfth column beyond the eleven headers. The table content, widths and
      * alignment are rebuilt from the result.
      */
     private void preencherGridMetas(){
        String sql;
        sql="SELECT I.ID_INDICADOR, I.NOME, I.UND_MEDIDA, I.RECENTE, I.FUTURO, I.PREV_ANO1, I.PREV_ANO2, I.PREV_ANO3, I.PREV_ANO4, L.NUM_LEI, I.QUADRIMESTRE, I.ID_META \n" +
                "FROM PPA_INDICADOR i\n" +
                "LEFT JOIN PPA_LEI L ON L.ID_LEI = I.ID_LEI\n" +
                "WHERE ID_META = "+chave_primaria_valor[0]+"\n" +
                "ORDER BY NOME";
        System.out.println ("SQL para exibir indicadores: "+componente.Util.quotarStr(sql));

        qry_meta=acesso.getQuery(sql);

        // A new key vector is created on each load, so its indexes restart in step with the new
        // rows.
        chave_primaria_valor_meta=new java.util.Vector();
        // The grid data vector and the key vector are filled from the same query in one pass,
        // which is what keeps them aligned.
        dados=acesso.getMatriz(qry_meta, grid_colunas.length, new FormatarValoresMeta(),grid_colunas_extras.length, chave_primaria_meta,chave_primaria_valor_meta);

        componente.Util.limparGrid(tblMeta);
        componente.Util.preencherGrid(tblMeta, grid_colunas,grid_colunas_extras, dados);
        componente.Util.ajustarTamanhoColunas(grid_colunas_tamanho, tblMeta);
        componente.Util.alinharColunas(tblMeta, grid_colunas.length, qry_meta);
    }

    /**
     * Replaces header slots 5 to 8 with the PPA's ANO1 to ANO4 values. On failure the slots keep
     * their current text and only a console message is printed.
     */
    private void preencherColunasDinamicas(){

        ResultSet qry=acesso.getQuery("SELECT ANO1, ANO2, ANO3, ANO4 FROM PPA WHERE ID_PPA = "+Global.ppa);

        try{
            qry.next();
            // Result columns 1 to 4 map to header slots 5 to 8, so the four projection columns are
            // titled by the PPA's own years.
            grid_colunas[5]=qry.getString(1);
            grid_colunas[6]=qry.getString(2);
            grid_colunas[7]=qry.getString(3);
            grid_colunas[8]=qry.getString(4);


        }
        catch (Exception e){
            System.out.println("Falha ao obter anos do PPA. "+e);
        }
    }

    /**
     * Creates the indicator table, loads it and groups its headers. It runs once per iniciarMeta
     * call.
     */
    private void iniciarTabelaMetas(){
        tblMeta=new JTable(){
            // The header is a GroupableTableHeader, so criarGruposGrid can cast it and register
            // the column groups.
            protected javax.swing.table.JTableHeader createDefaultTableHeader() {
                return new componente.GroupableTableHeader(columnModel);
            }
        };
        tblMeta.setFocusTraversalPolicyProvider(true);
        // Auto resize is off so the columns keep the fixed widths that exibirEditor relies on to
        // place the editors.
        tblMeta.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Headers are filled first, because preencherGridMetas passes grid_colunas to the grid.
        preencherColunasDinamicas();
        preencherGridMetas();
        
        // The groups are created only after the columns exist, since they take TableColumn objects
        // from the current column model.
        criarGruposGrid();

        scrlMeta.setViewportView(tblMeta);
    }
    
    /**
     * Groups columns 3 and 4 (Recente, Futuro) and columns 5 to 8 (the four years) under shared
     * header captions. It is called again after every refill, because it works on the column
     * objects of the current column model.
     */
    private void criarGruposGrid(){

        javax.swing.table.TableColumnModel cm=tblMeta.getColumnModel();

        // Column indexes are fixed here and follow the order of grid_colunas.
        componente.ColumnGroup g_1= new componente.ColumnGroup("Índice");
        g_1.add(cm.getColumn(3));
        g_1.add(cm.getColumn(4));

        // Columns 5 to 8 are the year headers written by preencherColunasDinamicas.
        componente.ColumnGroup g_2= new componente.ColumnGroup("Previsão da evolução dos indicadores");
        g_2.add(cm.getColumn(5));
        g_2.add(cm.getColumn(6));
        g_2.add(cm.getColumn(7));
        g_2.add(cm.getColumn(8));

        componente.GroupableTableHeader header=(componente.GroupableTableHeader) tblMeta.getTableHeader();
        header.addColumnGroup(g_1);
        header.addColumnGroup(g_2);
        // Resizing and reordering are blocked because the editors are positioned by the fixed
        // widths in original column order.
        header.setResizingAllowed(false);
        header.setReorderingAllowed(false);
    }

    /**
     * Creates the nine in-row text editors and configures the law and quadrimestre combos. All of
     * them are added as children of tblMeta, so they float over the row being edited.
     */
    private void iniciarEditorTabela(){
        editor=new componente.EddyTextField[10];

        int i;

        // editor[1], over the Indicador column, is built with 80 and the others with 10.
        for (i=0;i<editor.length-1;i++){
            if (i==1){
                editor[i]=new componente.EddyTextField(80);
            }
            else{
                editor[i]=new componente.EddyTextField(10);
            }

            editor[i].setVisible(false);
            tblMeta.add(editor[i]);
        }

        // Pressing Tab moves focus from editor i to editor i+1 for i from 0 to 7, and scrolls the
        // table so the next field is visible.
        for (i=0;i<editor.length-2;i++){
            final componente.EddyTextField prox=editor[i+1];
            editor[i].addKeyListener(new KeyAdapter(){
                public void keyReleased(KeyEvent evt){
                    if (evt.getKeyCode()==java.awt.event.KeyEvent.VK_TAB){
                        prox.requestFocus();
                        tblMeta.scrollRectToVisible(prox.getBounds());
                    }
                }
            });
        }

        // Tab in the last created editor, editor[8], wraps back to editor[0]. The combos are not
        // part of this Tab chain.
        editor[editor.length-2].addKeyListener(new KeyAdapter(){
            public void keyReleased(KeyEvent evt){
                if (evt.getKeyCode()==java.awt.event.KeyEvent.VK_TAB){
                    editor[0].requestFocus();
                    tblMeta.scrollRectToVisible(editor[0].getBounds());
                }
            }
        });


        
        combo_lei.setFont(new java.awt.Font("Dialog", 0, 10));
        combo_lei.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });
        
        
        
        // combo_lei is added to the table but stays hidden until exibirEditor shows it.
        tblMeta.add(combo_lei);
        
        combo_quad.setFont(new java.awt.Font("Dialog", 0, 10));
        combo_lei.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });
        
        tblMeta.add(combo_quad);
        // The quadrimestre choices are 0 to 3 as strings. alterarMeta selects them from the stored
        // QUADRIMESTRE, and salvarMeta writes the chosen text into the SQL.
        combo_quad.addItem("0");
        combo_quad.addItem("1");
        combo_quad.addItem("2");
        combo_quad.addItem("3");

    }

    /**
     * Shows the editors and combos over the selected row, then locks the grid until the edit is
     * saved or cancelled.
     */
    private void exibirEditor(){
       // If another edit starts while a new row is still open, that blank last row is dropped and
       // the grid refreshed before the editors move. Example: inserting, then selecting row 2 and
       // clicking Alterar, removes the appended row and reselects row 2 through sel.
       if (insercaoMeta && exibindo_editor){

            ModeloGrid modelo=(ModeloGrid)tblMeta.getModel();
            java.util.Vector dados=modelo.getDados();
            dados.remove(dados.size()-1);
            atualizarGrid(dados);
            tblMeta.setRowSelectionInterval(sel, sel);
       }

       // The selected row's first cell gives the top-left corner and height shared by all editors.
       java.awt.Rectangle rec=tblMeta.getCellRect(tblMeta.getSelectedRow(), 0, true);

        int y=(int)rec.getY();
        int x=(int)rec.getX();
        int width=0;
        int height=(int)rec.getHeight();

        // Editors are placed left to right with the fixed widths. With the default widths, their
        // offsets are 0, 85, 585, 685, 760, 835, 910, 985 and 1060.
        for (int i=0;i<editor.length-1;i++){
            width=grid_colunas_tamanho[i];
            editor[i].setLocation(x, y);
            editor[i].setSize(width, height);
            editor[i].setVisible(true);
            x+=width;
        }
        
        // x now points just past column 8, so the law combo covers column 9 and the quadrimestre
        // combo covers column 10.
        combo_lei.setLocation(x, y);
        combo_lei.setSize(grid_colunas_tamanho[9], height);
        combo_lei.setVisible(true);
        x+=grid_colunas_tamanho[9];
        combo_quad.setLocation(x, y);
        combo_quad.setSize(grid_colunas_tamanho[10], height);
        combo_quad.setVisible(true);

        // From here on only the save button works on the toolbar; the insert and alter buttons are
        // disabled until esconderEditor runs.
        exibindo_editor=true;

        btnSalvar.setEnabled(true);
        btnInserir.setEnabled(false);
        btnAlterar.setEnabled(false);
        editor[0].requestFocus();

        // Disabling the table keeps the selection from moving away from the row under the editors.
        tblMeta.setEnabled(false);

    }

    /**
     * Hides and empties the nine editors and restores the toolbar and the table. The combos are
     * hidden, but their selection is kept for the next edit.
     */
    private void esconderEditor(){
        for (int i=0;i<editor.length-1;i++){
            editor[i].setVisible(false);
            editor[i].setText("");
        }

        exibindo_editor=false;

        btnSalvar.setEnabled(false);
        btnInserir.setEnabled(true);
        btnAlterar.setEnabled(true);

        tblMeta.setEnabled(true);

        // The combos are hidden after the table is re-enabled; the order does not matter here.
        combo_lei.setVisible(false);
        
        combo_quad.setVisible(false);
        
    }

    /**
     * Appends a blank row for a new indicator and opens the editors on it. Any edit already in
     * progress is closed first, without saving.
     */
    private void inserirMeta(){
        if (exibindo_editor){
            esconderEditor();
        }

        ModeloGrid modelo=(ModeloGrid)tblMeta.getModel();
        // The blank row has as many null cells as the model has columns.
        String[] linha= new String [modelo.getColumnCount()];


        java.util.Vector dados=modelo.getDados();
        dados.add(linha);

        componente.Util.limparGrid(tblMeta);
        // The same model is set back after limparGrid so the appended row shows. The groups and
        // widths are reapplied afterwards, as after every refill.
        tblMeta.setModel(modelo);

        criarGruposGrid();
        componente.Util.ajustarTamanhoColunas(grid_colunas_tamanho, tblMeta);



        // The new row is the last one, and it is selected so exibirEditor positions over it.
        int i_newrow=tblMeta.getRowCount()-1;
        tblMeta.setRowSelectionInterval(i_newrow,i_newrow);

        insercaoMeta=true;
        
        exibirEditor();
        // sel is assigned after exibirEditor. On this path exibirEditor does not read sel, because
        // exibindo_editor was cleared above.
        sel = dados.size()-1;
    }

    /**
     * Redraws the grid from an edited data vector, without querying the database.
     */
    private void atualizarGrid(java.util.Vector dados){

        componente.Util.limparGrid(tblMeta);
        componente.Util.preencherGrid(tblMeta, grid_colunas, grid_colunas_extras, dados);
        componente.Util.ajustarTamanhoColunas(grid_colunas_tamanho, tblMeta);
        // Alignment uses qry_meta from the last full load.
        componente.Util.alinharColunas(tblMeta, grid_colunas.length, qry_meta);
        criarGruposGrid();
    }

    /**
     * Writes the row under the editors to PPA_INDICADOR as an INSERT or an UPDATE, depending on
     * insercaoMeta. On success it updates the grid row and key in place and closes the editors. A
     * law must be chosen, otherwise an alert is shown and nothing is written.
     */
    private void salvarMeta(){
        
        if (combo_lei.getSelectedItem() == null){
            
            componente.Util.mensagemAlerta("Selecione uma lei!");
            return;
        }
        
        // id_lei is the id of the chosen law item, and quad is the chosen quadrimestre text.
        String sql, id_lei = ((componente.CampoValor)combo_lei.getSelectedItem()).getId(), quad=(String)combo_quad.getSelectedItem();
        // A new indicator takes a generated key and the current meta's ID_META.
        if (insercaoMeta){
            int id = acesso.gerarChave("PPA_INDICADOR", "ID_INDICADOR", "");
            // Writing the new key into editor[0] makes it the code shown in the grid row after
            // saving.
            editor[0].setText(Integer.toString(id));
            sql="INSERT INTO PPA_INDICADOR (ID_INDICADOR, ID_META, NOME, UND_MEDIDA, RECENTE, FUTURO, PREV_ANO1, PREV_ANO2, PREV_ANO3, PREV_ANO4, ID_LEI, QUADRIMESTRE) "
                + "VALUES ("+id+", "+chave_primaria_valor[0]+", "+componente.Util.quotarStr(editor[1].getText())+", " +
                    componente.Util.quotarStr(editor[2].getText())+", "+componente.Util.quotarStr(editor[3].getText())+", " +
                    componente.Util.quotarStr(editor[4].getText())+", "+componente.Util.quotarStr(editor[5].getText())+", " +
                    componente.Util.quotarStr(editor[6].getText())+", "+componente.Util.quotarStr(editor[7].getText())+", " +
                    componente.Util.quotarStr(editor[8].getText())+", "+id_lei +", " + quad + ")";
            
            
            System.out.println("SQL da insercao do indicador: "+componente.Util.quotarStr(sql));
            
            // The key entry for the new row is appended, so the appended grid row and its key
            // share the same last index.
            chave_primaria_valor_meta.add(new String[]{Integer.toString(id), chave_primaria_valor[0]});
        }
        else{
            
             // The new code is checked for collisions only when editor[0] differs from the row's
             // stored key. Example: a row keyed 15 and edited to 20 looks up ID_INDICADOR 20; if
             // that code is free, the UPDATE sets 20 WHERE ID_INDICADOR = 15.
             if(!((String[])chave_primaria_valor_meta.get(sel))[0].equals(editor[0].getText())){
            
                if(verificaIndicador()){
                    componente.Util.mensagemAlerta("O código de indicador ja está sendo utilizado!");
                    return;
                }
            }
            
            // The WHERE clause uses the stored key rather than editor[0], so a changed code is
            // applied to the right row.
            sql="UPDATE PPA_INDICADOR SET ID_INDICADOR = "+componente.Util.quotarStr(editor[0].getText())+", NOME = "+componente.Util.quotarStr(editor[1].getText())+
                    ", UND_MEDIDA = "+componente.Util.quotarStr(editor[2].getText())+
                    ", RECENTE = "+componente.Util.quotarStr(editor[3].getText())+", FUTURO = "+componente.Util.quotarStr(editor[4].getText())+
                    ", PREV_ANO1 = "+componente.Util.quotarStr(editor[5].getText())+", PREV_ANO2 = "+componente.Util.quotarStr(editor[6].getText())+
                    ", PREV_ANO3 = "+componente.Util.quotarStr(editor[7].getText())+", PREV_ANO4 = "+componente.Util.quotarStr(editor[8].getText())+
                    ", ID_LEI = "+id_lei+", QUADRIMESTRE = "+quad+"\n"+"WHERE ID_INDICADOR = "+((String[])chave_primaria_valor_meta.get(sel))[0];
          

            System.out.println("SQL da alteracao: "+componente.Util.quotarStr(sql));
        }

        // On success the grid row is rebuilt locally instead of reloading.
        if (acesso.executarSQL(sql)){
            // The rebuilt row has eleven cells: editors 0 to 8, the masked law number at 9 and the
            // quadrimestre at 10.
            String itm[]=new String[editor.length+1];
            for (int i=0;i<itm.length-2;i++) itm[i]=editor[i].getText();

            ResultSet qry = acesso.getQuery("SELECT NUM_LEI, TIPO_LEI FROM PPA_LEI WHERE ID_LEI = "+id_lei);
            
            try{
               qry.next();
               // The law cell shows NUM_LEI through the same ####/#### mask, looked up by the
               // chosen id. If the lookup fails, the cell stays null.
               itm[9] =  componente.Util.mascarar("####/####",qry.getString(1));
            }
            catch (Exception e){System.out.println("Falha ao obter dados da receita para atualizar a grade. "+e);}
            itm[10] = quad;
            ModeloGrid modelo=(ModeloGrid)tblMeta.getModel();

            Vector dados=modelo.getDados();
            // Replacing row sel and element 0 of its key keeps later updates and deletes pointing
            // at the possibly new ID_INDICADOR.
            dados.set(sel, itm);
            ((String[])chave_primaria_valor_meta.get(sel))[0]=itm[0];

            atualizarGrid(dados);
            esconderEditor();
            // The edit ends here, so the next save through the editors defaults to an UPDATE.
            insercaoMeta=false;
        }

    }

    /**
     * Returns true when any PPA_INDICADOR row already uses the code typed in editor[0], and false
     * otherwise.
     */
    private boolean verificaIndicador(){
               
        String sql="SELECT * FROM PPA_INDICADOR WHERE ID_INDICADOR = "+componente.Util.quotarStr(editor[0].getText());
        EddyDataSource.Query qry = acesso.newQuery(sql);
        
        if(qry.next()){
           
            return true;
        }
        else{
            return false;
        }
    }
    
    
    /**
     * Opens the editors on the selected indicator with its stored values. Without a selection,
     * only a warning is shown.
     */
    private void alterarMeta(){

       sel=tblMeta.getSelectedRow();

       if (sel!=-1){

            // The key comes from the key vector at the same index as the selected row.
            String id_indicador=((String[])chave_primaria_valor_meta.get(sel))[0];

            String sql="SELECT ID_INDICADOR, NOME, UND_MEDIDA, RECENTE, FUTURO, PREV_ANO1, PREV_ANO2, PREV_ANO3, PREV_ANO4, ID_LEI, QUADRIMESTRE FROM PPA_INDICADOR WHERE ID_INDICADOR = "+id_indicador;
            
            System.out.println("SQL para buscar o item: "+componente.Util.quotarStr(sql));

            ResultSet qry=acesso.getQuery(sql);

            try{
                if (qry.next()==false){
                    JOptionPane.showMessageDialog(this, "Falha ao buscar item. Verifique se ele foi removido.", "AtenÇão", JOptionPane.WARNING_MESSAGE);
                }

                // Editors 0 to 8 take result columns 1 to 9. Column 10 (ID_LEI) is masked the same
                // way preencherLei builds combo ids before selecting it, and column 11 selects the
                // quadrimestre.
                for (int i=0;i<editor.length-1;i++){
                    editor[i].setText(qry.getString(i+1));
                }
                componente.Util.selecionarItemCombo(componente.Util.mascarar("####/####", qry.getString(10)), combo_lei);
                componente.Util.selecionarItemCombo(qry.getString(11), combo_quad);
                
                exibirEditor();
                // insercaoMeta is cleared after exibirEditor, so any pending new row is dropped
                // first and the next save becomes an UPDATE.
                insercaoMeta=false;
            }
            catch (Exception e){
                System.out.println("Falha ao extrair valores da tabela. "+e);
            }
       }
       else{
           JOptionPane.showMessageDialog(this, "Selecione um item!", "AtenÇão", JOptionPane.WARNING_MESSAGE);
        }
    }
    
    /**
     * Deletes the selected indicator, or cancels the current edit when the editors are open. With
     * no row selected, it does nothing.
     */
    private void removerMeta(){
        sel=tblMeta.getSelectedRow();

       // sel is -1 when no row is selected.
       if (sel==-1){
           return;
       }

       // The delete path runs only when no edit is open; otherwise the button works as a cancel.
       if (insercaoMeta==false && exibindo_editor==false){
           String[] opcoes={"Sim","Não"};

           if(JOptionPane.showOptionDialog(this, "Deseja remover o item selecionado?", "ConfirmaÇão", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0])==JOptionPane.YES_OPTION){
               // The DELETE uses the key stored for the selected row.
               String sql="DELETE FROM PPA_INDICADOR WHERE ID_INDICADOR = "+((String[])chave_primaria_valor_meta.get(sel))[0];
               System.out.println("SQL para remover indicador: "+componente.Util.quotarStr(sql));

               // On success, the grid row and the key are removed at the same index, so later rows
               // keep matching their keys.
               if (acesso.executarSQL(sql)){

                    ModeloGrid modelo=(ModeloGrid)tblMeta.getModel();
                    java.util.Vector dados=modelo.getDados();
                    dados.remove(sel);
                    atualizarGrid(dados);

                    chave_primaria_valor_meta.remove(sel);
               }
               else {
                   // Any failure of the first DELETE leads to this offer. If the user accepts, the
                   // indicator's links in PPA_ACAO for this PPA are set to NULL and the DELETE is
                   // run again.
                   if (componente.Util.confirmado("Este indicador esta relacionado a uma Ação de governo.\nDeseja remover esse relacionamento e depois exluir esse indicador?")){
                       String sql_update="update PPA_ACAO set ID_INDICADOR = NULL\n" +
                        "where ID_PPA = "+Global.ppa+"\n" +
                        "and ID_INDICADOR = "+((String[])chave_primaria_valor_meta.get(sel))[0];

                        if (acesso.executarSQL(sql_update)){
                            if (acesso.executarSQL(sql)){

                                ModeloGrid modelo=(ModeloGrid)tblMeta.getModel();
                                java.util.Vector dados=modelo.getDados();
                                dados.remove(sel);
                                atualizarGrid(dados);
                                chave_primaria_valor_meta.remove(sel);
                            }
                        }
                   }
               }
           }
       }
       else{
           // Cancelling a new indicator removes its blank row at sel. No key entry exists for it
           // yet, so the key vector is untouched.
           if (insercaoMeta){

               ModeloGrid modelo=(ModeloGrid)tblMeta.getModel();
               java.util.Vector dados=modelo.getDados();
               dados.remove(sel);

               atualizarGrid(dados);
           }
           // Editing an existing row only needs the editors hidden, since the grid still holds the
           // stored values.
           esconderEditor();
       }
    }
    
    /**
     * Loads both justification texts of the meta into the third tab. In insert mode, before the
     * meta is saved, there is no key, so nothing loads and the flag stays off.
     */
    private void preencherJustificativas(){
        if (chave_primaria_valor==null) return;

        // The flag is raised before the query, so aplicar writes the text areas even if this load
        // fails.
        atualizar_justificativas=true;
        String sql="SELECT JUSTIFICA, JUSTIFICA_MODIFICA FROM PPA_META\n"
                + "WHERE ID_META = "+chave_primaria_valor[0];
        System.out.println("SQL para buscar justificativas: "+componente.Util.quotarStr(sql));

        ResultSet qry=acesso.getQuery(sql);

        try{
                qry.next();

                txtJustificativa.setText(qry.getString(1));
                txtJustificativaModificacao.setText(qry.getString(2));
        }
        catch (Exception e){
            System.out.println("Falha ao obter justificativas. "+e);
        }
    }

    /**
     * Writes both text areas back to the meta row identified by chave_primaria_valor[0].
     */
    private void atualizarJustificativas(){
        String sql="UPDATE PPA_META SET JUSTIFICA = "+
                componente.Util.quotarStr(txtJustificativa.getText())+", JUSTIFICA_MODIFICA = "+
                componente.Util.quotarStr(txtJustificativaModificacao.getText())+"\n"+
                "WHERE ID_META = "+chave_primaria_valor[0];
        System.out.println("SQL para atualizar justificativas: "+componente.Util.quotarStr(sql));

        acesso.executarSQL(sql);
    }

    /**
     * The table must exist before iniciarEditorTabela adds the editors and combos to it.
     */
    private void iniciarMeta(){
        iniciarTabelaMetas();
        iniciarEditorTabela();
    }

    /**
     * Binds the function keys on all three tabs. Each key goes into the focused,
     * ancestor-of-focused and in-focused-window input maps, so it fires wherever focus sits in the
     * window. Only F5 (close) and F6 (save through aplicar) have an effect; the F3, F4, F12 and
     * ENTER actions are empty.
     */
    private void configurarAtalhos(){
        pnlCorpo1.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3,0), "F3");
        pnlCorpo1.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3,0), "F3");
        pnlCorpo1.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3,0), "F3");
        // evF3 and the other action fields are declared further down. Field initializers run
        // before the constructor body, so they are already set when the constructor calls this
        // method.
        pnlCorpo1.getActionMap().put("F3", evF3);

        pnlCorpo1.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4,0), "F4");
        pnlCorpo1.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4,0), "F4");
        pnlCorpo1.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5,0), "F5");
        pnlCorpo1.getActionMap().put("F4", evF4);

        pnlCorpo1.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5,0), "F5");
        pnlCorpo1.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5,0), "F5");
        pnlCorpo1.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5,0), "F5");
        pnlCorpo1.getActionMap().put("F5", evF5);

        pnlCorpo1.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6,0), "F6");
        pnlCorpo1.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6,0), "F6");
        pnlCorpo1.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6,0), "F6");
        pnlCorpo1.getActionMap().put("F6", evF6);
        
        
        pnlCorpo1.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12,0), "F12");
        pnlCorpo1.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12,0), "F12");
        pnlCorpo1.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12,0), "F12");
        pnlCorpo1.getActionMap().put("F12", evF12);

        
        // ENTER is routed to an empty action, so pressing it inside the panel triggers nothing
        // through these maps.
        pnlCorpo1.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0), "ENTER");
        pnlCorpo1.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0), "ENTER");
        pnlCorpo1.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12,0), "ENTER");
        pnlCorpo1.getActionMap().put("ENTER", evENTER);

        
        // The second tab gets the same bindings, so the shortcuts still work while the indicator
        // grid has focus.
        pnlCorpo2.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3,0), "F3");
        pnlCorpo2.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3,0), "F3");
        pnlCorpo2.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3,0), "F3");
        pnlCorpo2.getActionMap().put("F3", evF3);

        pnlCorpo2.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4,0), "F4");
        pnlCorpo2.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4,0), "F4");
        pnlCorpo2.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5,0), "F5");
        pnlCorpo2.getActionMap().put("F4", evF4);

        pnlCorpo2.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5,0), "F5");
        pnlCorpo2.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5,0), "F5");
        pnlCorpo2.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5,0), "F5");
        pnlCorpo2.getActionMap().put("F5", evF5);

        pnlCorpo2.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6,0), "F6");
        pnlCorpo2.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6,0), "F6");
        pnlCorpo2.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6,0), "F6");
        pnlCorpo2.getActionMap().put("F6", evF6);
        
        
        pnlCorpo2.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12,0), "F12");
        pnlCorpo2.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12,0), "F12");
        pnlCorpo2.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12,0), "F12");
        pnlCorpo2.getActionMap().put("F12", evF12);

       
        pnlCorpo2.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0), "ENTER");
        pnlCorpo2.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0), "ENTER");
        pnlCorpo2.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12,0), "ENTER");
        pnlCorpo2.getActionMap().put("ENTER", evENTER);

        
        // The third tab repeats the bindings for the justification text areas.
        pnlCorpo3.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3,0), "F3");
        pnlCorpo3.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3,0), "F3");
        pnlCorpo3.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3,0), "F3");
        pnlCorpo3.getActionMap().put("F3", evF3);

        pnlCorpo3.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4,0), "F4");
        pnlCorpo3.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4,0), "F4");
        pnlCorpo3.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5,0), "F5");
        pnlCorpo3.getActionMap().put("F4", evF4);

        pnlCorpo3.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5,0), "F5");
        pnlCorpo3.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5,0), "F5");
        pnlCorpo3.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5,0), "F5");
        pnlCorpo3.getActionMap().put("F5", evF5);

        pnlCorpo3.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6,0), "F6");
        pnlCorpo3.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6,0), "F6");
        pnlCorpo3.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6,0), "F6");
        pnlCorpo3.getActionMap().put("F6", evF6);
        
        
        pnlCorpo3.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12,0), "F12");
        pnlCorpo3.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12,0), "F12");
        pnlCorpo3.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12,0), "F12");
        pnlCorpo3.getActionMap().put("F12", evF12);

       
        pnlCorpo3.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0), "ENTER");
        pnlCorpo3.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0), "ENTER");
        pnlCorpo3.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12,0), "ENTER");
        pnlCorpo3.getActionMap().put("ENTER", evENTER);

        
    }


    /**
     * The F3, F4, F12 and ENTER actions do nothing when fired.
     */
    private class EventoF3 extends AbstractAction{
        public void actionPerformed(ActionEvent e){
        }
    }

    private class EventoF4 extends AbstractAction{
        public void actionPerformed(ActionEvent e){
        }
    }

    /**
     * F5 closes the panel without saving. Like Cancelar, it goes through fechar.
     */
    private class EventoF5 extends AbstractAction{
        public void actionPerformed(ActionEvent e){
            fechar();
        }
    }

    /**
     * F6 saves with whatever value novoRegistro last had. It is false unless Salvar & Novo has
     * run, in which case a successful save clears the form instead of closing it.
     */
    private class EventoF6 extends AbstractAction{
        public void actionPerformed(ActionEvent e){
            aplicar();
        }
    }
    
    private class EventoF12 extends AbstractAction{
        public void actionPerformed(ActionEvent e){
        }
    }
    
    private class EventoENTER extends AbstractAction{
        public void actionPerformed(ActionEvent e){
        }
    }

    /**
     * A single instance of each action is shared by the three panels' action maps.
     */
    private EventoF3 evF3=new EventoF3();
    private EventoF4 evF4=new EventoF4();
    private EventoF5 evF5=new EventoF5();
    private EventoF6 evF6=new EventoF6();
    private EventoF12 evF12=new EventoF12();
    private EventoENTER evENTER=new EventoENTER();

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds the layout: a title strip at the top, a bottom bar with Salvar & Novo, Salvar &
        // Fechar and Cancelar, and a tabbed centre with program data, indicators and
        // justifications.
        pnlTopo2 = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        jSeparator8 = new javax.swing.JSeparator();
        pnlBaixo = new javax.swing.JPanel();
        jSeparator5 = new javax.swing.JSeparator();
        btnCancelar = new javax.swing.JButton();
        btnIncluir = new javax.swing.JButton();
        btnSalva = new javax.swing.JButton();
        pnlCentro = new javax.swing.JPanel();
        tabPrincipal = new javax.swing.JTabbedPane();
        pnlCorpo1 = new javax.swing.JPanel();
        txtTipoPrograma = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtProgramaDescricao = new javax.swing.JComboBox<>();
        jLabel5 = new javax.swing.JLabel();
        txtUnidade = new javax.swing.JComboBox<>();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        sclPane = new javax.swing.JScrollPane();
        txtObjetivo = new javax.swing.JTextArea();
        txtPrograma = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtMacro = new javax.swing.JComboBox<>();
        jLabel9 = new javax.swing.JLabel();
        txtTpPrograma = new javax.swing.JComboBox<>();
        jLabel13 = new javax.swing.JLabel();
        txtAlvo = new javax.swing.JTextField();
        txtLei = new javax.swing.JComboBox<>();
        jLabel14 = new javax.swing.JLabel();
        chkAprovado = new javax.swing.JCheckBox();
        chkInativo = new javax.swing.JCheckBox();
        pnlCorpo2 = new javax.swing.JPanel();
        scrlMeta = new javax.swing.JScrollPane();
        jPanel4 = new javax.swing.JPanel();
        btnExcluir = new javax.swing.JButton();
        btnInserir = new javax.swing.JButton();
        btnAlterar = new javax.swing.JButton();
        btnSalvar = new javax.swing.JButton();
        pnlCorpo3 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtJustificativa = new javax.swing.JTextArea();
        jLabel12 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        txtJustificativaModificacao = new javax.swing.JTextArea();

        // BorderLayout holds the title strip in the north, the buttons in the south and the tabs
        // in the centre.
        setLayout(new java.awt.BorderLayout());

        pnlTopo2.setBackground(new java.awt.Color(255, 255, 255));
        pnlTopo2.setPreferredSize(new java.awt.Dimension(100, 23));

        jLabel10.setFont(new java.awt.Font("Dialog", 1, 11));
        jLabel10.setText("Informe os Programas Governamentais");

        jSeparator8.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator8.setForeground(new java.awt.Color(0, 102, 0));

        org.jdesktop.layout.GroupLayout pnlTopo2Layout = new org.jdesktop.layout.GroupLayout(pnlTopo2);
        pnlTopo2.setLayout(pnlTopo2Layout);
        pnlTopo2Layout.setHorizontalGroup(
            pnlTopo2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSeparator8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 826, Short.MAX_VALUE)
            .add(pnlTopo2Layout.createSequentialGroup()
                .add(jLabel10)
                .addContainerGap(607, Short.MAX_VALUE))
        );
        pnlTopo2Layout.setVerticalGroup(
            pnlTopo2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlTopo2Layout.createSequentialGroup()
                .add(jLabel10)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jSeparator8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        // The title strip takes the north edge.
        add(pnlTopo2, java.awt.BorderLayout.NORTH);

        pnlBaixo.setBackground(new java.awt.Color(255, 255, 255));

        jSeparator5.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator5.setForeground(new java.awt.Color(0, 102, 0));

        btnCancelar.setBackground(new java.awt.Color(204, 204, 204));
        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setLabel("Cancelar");
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnIncluir.setBackground(new java.awt.Color(204, 204, 204));
        btnIncluir.setFont(new java.awt.Font("Dialog", 0, 11));
        btnIncluir.setMnemonic('O');
        btnIncluir.setText("Salvar & Novo");
        btnIncluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnIncluirActionPerformed(evt);
            }
        });

        btnSalva.setBackground(new java.awt.Color(204, 204, 204));
        btnSalva.setFont(new java.awt.Font("Dialog", 0, 11));
        btnSalva.setMnemonic('F');
        btnSalva.setText("Salvar & Fechar");
        btnSalva.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalvaActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout pnlBaixoLayout = new org.jdesktop.layout.GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(
            pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSeparator5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 826, Short.MAX_VALUE)
            .add(pnlBaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnIncluir)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnSalva, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 117, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 95, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(491, Short.MAX_VALUE))
        );
        pnlBaixoLayout.setVerticalGroup(
            pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnCancelar)
                    .add(btnIncluir)
                    .add(btnSalva))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The button bar takes the south edge.
        add(pnlBaixo, java.awt.BorderLayout.SOUTH);

        pnlCentro.setBackground(new java.awt.Color(255, 255, 255));
        pnlCentro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 5));
        pnlCentro.setLayout(new java.awt.BorderLayout());

        tabPrincipal.setBackground(new java.awt.Color(255, 255, 255));
        tabPrincipal.setFont(new java.awt.Font("Dialog", 0, 11));
        // The tab change handler is empty. Tab-dependent work hangs off the shown and hidden
        // listeners of each tab's panel.
        tabPrincipal.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                tabPrincipalStateChanged(evt);
            }
        });

        pnlCorpo1.setBackground(new java.awt.Color(255, 255, 255));
        // Leaving the first tab fires componentHidden. In insert mode, that saves the meta before
        // the indicator tab is used.
        pnlCorpo1.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentHidden(java.awt.event.ComponentEvent evt) {
                pnlCorpo1ComponentHidden(evt);
            }
        });

        txtTipoPrograma.setBackground(new java.awt.Color(250, 250, 250));
        txtTipoPrograma.setFont(new java.awt.Font("Dialog", 0, 11));
        // TIPO_PROGRAMA is a column of the meta row read by the panel-driven SELECT.
        txtTipoPrograma.setName("TIPO_PROGRAMA");

        jLabel3.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel3.setText("Situação programa:");

        jLabel4.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel4.setText("Código programa:");

        txtProgramaDescricao.setBackground(new java.awt.Color(250, 250, 250));
        txtProgramaDescricao.setFont(new java.awt.Font("Dialog", 1, 11));
        // This combo has an empty name. ID_PROGRAMA and ID_REGFUNCAO reach the database through
        // camposExtrasSalvar instead.
        txtProgramaDescricao.setName("");
        txtProgramaDescricao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtProgramaDescricaoActionPerformed(evt);
            }
        });

        jLabel5.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel5.setText("Descrição do programa:");

        txtUnidade.setBackground(new java.awt.Color(250, 250, 250));
        txtUnidade.setFont(new java.awt.Font("Dialog", 0, 11));
        // The name is the PPA_META column ID_UNIDADE, which selecionarCombos also reads back when
        // selecting the stored unit.
        txtUnidade.setName("ID_UNIDADE");
        txtUnidade.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtUnidadeActionPerformed(evt);
            }
        });
        // The focus-gained and focus-lost pair refreshes the macro list only when the selected
        // unit actually changed.
        txtUnidade.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtUnidadeFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtUnidadeFocusLost(evt);
            }
        });

        jLabel6.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel6.setText("Unidade administrativa:");

        jLabel7.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel7.setText("Objetivo:");

        sclPane.setName("");

        txtObjetivo.setColumns(20);
        txtObjetivo.setFont(new java.awt.Font("Dialog", 0, 11));
        txtObjetivo.setLineWrap(true);
        txtObjetivo.setRows(8);
        // OBJETIVO must be non-empty for salvar to accept the form.
        txtObjetivo.setName("OBJETIVO");
        sclPane.setViewportView(txtObjetivo);

        txtPrograma.setFont(new java.awt.Font("Dialog", 1, 11));
        txtPrograma.setPreferredSize(new java.awt.Dimension(69, 21));
        txtPrograma.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtProgramaActionPerformed(evt);
            }
        });
        // Each key release searches the program combo for the typed text.
        txtPrograma.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtProgramaKeyReleased(evt);
            }
        });

        jLabel8.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel8.setText("Macro Objetivo");

        txtMacro.setBackground(new java.awt.Color(250, 250, 250));
        txtMacro.setFont(new java.awt.Font("Dialog", 0, 11));
        // ID_MACRO matches the column that selecionarPrograma reads back.
        txtMacro.setName("ID_MACRO");

        jLabel9.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel9.setText("Tipo de programa:");

        txtTpPrograma.setBackground(new java.awt.Color(250, 250, 250));
        txtTpPrograma.setFont(new java.awt.Font("Dialog", 0, 11));

        jLabel13.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel13.setText("Público Alvo:");

        txtAlvo.setFont(new java.awt.Font("Dialog", 1, 11));
        // ALVO is read and written with the other pnlCorpo1 fields.
        txtAlvo.setName("ALVO");
        txtAlvo.setPreferredSize(new java.awt.Dimension(69, 21));
        txtAlvo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtAlvoActionPerformed(evt);
            }
        });
        txtAlvo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtAlvoKeyReleased(evt);
            }
        });

        txtLei.setBackground(new java.awt.Color(250, 250, 250));
        txtLei.setFont(new java.awt.Font("Dialog", 0, 11));
        // ID_LEI matches the column that selecionarCombos reads back.
        txtLei.setName("ID_LEI");

        jLabel14.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel14.setText("Lei/Projeto");

        // chkAprovado sets APROVADO and triggers the reset of other approved metas when a save
        // runs.
        chkAprovado.setBackground(new java.awt.Color(255, 255, 255));
        chkAprovado.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        chkAprovado.setText("APROVADO");
        chkAprovado.setAlignmentY(0.0F);
        chkAprovado.setMargin(new java.awt.Insets(0, 0, 0, 0));

        // chkInativo sets INATIVO. In inserir it also marks the matching existing metas inactive.
        chkInativo.setBackground(new java.awt.Color(255, 255, 255));
        chkInativo.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        chkInativo.setText("INATIVO");
        chkInativo.setAlignmentY(0.0F);
        chkInativo.setMargin(new java.awt.Insets(0, 0, 0, 0));

        org.jdesktop.layout.GroupLayout pnlCorpo1Layout = new org.jdesktop.layout.GroupLayout(pnlCorpo1);
        pnlCorpo1.setLayout(pnlCorpo1Layout);
        pnlCorpo1Layout.setHorizontalGroup(
            pnlCorpo1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpo1Layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpo1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(sclPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 784, Short.MAX_VALUE)
                    .add(txtMacro, 0, 784, Short.MAX_VALUE)
                    .add(jLabel6)
                    .add(pnlCorpo1Layout.createSequentialGroup()
                        .add(pnlCorpo1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(jLabel4)
                            .add(txtPrograma, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE)
                            .add(jLabel3)
                            .add(txtTipoPrograma, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCorpo1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(txtProgramaDescricao, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jLabel5)
                            .add(pnlCorpo1Layout.createSequentialGroup()
                                .add(pnlCorpo1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(txtTpPrograma, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 183, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(jLabel9))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(pnlCorpo1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(pnlCorpo1Layout.createSequentialGroup()
                                        .add(jLabel14)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(chkInativo)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                        .add(chkAprovado))
                                    .add(txtLei, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                    .add(2, txtUnidade, 0, 784, Short.MAX_VALUE)
                    .add(jLabel8)
                    .add(jLabel13)
                    .add(jLabel7)
                    .add(txtAlvo, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 784, Short.MAX_VALUE))
                .add(17, 17, 17))
        );
        pnlCorpo1Layout.setVerticalGroup(
            pnlCorpo1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpo1Layout.createSequentialGroup()
                .add(13, 13, 13)
                .add(pnlCorpo1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(pnlCorpo1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                        .add(jLabel14, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(pnlCorpo1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 14, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jLabel9, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .add(pnlCorpo1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(chkAprovado)
                        .add(chkInativo)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpo1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(pnlCorpo1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(txtTipoPrograma, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(txtTpPrograma, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(txtLei, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpo1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(jLabel5))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpo1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtPrograma, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtProgramaDescricao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel6)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txtUnidade, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel8)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txtMacro, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel13)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txtAlvo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(7, 7, 7)
                .add(jLabel7)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(sclPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 47, Short.MAX_VALUE)
                .add(20, 20, 20))
        );

        tabPrincipal.addTab("Dados do programa", pnlCorpo1);

        pnlCorpo2.setBackground(new java.awt.Color(250, 250, 250));
        // Both indicator tab listeners are empty; the grid is built by iniciarMeta instead.
        pnlCorpo2.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentHidden(java.awt.event.ComponentEvent evt) {
                pnlCorpo2ComponentHidden(evt);
            }
            public void componentShown(java.awt.event.ComponentEvent evt) {
                pnlCorpo2ComponentShown(evt);
            }
        });
        pnlCorpo2.setLayout(new java.awt.BorderLayout());
        // scrlMeta stays empty until iniciarTabelaMetas sets tblMeta as its view.
        pnlCorpo2.add(scrlMeta, java.awt.BorderLayout.CENTER);

        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);
        jPanel4.setPreferredSize(new java.awt.Dimension(10, 45));

        btnExcluir.setBackground(new java.awt.Color(204, 204, 204));
        btnExcluir.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/excluir_24.png")));
        btnExcluir.setMaximumSize(new java.awt.Dimension(90, 25));
        btnExcluir.setMinimumSize(new java.awt.Dimension(90, 25));
        btnExcluir.setPreferredSize(new java.awt.Dimension(109, 25));
        btnExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExcluirActionPerformed(evt);
            }
        });

        btnInserir.setBackground(new java.awt.Color(204, 204, 204));
        btnInserir.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnInserir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/incluir_24.png")));
        btnInserir.setMaximumSize(new java.awt.Dimension(90, 25));
        btnInserir.setMinimumSize(new java.awt.Dimension(90, 25));
        btnInserir.setPreferredSize(new java.awt.Dimension(109, 25));
        btnInserir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnInserirActionPerformed(evt);
            }
        });

        btnAlterar.setBackground(new java.awt.Color(204, 204, 204));
        btnAlterar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnAlterar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/alterar_24.png")));
        btnAlterar.setMaximumSize(new java.awt.Dimension(90, 25));
        btnAlterar.setMinimumSize(new java.awt.Dimension(90, 25));
        btnAlterar.setPreferredSize(new java.awt.Dimension(90, 25));
        btnAlterar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAlterarActionPerformed(evt);
            }
        });

        btnSalvar.setBackground(new java.awt.Color(204, 204, 204));
        btnSalvar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/salvar_24.png")));
        // Starts disabled. exibirEditor enables it while a row is being edited, and esconderEditor
        // disables it again.
        btnSalvar.setEnabled(false);
        btnSalvar.setMaximumSize(new java.awt.Dimension(90, 25));
        btnSalvar.setMinimumSize(new java.awt.Dimension(90, 25));
        btnSalvar.setPreferredSize(new java.awt.Dimension(109, 25));
        btnSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(5, 5, 5)
                .add(btnInserir, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 32, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnAlterar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 32, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnExcluir, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 32, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnSalvar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 32, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(660, 660, 660))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(5, 5, 5)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnAlterar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 32, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnExcluir, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 32, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnSalvar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 32, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnInserir, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 32, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        );

        pnlCorpo2.add(jPanel4, java.awt.BorderLayout.NORTH);

        // The indicator tab is added second, so index 0 used by the code always refers to the
        // program data tab.
        tabPrincipal.addTab("Metas e custos", pnlCorpo2);

        pnlCorpo3.setBackground(new java.awt.Color(250, 250, 250));
        pnlCorpo3.addComponentListener(new java.awt.event.ComponentAdapter() {
            // Showing the justifications tab loads them and enables their save in aplicar.
            public void componentShown(java.awt.event.ComponentEvent evt) {
                pnlCorpo3ComponentShown(evt);
            }
        });

        jLabel11.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel11.setText("Justificativa:");

        txtJustificativa.setColumns(20);
        txtJustificativa.setLineWrap(true);
        txtJustificativa.setRows(8);
        jScrollPane2.setViewportView(txtJustificativa);

        jLabel12.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel12.setText("Justificativa de modificação somente no caso de alteração/exclusão:");

        txtJustificativaModificacao.setColumns(20);
        txtJustificativaModificacao.setRows(8);
        jScrollPane3.setViewportView(txtJustificativaModificacao);

        org.jdesktop.layout.GroupLayout pnlCorpo3Layout = new org.jdesktop.layout.GroupLayout(pnlCorpo3);
        pnlCorpo3.setLayout(pnlCorpo3Layout);
        pnlCorpo3Layout.setHorizontalGroup(
            pnlCorpo3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpo3Layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpo3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 791, Short.MAX_VALUE)
                    .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 791, Short.MAX_VALUE)
                    .add(jLabel11)
                    .add(jLabel12))
                .addContainerGap())
        );
        pnlCorpo3Layout.setVerticalGroup(
            pnlCorpo3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpo3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel11)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 140, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(14, 14, 14)
                .add(jLabel12)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE)
                .addContainerGap())
        );

        tabPrincipal.addTab("Justificativas", pnlCorpo3);

        pnlCentro.add(tabPrincipal, java.awt.BorderLayout.CENTER);

        add(pnlCentro, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents

    /**
     * Intentionally empty handler for tab switches.
     */
    private void tabPrincipalStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_tabPrincipalStateChanged
    }//GEN-LAST:event_tabPrincipalStateChanged

    /**
     * Salvar & Fechar: with novoRegistro false, a successful save closes the panel.
     */
    private void btnSalvaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalvaActionPerformed

        novoRegistro=false;
        aplicar();
    }//GEN-LAST:event_btnSalvaActionPerformed

    /**
     * Saves the indicator row currently under the editors.
     */
    private void btnSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalvarActionPerformed
        salvarMeta();
    }//GEN-LAST:event_btnSalvarActionPerformed

    /**
     * Opens the selected indicator for editing.
     */
    private void btnAlterarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAlterarActionPerformed
         alterarMeta();
    }//GEN-LAST:event_btnAlterarActionPerformed

    private void btnInserirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnInserirActionPerformed
         inserirMeta();
    }//GEN-LAST:event_btnInserirActionPerformed

    /**
     * Deletes the selected indicator or cancels the open edit.
     */
    private void btnExcluirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExcluirActionPerformed
         removerMeta();
    }//GEN-LAST:event_btnExcluirActionPerformed

    /**
     * Reloads every time the tab is shown, so text typed earlier but not yet saved through aplicar
     * is replaced by the stored values.
     */
    private void pnlCorpo3ComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_pnlCorpo3ComponentShown
        preencherJustificativas();
    }//GEN-LAST:event_pnlCorpo3ComponentShown

    private void pnlCorpo2ComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_pnlCorpo2ComponentShown
    }//GEN-LAST:event_pnlCorpo2ComponentShown

    private void pnlCorpo2ComponentHidden(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_pnlCorpo2ComponentHidden
    }//GEN-LAST:event_pnlCorpo2ComponentHidden

    /**
     * In insert mode, after the first hidden event, leaving the first tab validates and inserts
     * the meta. fechar_ is lowered so the successful save does not close the panel, then the
     * generated key becomes the loaded key and the indicator grid is built for it.
     */
    private void pnlCorpo1ComponentHidden(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_pnlCorpo1ComponentHidden

        if (insercao && !iniciando){
            if (salvar()){
                fechar_=false;
                inserir();
                // nova_chave was set by camposExtrasInserir inside inserir, so it is the ID_META
                // just used in the INSERT.
                chave_primaria_valor=new String[1];
                chave_primaria_valor[0]=Integer.toString(nova_chave);

                // Building the grid here lets the indicator tab work on the new meta. Clearing
                // insercao below makes later saves run alterar.
                iniciarMeta();
                fechar_=true;
                insercao=false;
            }
            else{
                // When validation fails, the user is sent back to the first tab, so the indicator
                // tab cannot be used without a saved meta.
                tabPrincipal.setSelectedIndex(0);
            }
        }
        else{
            iniciando=false;
        }
    }//GEN-LAST:event_pnlCorpo1ComponentHidden

    /**
     * Selects the program item matching the typed text, guarded so the selection does not rewrite
     * the text being typed.
     */
    private void txtProgramaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtProgramaKeyReleased
         mudando_valor=true;
         componente.Util.buscarItemCombo(txtPrograma.getText(), txtProgramaDescricao);
         mudando_valor=false;
    }//GEN-LAST:event_txtProgramaKeyReleased

    private void txtProgramaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtProgramaActionPerformed
    }//GEN-LAST:event_txtProgramaActionPerformed

    private void txtUnidadeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtUnidadeActionPerformed
        
    }//GEN-LAST:event_txtUnidadeActionPerformed

    /**
     * Copies the selected item's dotted code (key index 2) into txtPrograma, unless the change
     * came from typing in that field.
     */
    private void txtProgramaDescricaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtProgramaDescricaoActionPerformed
        // limparCampos (Salvar & Novo) deixa o combo sem item
        if (!mudando_valor && txtProgramaDescricao.getSelectedItem() != null){
            componente.CampoValor cv= (componente.CampoValor)txtProgramaDescricao.getSelectedItem();
            txtPrograma.setText(cv.getMultId()[2]);
        }
    }//GEN-LAST:event_txtProgramaDescricaoActionPerformed

    /**
     * Salvar & Novo: aplicar with novoRegistro true clears the panels after a successful save.
     */
    private void btnIncluirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnIncluirActionPerformed
        
        novoRegistro=true;
        aplicar();
        // insercao is forced to true so the next save inserts a new meta, and the first tab and
        // objective are cleared for the next entry.
        insercao=true;

        tabPrincipal.setSelectedIndex(0);
        componente.Util.limparCampos(pnlCorpo1);
        componente.Util.limparCampos(sclPane);
    }//GEN-LAST:event_btnIncluirActionPerformed

    /**
     * Closes through fechar without saving anything.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * Rebuilds the macro list only if the unit text differs from the value captured on focus gain.
     */
    private void txtUnidadeFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtUnidadeFocusLost
        
        String valor_saida = txtUnidade.getSelectedItem().toString();
        if(!valor_unidade.equals(valor_saida)){
            preencherMacro();
        }  
        
        
        
    }//GEN-LAST:event_txtUnidadeFocusLost

    /**
     * Captures the unit text on entry, for the comparison made when focus leaves.
     */
    private void txtUnidadeFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtUnidadeFocusGained
        //Variavel de controle.....
        valor_unidade = txtUnidade.getSelectedItem().toString();
    }//GEN-LAST:event_txtUnidadeFocusGained

    private void txtAlvoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtAlvoActionPerformed
    }//GEN-LAST:event_txtAlvoActionPerformed

    private void txtAlvoKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtAlvoKeyReleased
    }//GEN-LAST:event_txtAlvoKeyReleased
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAlterar;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnExcluir;
    private javax.swing.JButton btnIncluir;
    private javax.swing.JButton btnInserir;
    private javax.swing.JButton btnSalva;
    private javax.swing.JButton btnSalvar;
    private javax.swing.JCheckBox chkAprovado;
    private javax.swing.JCheckBox chkInativo;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator8;
    private javax.swing.JPanel pnlBaixo;
    private javax.swing.JPanel pnlCentro;
    private javax.swing.JPanel pnlCorpo1;
    private javax.swing.JPanel pnlCorpo2;
    private javax.swing.JPanel pnlCorpo3;
    private javax.swing.JPanel pnlTopo2;
    private javax.swing.JScrollPane sclPane;
    private javax.swing.JScrollPane scrlMeta;
    private javax.swing.JTabbedPane tabPrincipal;
    private javax.swing.JTextField txtAlvo;
    private javax.swing.JTextArea txtJustificativa;
    private javax.swing.JTextArea txtJustificativaModificacao;
    /**
     * Law combo on the first tab. Its items match combo_lei, both filled by preencherLei.
     */
    private javax.swing.JComboBox txtLei;
    private javax.swing.JComboBox txtMacro;
    private javax.swing.JTextArea txtObjetivo;
    private javax.swing.JTextField txtPrograma;
    /**
     * Its items are CampoValor entries keyed by the three-part array built in preencherPrograma.
     */
    private javax.swing.JComboBox txtProgramaDescricao;
    private javax.swing.JComboBox txtTipoPrograma;
    private javax.swing.JComboBox txtTpPrograma;
    /**
     * Its display text feeds the organ code used by preencherMacro and podeRemoverMetas.
     */
    private javax.swing.JComboBox txtUnidade;
    // End of variables declaration//GEN-END:variables
}
