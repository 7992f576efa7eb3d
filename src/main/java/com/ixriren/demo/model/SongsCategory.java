/*
 * Gson model of a reply with "result", "msg" and a "names" string array. Only names and result
 * have getters, and any absent key reads as null.
 */
package com.ixriren.demo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SongsCategory {


    @Expose
    @SerializedName("result")
    private String result;
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("names")
    private List<String> names = null;

    public List<String> getNames() {
        return names;
    }

    public String getResult() {
        return result;
    }


}
