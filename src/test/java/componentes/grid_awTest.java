/*
 * Checks that grid_aw turns either a SQL query or a stored procedure call into grid script.
 * refresca_grid_sql fills myData and myColumns as JSON-like arrays, counts rows and columns, and
 * assembles the data script, the column width CSS and the grid setup script.
 */
package componentes;

import static org.junit.Assert.*;

import org.junit.Test;

public class grid_awTest {

    @Test
    public void grid_por_sql()
    {
        grid_aw g = new grid_aw();
        g.sql = "Select id_grupo, nombre, 'x.png' From seg_grupo";
        g.ancho_columnas = "50px|200px|";
        g.objeto_id = "id_grupo";
        g.col_id = "0";
        // agrega_imagen("1") gives column 1 the ImageText template, as the later assertion shows.
        g.agrega_imagen("1");
        g.refresca_grid_sql();
        assertEquals("[[\"1\",\"Administradores\",\"x.png\"]]", g.myData);
        assertEquals("[\"id_grupo\",\"nombre\",\"x.png\"]", g.myColumns);
        assertEquals(1, g.tot_ren_i);
        assertTrue(g.arreglo_datos.contains(" var myData = \n" + g.myData + "\n"));
        // Only two widths are given for three columns, so the third column gets an empty width.
        assertTrue(g.formato_grid.contains("#myGrid .aw-column-1 {width: 200px;}\n#myGrid .aw-column-2 {width: ;}"));
        assertTrue(g.grid.contains("obj.setColumnCount(3);"));
        assertTrue(g.grid.contains("obj.setCellImage(function(col, row) { return myData[row][3] });"));
        assertTrue(g.grid.contains("obj.setCellTemplate(new AW.Templates.ImageText, 1);"));
        // col_id 0 and objeto_id id_grupo make a row click copy cell 0 into the id_grupo element.
        assertTrue(g.grid.contains("$('id_grupo').value = this.getCellText(0, row)"));
    }

    @Test
    public void grid_por_procedimiento()
    {
        grid_aw g = new grid_aw();
        // With stored_procedure "1" the rows come from nombre_sp called with the values in
        // parametros, and sql is left unset.
        g.stored_procedure = "1";
        g.nombre_sp = "sp_seg_leeObjeto";
        g.tot_parametros = 1;
        g.parametros = java.util.Arrays.asList("2");
        g.refresca_grid_sql();
        assertEquals(3, g.tot_ren_i);
        assertEquals(8, g.tot_col_i);
        assertTrue(g.myColumns.startsWith("[\"id_objeto\",\"id_padre\",\"descripcion\","));
        assertTrue(g.myData.startsWith("[[\"3\",\"2\",\"Usuarios\","));
    }
}
