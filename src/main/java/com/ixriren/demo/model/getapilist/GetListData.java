/*
 * Holds the inner payload of the list endpoint's JSON reply as plain strings. Gson fills each
 * field from the JSON key named in its SerializedName, and callers read the values back through
 * the getters. A key missing from the reply leaves its field null, so any getter can return null.
 * Values stay unparsed strings, whatever they encode.
 */
package com.ixriren.demo.model.getapilist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetListData {
    /**
     * Expose only has an effect when the Gson instance is built to exclude fields without it; with
     * a default Gson every field here is read and written either way.
     */
    @Expose
    @SerializedName("songcategory")
    private String songcategory;

    @Expose
    @SerializedName("magazinecategory")
    private String magazinecategory;

    @Expose
    @SerializedName("imaglist")
    private String imaglist;

    @Expose
    @SerializedName("stickerlist")
    private String stickerlist;

    @Expose
    @SerializedName("trafficcontrollsonglist")
    private String trafficcontrollsonglist;

    /**
     * The firebasetoken and devicetoken keys have the same names that ApiService sends as form
     * fields in its list and sync requests.
     */
    @Expose
    @SerializedName("firebasetoken")
    private String firebasetoken;

    @Expose
    @SerializedName("devicetoken")
    private String devicetoken;

    public String getDevicetoken() {
        return devicetoken;
    }

    public String getFirebasetoken() {
        return firebasetoken;
    }

    public String getImaglist() {
        return imaglist;
    }

    public String getMagazinecategory() {
        return magazinecategory;
    }

    public String getSongcategory() {
        return songcategory;
    }

    public String getStickerlist() {
        return stickerlist;
    }

    public String getTrafficcontrollsonglist() {
        return trafficcontrollsonglist;
    }

    public void setDevicetoken(String devicetoken) {
        this.devicetoken = devicetoken;
    }

    public void setFirebasetoken(String firebasetoken) {
        this.firebasetoken = firebasetoken;
    }

    public void setImaglist(String imaglist) {
        this.imaglist = imaglist;
    }

    public void setMagazinecategory(String magazinecategory) {
        this.magazinecategory = magazinecategory;
    }

    public void setSongcategory(String songcategory) {
        this.songcategory = songcategory;
    }

    public void setStickerlist(String stickerlist) {
        this.stickerlist = stickerlist;
    }

    public void setTrafficcontrollsonglist(String trafficcontrollsonglist) {
        this.trafficcontrollsonglist = trafficcontrollsonglist;
    }
}
