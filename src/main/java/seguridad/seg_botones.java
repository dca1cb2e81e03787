/*
 * Reads button permissions and the actions available for a screen object, sharing one db instance
 * across its queries. lee_permiso_boton first resolves the user's group through seg_usuario, then
 * looks up the stored value for one named button and puts it in permiso. lee_botones lists the
 * object's actions, optionally split by iMov, into lst_botones, which lee_lst_botones reads. Each
 * call overwrites _db's sql and result, so any values needed later are copied into fields.
 */
package seguridad;

import general.db;

import java.util.ArrayList;
import java.util.List;

public class seg_botones {
    
        /**
         * Shared by both queries; its last result is whichever method ran most recently.
         */
        private db                  _db;
        private String              _sql = "";
        private seg_usuario         obj_u;
	public  String              id_grupo = "";	
	public  String              id_objeto = "";
	public  String              id_accion = "";
	public  String              nombre_boton = "";
	public  String              id_usuario = "";
	public  String              permiso = "";
        public  String              ruta_imagen = "";
        public  int                 tipo_boton = 0;
	public 	int	                tot_botones = 0;
	public  String              strXml = "";
	public  String              strValor = "";  
        public  String              iMov = ""; 
        public  int                 tot_regitros = 0;
        public  int                 tot_columnas = 0;
        public  List                lst_botones;
        
    public seg_botones()
    {
        this._db = new db();
        this.obj_u = new seg_usuario();
    }
    
    /**
     * Needs id_usuario, id_objeto and nombre_boton to be set. id_grupo is replaced by lee_grupo
     * before the query, and the values are bound in the order user, object, button, group. permiso
     * becomes "0" when no row matches or the query fails.
     */
    public void lee_permiso_boton()
    {
        lee_grupo();
        this._sql = "Select";
        this._sql = this._sql + " Gr.Valor";
        this._sql = this._sql + " FROM seg_Grupo_Objeto_Valor Gr, seg_USUARIO US, seg_Accion Ac";
        this._sql = this._sql + " WHERE Gr.id_Accion = Ac.id_Accion";
        this._sql = this._sql + " And id_Usuario = ?";
        this._sql = this._sql + " And id_Objeto = ?";
        this._sql = this._sql + " And Nombre_Boton = ?";
        this._sql = this._sql + " And Gr.id_Grupo = ?";
        this._db.sql = this._sql;
        this._db.lee_sql(this.id_usuario, this.id_objeto, this.nombre_boton, this.id_grupo);
        if (this._db.tot_regitros > 0)
        {
            // When several rows match, only the first row's value is kept.
            this.permiso = this._db.lee_tabla(0, 0).toString();
        }
        else
        {
            this.permiso = "0";
        }
        
    }
    
    /**
     * Lists the object's actions except action 1, ordered by id_Accion, binding id_objeto as the
     * only parameter.
     */
    public void lee_botones()
    {
        this._sql = "Select ";
        this._sql = this._sql + " a.id_Accion, b.Descripcion, b.Nombre_Boton, b.ToolTip";
        this._sql = this._sql + " FROM ";
        this._sql = this._sql + " seg_Objeto_Accion a, seg_Accion b ";
        this._sql = this._sql + " WHERE";
        this._sql = this._sql + " a.id_Accion = b.id_Accion";
        this._sql = this._sql + " and a.id_Accion <> 1 ";
        this._sql = this._sql + " and a.id_Objeto = ?";
        
        // "" adds no filter, "0" keeps iMov 0 only, and any other value keeps every nonzero iMov.
        if (this.iMov.compareTo("") != 0)
        {
            if (this.iMov.compareTo("0") == 0)
            {
                this._sql = this._sql + " And b.iMov = 0";
            }
            else
            {
                this._sql = this._sql + " And b.iMov <> 0";
            }
        }
        this._sql = this._sql + " Order by a.id_Accion";
        
        this._db.sql = this._sql;
        this._db.lee_sql(this.id_objeto);
        this.tot_botones= this._db.tot_regitros;
        // Refers to the list lee_sql just created. Each later read builds a new list, so later
        // queries on _db do not change lst_botones.
        this.lst_botones = this._db.lista_tabla;
    }
    
    /**
     * Zero-based. Unlike db.lee_tabla, a null cell is not turned into "" and throws
     * NullPointerException, as does a call before lee_botones.
     */
    public String lee_lst_botones(int renglon, int columna)
    {           
        List lista_reg = null;
        lista_reg = (ArrayList) this.lst_botones.get(renglon);
        return lista_reg.get(columna).toString();
    }

    
    /**
     * Copies the user id into obj_u, calls its two reads in this order, and then takes its
     * id_Grupo.
     */
    private void lee_grupo()
    {
        this.obj_u.id_usuario = this.id_usuario;
        this.obj_u.lee_seg_usuario();
        this.obj_u.lee_usuario();
        this.id_grupo = this.obj_u.id_Grupo;
    }
}
