/*
 * Wraps JDBC access for the rest of the program. The constructor reads connection settings from a
 * properties file and loads the MySQL driver. Callers then set sql, or nombre_sp, tot_parametros
 * and parametros, and call a read or execute method. Each call opens its own connection and closes
 * it before returning. Reads copy every row into lista_tabla and the column names into
 * nombre_columnas, so results stay readable through lee_tabla or lee_resultados after the
 * connection is gone. Each read replaces the previous result, and SQL errors are logged instead of
 * thrown.
 */
package general;

import java.io.FileInputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class db {
        
        /**
         * Used unchanged as the URL in every DriverManager.getConnection call made by this class.
         */
        public String str_cnn; //raiz de la dirección de la conexión
        public String usr; //usuario para acceso a la base de datos
        public String pwd; //password
        public String forName;//Tipo de driver  
        
        public int error_code;
        public String mensaje;

        public String  sql;
        /**
         * Set to 0 at the start of each read and to the row count only after all rows are copied,
         * so it stays 0 after a failed query.
         */
        public int     tot_regitros;
        /**
         * Not reset before a read, so after a failed query it still holds the previous query's
         * column count.
         */
        public int     tot_columnas;
        public List         lista;
        /**
         * Written only by ejecuta_sql when its statement fails; reads and stored-procedure calls
         * never set it.
         */
        public String       strError;
        /**
         * Column names of the last read in result order; index 0 is the first column.
         */
        public List         nombre_columnas;
        
        private log         _l;
        /**
         * A new list is created for each row, so the rows stored in lista_tabla never share
         * storage.
         */
        private List        lista_registro = null;       
        /**
         * One inner list per row, holding the values returned by getObject; null until the first
         * read.
         */
        public List         lista_tabla = null;    
        
        //Nombre de SP cuando se va a llamar alguno
        public String       nombre_sp ="";
        /**
         * Sets how many ? marks the call string gets and how many entries of parametros are bound,
         * so it must not exceed the size of parametros.
         */
        public int          tot_parametros = 0;
        public List         parametros = null;
        
        /**
         * _l is created before lee_parametros because that method logs through it on failure. If
         * the driver fails to load, the error is only logged and the object is still built.
         */
        public db() 
    	{     
            strError = "";
            _l = new log();    
            lee_parametros();
            
         
            try { //se define la clase (driver) para el jdbc
                Class.forName("com.mysql.jdbc.Driver").newInstance();
            } 
            catch (ClassNotFoundException | InstantiationException | IllegalAccessException e)
            {
                
                _l.llena_log(e.getMessage());
            }            
        }       
        
        /**
         * Runs sql as a prepared query with valores bound to its ? marks in order. The whole
         * result is copied before try-with-resources closes the result set, statement and
         * connection. Example: with sql "select * from t where a = ? and b = ?", lee_sql("1", "x")
         * binds "1" to the first mark and "x" to the second.
         */
        public void lee_sql(Object... valores)
        {
            try
            {
                // Reset before connecting, so a failure before any row is read leaves zero rows
                // and empty lists.
                tot_regitros = 0;  
                lista_tabla = new ArrayList();                
                nombre_columnas = new ArrayList();
                
                try (Connection cnn = DriverManager.getConnection(str_cnn);
                            PreparedStatement Stmt = cnn.prepareStatement(sql);
                            ResultSet rs_r = asigna_valores(Stmt, valores).executeQuery();) 
                    {
                    tot_columnas = rs_r.getMetaData().getColumnCount();
                    for (int i=1; i <= rs_r.getMetaData().getColumnCount(); i++)
                    {  
                        nombre_columnas.add(rs_r.getMetaData().getColumnName(i));                        
                    }
                    while(rs_r.next())
                    {
                        lista_registro = new ArrayList();
                        for (int i=1; i <= rs_r.getMetaData().getColumnCount(); i++)
                        {  
                            lista_registro.add(rs_r.getObject(i));    
                        }  
                        lista_tabla.add(lista_registro);
                    }
                }
                // Reached only when no SQLException was thrown.
                tot_regitros = lista_tabla.size();
            }
            catch (SQLException e)
            {
                _l.llena_log(e.getMessage());
            }
        }
    
        /**
         * Builds a JDBC call escape from nombre_sp and tot_parametros, stores it in sql, and
         * copies the procedure's result set the same way lee_sql does. Example: nombre_sp "sp_x"
         * with tot_parametros 3 gives "{ call sp_x(?,?,?) }".
         */
        public void lee_sp()
        {
            int i = 0;
            String p = "";
            try
            {
                tot_regitros = 0;                 
                lista_tabla = new ArrayList();                
                nombre_columnas = new ArrayList();
                //Se define la forma de los parámetros: sp(?,?,?,?...)
                for (i = 0; i < tot_parametros; i++)
                {
                   p = p + "?,";
                }
                // With no parameters p stays empty and the trim is skipped, giving "name()".
                // Otherwise the trailing comma is cut, so "?,?,?," becomes "?,?,?".
                if (p.length() > 1)
                {
                    p = p.substring(0, p.length()-1);
                }                
                sql = "{ call " + nombre_sp +"(" + p + ") }";
                
                try (Connection cnn = DriverManager.getConnection(str_cnn);
                            CallableStatement cs = cnn.prepareCall(sql);)
                {
                    //Pasamos los parametros
                    for (i = 0; i < tot_parametros; i++)
                    {
                        // JDBC parameter indexes start at 1. toString is called on each entry, so
                        // the first tot_parametros entries of parametros must be non-null.
                        cs.setString(i+1, parametros.get(i).toString() + " ");
                    }
                    // The result set is not a listed resource; closing cs closes it as well.
                    ResultSet rs_r = cs.executeQuery();               
                    
                    tot_columnas = rs_r.getMetaData().getColumnCount();
                    for (i=1; i <= tot_columnas; i++)
                    {  
                        nombre_columnas.add(rs_r.getMetaData().getColumnName(i));            
                    }
                    while(rs_r.next())
                    {
                        lista_registro = new ArrayList();
                        for (i=1; i <= rs_r.getMetaData().getColumnCount(); i++)
                        {  
                            lista_registro.add(rs_r.getObject(i));    
                        }  
                        lista_tabla.add(lista_registro);
                    }
                    cs.close();
                    cnn.close();  
                 }
                tot_regitros = lista_tabla.size();
            }
            catch (SQLException e)
            {
                 _l.llena_log(e.getMessage());
            }
        }
        
        /**
         * Row and column are zero-based, unlike JDBC's 1-based columns. A null cell comes back as
         * "", so callers can call toString safely. An index out of range throws
         * IndexOutOfBoundsException, and a call before any read throws NullPointerException
         * because lista_tabla is still null.
         */
        public Object lee_tabla(int renglon, int columna)
        {           
            List lista_reg = null;
            lista_reg = (ArrayList) lista_tabla.get(renglon);
            if (lista_reg.get(columna) == null)
            {
                return "";
            }
            return lista_reg.get(columna);
        }
        
        /**
         * Zero-based, so column 0 is the first column of the last read.
         */
        public Object lee_nombre_columna(int columna)
        {           
            return nombre_columnas.get(columna);
        }
                         
        /**
         * Same lookup as lee_tabla, but returns the cell's text; a null cell gives "".
         */
        public String lee_resultados(int renglon, int columna) 
        {           
            List lista_reg = null;
            lista_reg = (ArrayList) lista_tabla.get(renglon);
            if (lista_reg.get(columna) == null)
            {
                return "";
            }
            return lista_reg.get(columna).toString();
        }
        
        //Pasa los valores a los ? de la sentencia, en orden
        private PreparedStatement asigna_valores(PreparedStatement Stmt, Object[] valores) throws SQLException
        {
            // valores[0] goes to parameter 1. An empty array binds nothing, so sql must then
            // contain no ? marks. The same statement is returned so callers can chain executeQuery
            // or execute.
            for (int i = 0; i < valores.length; i++)
            {
                Stmt.setObject(i+1, valores[i]);
            }
            return Stmt;
        }
        
        /**
         * For statements without results, such as insert, update or delete. Binds valores like
         * lee_sql, but copies nothing into lista_tabla and leaves tot_regitros unchanged.
         */
        public void ejecuta_sql(Object... valores) 
        {
    	    try
    	    {
                try(Connection cnn = DriverManager.getConnection(str_cnn);
                    PreparedStatement Stmt = cnn.prepareStatement(sql);
                        ) 
                {
                        asigna_valores(Stmt, valores).execute();
                }
            }
            catch (SQLException e)
            {
                _l.llena_log(e.getMessage());
                strError = e.getMessage();
            } 
        }
        
        /**
         * Builds the same call string as lee_sp and runs it, ignoring any result set. Failures are
         * only logged; strError is not set.
         */
        public void ejecuta_sp()
        {
            int i = 0;
            String p = "";
            try
            {
                //Se define la forma de los parámetros: sp(?,?,?,?...)
                for (i = 0; i < tot_parametros; i++)
                {
                   p = p + "?,";
                }
                if (p.length() > 1)
                {
                    p = p.substring(0, p.length()-1);
                }                
                sql = "{ call " + nombre_sp +"(" + p + ") }";
                
                try (Connection cnn = DriverManager.getConnection(str_cnn);
                            CallableStatement cs = cnn.prepareCall(sql);)
                {
                    //Pasamos los parametros
                    for (i = 0; i < tot_parametros; i++)
                    {
                        cs.setString(i+1, parametros.get(i).toString() + " ");
                    }
                    cs.execute();
                    cs.close();
                    cnn.close();  
                 }

            }
            catch (SQLException e)
            {
                 _l.llena_log(e.getMessage());
            }            
        }
                       
        /**
         * Returns the next free id as text, using "Select Max(Campo_id) + 1 From Tabla" with
         * Condicion appended. Condicion goes straight after the table name, so it must start with
         * a space and its keyword, for example " Where id_padre = 3", and it must not be null.
         * Example: a largest id of 41 returns "42". An empty table (MAX gives NULL), no row or an
         * SQL error returns "1".
         */
        public String id_Inserta(String       Tabla,
                                        String    Campo_id,
                                        String    Condicion)
        {      
            String _sql = "";
            String _res = "";

            _sql = "Select Max(" + Campo_id +") + 1";
            _sql = _sql +  " From " + Tabla;
            // The query is printed to standard output before Condicion is added.
            System.out.println(_sql);
            if (Condicion.length()>0)
            {
                _sql = _sql + Condicion;
            }
            try
            {           
                try(Connection cnn = DriverManager.getConnection(str_cnn);
                    Statement Stmt = cnn.createStatement();
                    ResultSet rs_r = Stmt.executeQuery(_sql);) 
                    { 
                        if (rs_r.next())
                        {
                            _res = rs_r.getString(1);
                            if (_res == null)
                            {
                                    _res = "1";
                            }
                        }
                        else
                        {
                            _res = "1";
                        }
                    }
            }
            catch (SQLException e)
            {
                _l.llena_log(e.getMessage());
                _res = "1";
            } 
            return _res;
        }   
        
        /**
         * The file path is relative, so it resolves against the process working directory. If the
         * file is missing or unreadable, the error is logged and the fields stay null; str_cnn is
         * then null and later getConnection calls fail with SQLException, which is only logged.
         */
        private void lee_parametros()
        {
            String FICHERO_CONFIGURACION = 
                "properties/factivact.properties";
            try
            {
                //Abrimos el fichero properties mediante un stream de entrada
                FileInputStream f = new FileInputStream(FICHERO_CONFIGURACION);
                //Creamos un objeto de la clase Properties
                Properties propiedades = new Properties();
                //cargamos el fichero en el objeto properties
                propiedades.load(f);

                f.close();
                this.str_cnn = propiedades.getProperty("str_cnn");   
                this.usr = propiedades.getProperty("usr");   
                this.pwd = propiedades.getProperty("pwd");   
                this.forName = propiedades.getProperty("forName");   
            }
            catch (Exception e)
            {
                _l.llena_log(e.getMessage().toString());
            }
        }
                
        /**
         * Manual check: reads seg_objeto and prints the first cell. It throws
         * IndexOutOfBoundsException if the query returns no rows.
         */
        public static void main(String[] arg) 
        {            
            db objdb;
            objdb = new db();
            objdb.sql = "select * from seg_objeto";
            objdb.lee_sql();
            System.out.println(objdb.lee_tabla(0, 0));
        }
}
