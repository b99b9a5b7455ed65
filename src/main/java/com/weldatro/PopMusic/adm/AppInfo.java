/*
 * Holds one app's name, package name and icon URL exactly as given to the constructor, with no
 * checks, so nulls pass through to the getters; code inside the package can also change the
 * package-private fields.
 */
package com.weldatro.PopMusic.adm;

/**
 * One app from the app server, as AppListLoader fills it.
 */
public class AppInfo {

    String name;
    String packageName;
    String iconUrl;

    public AppInfo(String name, String packageName, String iconUrl) {
        this.name = name;
        this.packageName = packageName;
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
