/*
 * Reads, adds, removes and checks links between one object and its actions, switching tables by
 * modo: 1 works on seg_objeto_accion, 2 on seg_grupo_objeto_accion with id_grupo as an extra key.
 * Callers fill the public id fields and modo, then call a method. The query methods build SQL with
 * ? placeholders, hand it and the bound values to the shared _db, and copy results back into
 * public fields such as tot_registros, lst_accion and str_chk. genera_titulo takes the object's
 * description from a seg_objeto helper. lee_lst_accion reads lst_accion, which only lee_seg_accion
 * fills.
 */
package seguridad;

import general.db;

import java.util.ArrayList;
import java.util.List;

public class seg_objeto_accion
{
    private db _db;
    /**
     * Reused helper; nombre_objeto copies id_objeto into it before each lookup.
     */
    private seg_objeto _obj_o;
    private String nombre_objeto = "";
    public String titulo = "";
    public String modo = ""; //1 = seg_objeto_accion, 2=seg_grupo_objeto_accion
    public String iMov = "";
    public String strValor = "";
    public String id_objeto = "";
    public String id_grupo = "";
    public String id_accion = "";
    public String permiso = "";

    public int tot_registros = 0;
    /**
     * Rows from the last lee_seg_accion call, each cast to ArrayList by lee_lst_accion; null until
     * that call.
     */
    public List lst_accion;
    public String str_chk = "";

    public seg_objeto_accion()
    {
        _db = new db();
        _obj_o = new seg_objeto();
    }

    /**
     * Copies this.id_objeto into the helper and takes its Descripcion after lee_nombre_objeto, so
     * id_objeto must be set first.
     */
    private void nombre_objeto()
    {
        _obj_o.id_objeto = this.id_objeto;
        _obj_o.lee_nombre_objeto();
        this.nombre_objeto = _obj_o.Descripcion;
    }

    public void genera_titulo()
    {
        nombre_objeto();
        // modo must hold a decimal integer or Integer.parseInt throws NumberFormatException;
        // values other than 1 and 2 leave titulo as it was.
        switch (Integer.parseInt(this.modo))
        {
            case 1:
                this.titulo = "Acciones asociadas al objeto <br> [ " + this.nombre_objeto + " ]";
                break;
            case 2:
                this.titulo = "Permisos por grupo del objeto <br> [ " + this.nombre_objeto + " ]";
                break;
        }


    }

    public void lee_seg_accion()
    {
        Object[] valores = {};
        // Mode 1 lists every row of seg_accion by id with no bound values; mode 2 lists only
        // actions already linked to id_objeto, so valores carries that one id.
        switch (Integer.parseInt(this.modo))
        {
            case 1:
                _db.sql = "SELECT     a.id_accion"
                        + "\n           , a.descripcion"
                        + "\nFROM       seg_accion a"
                        + "\nORDER BY   a.id_accion";
                break;
            case 2:
                _db.sql = "SELECT a.id_accion"
                        + "\n       , a.descripcion"
                        + "\nFROM "
                        + "\tseg_accion a INNER JOIN "
                        + "\n\t\tseg_objeto_accion o ON a.id_accion = o.id_accion"
                        + "\nWHERE "
                        + "\tid_objeto = ?";
                valores = new Object[] {this.id_objeto};
                break;
        }
        _db.lee_sql(valores);
        this.tot_registros = _db.tot_regitros;
        this.lst_accion = _db.lista_tabla;

    }

    /**
     * renglon and columna are zero-based; column 0 is id_accion and 1 is descripcion, following
     * the SELECT order. Out-of-range indexes throw IndexOutOfBoundsException.
     */
    public String lee_lst_accion(int renglon, int columna)
    {
        List lista_reg = null;
        lista_reg = (ArrayList) this.lst_accion.get(renglon);
        return lista_reg.get(columna).toString();
    }

    public void borra_accion()
    {
        Object[] valores = {};
        switch (Integer.parseInt(this.modo))
        {
            case 1:
                _db.sql = "DELETE FROM seg_objeto_accion  "
                        + "WHERE   id_objeto = ? "
                        + "AND id_accion = ?";
                // Values follow the placeholder order: object, then action.
                valores = new Object[] {this.id_objeto, this.id_accion};
                break;
            case 2:
                _db.sql = "DELETE FROM seg_grupo_objeto_accion  "
                        + "WHERE   id_objeto = ? "
                        + "AND id_accion = ? "
                        + "AND id_grupo = ?";
                // Mode 2 also narrows the delete to one group, so other groups keep their link.
                valores = new Object[] {this.id_objeto, this.id_accion, this.id_grupo};
                break;
        }
        _db.ejecuta_sql(valores);
    }

    public void graba_accion()
    {
        Object[] valores = {};
        switch (Integer.parseInt(this.modo))
        {
            case 1:
                // Mode 1 inserts by column position with a literal 0 as the third value; mode 2
                // names its columns and stores permiso as 1.
                _db.sql = " INSERT INTO seg_objeto_accion"
                        + " VALUES"
                        + " (?,?,0)";
                valores = new Object[] {this.id_objeto, this.id_accion};
                break;
            case 2:
                _db.sql = " INSERT INTO seg_grupo_objeto_accion "
                        + " (id_grupo, id_objeto, id_accion, permiso) "
                        + " VALUES (?,?,?,1)";
                valores = new Object[] {this.id_grupo, this.id_objeto, this.id_accion};
                break;
        }
        _db.ejecuta_sql(valores);
    }


    public void lee_objeto_accion_permiso()
    {
        Object[] valores = {};
        switch (Integer.parseInt(this.modo))
        {
            case 1:
                _db.sql = "SELECT\tid_accion"
                        + "\nFROM \tseg_objeto_accion"
                        + "\nWHERE \tid_objeto = ?"
                        + " AND id_accion = ?";
                valores = new Object[] {id_objeto, this.id_accion};
                break;
            case 2:
                _db.sql = "SELECT     id_accion"
                        + "\n FROM    seg_grupo_objeto_accion "
                        + "\n WHERE   id_objeto = ?"
                        + " AND     id_accion = ?"
                        + " AND     id_grupo = ?";
                valores = new Object[] {this.id_objeto, this.id_accion, this.id_grupo};
                break;
        }
        _db.lee_sql(valores);
        // Any matching row counts as linked; str_chk then holds the checked attribute text for a
        // checkbox tag, otherwise it is empty.
        if (_db.tot_regitros > 0)
        {
            this.str_chk = " checked ";
        } else
        {
            this.str_chk = "";
        }
    }
}
