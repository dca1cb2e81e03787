/*
 * Manages seg_Usuario accounts and their link to a person in x_Persona_Usuario. Callers set public
 * fields, call a method and read results from the same fields, while each method passes SQL and
 * values to one shared _db. Several reads depend on the result an earlier call left in _db:
 * lee_tabla and lee_usuario read whatever the last query or stored procedure produced, so
 * lee_seg_usuario must run before lee_usuario. agrega_usuario runs Busca_Usuario first and refuses
 * a login name that is already taken.
 */
package seguridad;

import general.db;

import java.util.ArrayList;

public class seg_usuario
{

    private db _db;
    private String _sql;
    public String strXml = "";
    public String strValor = "";
    public String sql_grd = "";
    public String filtro = "";
    public String id_usuario = "";
    public String id_usuarioA = "";
    public String id_Grupo = "";
    public String nombre_completo = "";
    public String usuario = "";
    public String correo_e = "";
    public String password = "";
    public String titulo = "";
    public String activo = "";
    public String _Busca = "";
    public String modo = "";
    public String id_persona = "";
    public String error = "";
    public String id_medico = "";
    public int tot_regitros = 0;
    public int tot_columnas = 0;
    public String iMov = "";
    public String id_objeto = "";

    /**
     * Creates a new instance of seg_usuario
     */
    public seg_usuario()
    {
        _db = new db();
    }

    /**
     * Returns the cell at a zero-based row and column of the last result held by _db, as a String.
     */
    public String lee_tabla(int renglon, int columna)
    {
        return _db.lee_tabla(renglon, columna).toString();
    }

    public void lee_seg_usuario()
    {
        // Parameters go in order, the literal "1" then id_usuario, and tot_parametros is set to
        // that count, 2.
        _db.nombre_sp = "sp_seg_Usuario";
        _db.tot_parametros = 2;
        _db.parametros = new ArrayList();
        _db.parametros.add("1");
        _db.parametros.add(this.id_usuario);
        _db.lee_sp();
        this.tot_regitros = _db.tot_regitros;
        this.tot_columnas = _db.tot_columnas;
    }

    /**
     * Runs no query: reads row 0 of whatever _db holds, taking columns 0 to 3 as group, login,
     * mail and password. With no rows, id_Grupo falls back to "0" and the rest to empty.
     */
    public void lee_usuario()
    {
        this.tot_regitros = _db.tot_regitros;
        this.tot_columnas = _db.tot_columnas;
        if (this.tot_regitros > 0)
        {
            this.id_Grupo = this.lee_tabla(0, 0);
            this.usuario = this.lee_tabla(0, 1);
            this.correo_e = this.lee_tabla(0, 2);
            this.password = this.lee_tabla(0, 3);
        } else
        {
            this.id_Grupo = "0";
            this.usuario = "";
            this.correo_e = "";
            this.password = "";
        }

    }

    public void Lee_idPersona()
    {
        this._sql = "Select id_Persona From x_Persona_Usuario Where id_Usuario = ?";
        _db.sql = _sql;
        // Only the first matching person is kept; with no link, id_persona becomes empty.
        _db.lee_sql(this.id_usuario);
        if (_db.tot_regitros > 0)
        {
            this.id_persona = _db.lee_tabla(0, 0).toString();
        } else
        {
            this.id_persona = "";
        }
    }

    public void agrega_usuario()
    {
        // Busca_Usuario overwrites tot_regitros with the number of accounts already using this
        // login name, and that count picks the branch below.
        this.Busca_Usuario();
        if (this.tot_regitros > 0)
        {
            this.error = "Ya existe el Usuario";
        } else
        {
            // The new key is stored back in id_usuario so the insert and the person link below
            // both use it.
            this.id_usuario = _db.id_Inserta("seg_Usuario", "id_Usuario", "");
            // Values are positional: id, group, full name, login, title, mail and password, then a
            // literal 0 and an empty string. The table's column order must match.
            this._sql = "Insert into seg_Usuario values (?,?,?,?,?,?,?,0,'')";
            _db.sql = _sql;
            _db.ejecuta_sql(this.id_usuario, this.id_Grupo, this.nombre_completo, this.usuario,
                            this.titulo, this.correo_e, this.password);
            // The person link is written only when id_persona is non-empty.
            if (this.id_persona.compareTo("") != 0)
            {
                _db.sql = "Insert into x_Persona_Usuario values (?,?)";
                _db.ejecuta_sql(this.id_persona, this.id_usuario);
            }
        }
    }

