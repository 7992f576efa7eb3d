/*
 * Gson model of one telephone entry; the country code and number have getters, while area code,
 * description and type are parsed but not read here.
 */
package com.ixriren.demo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressTelephone {



    @Expose
    @SerializedName("country_code")
    private String countryCode;
    @Expose
    @SerializedName("area_code")
    private String areaCode;
    /**
     * Kept as a String, so leading zeros and symbols in the JSON value are preserved.
     */
    @Expose
    @SerializedName("number")
    private String number;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("type")
    private String type;

    public String getCountryCode() {
        return countryCode;
    }


    public String getNumber() {
        return number;
    }

}
