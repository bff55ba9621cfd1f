package com.valnotra.edentity.Activities.Social;

import android.graphics.Bitmap;

import com.facebook.AccessToken;

import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The sign-in services' side of a test: the account file they answer from (system property
 * edentity.social.accounts, see stubs/social/SocialAccounts.java), with one person's Facebook,
 * Twitter and LinkedIn accounts whose pictures are a local PNG; and a wait for their answers.
 */
public final class Accounts {

    /** Ann's accounts; PIC is her picture's URL, a file named like Facebook's (photo id 123). */
    public static final String ANN = "{'facebook':{'me':{'id':'10','first_name':'Ann','last_name':'Lee',"
            + "'link':'https://www.facebook.com/ann','email':'ann@example.com','gender':'female','age_range':{'min':21},"
            + "'verified':true,'picture':{'data':{'url':'PIC'}}},"
            + "'invitable_friends':{'data':[{'name':'Bob','picture':{'data':{'url':'https://example.com/f_456_n.jpg'}}}]}},"
            + "'twitter':{'user':{'id':42,'screen_name':'ann','name':'Ann Lee','profile_image_url':'PIC','followers_count':3,'friends_count':2},"
            + "'friends':{'users':[{'name':'Cat','screen_name':'cat'}]},"
            + "'followers':{'users':[{'name':'Dan','screen_name':'dan'},{'name':'Cat','screen_name':'cat'}]},"
            + "'statuses':{'ann':[{'text':'my own'}],'bobr':[{'text':'first #tweet'},{'text':'second'}]}},"
            + "'linkedin':{'id':'li7','firstName':'Ann','lastName':'Lee','pictureUrl':'PIC',"
            + "'publicProfileUrl':'https://www.linkedin.com/in/ann','numConnections':5}}";

    private Accounts() {
    }

    /** Makes json (single quotes for double, PIC for the picture) the account file; null: no file, every sign-in cancelled. */
    public static void use(String json) throws Exception {
        AccessToken.setCurrentAccessToken(null);
        com.twitter.sdk.android.Twitter.getSessionManager().clearActiveSession();
        if (json == null) {
            System.clearProperty(social.SocialAccounts.PROPERTY);
            return;
        }
        Path dir = Files.createTempDirectory("accounts");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (OutputStream out = Files.newOutputStream(dir.resolve("p_123_n.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String text = json.replace('\'', '"').replace("PIC", dir.resolve("p_123_n.png").toUri().toString());
        Files.write(dir.resolve("accounts.json"), text.getBytes(StandardCharsets.UTF_8));
        System.setProperty(social.SocialAccounts.PROPERTY, dir.resolve("accounts.json").toString());
    }

    /** Lets the clock and the main looper run while background work answers, until done holds (10 s at most). */
    public static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
