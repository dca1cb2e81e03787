/*
 * Checks a login name and password against seg_usuario in three steps and records the outcome in
 * ok_usuario, error and no_error; cambia_sesion then marks a session open or closed. Each step
 * runs only when the earlier one passed: an unknown login gives code s01, a wrong password s02,
 * and an account whose activo is not 0 gives s03 with a session-open message. On success,
 * id_usuario, id_grupo and nombre_completo are filled from the matching row. main drives the whole
 * sequence from the command line.
 */
package seguridad;

import general.db;
import menu.menu_principal;

import java.text.SimpleDateFormat;
import java.util.Date;

public class seg_valida_usuario
{

    private db _db;
    private String _sql;
    public String usuario;
    public String password;
    public String id_grupo;
    public String id_usuario;
    public String nombre_completo;
    public boolean ok_usuario;
    public String error;
    public String no_error;

    /**
     * Creates a new instance of seg_valida_usuario
     */
    public seg_valida_usuario()
    {
        this._sql = "";
        this.usuario = "";
        this.password = "";
        this.id_grupo = "";
        this.id_usuario = "";
        this.nombre_completo = "";
        this.ok_usuario = false;
        this.error = "";
        this.no_error = "";
        _db = new db();
    }

    public void valida_usuario_password()
    {
        // Starts true, and each failed step sets it false, which skips the later steps.
        this.ok_usuario = true;

        _sql = "SELECT * "
                + " FROM    seg_usuario "
                + " WHERE   usuario = ?";
        //orden de validacion....
        // 1.- Valida si existe el usuario
        _db.sql = _sql;
        _db.lee_sql(this.usuario);
        if (_db.tot_regitros > 0)
        {
            // existe el usuario
        } else
        {
            this.error = "Usuario o contrae\u00f1a invalida.";
            this.no_error = "s01";
            this.ok_usuario = false;
        }
        if (this.ok_usuario)
        {
            // Valida el password
            _sql = "SELECT * "
                    + " FROM    seg_usuario "
                    + " WHERE   usuario = ?"
                    + " AND     password= ?";
            _db.sql = _sql;
            _db.lee_sql(this.usuario, this.password);
            if (_db.tot_regitros > 0)
            {
                // vale cont. y pass.
            } else
            {
                this.error = "Usuario o contrae\u00f1a invalida.";
                this.no_error = "s02";
                this.ok_usuario = false;
            }
        }
        // verifica la sesion abierta...
        if (this.ok_usuario)
        {
            // Valida la sesion
            _sql = "SELECT * "
                    + " FROM    seg_usuario "
                    + " WHERE   usuario = ?"
                    + " AND     password= ?"
                    + " AND     activo = 0";
            _db.sql = _sql;
            _db.lee_sql(this.usuario, this.password);
            if (_db.tot_regitros > 0)
            {
                // se lee usuario y grupo
                this.id_usuario = _db.lee_tabla(0, 0).toString();
                // SELECT * ties these indexes to seg_usuario's column order: columns 0 and 1 are
                // read as user and group ids, and the full name joins column 4, a space and column
                // 2.
                this.id_grupo = _db.lee_tabla(0, 1).toString();
                this.nombre_completo = _db.lee_tabla(0, 4).toString() + " " + _db.lee_tabla(0, 2).toString();
            } else
            {
                this.error = "El usuario tiene una sesi\u00f3n abierta.";
                this.no_error = "s03";
                this.ok_usuario = false;
            }
        }
    }

    public void cambia_sesion(String _activo)
    {
        String _ultmov = "";
        // Only "1" stamps ultmov with the current time as a 14-digit yyyyMMddHHmmss string; any
        // other value stores an empty ultmov. Whatever _activo holds is written to activo.
        if ("1".equals(_activo))
        {
            Date _d = new Date();
            _ultmov = new SimpleDateFormat("yyyyMMddHHmmss").format(_d);
        }
        _sql = "UPDATE    seg_usuario"
                + " SET     activo = ? ,"
                + "          ultmov = ? "
                + " WHERE   id_usuario = ?";
        _db.sql = _sql;
        _db.ejecuta_sql(_activo, _ultmov, this.id_usuario);
    }

    public static void main(String[] arg)
    {
        seg_valida_usuario v = new seg_valida_usuario();
        // Expects the login name and password as the first two arguments; fewer throws
        // ArrayIndexOutOfBoundsException.
        v.usuario = arg[0];
        v.password = arg[1];
        v.valida_usuario_password();
        if (v.ok_usuario)
        {
            // Marks the session open, prints the user and the menu that menu_principal builds for
            // the group, then sets activo back to 0 so the next run is not refused with s03.
            v.cambia_sesion("1");
            System.out.println(v.nombre_completo);
            System.out.println("Grupo: " + v.id_grupo);
            menu_principal m = new menu_principal();
            m.id_grupo = v.id_grupo;
            m.arma_menu();
            System.out.println(m.menu);
            v.cambia_sesion("0");
        } else
        {
            System.out.println(v.error);
            System.out.println(v.no_error);
        }
    }
}
