/*
 * Gson model of a city reply body, with a status, a list of CityResponseData under "data", and a
 * count.
 */
package com.ixriren.demo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityResponse {

    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("data")
    private List<CityResponseData> data = null;
    /**
     * Primitive int, so an absent "totalCount" reads as 0, unlike the boxed count in
     * AddressResponse.
     */
    @Expose
    @SerializedName("totalCount")
    private int totalCount;

    public List<CityResponseData> getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }


}
