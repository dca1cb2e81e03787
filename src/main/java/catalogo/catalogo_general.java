/*
 * Maintains a generic catalogue whose table and key column come from the object configuration read
 * through seg_objeto, and turns query results into text for the page. The page sets id_objeto and
 * calls lee_seg_generico (or lee_catalogo_combo) first, so gen_tabla and gen_id_tabla are known
 * before any other method runs. Every read or write goes to the same stored procedure,
 * sp_Gral_Generico, with one pipe-delimited parameter, so the shape of that string is the only
 * input that differs between operations. Each call replaces the result held in the shared db
 * object, so lee_resultados reads whatever query ran last.
 */
package catalogo;

import general.db;

import java.util.ArrayList;

import seguridad.seg_objeto;

public class catalogo_general{

    /**
     * Each method below overwrites the result held here, and lee_resultados and lee_registro read
     * from it.
     */
    private db _db;                                //Contiene la clase de las ejecuciones por store_procedure
    private seg_objeto _obj;                    //Clase para recuperar informacion de objeto
    private String _sql;                        //Contiene la instruccion del store
 
    /**
     * gen_tabla and gen_id_tabla are overwritten by lee_seg_generico and lee_catalogo_combo from
     * the object configuration.
     */
    public String id_objeto="",modo="",gen_tabla="",gen_id_tabla="";  //Valores que llegan de la pagina

    public String id="",descripcion="",filtro="",titulo="",titulo_mov="",sql_grd=""; //Contiene campos que son devueltos al front_end
    /**
     * id_catalogoA receives the key found by Busca_Catalogo ("0" when nothing matched), while
     * id_catalogo is the key of the record being edited, compared against it in cambio;
     * tot_renglones and tot_columnas hold counts as text starting at "0".
     */
    public String id_catalogo="",id_catalogoA="",iMov="",myData = "",myColumns = "",tot_renglones="0",tot_columnas="0",strXml="",strValor="",error="";
    /**
     * Row count from the last Busca_Catalogo; alta and cambio branch on it.
     */
    public int tot_regitros=0;


    /**
     * Creates the db and seg_objeto helpers that every method of this instance reuses.
     */
    public catalogo_general() {
            _db = new db();
            _obj = new seg_objeto();
    }

    /*------------------------------------------------------------------------------------------------------------------------------------------------
    Metodo lee_seg_generico

    El metodo consiste en recuperar la informacion de la funcionalidad que se encuentra en la tabla seg_Generico la cual contiene 
    la informacion necesaria para crear la funcionalidad.
    ------------------------------------------------------------------------------------------------------------------------------------------------*/

    public void lee_seg_generico(){

        // The page's object id goes into seg_objeto first, so it can load the table name and key
        // column that all later pipe strings are built from.
        _obj.id_objeto = id_objeto;
        _obj.lee_seg_generico();
        gen_id_tabla = _obj.gen_id_tabla;
        gen_tabla = _obj.gen_tabla;

        // A second lookup on the same seg_objeto supplies the object's name, used as the window
        // title.
        _obj.lee_nombre_objeto();
        titulo = _obj.Descripcion;      
    }

    /*------------------------------------------------------------------------------------------------------------------------------------------------
    Metodo genera_titulo_mov

    Metodo que consiste en genarar el titulo de la ventana de captura de informacion
    ------------------------------------------------------------------------------------------------------------------------------------------------*/

    public void genera_titulo_mov(){

        // Only the first character of iMov is examined: '0' clears the title, '1' gives the add
        // prefix and '3' the edit prefix; any other character leaves titulo_mov as it was, and an
        // empty iMov throws StringIndexOutOfBoundsException.
        switch(iMov.charAt(0)){

            case '0':
                titulo_mov = "";
            break;
            case '1':
                titulo_mov = "Alta de ";
            break;
            case '3':
                titulo_mov = "Modificación de ";
            break;
        }
    }


    /*------------------------------------------------------------------------------------------------------------------------------------------------
    Metodo alta

    Este metodo necesita los siguientes datos:
        gen_tabla
        gen_id_tabla
        descripcion
    ------------------------------------------------------------------------------------------------------------------------------------------------*/

    public void alta(){

        // The duplicate check searches by description, so an insert is refused whenever any row
        // already has the same description.
        Busca_Catalogo();  

        if (tot_regitros>0){

            error = "Ya existe el registro";
        }else{

            // The new key comes from _db.id_Inserta for this table and key column before the
            // insert, and stays in id for the caller.
            id=_db.id_Inserta(gen_tabla,gen_id_tabla,"");

            strXml = "";
            // Four fields make up the insert request: table, key column, new key, description;
            // e.g. cat_x, id_x, 12 and Norte give cat_x|id_x|12|Norte.
            strValor = gen_tabla + "|" + gen_id_tabla + "|" + id + "|" + descripcion;
            _db.nombre_sp = "sp_Gral_Generico";
            _db.tot_parametros= 1;
            _db.parametros = new ArrayList();
            _db.parametros.add(strValor);
            _db.lee_sp(); 
        }
    }

