/*
 * Plain holder pairing a ringtone's display label with an int id; the no-argument constructor
 * leaves the label null and the id zero.
 */
package com.cynefen.islamicringtone;

public class OtherModel {

    String OtherSongName;
    /**
     * Holds the R.raw resource id that OtherRingFr puts in and that OtherRvAdapter hands to
     * MediaPlayer.create.
     */
    int OtherSongUrl;

    public OtherModel (){

    }

    public OtherModel(String otherSongName, int otherSongUrl) {
        OtherSongName = otherSongName;
        OtherSongUrl = otherSongUrl;
    }

    public String getOtherSongName() {
        return OtherSongName;
    }

    public void setOtherSongName(String otherSongName) {
        OtherSongName = otherSongName;
    }

    public int getOtherSongUrl() {
        return OtherSongUrl;
    }

    public void setOtherSongUrl(int otherSongUrl) {
        OtherSongUrl = otherSongUrl;
    }
}
