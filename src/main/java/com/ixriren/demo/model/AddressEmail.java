/*
 * Gson model of one email entry; only "address" has a getter, while "type" and "description" are
 * parsed but not read here.
 */
package com.ixriren.demo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressEmail {



    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("description")
    private String description;

    public String getAddress() {
        return address;
    }

}
