package com.ixriren.demo.model.getapilist;

import ac.a_2;
import ac.c_2;

/**
 * Outer wrapper: result stays a raw String next to the nested GetListData.
 */
public class GetListResponse {

    @a_2
    @c_2("result")
    private String result;

    /**
     * This stays null when no payload has been set.
     */
    @a_2
    @c_2("response")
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
