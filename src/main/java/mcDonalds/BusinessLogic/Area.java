/*
 * Plain area record; toString returns name, so printing or listing it shows that name.
 */
package mcDonalds.BusinessLogic;

public class Area{

    public String name;
    public int id;
    public int sso_Id;


    public String toString(){
        return name;
    }
}
