/*
 * Lists user groups, or only those whose Nombre starts with filtro, and returns cells of the
 * result as strings.
 */
package seguridad;

import general.db;

public class seg_grupo 
{
    private db                  _db;
    private String              _sql;
    public  String              id_Grupo = "";
    public  String              descripcion = "";
    public  String              Sql = "";
    public  String              filtro = "";
    public  String              error = "";
    public  int                 tot_regitros = 0;
    public  int                 tot_columnas = 0;
    
    public seg_grupo()
    {
        this._db = new db();
    }
    
    /**
     * Reads the last result of _db; a null cell comes back as "".
     */
    public String lee_tabla(int renglon, int columna)
    {
        return this._db.lee_tabla(renglon, columna).toString();
    }
    
    public void lee_seg_grupo_sql()
    {   
        Object[] valores = {};
        this._sql = " Select * From seg_grupo ";
        // Example: filtro "Adm" binds "Adm%", matching names that begin with Adm. An empty filtro
        // reads every group and binds nothing.
        if (filtro.length() > 0)
        {
            this._sql = this._sql + " Where ";
            this._sql = this._sql + " Nombre like ?";
            valores = new Object[] {filtro + "%"};
        }
        this._db.sql = this._sql;
        this._db.lee_sql(valores);
        this.tot_columnas = this._db.tot_columnas;
        this.tot_regitros = this._db.tot_regitros;
        
    }
    
    
}
