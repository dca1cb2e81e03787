/*
 * Checks that arma_menu builds a nested HTML list of the objects a group may open: group 1 gets
 * the Seguridad submenu with navega links, and group 2 gets only the empty outer list.
 */
package menu;

import static org.junit.Assert.*;

import org.junit.Test;

public class menu_principalTest {

    @Test
    public void menu_del_grupo()
    {
        menu_principal m = new menu_principal();
        m.id_grupo = "1";
        m.arma_menu();
        assertTrue(m.menu.startsWith("<ul class=\"list-unstyled\">\n<li class=\"has-submenu\"><a href=\"#\">"
                + "<i class=\"fa fa-lock\"></i><span class=\"nav-label\">Seguridad</span></a>\n"
                + "<ul class=\"list-unstyled\">\n"
                + "<li><a href=\"javascript:navega('seg_usuario.jsp','contenido1')\">Usuarios</a></li>\n"));
        // Objetos is the last entry, followed by the tags that close the submenu, its item and the
        // outer list.
        assertTrue(m.menu.endsWith(">Objetos</a></li>\n</ul>\n</li>\n</ul>"));
        m.id_grupo = "2";
        m.arma_menu();
        assertEquals("<ul class=\"list-unstyled\">\n</ul>", m.menu);
    }
}
