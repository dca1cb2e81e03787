/*
 * Checks which buttons seg_botones offers for an object and a movement, and whether a user's group
 * may use a named button. A temporary user in group 2 is created to see a denied permission.
 */
package seguridad;

import static org.junit.Assert.*;

import org.junit.Test;

public class seg_botonesTest {

    @Test
    public void botones_del_objeto()
    {
        seg_botones b = new seg_botones();
        b.id_objeto = "4";
        b.iMov = "0";
        b.lee_botones();
        // iMov "0" yields no buttons, while "1" and an empty value both yield the object's three.
        assertEquals(0, b.tot_botones);
        b.iMov = "1";
        b.lee_botones();
        assertEquals(3, b.tot_botones);
        // Row 1, column 2 of the list holds the button name.
        assertEquals("baja", b.lee_lst_botones(1, 2));
        b.iMov = "";
        b.lee_botones();
        assertEquals(3, b.tot_botones);
    }

    @Test
    public void permiso_de_boton_por_grupo()
    {
        seg_botones b = new seg_botones();
        b.id_usuario = "1";
        b.id_objeto = "4";
        b.nombre_boton = "alta";
        b.lee_permiso_boton();
        // lee_permiso_boton resolves the group from id_usuario, so id_grupo is filled as well as
        // permiso.
        assertEquals("1", b.id_grupo);
        assertEquals("1", b.permiso);

        seg_usuario u = new seg_usuario();
        u.id_Grupo = "2";
        u.usuario = "consulta";
        u.agrega_usuario();
        b.id_usuario = u.id_usuario;
        b.lee_permiso_boton();
        // The user is removed before asserting, so a failed check does not leave it in the table.
        u.borrar_usuario();
        assertEquals("2", b.id_grupo);
        assertEquals("0", b.permiso);
    }
}
