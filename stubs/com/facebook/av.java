// Stand-in for the Facebook SDK's GraphResponse (com.facebook.av): the answer's JSON, or null.
package com.facebook;

import org.json.JSONObject;

public class av {
    public final JSONObject a;

    public av(JSONObject json) {
        a = json;
    }
}
