/*
 * A mutable model for one app. DatabaseHelper fills it field by field through the empty
 * constructor.
 */
package model;

public class AppInfo {
    public String appName;

    public int iconRes;

    public String packageName;

    public String status;

    public int appId;

    /**
     * A boxed Boolean that stays null unless the five-argument constructor sets it.
     */
    public Boolean advanced;

    public AppInfo(){

    }

    public AppInfo(String name, int rs, String pkg, String status) {
        this.appName = name;
        this.iconRes = rs;
        this.packageName = pkg;
        this.status = status;
    }

    public AppInfo(String name, int rs, String pkg, String status, Boolean advanced) {
        this.appName = name;
        this.iconRes = rs;
        this.packageName = pkg;
        this.status = status;
        this.advanced = advanced;
    }
}
