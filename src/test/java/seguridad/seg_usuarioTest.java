/*
 * Covers user records: listing users with an open session, optionally filtered by _Busca, and the
 * full cycle of adding, reading back, renaming, changing the mail and deleting a user tied to a
 * person row. Sessions are opened and closed through seg_valida_usuario.cambia_sesion, and the
 * person row is inserted and removed directly with db.
 */
package seguridad;

import static org.junit.Assert.*;

import general.db;

import org.junit.Test;

public class seg_usuarioTest {

    @Test
    public void usuarios_con_sesion_abierta()
    {
        seg_valida_usuario v = new seg_valida_usuario();
        v.id_usuario = "1";
        // Marking user 1's session open is what makes it appear; closing it later empties the list
        // again.
        v.cambia_sesion("1");
        seg_usuario u = new seg_usuario();
        u.lee_usuarios_sesion_abierta();
        assertEquals(1, u.tot_regitros);
        // Column 3 of the open-session list holds the group name.
        assertEquals("Administradores", u.lee_tabla(0, 3));
        u._Busca = "Admin";
        u.lee_usuarios_sesion_abierta();
        assertEquals(1, u.tot_regitros);
        u._Busca = "Otro";
        u.lee_usuarios_sesion_abierta();
        assertEquals(0, u.tot_regitros);
        v.cambia_sesion("0");
        u._Busca = "";
        u.lee_usuarios_sesion_abierta();
        assertEquals(0, u.tot_regitros);
    }

    @Test
    public void alta_cambio_y_baja_de_usuario()
    {
        db _db = new db();
        // The user references person 1, so that person row is created first and deleted at the
        // end.
        _db.sql = "Insert into op_persona values (1, 'Juan', 'Perez')";
        _db.ejecuta_sql();

        seg_usuario u = new seg_usuario();
        u.id_Grupo = "1";
        u.nombre_completo = "Juan Perez";
        u.usuario = "jperez";
        u.titulo = "Lic.";
        u.correo_e = "juan@localhost";
        // The password holds an apostrophe and a backslash, to check that both are stored and read
        // back unchanged.
        u.password = "d'Arc\\";
        u.id_persona = "1";
        u.agrega_usuario();
        assertEquals("", u.error);
        assertEquals("2", u.id_usuario);
        u.agrega_usuario();
        // Adding the same user name again sets error.
        assertEquals("Ya existe el Usuario", u.error);

        seg_usuario l = new seg_usuario();
        l.id_usuario = "2";
        l.lee_seg_usuario();
        // Both reads run on a fresh instance, so the values come from the database and not from u.
        l.lee_usuario();
        assertEquals("1", l.id_Grupo);
        assertEquals("jperez", l.usuario);
        assertEquals("d'Arc\\", l.password);

        u.usuario = "juan";
        u.password = "otra";
        u.modifica_usuario();
        // Busca_Usuario looks up the new name and puts the id in id_usuarioA; after deletion it
        // reports "0".
        u.Busca_Usuario();
        assertEquals(1, u.tot_regitros);
        assertEquals("2", u.id_usuarioA);
        u.correo_e = "perez@localhost";
        u.actualiza_correo();
        u.id_persona = "";
        // Lee_idPersona recovers the person id from the user record, and returns empty once the
        // user is gone.
        u.Lee_idPersona();
        assertEquals("1", u.id_persona);
        u.lee_datos_x_usuario();
        assertEquals("Juan Perez", u.nombre_completo);
        assertEquals("perez@localhost", u.correo_e);
        assertEquals("otra", u.password);

        u.borrar_usuario();
        u.Busca_Usuario();
        assertEquals("0", u.id_usuarioA);
        u.Lee_idPersona();
        assertEquals("", u.id_persona);
        _db.sql = "Delete From op_persona";
        _db.ejecuta_sql();
    }
}
