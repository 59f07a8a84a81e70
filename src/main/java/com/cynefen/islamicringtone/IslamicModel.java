package com.cynefen.islamicringtone;

/**
 * One row of the Islamic ringtone list: the name shown and the raw resource id that is played.
 */
public class IslamicModel {

    String SongName;
    /**
     * Holds a raw resource id that is passed to MediaPlayer.create, not a URL or path.
     */
    int SongUrl;

    public IslamicModel(String songName, int songUrl) {
        SongName = songName;
        SongUrl = songUrl;
    }

    public String getSongName() {
        return SongName;
    }

    public int getSongUrl() {
        return SongUrl;
    }
}
