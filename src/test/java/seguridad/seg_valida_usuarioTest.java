/*
 * Checks login validation and the single-session rule. valida_usuario_password sets ok_usuario
 * together with the user's id, group and full name, or an error code in no_error. Once
 * cambia_sesion("1") marks the session open and stamps ultmov, a second login for the same user is
 * refused until cambia_sesion("0") closes it.
 */
package seguridad;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class seg_valida_usuarioTest {

    /**
     * Builds a fresh validator for each attempt, so no state carries over between logins.
     */
    private seg_valida_usuario valida(String usuario, String password)
    {
        seg_valida_usuario v = new seg_valida_usuario();
        v.usuario = usuario;
        v.password = password;
        v.valida_usuario_password();
        return v;
    }

    @Test
    public void validacion_y_sesion()
    {
        // An unknown user gives s01, and a known user with a wrong password gives s02.
        assertEquals("s01", valida("nadie", "admin").no_error);
        assertEquals("s02", valida("admin", "mala").no_error);
        seg_valida_usuario v = valida("admin", "admin");
        assertTrue(v.ok_usuario);
        assertEquals("1", v.id_usuario);
        assertEquals("1", v.id_grupo);
        assertEquals("Ing. Administrador", v.nombre_completo);
        v.cambia_sesion("1");
        general.db _db = new general.db();
        _db.sql = "Select ultmov From seg_usuario Where id_usuario = 1";
        _db.lee_sql();
        // ultmov is expected to begin with today's date in yyyyMMdd form.
        assertTrue(_db.lee_resultados(0, 0).startsWith(new SimpleDateFormat("yyyyMMdd").format(new Date())));
        seg_valida_usuario otra = valida("admin", "admin");
        assertFalse(otra.ok_usuario);
        assertEquals("s03", otra.no_error);
        v.cambia_sesion("0");
        assertTrue(valida("admin", "admin").ok_usuario);
    }

    @Test
    public void ejemplo_main()
    {
        // main writes to System.out, so its output is captured in a buffer, and the original
        // stream is restored in finally even if main throws.
        PrintStream salida = System.out;
        ByteArrayOutputStream texto = new ByteArrayOutputStream();
        System.setOut(new PrintStream(texto));
        try
        {
            seg_valida_usuario.main(new String[] {"admin", "admin"});
            seg_valida_usuario.main(new String[] {"admin", "mala"});
        } finally
        {
            System.setOut(salida);
        }
        String s = texto.toString();
        // A valid login prints the full name, the group and the menu; the invalid one prints the
        // message and its code.
        assertTrue(s.startsWith("Ing. Administrador\nGrupo: 1\n<ul class=\"list-unstyled\">\n"));
        assertTrue(s.contains(">Usuarios</a></li>\n"));
        assertTrue(s.endsWith("</ul>\nUsuario o contrae\u00f1a invalida.\ns02\n"));
        // The closing check expects main to leave the session closed, since another login still
        // succeeds.
        assertTrue(valida("admin", "admin").ok_usuario);
    }
}
