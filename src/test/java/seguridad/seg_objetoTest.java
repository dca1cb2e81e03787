/*
 * Checks reading, filtering and editing of security objects, and how a new object reaches
 * permissions and the menu. The second test adds an object and writes action 1 for group 1 in both
 * modes through seg_objeto_accion. It expects the object in group 1's menu, then renames and
 * deletes it and expects its action records gone too.
 */
package seguridad;

import static org.junit.Assert.*;

import menu.menu_principal;

import org.junit.Test;

public class seg_objetoTest {

    @Test
    public void lee_objetos()
    {
        seg_objeto o = new seg_objeto();
        o.tipo = "2";
        o.lee_seg_objeto();
        // tipo "2" limits the list to three objects; an empty tipo returns all five.
        assertEquals(3, o.tot_regitros);
        assertEquals(8, o.tot_columnas);
        assertEquals("Usuarios", o.lee_tabla(0, 2));
        o.tipo = "";
        o.lee_seg_objeto();
        assertEquals(5, o.tot_regitros);

        o.id_objeto = "4";
        o.lee_seg_generico();
        assertEquals("seg_grupo", o.gen_tabla);
        assertEquals("id_grupo", o.gen_id_tabla);
        o.id_objeto = "3";
        o.lee_seg_generico();
        // Object 3 has no generic table, so gen_tabla comes back empty.
        assertEquals("", o.gen_tabla);
        o.lee_nombre_objeto();
        assertEquals("Usuarios", o.Descripcion);
    }

    @Test
    public void alta_cambio_y_baja_de_objeto()
    {
        seg_objeto o = new seg_objeto();
        o.id_padre = "2";
        o.Descripcion = "Reportes d'Arc";
        o.tipo = "2";
        o.generico = "0";
        o.url = "reportes.jsp";
        o.target = "contenido1";
        o.orden = "4";
        // agrega_objeto assigns the next id, 6, after the five existing objects; the apostrophe in
        // the description checks that quoting survives insert, update and menu output.
        o.agrega_objeto();
        assertEquals("6", o.id_objeto);

        seg_objeto_accion a = new seg_objeto_accion();
        a.id_objeto = "6";
        a.id_accion = "1";
        a.id_grupo = "1";
        a.modo = "1";
        // Both modes are written, after which the object appears in group 1's menu right after
        // Objetos.
        a.graba_accion();
        a.modo = "2";
        a.graba_accion();
        menu_principal m = new menu_principal();
        m.id_grupo = "1";
        m.arma_menu();
        assertTrue(m.menu.contains(">Objetos</a></li>\n"
                + "<li><a href=\"javascript:navega('reportes.jsp','contenido1')\">Reportes d'Arc</a></li>\n</ul>"));

        o.Descripcion = "Informes d'Arc";
        o.modifica_objeto();
        o.lee_nombre_objeto();
        assertEquals("Informes d'Arc", o.Descripcion);

        // elimina_objeto also clears the object's action records, so neither mode finds a checked
        // entry afterwards.
        o.elimina_objeto();
        o.lee_nombre_objeto();
        assertEquals("", o.Descripcion);
        a.lee_objeto_accion_permiso();
        assertEquals("", a.str_chk);
        a.modo = "1";
        a.lee_objeto_accion_permiso();
        assertEquals("", a.str_chk);
    }
}
