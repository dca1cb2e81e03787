/*
 * Produces a script block that builds a JavaScript tree of screen objects, nested by id_padre from
 * parent "0". lee_estructura picks the link page from modo and then calls nodo. nodo queries each
 * level and calls itself for every child, writing one array entry per object that links to the
 * page with the object and group ids. destino must be set before nodo runs, which lee_estructura
 * does first.
 */
package seguridad;

import general.db;

public class seg_arbol {
    
    	/**
    	 * Holds the whole script only after lee_estructura.
    	 */
    	public 	String              	arbol;
    	public 	String		 	modo = "";
    	public 	String	 		id_objeto = "";     
        public  String                  destino;
        public  String                  id_grupo;
    
    	/**
    	 * Example: destino "seg_objeto_accion.jsp?modo=1", id_grupo "3" and object "7" give
    	 * "seg_objeto_accion.jsp?modo=1&id_objeto=7&id_grupo=3".
    	 */
    	private String liga(String id_objeto) 
	{
	    String _Liga = "";
            _Liga = destino + "&id_objeto=" + id_objeto + "&id_grupo=" + id_grupo;
	    return _Liga;
	}
        
        /**
         * Each entry is ['descripcion','link','contenido1'], with the children's entries inserted
         * before the closing bracket. Every entry ends with "],". id_padre is written directly
         * into the WHERE text. Returns "" when the object has no children.
         */
        private String nodo(String id_padre)
        {
            String s_res    = "";
            String ls_sql   = "";
            String s_nodo   = "";
            String s_descripcion = "";
            String s_liga   = "";
            String s_target = "";
            String s_id_objeto = "";
            int i = 0;
            db _db = new db();
            
            ls_sql = "Select Descripcion, URL, Target, id_Objeto ";
            ls_sql = ls_sql + " From seg_Objeto ";
            ls_sql = ls_sql + " Where ";
            ls_sql = ls_sql + " id_Padre = " + id_padre;
            ls_sql = ls_sql + " Order By Orden, Descripcion ";
            
            _db.sql = ls_sql;
            _db.lee_sql();
            while (i < _db.tot_regitros)
            {
                s_descripcion = _db.lee_tabla(i, 0).toString().trim();
                s_id_objeto = _db.lee_tabla(i, 3).toString().trim();
                s_liga = "'" +  liga(s_id_objeto) + "'";
                s_target = "'contenido1'";
                s_res = s_res +  "\n['" + s_descripcion + "'," + s_liga + "," + s_target;
                s_nodo = nodo(s_id_objeto);
                // An empty child string means no children, so no extra comma is written before the
                // bracket.
                if (s_nodo.compareTo("") == 0)
                {
                    s_res = s_res + "],";
                }
                else
                {
                    s_res = s_res + "," + s_nodo + "],";
                }
                i++;
            }  
            return s_res;            
        }
    
        public 	void lee_estructura() 
	{
            // "1" selects modo=1; any other value, including "", selects modo=2.
            if (modo.compareTo("1") ==0)
            {
                destino = "seg_objeto_accion.jsp?modo=1";
            }
            else
            {
                destino = "seg_objeto_accion.jsp?modo=2";
            }
            arbol = "<script>";
            arbol = arbol + "var TREE_NODES = [" + nodo("0") + "];";
            arbol = arbol + "var tree1 = new COOLjsTree('tree1', TREE_NODES, TREE_FORMAT);";  
            arbol = arbol + "</script>";
	}

}
