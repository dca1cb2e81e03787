/*
 * Plain data holder for one attribute definition, with every field a String; the constructor sets
 * ids to "0", id_lenguaje to "1", conserva_historia and mayusculas to "0", and the other text
 * fields to empty.
 */
package type;

public class type_atributo
{

    public type_atributo()
    {
        id_seccion = "0";
        id_atributo = "0";
        id_tipo_atributo = "0";
        id_lenguaje = "1";
        descripcion = "";
        conserva_historia = "0";
        mascara = "";
        longitud = "";
        tamanio = "";
        minimicap = "";
        mayusculas = "0";
        html = "";
    }
    public String id_seccion;
    public String id_atributo;
    public String id_tipo_atributo;
    public String id_lenguaje;
    public String descripcion;
    public String conserva_historia;
    public String mascara;
    public String longitud;
    public String tamanio;
    public String minimicap;
    public String mayusculas;
    public String html;
}
