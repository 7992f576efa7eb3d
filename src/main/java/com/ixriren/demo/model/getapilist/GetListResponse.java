/*
 * Top-level shape of the reply to ApiService.dataGetListAPIList: Gson maps the result key to a
 * string and the nested response object to GetListData, which stays null when the reply has no
 * response key.
 */
package com.ixriren.demo.model.getapilist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetListResponse {

    @Expose
    @SerializedName("result")
    private String result;

    @Expose
    @SerializedName("response")
    private GetListData response;

    public GetListData getResponse() {
        return response;
    }

    public String getResult() {
        return result;
    }

    public void setResponse(GetListData response) {
        this.response = response;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
