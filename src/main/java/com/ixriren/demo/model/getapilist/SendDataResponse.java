/*
 * Gson fills the two fields from the sync reply's JSON keys "result" and "msg".
 */
package com.ixriren.demo.model.getapilist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/sync.php.
 */
public class SendDataResponse {

    @Expose
    @SerializedName("result")
    private String result;

    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     * Returns null if the reply has no "result" key.
     */
    public String getResult() {
        return result;
    }
}