    public void borrar_usuario()
    {
        // Link rows are removed before the account row, so no x_Persona_Usuario row is left
        // holding the removed id.
        _db.sql = "Delete From x_Persona_Usuario Where id_Usuario = ?";
        _db.ejecuta_sql(this.id_usuario);
        _db.sql = "Delete From seg_Usuario Where id_Usuario = ?";
        _db.ejecuta_sql(this.id_usuario);
    }

    public void modifica_usuario()
    {
        this._sql = "Update seg_Usuario SET ";
        this._sql += " id_Grupo = ?,";
        this._sql += " nombre_completo = ?,";
        this._sql += " usuario = ?,";
        this._sql += " titulo = ?,";
        this._sql += " correo_e = ?,";
        this._sql += " password = ?";
        this._sql += " Where id_Usuario = ?";
        _db.sql = _sql;
        // Arguments follow the placeholder order, with id_usuario last for the WHERE.
        _db.ejecuta_sql(this.id_Grupo, this.nombre_completo, this.usuario, this.titulo,
                        this.correo_e, this.password, this.id_usuario);
    }

    public void Busca_Usuario()
    {
        this._sql = "Select id_Usuario From seg_Usuario Where usuario = ?";
        _db.sql = _sql;
        _db.lee_sql(this.usuario);
        this.tot_regitros = _db.tot_regitros;
        this.tot_columnas = _db.tot_columnas;
        // id_usuarioA gets the first matching id, or "0" when the login name is free.
        if (this.tot_regitros > 0)
        {
            this.id_usuarioA = _db.lee_tabla(0, 0).toString();
        } else
        {
            this.id_usuarioA = "0";
        }
    }

    public void lee_usuarios_sesion_abierta()
    {
        // usuarios con la sesión abierta para cerrarlas....
        Object[] valores = {};
        // Lists users with Activo = 1 joined to their group name and ordered by full name; the
        // columns are id, full name, login and group name.
        _sql = "SELECT ";
        _sql += " Us.id_usuario,"
                + " Us.nombre_completo,"
                + " Us.usuario,"
                + " Gr.Nombre";
        _sql += " FROM seg_USUARIO Us, seg_Grupo Gr";
        _sql += " WHERE Us.id_Grupo = Gr.id_Grupo";
        _sql += " AND Us.Activo = 1";
        // An empty _Busca lists every active user. Otherwise it is a name prefix, e.g. "Ana" binds
        // "Ana%" and matches names starting with Ana.
        if (this._Busca.compareTo("") != 0)
        {
            _sql += " And Us.nombre_completo like ?";
            valores = new Object[] {this._Busca + "%"};
        }
        _sql += " Order By Us.nombre_completo ";
        _db.sql = _sql;
        _db.lee_sql(valores);
        this.tot_regitros = _db.tot_regitros;
        this.tot_columnas = _db.tot_columnas;
    }

    
    public void actualiza_correo()
    {
        this._sql = "Update seg_Usuario SET correo_e = ?";
        this._sql += " Where id_Usuario = ?";
        _db.sql = _sql;
        _db.ejecuta_sql(this.correo_e, this.id_usuario);
    }
    
    public void lee_datos_x_usuario()
    {
        this._sql = "Select  ";
        // Nombre is the op_persona name, a space and the paternal surname. The person is reached
        // only through x_Persona_Usuario, so accounts without a link return no row.
        this._sql += "        u.id_Usuario, u.id_Grupo, u.password, u.correo_e, CONCAT(p.Nombre, ' ', p.Apellido_Paterno) Nombre ";
        this._sql += " From ";
        this._sql += "        seg_Usuario u, op_persona p, x_Persona_Usuario x ";
        this._sql += " Where ";
        this._sql += "        u.id_Usuario = x.id_Usuario";
        this._sql += "\tAND p.id_Persona = x.id_Persona ";
        this._sql += "\tAND u.usuario = ?";
        _db.sql = _sql;
        _db.lee_sql(this.usuario);
        this.tot_regitros = _db.tot_regitros;
        // When found, row 0's columns 0 to 4 fill the fields in SELECT order; otherwise the ids
        // become "0" and the text fields empty.
        if (_db.tot_regitros>0)
        {
            this.id_usuario  = _db.lee_tabla(0,0).toString();
            this.id_Grupo  = _db.lee_tabla(0,1).toString();
            this.password  = _db.lee_tabla(0,2).toString();
            this.correo_e  = _db.lee_tabla(0,3).toString();
            this.nombre_completo  = _db.lee_tabla(0,4).toString();
        }
        else
        {
            this.id_usuario  = "0";
            this.id_Grupo  = "0";
            this.password  = "";
            this.correo_e  = "";
            this.nombre_completo  = "";
        }
    }
}
