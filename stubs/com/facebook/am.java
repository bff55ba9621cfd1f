// Stand-in for the Facebook SDK's GraphRequest.GraphJSONObjectCallback (com.facebook.am).
package com.facebook;

import org.json.JSONObject;

public interface am {
    void a(JSONObject object);
}
