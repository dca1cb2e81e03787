/*
 * Checks that lee_seg_grupo_sql matches groups by a substring filter, and that a filter containing
 * an apostrophe still finds its row.
 */
package seguridad;

import static org.junit.Assert.*;

import org.junit.Test;

public class seg_grupoTest {

    @Test
    public void lee_grupos_con_filtro()
    {
        seg_grupo g = new seg_grupo();
        g.filtro = "Admin";
        g.lee_seg_grupo_sql();
        assertEquals(1, g.tot_regitros);
        assertEquals(2, g.tot_columnas);
        assertEquals("Administradores", g.lee_tabla(0, 1));
        g.filtro = "Otro";
        g.lee_seg_grupo_sql();
        assertEquals(0, g.tot_regitros);

        general.db _db = new general.db();
        // The doubled quote stores a single apostrophe; the row is deleted before asserting, so
        // the table is restored even if the check fails.
        _db.sql = "Insert into seg_grupo values (3, 'O''Higgins')";
        _db.ejecuta_sql();
        g.filtro = "O'H";
        g.lee_seg_grupo_sql();
        _db.sql = "Delete From seg_grupo Where id_grupo = 3";
        _db.ejecuta_sql();
        assertEquals(1, g.tot_regitros);
    }
}
