/*
 * Handles the email share tile. It restores the Wi-Fi state and clears hotspot mode, then starts a
 * SEND intent that attaches the user's card file, with a subject built from the profile's name.
 */
package com.valnotra.edentity.Activities.Share;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import org.json.JSONObject;

final class EmailShareClickListener implements View.OnClickListener {
    final ChooseMode mode;

    EmailShareClickListener(ChooseMode mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // This is the same reset the QR and PIN tiles do, so radar sharing is switched off before
        // the screen is left.
        this.mode.restoreWifiState();
        this.mode.hotspotEnabled = false;
        ChooseMode chooseMode = this.mode;
        // The subject carries the user's own name from the profile card.
        JSONObject card = chooseMode.profile.optJSONObject("card");
        // optString gives empty text for a missing key; for example, fname X with lname Y makes
        // the subject "X Y ecard", and a missing lname makes "X  ecard".
        String subject = card.optString("fname") + " " + card.optString("lname") + " ecard";
        Intent intent = new Intent("android.intent.action.SEND");
        // The message/rfc822 type asks for a mail handler, and the recipient array holds one empty
        // address for the user to fill in.
        intent.setType("message/rfc822").putExtra("android.intent.extra.EMAIL", new String[]{""}).putExtra("android.intent.extra.SUBJECT", subject).putExtra("android.intent.extra.TEXT", "Find the attachment of my ecard.");
        // This points at profile/profile.edentity under baseDirectory, which is the same file
        // SendCardTask writes to the socket.
        String attachmentPath = "file://" + Uri.parse(chooseMode.baseDirectory + "profile" + File.separator + "profile.edentity");
        intent.putExtra("android.intent.extra.STREAM", Uri.parse(attachmentPath));
        chooseMode.startActivity(intent);
    }
}
