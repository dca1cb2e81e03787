/*
 * Checks that lee_botones loads, for a group, object and language, an array of button descriptors
 * holding the action id, labels, tooltip, movement code and click handler.
 */
package seguridad;

import static org.junit.Assert.*;

import org.junit.Test;

public class botonesTest {

    @Test
    public void botones_del_grupo_y_objeto()
    {
        botones b = new botones();
        b.id_grupo = "1";
        b.id_objeto = "4";
        b.id_lenguaje = "1";
        b.lee_botones();
        assertEquals(3, b.tot_botones);
        assertEquals(2, b.boton[0].id_accion);
        assertEquals("Alta", b.boton[0].descripcion);
        assertEquals("alta", b.boton[0].nombre);
        assertEquals("Agrega un registro", b.boton[0].tooltip);
        assertEquals(1, b.boton[0].imov);
        // tot_botones counts the filled entries of boton; the entry at index 2 calls
        // cambio_click().
        assertEquals("cambio_click()", b.boton[2].funcion);
    }
}
