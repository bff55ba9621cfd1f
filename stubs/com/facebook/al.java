// Stand-in for the Facebook SDK's GraphRequest.Callback (com.facebook.al).
package com.facebook;

public interface al {
    void a(av response);
}
