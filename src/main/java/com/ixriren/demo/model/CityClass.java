/*
 * Top-level Gson wrapper for a city reply, holding the parsed "response" object as a CityResponse.
 */
package com.ixriren.demo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityClass {


    @Expose
    @SerializedName("response")
    private CityResponse response;

    public CityResponse getResponse() {
        return response;
    }

}
