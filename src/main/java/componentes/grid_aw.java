/*
 * Produces the three HTML fragments of an ActiveWidgets grid from a query: a style block
 * (formato_grid), a script declaring myData and myColumns (arreglo_datos), and a script that
 * builds the grid and its click handler (grid). refresca_grid_sql runs the chain: the query fills
 * the shared db object, arma_datos and arma_cabecera turn its rows and column names into
 * JavaScript array text, and arma_grid assembles all three strings. The grid script refers to the
 * global myData and myColumns, so arreglo_datos has to reach the page before grid. Layout, target
 * elements and callbacks come from public fields set before the refresh.
 */
package componentes;

import general.db;

import java.util.ArrayList;
import java.util.List;

public class grid_aw {

	/**
	 * myData and myColumns hold array literals; the other three are the fragments written into the
	 * page.
	 */
	public String myData="",myColumns="",arreglo_datos="",formato_grid="",grid="";
	/**
	 * Row and column counts as text for the generated script, with int copies kept in step by
	 * arma_datos.
	 */
	public String tot_col="0",tot_ren="0";
	public int tot_col_i=0,tot_ren_i=0;
   
	/**
	 * objeto_id names the page element that receives the value of column col_id when a cell is
	 * clicked.
	 */
	public String objeto_id="",col_id="";

	/**
	 * ancho_columnas is a '|'-terminated list of CSS widths, one per column; the grid size
	 * defaults to 500px by 200px.
	 */
	public String ancho_columnas="",formato_columnas="",ancho_grid="500px",alto_grid="200px";
	/**
	 * Per-column widths parsed from ancho_columnas, rebuilt on each arma_formato_grid.
	 */
	private List <String> tamanio_celda;

	/**
	 * Statements placed verbatim into the click handler; each needs its own call parentheses, e.g.
	 * recarga() is written out as recarga();
	 */
	public String Nombre_Funcion_1="",Nombre_Funcion_2="",Nombre_Funcion_3="",Nombre_Funcion_4="";

	/**
	 * Up to four extra element and column pairs copied on a click; a pair is used only when its
	 * element name is non-empty.
	 */
	public String Objeto_valor_1="",Objeto_valor_2="",Objeto_valor_3="",Objeto_valor_4="";
	public String Columna_valor_1="",Columna_valor_2="",Columna_valor_3="",Columna_valor_4="";

        /**
         * Number of entries in Columna_Imagen; agrega_imagen keeps the two in step.
         */
        public int Numero_Columnas_con_Imagen = 0;
        public List <String> Columna_Imagen ;
        public String Nombre_Imagen="";

//SQL
	private db _db;
	/**
	 * Plain SQL used while stored_procedure is "0"; any other value runs nombre_sp with the first
	 * tot_parametros entries of parametros.
	 */
	public String sql="";
	public String stored_procedure="0";
	public String nombre_sp = "";
	public int tot_parametros = 0;
	public List parametros=null;

	public grid_aw() {
		super();
		_db = new db();
	}

