/*
 * Holds one picture's name, URL and asset path as given, unchecked; code inside the package can
 * change the package-private fields.
 */
package com.weldatro.PopMusic.picture;

/**
 * One picture from assets/picture, as PictureLoader fills it.
 */
public class Picture {

    String name;
    String url;
    String assetPath;

    public Picture(String name, String url, String assetPath) {
        this.name = name;
        this.url = url;
        this.assetPath = assetPath;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    // what Glide loads: the android_asset file URL
    public String getImageSource() {
        // Returns the same value as getUrl, so changing url also changes what Glide loads.
        return url;
    }

    public String getAssetPath() {
        return assetPath;
    }
}
