/*
 * Gson model with the same "result", "msg" and "names" keys as SongsCategory, but with a getter
 * and a setter for each, so an instance can also be built or changed in code.
 */
package com.ixriren.demo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrafficControlResponse {



    @Expose
    @SerializedName("result")
    private String result;
    @Expose
    @SerializedName("msg")
    private String msg;
    /**
     * Null when "names" is missing from the JSON; setNames stores the given list itself.
     */
    @Expose
    @SerializedName("names")
    private List<String> names = null;

    public String getMsg() {
        return msg;
    }

    public List<String> getNames() {
        return names;
    }

    public String getResult() {
        return result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
