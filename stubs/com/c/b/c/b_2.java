// Stand-in for the LinkedIn SDK's ApiResponse (obfuscated com.c.b.c.b_2): a() is the JSON body.
package com.c.b.c;

import org.json.JSONObject;

public class b_2 {
    private final JSONObject body;

    public b_2(JSONObject body) {
        this.body = body;
    }

    public JSONObject a() {
        return body;
    }
}