	public void arma_grid(){

		int i=0;

		// The data script and the style block are rebuilt first; the style block depends on
		// tot_col and ancho_columnas.
		arma_arreglo_datos();
		arma_formato_grid();

		grid = "<script type=\"text/javascript\">\n";
		grid = grid + "\n";
		grid = grid + "        //create ActiveWidgets Grid javascript object\n";
		grid = grid + "        var obj = new AW.UI.Grid;\n";
		grid = grid + "        obj.setId('myGrid');\n";
		grid = grid + "\n";
		grid = grid + "        //define data formats\n";
		grid = grid + "        var str = new AW.Formats.String;\n";
		grid = grid + "        var num = new AW.Formats.Number;\n";
		grid = grid + "\n";
		// formato_columnas is inserted as raw script text, so it must already be valid arguments
		// for setCellFormat.
		grid = grid + "        obj.setCellFormat("+formato_columnas+");\n";
		grid = grid + "        //provide cells and headers text\n";
		grid = grid + "        obj.setCellText(myData);\n";
		grid = grid + "        obj.setHeaderText(myColumns);\n";
		grid = grid + "        //set number of rows/columns\n";
		// tot_ren and tot_col come from arma_datos, or from the caller when arma_grid is used on
		// its own.
		grid = grid + "        obj.setRowCount("+tot_ren+");\n";
		grid = grid + "        obj.setColumnCount("+tot_col+");\n";
		grid = grid + "        //enable row selectors\n";
		grid = grid + "        obj.setSelectorVisible(true);\n";
		grid = grid + "        obj.setSelectorText(function(i){return this.getRowPosition(i)+1});\n";
		grid = grid + "        //set headers width/height\n";
		grid = grid + "        obj.setSelectorWidth(28);\n";
		grid = grid + "        obj.setHeaderHeight(20);\n";
		grid = grid + "        //set row selection\n";
		grid = grid + "        obj.setSelectionMode('single-row');\n";
		grid = grid + "        //set click action handler\n";
                
                // Each row's image is read from myData[row][tot_col], one element past the visible
                // columns: with tot_col 3 it is the fourth entry, so every data row must carry
                // that extra element; each listed column gets the image-and-text template.
                if (Numero_Columnas_con_Imagen>0){
                    grid = grid + "        obj.setCellImage(function(col, row) { return myData[row]["+tot_col+"] });\n";
                    for (i=0;i<Numero_Columnas_con_Imagen;i++){
                        grid = grid + "        obj.setCellTemplate(new AW.Templates.ImageText, "+Columna_Imagen.get(i).toString()+");\n";
                    }
                }                

		grid = grid + "        obj.onCellClicked = function(event, col, row)\n";
		grid = grid + "        {\n";
		// The handler ignores the clicked column and reads column col_id of the clicked row.
		grid = grid + "           $('"+objeto_id+"').value = this.getCellText("+col_id+", row)\n";


		if  (!"".equals(Objeto_valor_1)){
			grid = grid + "            $('"+Objeto_valor_1+"').value = this.getCellText("+Columna_valor_1+", row);\n";	
		}

		if  (!"".equals(Objeto_valor_2)){
			grid = grid + "            $('"+Objeto_valor_2+"').value = this.getCellText("+Columna_valor_2+", row);\n";	
		}

		if  (!"".equals(Objeto_valor_3)){
			grid = grid + "            $('"+Objeto_valor_3+"').value = this.getCellText("+Columna_valor_3+", row);\n";	
		}

		if  (!"".equals(Objeto_valor_4)){
			grid = grid + "            $('"+Objeto_valor_4+"').value = this.getCellText("+Columna_valor_4+", row);\n";	
		}


		if  (!"".equals(Nombre_Funcion_1)){
			// The statements follow the value copies, so the called functions see the updated
			// elements.
			grid = grid + "        "+Nombre_Funcion_1+";\n";
		}

		if  (!"".equals(Nombre_Funcion_2)){
			grid = grid + "        "+Nombre_Funcion_2+";\n";
		}

		if  (!"".equals(Nombre_Funcion_3)){
			grid = grid + "        "+Nombre_Funcion_3+";\n";
		}

		if  (!"".equals(Nombre_Funcion_4)){
			grid = grid + "        "+Nombre_Funcion_4+";\n";
		}


		grid = grid + "        };\n";

		grid = grid + "        //\twrite grid html to the page\n";
		// document.write inserts the grid where this script runs, so the script has to be output
		// where the grid should appear.
		grid = grid + "        document.write(obj);\n";
		grid = grid + "</script>\n";
	}


	private void arma_formato_grid(){
		// Widths are split first because the loop below reads one per column.
		separa_tamanio_celdas(); 
        formato_grid = "<style type=\"text/css\">\n";
        formato_grid = formato_grid + "#myGrid {height: "+alto_grid+"; width:"+ancho_grid+";}\n";
        formato_grid = formato_grid + "#myGrid .aw-row-selector {text-align: center}\n";

		// tot_col must be numeric text; a non-numeric value makes parseInt throw
		// NumberFormatException.
		for(int i=0;i<Integer.parseInt(tot_col);i++){

	        // A column without a width gets an empty value, producing width: ; for it.
	        formato_grid = formato_grid + "#myGrid .aw-column-"+i+" {width: "+tamanio_celda.get(i)+";}\n";
		}


        formato_grid = formato_grid + "#myGrid .aw-grid-cell {border-right: 1px solid threedlightshadow;}\n";
        formato_grid = formato_grid + "#myGrid .aw-grid-row {border-bottom: 1px solid threedlightshadow;}\n";

		formato_grid = formato_grid + ".aw-strict #myGrid .aw-grid-cell {padding-right: 3px;}\n";
		formato_grid = formato_grid + ".aw-strict #myGrid .aw-grid-row {padding-bottom: 3px;}\n";
	    formato_grid = formato_grid + "</style>\n";
	}	
  

	private void arma_arreglo_datos(){
		// Declares myData and myColumns as global script variables for the grid script to use.
		arreglo_datos= "<script type=\"text/javascript\">\n";
		arreglo_datos= arreglo_datos+" var myData = \n";
		arreglo_datos= arreglo_datos+myData+"\n";

		arreglo_datos= arreglo_datos+"\n";
		arreglo_datos= arreglo_datos+"var myColumns = \n";
		arreglo_datos= arreglo_datos+myColumns+"\n";
		arreglo_datos= arreglo_datos+"</script>\n";
    }

