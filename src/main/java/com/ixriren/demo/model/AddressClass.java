/*
 * Top-level Gson wrapper for an address reply; its "response" object is parsed into an
 * AddressResponse.
 */
package com.ixriren.demo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressClass {

    @Expose
    @SerializedName("response")
    private AddressResponse response;

    public AddressResponse getResponse() {
        return response;
    }
}
