/*
 * Tests the db helper: its default connection string, reading a query into an indexed result set
 * with column names, computing the next id for a table, and reporting SQL errors both in strError
 * and in a log file.
 */
package general;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class dbTest {

    @Test
    public void lee_parametros_y_consultas()
    {
        db _db = new db();
        assertEquals("jdbc:mysql://127.0.0.1:3307/seguridad?user=root&password=", _db.str_cnn);
        _db.sql = "Select id_objeto, descripcion From seg_Objeto Order By id_objeto";
        _db.lee_sql();
        assertEquals(5, _db.tot_regitros);
        assertEquals(2, _db.tot_columnas);
        assertEquals("descripcion", _db.lee_nombre_columna(1));
        assertEquals("Seguridad", _db.lee_resultados(1, 1));
        _db.sql = "Select Max(id_persona) From op_persona";
        _db.lee_sql();
        // Max over an empty table is SQL NULL, which lee_resultados reports as an empty string.
        assertEquals("", _db.lee_resultados(0, 0));
        // id_Inserta returns the highest key plus one, optionally limited by the where clause:
        // five objects give 6, the children of object 1 give 3, and an empty table gives 1.
        assertEquals("6", _db.id_Inserta("seg_Objeto", "id_objeto", ""));
        assertEquals("3", _db.id_Inserta("seg_Objeto", "id_objeto", " Where id_padre = 1"));
        assertEquals("1", _db.id_Inserta("op_persona", "id_persona", ""));
    }

    @Test
    public void error_sql_al_log() throws Exception
    {
        Path archivo = Paths.get("properties/db.log");
        // The log is deleted first, so the assertion only sees text written by this failing
        // statement.
        Files.deleteIfExists(archivo);
        db _db = new db();
        _db.sql = "Delete From tabla_inexistente";
        _db.ejecuta_sql();
        assertTrue(_db.strError.contains("tabla_inexistente"));
        // The log is read as UTF-16 big-endian text, the encoding the logger is expected to write.
        String log = new String(Files.readAllBytes(archivo), StandardCharsets.UTF_16BE);
        assertTrue(log.contains("tabla_inexistente"));
    }
}
