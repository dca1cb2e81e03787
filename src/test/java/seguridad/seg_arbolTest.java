/*
 * Checks that lee_estructura renders the object hierarchy as a COOLjsTree script. Each node is a
 * JavaScript array of label, link and target, with children nested inside their parent's array.
 * Each link carries modo, the object id and the group.
 */
package seguridad;

import static org.junit.Assert.*;

import org.junit.Test;

public class seg_arbolTest {

    @Test
    public void arbol_de_objetos()
    {
        seg_arbol a = new seg_arbol();
        a.modo = "1";
        a.id_grupo = "1";
        a.lee_estructura();
        // The trailing commas after each closing bracket are part of the expected output.
        assertEquals("<script>var TREE_NODES = ["
                + "\n['Menú principal','seg_objeto_accion.jsp?modo=1&id_objeto=1&id_grupo=1','contenido1',"
                + "\n['Seguridad','seg_objeto_accion.jsp?modo=1&id_objeto=2&id_grupo=1','contenido1',"
                + "\n['Usuarios','seg_objeto_accion.jsp?modo=1&id_objeto=3&id_grupo=1','contenido1'],"
                + "\n['Grupos','seg_objeto_accion.jsp?modo=1&id_objeto=4&id_grupo=1','contenido1'],"
                + "\n['Objetos','seg_objeto_accion.jsp?modo=1&id_objeto=5&id_grupo=1','contenido1'],],],"
                + "];var tree1 = new COOLjsTree('tree1', TREE_NODES, TREE_FORMAT);</script>", a.arbol);
        a.modo = "2";
        a.lee_estructura();
        // Switching modo to 2 shows up in the links' modo parameter.
        assertTrue(a.arbol.contains("'seg_objeto_accion.jsp?modo=2&id_objeto=4&id_grupo=1'"));
    }
}
