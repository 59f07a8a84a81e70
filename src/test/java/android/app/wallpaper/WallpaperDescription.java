// Host patch, not app code: Robolectric 4.18.1's wallpaper shadow names this Android 16 class in its
// method signatures, and SDK 35's android-all lacks it, so WallpaperManager could not load at all.
// The shadow never makes one on SDK 35; the class only has to exist.
package android.app.wallpaper;

public final class WallpaperDescription {
}
