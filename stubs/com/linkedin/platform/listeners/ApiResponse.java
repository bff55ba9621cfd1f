// Stand-in for the LinkedIn SDK's ApiResponse: getResponseDataAsJson() is the JSON body.
package com.linkedin.platform.listeners;

import org.json.JSONObject;

public class ApiResponse {
    private final JSONObject body;

    public ApiResponse(JSONObject body) {
        this.body = body;
    }

    public JSONObject getResponseDataAsJson() {
        return body;
    }
}
