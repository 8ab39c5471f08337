/*
 * Plain data holder for an area, its city and an attached branch id, with no behavior.
 */
package mcDonalds.BusinessLogic;

public class AreaInfo {
    public String name;
    public int id;
    public int sso_Id;
    public int cit_Id;
    Boolean isActive;
    public int attachedToBranchID;
    public String city_Name;
}
