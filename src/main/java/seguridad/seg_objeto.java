/*
 * Reads and maintains screen objects in seg_Objeto through one shared db instance. Reads either
 * fill public fields or leave rows in _db for lee_tabla. agrega_objeto takes a new id from
 * id_Inserta before inserting, and elimina_objeto deletes rows in linking tables before the object
 * row itself. Every statement binds its values as ? parameters, except the procedure call, which
 * binds tipo.
 */
package seguridad;

import general.db;

import java.util.ArrayList;

public class seg_objeto {
    private db                  _db;
    private String              _sql;
    public  String              id_objeto = "";
    public  String              id_padre = "";
    public  String              Descripcion = "";
    public  String              tipo = ""; 
    public  String              generico = "";
    public  String              url = "";    
    public  String              target = "";  
    public  String              orden = "";
    public  String              gen_tabla = "";
    public  String              gen_id_tabla = "";
    public  int                 tot_regitros = 0;
    public  int                 tot_columnas = 0;
    
    public seg_objeto()
    {
        this._db = new db();
    }
    
    /**
     * Calls sp_seg_leeObjeto with tipo as its only parameter. The rows stay in _db, and lee_tabla
     * reads them.
     */
    public void lee_seg_objeto()
    {
        this._db.nombre_sp = "sp_seg_leeObjeto";
        this._db.tot_parametros = 1;
        this._db.parametros = new ArrayList();
        this._db.parametros.add(this.tipo);
        this._db.lee_sp();
        this.tot_regitros = _db.tot_regitros; 
        this.tot_columnas = _db.tot_columnas;
    }
 
    /**
     * Takes the first matching row. Both fields are cleared when no row exists or the query fails.
     */
    public void lee_seg_generico()
    {
        this._db.sql = "SELECT " +
		"    nombre_tabla " +
		"        , campo_id " +
		"        , campo_descripcion " +
                " FROM   " + 
                " seg_generico " +
                " WHERE  " +
                " id_objeto = ?";
        this._db.lee_sql(this.id_objeto);
        if (this._db.tot_regitros > 0)
        {
            this.gen_tabla = this._db.lee_tabla(0, 0).toString();
            this.gen_id_tabla = this._db.lee_tabla(0, 1).toString();
        }
        else
        {
           this.gen_tabla = "";
           this.gen_id_tabla = ""; 
        }
    }
    
    /**
     * Descripcion becomes "" when no row matches.
     */
    public void lee_nombre_objeto()
    {
        this._db.sql = "SELECT " +
		"    descripcion " +
                " FROM   " + 
                " seg_objeto" +
                " WHERE  " +
                " id_objeto = ?";
        this._db.lee_sql(this.id_objeto);
        if (this._db.tot_regitros > 0)
        {
            this.Descripcion = this._db.lee_tabla(0, 0).toString();
        }
        else
        {
            this.Descripcion = "";
        }
    }   
    
    /**
     * Reads whatever result _db holds last, so it reflects the most recent read method.
     */
    public String lee_tabla(int renglon, int columna)
    {
        return this._db.lee_tabla(renglon, columna).toString();
    }
    
    /**
     * The new id is MAX(id_objeto)+1, or "1" for an empty table or on error, and stays in
     * id_objeto for the caller. Example: a largest id of 41 inserts 42. With no column list, the
     * eight values must follow the table's column order: id, padre, descripcion, tipo, generico,
     * url, target, orden.
     */
    public void agrega_objeto()
    {
        this.id_objeto = this._db.id_Inserta("seg_Objeto", "id_objeto", "");
        this._sql = "Insert into seg_Objeto values (?,?,?,?,?,?,?,?)";
        this._db.sql = this._sql;
        this._db.ejecuta_sql(this.id_objeto, this.id_padre, this.Descripcion, this.tipo,
                             this.generico, this.url, this.target, this.orden);
    }
    
    /**
     * Rows keyed by this id_Objeto in seg_Grupo_Objeto_Accion, seg_Objeto_Accion and
     * seg_Menu_Rapido are deleted before the seg_Objeto row. Each delete runs on its own
     * connection, so a failure is only logged and the next delete still runs.
     */
    public void elimina_objeto()
    {
        this._sql = " Delete From seg_Grupo_Objeto_Accion ";
        this._sql = this._sql + " Where ";
        this._sql = this._sql + " id_Objeto = ?";
        this._db.sql = this._sql;
        this._db.ejecuta_sql(this.id_objeto);
        
        this._sql = " Delete From seg_Objeto_Accion ";
        this._sql = this._sql + " Where ";
        this._sql = this._sql + " id_Objeto = ?";
        this._db.sql = this._sql;
        this._db.ejecuta_sql(this.id_objeto);

        this._sql = " Delete From seg_Menu_Rapido ";
        this._sql = this._sql + " Where ";
        this._sql = this._sql + " id_Objeto = ?";
        this._db.sql = this._sql;
        this._db.ejecuta_sql(this.id_objeto);
        
        this._sql = " Delete From seg_Objeto ";
        this._sql = this._sql + " Where ";
        this._sql = this._sql + " id_Objeto = ?";
        this._db.sql = this._sql;
        this._db.ejecuta_sql(this.id_objeto);
    }
    
        
    /**
     * Changes only Descripcion of the row identified by id_objeto; other columns are left as they
     * are.
     */
    public void modifica_objeto()
    {
        this._sql = "Update seg_Objeto SET ";               
        this._sql = this._sql + " Descripcion = ?";
        this._sql = this._sql + " Where id_Objeto = ?";
        this._db.sql = this._sql;
        this._db.ejecuta_sql(this.Descripcion, this.id_objeto);
    }

}
