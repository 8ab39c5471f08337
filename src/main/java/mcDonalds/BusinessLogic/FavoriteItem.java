/*
 * Plain favorite entry with two ids; toString returns name, so printing it shows that name.
 */
package mcDonalds.BusinessLogic;

public class FavoriteItem{
    public String name;
    public int id;
    public int ftID;
    public String toString(){
        return name;
    }
}