    //Separa los anchos de columna delimitados por '|'
    private void separa_tamanio_celdas(){
    	int i=0;
		int j=0;
		String v="";

		// Every slot starts empty so columns without a width still have an entry.
		tamanio_celda = new ArrayList();
		for(i=0;i<Integer.parseInt(tot_col);i++){
    		tamanio_celda.add("");
    	}

    	j=0;
    	// Characters collect in v until a '|' stores them in the next slot; text after the last
    	// '|' is dropped and widths beyond tot_col are ignored. With tot_col 2, "100px|250px"
    	// fills only slot 0, while "100px|250px|" fills both.
    	for(i=0;i<ancho_columnas.length();i++){

    		if (j<Integer.parseInt(tot_col)){
    			switch(ancho_columnas.charAt(i))
    			{
    				case '|':  	tamanio_celda.set(j,v);
    							v="";
    				    		j++;
    							break;	
    				default : 	v=v+ancho_columnas.substring(i,i+1);
    						break;
    			} 
    		}    		
    	}
    }

	/**
	 * Each row becomes an array of escaped, quoted strings, the trailing ",\n" is removed and zero
	 * rows give "[]"; the counts are then copied both as text and as ints.
	 */
	private void arma_datos(){
		
		int _ren=0,_col=0;
		String _res = "", _lin="";

		_res="[";
		for (_ren=0;_ren<_db.tot_regitros;_ren++){

			_lin="[";
			for (_col=0;_col<_db.tot_columnas;_col++){
			_lin= _lin+"\""+texto_js(_db.lee_tabla(_ren, _col))+"\",";
			}
			_lin = _lin.substring(0, _lin.length()-1);
			_lin=_lin+"],\n";

			_res = _res + _lin;                        

		}
       
        if (_res.length()>2)
         _res = _res.substring(0, _res.length()-2);
        _res = _res+"]";	
        myData = _res;
        tot_col = Integer.toString(_db.tot_columnas);
        tot_col_i = _db.tot_columnas;
        tot_ren = Integer.toString(_db.tot_regitros); 
        tot_ren_i = _db.tot_regitros;
    }

    /**
     * For a stored procedure, parametros must hold at least tot_parametros entries, each passed as
     * its toString text.
     */
    private void lee_sql(){
    	if (stored_procedure.compareTo("0")==0){
    		_db.sql = sql;
    		_db.lee_sql();
    	}else{
    		_db.tot_parametros= tot_parametros;
    		_db.parametros = new ArrayList();
    		_db.nombre_sp = nombre_sp;
    		for (int i=0;i<tot_parametros;i++){
    		    _db.parametros.add(parametros.get(i).toString()); 
    		}
    		_db.lee_sp();
    	}

    }

    private void arma_cabecera(){
    	String _lin="";
    	int _col=0;
        _lin="";
        for (_col=0;_col<_db.tot_columnas;_col++){
            _lin = _lin+"\""+texto_js(_db.lee_nombre_columna(_col))+"\",";
        }
        
		// With zero columns _lin is empty here and substring throws
		// StringIndexOutOfBoundsException.
		_lin = _lin.substring(0, _lin.length()-1);
        myColumns  = "["+_lin+"]";

	}

        /**
         * Adds a column index to render with the image template and raises the count arma_grid
         * loops over; the value goes into the script as text.
         */
        public void agrega_imagen(String col_img){
            if (Columna_Imagen == null){
                Columna_Imagen = new ArrayList<>();
            }
            Columna_Imagen.add(col_img);
            Numero_Columnas_con_Imagen++;
        }    



    //Llama todas las funciones para generar el grid
    public void refresca_grid_sql (){

        // The order matters: the data and header steps read the result lee_sql leaves in _db, and
        // arma_grid needs their output and tot_col.
        lee_sql(); 
        arma_datos();
        arma_cabecera();

        arma_grid();
    }
    

    

    //Convierte un valor en contenido de cadena javascript entre comillas dobles
    private static String texto_js(Object valor){
        String s = String.valueOf(valor);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i=0;i<s.length();i++){
            char c = s.charAt(i);
            switch(c){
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

	//Programa de inicio de pruebas
    public static void main(String[] arg) {
    	
    	// Runs a plain query with four '|'-terminated widths and prints the three fragments in the
    	// order a page needs them.
    	grid_aw grd  = new grid_aw();

    	grd.sql ="Select * from seg_Generico";
    	grd.ancho_columnas = "100px|250px|250px|250px|";
    	grd.alto_grid ="320px";
    	grd.ancho_grid ="900px";
    	grd.refresca_grid_sql();
    	System.out.println(grd.formato_grid);
    	System.out.println(grd.arreglo_datos);
    	System.out.println(grd.grid);

    }	
}
