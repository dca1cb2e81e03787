/*
 * Checks that seg_objeto_accion switches views by modo: 1 lists the actions attached to an object
 * and 2 lists per-group permissions, each with its own title. The loop then writes, reads and
 * removes action 2 for group 2 in each mode, expecting str_chk to move between empty and " checked
 * ".
 */
package seguridad;

import static org.junit.Assert.*;

import org.junit.Test;

public class seg_objeto_accionTest {

    @Test
    public void acciones_y_permisos()
    {
        seg_objeto_accion a = new seg_objeto_accion();
        a.id_objeto = "2";
        a.modo = "1";
        a.genera_titulo();
        assertEquals("Acciones asociadas al objeto <br> [ Seguridad ]", a.titulo);
        a.lee_seg_accion();
        // Object 2 has four actions in mode 1, but only one, Acceso, appears in mode 2.
        assertEquals(4, a.tot_registros);
        assertEquals("Cambio", a.lee_lst_accion(3, 1));
        a.modo = "2";
        a.genera_titulo();
        assertEquals("Permisos por grupo del objeto <br> [ Seguridad ]", a.titulo);
        a.lee_seg_accion();
        assertEquals(1, a.tot_registros);
        assertEquals("Acceso", a.lee_lst_accion(0, 1));

        a.id_grupo = "2";
        a.id_accion = "2";
        for (String modo : new String[] {"1", "2"})
        {
            a.modo = modo;
            a.lee_objeto_accion_permiso();
            assertEquals("", a.str_chk);
            a.graba_accion();
            a.lee_objeto_accion_permiso();
            assertEquals(" checked ", a.str_chk);
            // borra_accion undoes graba_accion, so each pass starts and ends with no entry.
            a.borra_accion();
            a.lee_objeto_accion_permiso();
            assertEquals("", a.str_chk);
        }
    }
}
