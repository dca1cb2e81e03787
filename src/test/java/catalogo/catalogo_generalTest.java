/*
 * Exercises the generic catalogue on the seg_grupo table. Object 4 is first resolved to its table,
 * key column and title. Rows are then added, renamed, read in several listing formats and deleted.
 * Every step shares one catalogo_general instance and one database, so each assertion depends on
 * the rows left by earlier calls, starting from a table whose highest id is 1.
 */
package catalogo;

import static org.junit.Assert.*;

import org.junit.Test;

public class catalogo_generalTest {

    @Test
    public void catalogo_de_grupos()
    {
        catalogo_general c = new catalogo_general();
        c.id_objeto = "4";
        c.lee_seg_generico();
        assertEquals("seg_grupo", c.gen_tabla);
        assertEquals("id_grupo", c.gen_id_tabla);
        assertEquals("Grupos", c.titulo);
        c.iMov = "3";
        c.genera_titulo_mov();
        assertEquals("Modificación de ", c.titulo_mov);

        c.descripcion = "Capturistas";
        // alta assigns the next id, so after the existing group 1 the two inserts get 2 and 3; a
        // third insert with a repeated description sets error instead.
        c.alta();
        assertEquals("2", c.id);
        c.descripcion = "Consulta";
        c.alta();
        assertEquals("3", c.id);
        c.descripcion = "Capturistas";
        c.alta();
        assertEquals("Ya existe el registro", c.error);

        c.error = "";
        c.id = c.id_catalogo = "2";
        c.descripcion = "Captura";
        c.cambio();
        // A second cambio with the unchanged name must leave error empty, while renaming to
        // another row's name must report a duplicate.
        c.cambio();
        assertEquals("", c.error);
        c.descripcion = "Consulta";
        c.cambio();
        assertEquals("Ya existe el registro", c.error);

        c.descripcion = "";
        c.lee_registro();
        assertEquals("Captura", c.descripcion);
        c.descripcion = "C";
        c.lee_catalogo();
        assertEquals("Consulta", c.lee_resultados(1, 1));
        c.filtro = "Con";
        c.lee_catalogo_grid();
        // With filtro "Con" only Consulta remains, so its id 3 is row 0.
        assertEquals("3", c.lee_resultados(0, 0));
        c.lee_catalogo_aw();
        assertEquals("[[\"2\",\"Captura\"],\n[\"3\",\"Consulta\"]]", c.myData);
        assertEquals("[\"id_grupo\",\"nombre\"]", c.myColumns);
        assertEquals("2", c.tot_renglones);
        c.lee_catalogo_combo();
        // The combo lists all three groups, with Administradores at row 0.
        assertEquals("3", c.tot_renglones);
        assertEquals("Administradores", c.lee_resultados(0, 1));

        c.baja();
        assertEquals("1", c.lee_resultados(0, 0));
        c.id = "3";
        c.baja();
        // After deleting 2 and 3 only the original group remains, restoring the starting state.
        c.lee_catalogo_combo();
        assertEquals("1", c.tot_renglones);
    }
}