    /*------------------------------------------------------------------------------------------------------------------------------------------------
    Metodo baja

    Este metodo necesita los siguientes datos:
        gen_tabla
        gen_id_tabla
        id
    ------------------------------------------------------------------------------------------------------------------------------------------------*/

    public void baja(){

        strValor = "";
        // Only table, key column and key are sent, and no lookup is made before deleting.
        strValor = gen_tabla + "|" + gen_id_tabla + "|" + id;

        _db.nombre_sp = "sp_Gral_Generico";
        _db.tot_parametros= 1;
        _db.parametros = new ArrayList();
        _db.parametros.add(strValor);
        _db.lee_sp();
    }

    /*------------------------------------------------------------------------------------------------------------------------------------------------
    Metodo cambio

    Este metodo necesita los siguientes datos:
        gen_tabla
        gen_id_tabla
        id
        descripcion
    ------------------------------------------------------------------------------------------------------------------------------------------------*/

    public void cambio(){

        // Looks for a row with the same description; a match blocks the update only when it
        // belongs to a different key.
        Busca_Catalogo();

        if (tot_regitros>0){

            // Keys are compared as strings: if key 5 already holds the description, editing
            // id_catalogo "5" proceeds while "7" is refused, and "05" would also count as
            // different.
            if (id_catalogoA.compareTo(id_catalogo)!=0){
                error = "Ya existe el registro";
            }else{
                strXml = "";
                // Same four-field shape as alta, but with the existing key in id.
                strValor = gen_tabla + "|" + gen_id_tabla + "|" + id + "|" + descripcion;
                _db.nombre_sp = "sp_Gral_Generico";
                _db.tot_parametros= 1;
                _db.parametros = new ArrayList();
                _db.parametros.add(strValor);
                _db.lee_sp();
            }
        }else{

            // No row has this description, so the update is sent without further checks.
            strXml = "";
            strValor = gen_tabla + "|" + gen_id_tabla + "|" + id + "|" + descripcion;
            _db.nombre_sp = "sp_Gral_Generico";
            _db.tot_parametros= 1;
            _db.parametros = new ArrayList();
            _db.parametros.add(strValor);
            _db.lee_sp();
        }        
    }


    /*------------------------------------------------------------------------------------------------------------------------------------------------
    Metodo Busca_Catalogo

    Este metodo necesita los siguientes datos:
        gen_tabla
        descripcion

    Regresa el valor del id_catalogoA y la cantidad de registros recuperados

    ------------------------------------------------------------------------------------------------------------------------------------------------*/

    public void Busca_Catalogo(){

        strXml = "";
        // Zeros in both key positions and a trailing '|' give this search its own string shape,
        // e.g. cat_x|0|0|Norte|.
        strValor = gen_tabla + "|0|0|" + descripcion + "|";

        _db.nombre_sp = "sp_Gral_Generico";
        _db.tot_parametros= 1;
        _db.parametros = new ArrayList();
        _db.parametros.add(strValor);
        _db.lee_sp();
        
        // The count is copied here because any later call on _db replaces it.
        tot_regitros = _db.tot_regitros;

        if (tot_regitros>0){

            // Column 0 of the first row is taken as the key of the matching record; further
            // matches are ignored.
            id_catalogoA = _db.lee_tabla(0, 0).toString();

        }else{
            
            id_catalogoA = "0";
        }
    }


    /*------------------------------------------------------------------------------------------------------------------------------------------------
    Metodo lee_catalogo

    Consulta el catalogo filtrando por descripcion
    ------------------------------------------------------------------------------------------------------------------------------------------------*/

    public void lee_catalogo(){

        strXml = "";
        // Same shape as the search in Busca_Catalogo but without the trailing '|'; the rows stay
        // in _db for lee_resultados.
        strValor = gen_tabla + "|0|0|" + descripcion;
 
        _db.nombre_sp = "sp_Gral_Generico";
        _db.tot_parametros= 1;
        _db.parametros = new ArrayList();
        _db.parametros.add(strValor);
        _db.lee_sp();

    }


    /*------------------------------------------------------------------------------------------------------------------------------------------------
    Metodo lee_catalogo_grid

    Este metodo necesita los siguientes datos:
        gen_tabla
        filtro

    ------------------------------------------------------------------------------------------------------------------------------------------------*/

    public void lee_catalogo_grid(){

        strXml = "";
        // Uses filtro instead of descripcion in the description position.
        strValor = gen_tabla + "|0|0|" + filtro;

        _db.nombre_sp = "sp_Gral_Generico";
        _db.tot_parametros= 1;
        _db.parametros = new ArrayList();
        _db.parametros.add(strValor);
        _db.lee_sp();
    }


    /*------------------------------------------------------------------------------------------------------------------------------------------------
    Metodo lee_registro

    Este metodo necesita los siguientes datos:
        gen_tabla
        gen_id_tabla
        id

    ------------------------------------------------------------------------------------------------------------------------------------------------*/

