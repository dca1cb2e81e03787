package seguridad;

import general.db;

public class seg_arbol {
    
    	public 	String              	arbol;
    	public 	String		 	modo = "";
    	public 	String	 		id_objeto = "";     
        public  String                  destino;
        public  String                  id_grupo;
    
    	private String liga(String id_objeto) 
	{
	    String _Liga = "";
            _Liga = destino + "&id_objeto=" + id_objeto + "&id_grupo=" + id_grupo;
	    return _Liga;
	}
        
        private String nodo(String id_padre)
        {
            String s_res    = "";
            String ls_sql   = "";
            String s_nodo   = "";
            String c_1   = "";
            String c_2   = "";
            String c_3   = "";
            String c_4   = "";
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
                c_1 = _db.lee_tabla(i, 0).toString().trim();
                c_4 = _db.lee_tabla(i, 3).toString().trim();
                c_2 = "'" +  liga(c_4) + "'";
                c_3 = "'contenido1'";
                s_res = s_res +  "\n['" + c_1 + "'," + c_2 + "," + c_3;
                s_nodo = nodo(c_4);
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
