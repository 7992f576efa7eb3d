/*
 * Holds one address entry that Gson parses from a JSON object, mapping each snake_case key such as
 * "address_line_1" to a field. Only the first three address lines, the city, the emails, the
 * telephones and the website have getters. The other keys are parsed, but nothing in this class
 * reads them. Any key missing from the JSON leaves its field null.
 */
package com.ixriren.demo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class    AddressDatum {


    @Expose
    @SerializedName("address_line_1")
    private String addressLine1;
    @Expose
    @SerializedName("address_line_2")
    private String addressLine2;
    @Expose
    @SerializedName("address_line_3")
    private String addressLine3;
    @Expose
    @SerializedName("address_line_4")
    private String addressLine4;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("state_county")
    private String stateCounty;
    @Expose
    @SerializedName("postcode")
    private String postcode;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("close_to")
    private String closeTo;
    /**
     * The lists are returned as held, so callers share the parsed list and can change it; each
     * list is null when its key is absent.
     */
    @Expose
    @SerializedName("telephones")
    private List<AddressTelephone> telephones = null;
    @Expose
    @SerializedName("emails")
    private List<AddressEmail> emails = null;
    @Expose
    @SerializedName("social_accounts")
    private List<Object> socialAccounts = null;
    @Expose
    @SerializedName("website")
    private String website;

    @Expose
    @SerializedName("layout_style")
    private String layoutStyle;
    /**
     * Integer rather than int, so a missing "visibility" key reads as null, not 0.
     */
    @Expose
    @SerializedName("visibility")
    private Integer visibility;
    @Expose
    @SerializedName("type")
    private String type;

    public String getAddressLine1() {
        return addressLine1;
    }


    public String getAddressLine2() {
        return addressLine2;
    }


    public String getAddressLine3() {
        return addressLine3;
    }



    public String getCity() {
        return city;
    }


    public List<AddressEmail> getEmails() {
        return emails;
    }
    public List<AddressTelephone> getTelephones() {
        return telephones;
    }


    public String getWebsite() {
        return website;
    }



}
