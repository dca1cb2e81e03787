/*
 * Data holder for a section; new instances have id_seccion "0", an empty description and keys, and
 * orden 0.
 */
package type;

public class type_seccion
{

    public type_seccion()
    {
        this.id_seccion = "0";
        this.descripcion = "";
        this.clave_seccion = "";
        this.clave_pestania = "";
        this.orden = 0;

    }
    public String id_seccion;
    public String descripcion;
    public String clave_seccion;
    public String clave_pestania;
    public int orden;
}
