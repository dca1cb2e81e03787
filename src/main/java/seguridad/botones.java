/*
 * Loads the buttons that a group may use on one screen object into an array of type_boton, with
 * labels in one language. lee_botones runs one query with id_objeto, id_grupo and id_lenguaje
 * bound in that order. It keeps only actions with imov 1 and permiso 1, sorted by the object's
 * action order.
 */
package seguridad;

import general.db;

import type.type_boton;

public class botones {
    public String id_usuario = "0";
    public String id_grupo = "0";
    public String id_objeto = "0";
    public String id_lenguaje = "0";
    /**
     * Equals boton.length after lee_botones.
     */
    public int tot_botones = 0;
    private String _sql = "";
    public type_boton[] boton;
    
    public void lee_botones()
    {
        db _db = new db();
        _sql = " SELECT\ta.id_Accion\n" +
               "\t, l.Descripcion_Accion\n" +
               "\t, a.Nombre_Boton\n" +
               "\t, l.ToolTip\n" +
               "\t, a.iMov\n" +
               "\t, oa.Orden\n" +
               " FROM\tseg_Accion AS a INNER JOIN\n" +
               "       seg_Grupo_Objeto_Accion AS goa ON a.id_Accion = goa.id_Accion INNER JOIN\n" +
               "       seg_Objeto_Accion AS oa ON a.id_Accion = oa.id_Accion AND goa.id_Objeto = oa.id_Objeto AND goa.id_Accion = oa.id_Accion INNER JOIN\n" +
               "       seg_x_Accion_Lenguaje AS l ON a.id_Accion = l.id_Accion\n" +
               " WHERE  goa.id_Objeto = ?\n" +
               " AND\tgoa.id_Grupo = ?\n" +
               " AND\tl.id_Lenguaje = ?\n" +
               " AND\ta.imov = 1 \n" +
               " AND\tgoa.Permiso = 1 \n" + 
               " ORDER BY oa.Orden";     
        _db.sql = _sql;
        _db.lee_sql(id_objeto, id_grupo, id_lenguaje);
        this.tot_botones = _db.tot_regitros;
        // Sized to the exact row count, so zero rows give an empty array, not null.
        this.boton = new type_boton[_db.tot_regitros];
        
        for (int i=0; i< _db.tot_regitros; i++)
        {
            this.boton[i] = new type_boton();
            // parseInt needs numeric text. A null cell comes back as "" and throws
            // NumberFormatException.
            this.boton[i].id_accion = Integer.parseInt(_db.lee_tabla(i, 0).toString());
            this.boton[i].descripcion = _db.lee_tabla(i, 1).toString();
            this.boton[i].nombre = _db.lee_tabla(i, 2).toString();
            this.boton[i].tooltip = _db.lee_tabla(i, 3).toString();
            this.boton[i].imov = Integer.parseInt(_db.lee_tabla(i, 4).toString());
            // Built from the button name, for example "guardar" gives "guardar_click()".
            this.boton[i].funcion = _db.lee_tabla(i, 2).toString() + "_click()";
        }

    }
}
