// Stand-in for the Facebook SDK's CallbackManagerImpl (com.facebook.b.q). The stand-in sign-in
// starts no activity (LoginButton answers at once), so no activity result belongs to it.
package com.facebook.b;

import android.content.Intent;

import com.facebook.CallbackManager;

public class q implements CallbackManager {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
