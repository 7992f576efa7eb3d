/*
 * Gson model of an address reply body: a status, a list of AddressDatum entries under "data", and
 * a "totalCount".
 */
package com.ixriren.demo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressResponse {

    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("data")
    private List<AddressDatum> data = null;
    /**
     * Boxed, so an absent "totalCount" comes back as null, and callers that unbox it must check
     * for that first.
     */
    @Expose
    @SerializedName("totalCount")
    private Integer totalCount;

    public List<AddressDatum> getData() {
        return data;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

}
