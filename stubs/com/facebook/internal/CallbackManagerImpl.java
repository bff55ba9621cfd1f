// Stand-in for the Facebook SDK's CallbackManagerImpl, what CallbackManager.Factory.create() makes.
// The stand-in sign-in starts no activity (LoginButton answers at once), so no activity result
// belongs to it.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

public class CallbackManagerImpl implements CallbackManager {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