    public void lee_registro(){

        strXml = "";
        // Table, key column and key followed by a trailing '|' request a single record by key.
        strValor = gen_tabla + "|" + gen_id_tabla + "|" + id + "|";

        _db.nombre_sp = "sp_Gral_Generico";
        _db.tot_parametros= 1;
        _db.parametros = new ArrayList();
        _db.parametros.add(strValor);
        _db.lee_sp();

        if (_db.tot_regitros>0){
            // Column 1 of the first row is read as the description; when no row comes back,
            // descripcion keeps whatever value it had.
            descripcion = _db.lee_tabla(0, 1).toString();
        }
    }



    /*------------------------------------------------------------------------------------------------------------------------------------------------
    Metodo lee_resultados

    Regresa el valor de la celda indicada del ultimo resultado
    ------------------------------------------------------------------------------------------------------------------------------------------------*/

    public String lee_resultados(int renglon,int columna){

        // Reads from whatever query ran last on this instance; a null cell makes toString throw
        // NullPointerException.
        return _db.lee_tabla(renglon, columna).toString();

    }

    /*------------------------------------------------------------------------------------------------------------------------------------------------
    Metodo lee_catalogo_aw

    Genera el arreglo para alimentar el grid

    ------------------------------------------------------------------------------------------------------------------------------------------------*/

    public void lee_catalogo_aw(){

        int _ren=0,_col=0;
        String _res = "", _lin="";

        strXml = "";
        // Empty key positions (|||) instead of zeros give this request another shape, e.g.
        // cat_x|||Norte|.
        strValor = gen_tabla + "|||" + descripcion + "|";

        _db.nombre_sp = "sp_Gral_Generico";
        _db.tot_parametros= 1;
        _db.parametros = new ArrayList();
        _db.parametros.add(strValor);
        _db.lee_sp();   

        // Builds a JavaScript array literal of rows, each an array of quoted strings: two rows
        // with columns 1,A and 2,B become [["1","A"],\n["2","B"]].
        _res="[";
        for (_ren=0;_ren<_db.tot_regitros;_ren++){

            _lin="[";
            for (_col=0;_col<_db.tot_columnas;_col++){
               _lin= _lin+"\""+texto_js(_db.lee_tabla(_ren, _col))+"\",";
            }
            // Drops the comma after the last cell of the row.
            _lin = _lin.substring(0, _lin.length()-1);
            _lin=_lin+"],\n";

            _res = _res + _lin;                        
        }
        // Strips the ",\n" left after the last row; with no rows _res is just "[" and ends up as
        // "[]".
        if (_res.length()>2)
            _res = _res.substring(0, _res.length()-2);

        _res = _res+"]";

	myData = _res;
        _lin="";
        // Column names go through the same escaping as the cells.
        for (_col=0;_col<_db.tot_columnas;_col++){
            _lin = _lin+"\""+texto_js(_db.lee_nombre_columna(_col))+"\",";
        }
        
	// Removes the final comma; with zero columns _lin is empty and this substring throws
	// StringIndexOutOfBoundsException, so the query must return at least one column.
	_lin = _lin.substring(0, _lin.length()-1);
        myColumns  = "["+_lin+"]";
        // Counts are published as text for the page next to myData and myColumns.
        tot_columnas = Integer.toString(_db.tot_columnas);        
        tot_renglones = Integer.toString(_db.tot_regitros);
    }

    /*------------------------------------------------------------------------------------------------------------------------------------------------
    Metodo lee_catalogo_combo

    Metodo para crear el layout de un combo.

    ------------------------------------------------------------------------------------------------------------------------------------------------*/

    public void lee_catalogo_combo(){

        // Reloads the table and key column from the object configuration, as lee_seg_generico
        // does, but leaves titulo untouched.
        _obj.id_objeto = id_objeto;
        _obj.lee_seg_generico();
        gen_tabla = _obj.gen_tabla;
        gen_id_tabla = _obj.gen_id_tabla;

        strXml = "";
        // Only table and key column are sent, e.g. cat_x|id_x; the rows remain in _db and only
        // their count is copied, so the options are read afterwards through lee_resultados.
        strValor = gen_tabla + "|" + gen_id_tabla;

        _db.nombre_sp = "sp_Gral_Generico";
        _db.tot_parametros= 1;
        _db.parametros = new ArrayList();
        _db.parametros.add(strValor);
        _db.lee_sp();

        tot_renglones = Integer.toString(_db.tot_regitros);
    }

    //Convierte un valor en contenido de cadena javascript entre comillas dobles
    private static String texto_js(Object valor){
        // String.valueOf turns a null value into the text null; every character is then either
        // copied or replaced by an escape.
        String s = String.valueOf(valor);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i=0;i<s.length();i++){
            char c = s.charAt(i);
            switch(c){
                // Quotes and backslash get a backslash in front, so a"b is written as a\"b.
                case '"':  sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<':  sb.append("\\u003C"); break;
                case '>':  sb.append("\\u003E"); break;
                case '&':  sb.append("\\u0026"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029){
                        sb.append(String.format("\\u%04X", (int) c));
                    }else{
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }
}
