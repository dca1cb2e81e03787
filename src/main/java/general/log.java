/*
 * Writes one message with a timestamp to a fixed log file, and reports its own failures on
 * standard output.
 */
package general;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.Date;

public class log {
    /**
     * writeChars stores each character as two bytes, so the file is UTF-16 big-endian text. The
     * content looks like "message / Date.toString() - epoch milliseconds".
     */
    public void llena_log(String mensaje)
    {    
        String FICHERO_LOG = 
            "properties/db.log";
        try
        {
            //Se sobrescribe el archivo de log con el mensaje y la fecha
            Date   fecha = new Date(); 
            FileOutputStream f = new FileOutputStream(FICHERO_LOG);
            DataOutputStream out = new DataOutputStream(f); 
            out.writeChars(mensaje + " / " + fecha.toString() + " - " + fecha.getTime());        
            out.close();
            f.close();
        }
        catch (Exception e)
        {
                // Errors are printed, not thrown, so logging never breaks the caller.
                System.out.println (e.getMessage().toString());  
        }    
    }   
}
