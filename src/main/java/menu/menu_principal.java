/*
 * Builds the HTML list for the main navigation menu of one user group. arma_menu wraps the output
 * of nodo, which queries one tree level at a time and calls itself for each entry that is not a
 * leaf. The menu string is complete only after arma_menu returns, and id_grupo must be set before
 * calling it.
 */
package menu;

import general.db;

public class menu_principal {
    /**
     * Bound as the first ? in the query at every level of the tree.
     */
    public String       id_grupo = "0";
    public String       menu = "";
    
    /**
     * Lists the children of _id_p that the group has with action 1 and permiso 1, ordered by
     * orden. Result columns by index: 0 id, 1 descripcion, 2 url, 3 target, 4 tipo, 5 icono. Rows
     * with tipo "2" become links. Example: url "a.jsp", target "main", descripcion "Clientes"
     * gives <li><a href="javascript:navega('a.jsp','main')">Clientes</a></li>. Other rows become a
     * submenu with a nested list.
     */
    private String nodo(String _id_p)
    {
        String _sql = "";
        String _nodo = "";        
        db          _db = new db();
        
        _sql = "SELECT o.id_objeto\n" +
                  "\t, o.descripcion\n" +
                  "       , o.url\n" +
                  "       , o.target\n" +
                  "       , o.tipo\n" +
                  "       , i.icono\n" +
                  "FROM \tseg_objeto o INNER JOIN \n" +
                  "\tseg_grupo_objeto_accion a ON o.id_objeto = a.id_objeto LEFT OUTER JOIN  \n" +
                  "       seg_objeto_icono i ON o.id_objeto = i.id_objeto  \n" +
                  "WHERE \ta.id_grupo = ? \n" +
                  "AND \ta.id_accion = 1\n" +
                  "AND \ta.permiso = 1\n" +
                  "AND \to.id_padre = ? ORDER BY o.orden;";
        _db.sql = _sql;
        _db.lee_sql(id_grupo, _id_p);
        for(int i = 0; i < _db.tot_regitros; i++)
        {
            // The icono column comes from a LEFT JOIN and may be null. lee_tabla turns null into
            // "", so toString does not fail and the icon class is written as "".
            if (_db.lee_tabla(i, 4).toString().compareTo("2") == 0) 
            {
                _nodo = _nodo + "<li><a href=\"javascript:navega('" +  _db.lee_tabla(i, 2).toString() +
                                                                    "','" + _db.lee_tabla(i, 3).toString() + "')\">" + 
                                                                         _db.lee_tabla(i, 1).toString() + "</a></li>\n";
            }
            else
            {
                //Inicia submenu
                _nodo = _nodo + "<li class=\"has-submenu\"><a href=\"#\"><i class=\"" +  _db.lee_tabla(i, 5).toString() + "\"></i>" +
                                                          "<span class=\"nav-label\">" + _db.lee_tabla(i, 1).toString() + "</span></a>\n";
                _nodo = _nodo + "<ul class=\"list-unstyled\">\n";
                // Each recursion makes its own db object and query, so one menu runs one query per
                // submenu plus one for the root.
                _nodo = _nodo + nodo(_db.lee_tabla(i, 0).toString());
                //Termina el submenu
                _nodo = _nodo + "</ul>\n";
                //Termina el item
                _nodo = _nodo + "</li>\n";
            }
        }
        return _nodo;
    }
    
    public void arma_menu()
    {
        menu = "<ul class=\"list-unstyled\">\n";
        // The root is parent "1", so top-level items are objects whose id_padre is 1.
        menu = menu + nodo("1");
        menu = menu + "</ul>";
    }

    public static void main(String[] arg) 
    {
        menu_principal m = new menu_principal();
        m.id_grupo = "1";
        m.arma_menu();
        System.out.println(m.menu);
    }
}
