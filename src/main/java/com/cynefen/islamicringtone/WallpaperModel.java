/*
 * Holds one wallpaper as an int drawable resource id, read by the adapter for image loading and
 * tap handling.
 */
package com.cynefen.islamicringtone;

public class WallpaperModel {

    int mdlWallpaper;

    public WallpaperModel() {
    }

    public WallpaperModel(int mdlWallpaper) {
        this.mdlWallpaper = mdlWallpaper;
    }

    public int getMdlWallpaper() {
        return mdlWallpaper;
    }

    public void setMdlWallpaper(int mdlWallpaper) {
        this.mdlWallpaper = mdlWallpaper;
    }
}
