package com.ixriren.demo.model.getapilist;

import ac.a_2;
import ac.c_2;

/**
 * Holds every value as a String, including the ones whose names end in list, so callers must parse
 * any list content themselves.
 */
public class GetListData {
    @a_2
    @c_2("songcategory")
    private String songcategory;

    @a_2
    @c_2("magazinecategory")
    private String magazinecategory;

    @a_2
    @c_2("imaglist")
    private String imaglist;

    @a_2
    @c_2("stickerlist")
    private String stickerlist;

    @a_2
    @c_2("trafficcontrollsonglist")
    private String trafficcontrollsonglist;

    @a_2
    @c_2("firebasetoken")
    private String firebasetoken;

    @a_2
    @c_2("devicetoken")
    private String devicetoken;

    /**
     * Each getter returns the stored value as is, and null when no value has been set.
     */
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

    /**
     * The setters store the value as given, with no check for null or empty.
     */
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
