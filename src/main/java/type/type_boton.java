/*
 * Data holder for a button; nombre and tooltip stay null because the constructor leaves them
 * unset.
 */
package type;

public class type_boton
{

    public type_boton()
    {
        id_accion = 0;
        imov = 0;
        descripcion = "";
        funcion = "";
    }
    public int id_accion;
    public int imov;
    public String descripcion;
    public String nombre;
    public String tooltip;
    public String funcion;
}
