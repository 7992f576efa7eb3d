/*
 * Gson model of one "data" entry, holding the city names from its "cities" array; the list is null
 * when the key is absent.
 */
package com.ixriren.demo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityResponseData {

    @Expose
    @SerializedName("cities")
    private List<String> cities = null;

    public List<String> getCities() {
        return cities;
    }


}
