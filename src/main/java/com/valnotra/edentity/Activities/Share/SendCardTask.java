/*
 * Sends the user's card file to a peer over a plain TCP socket. The background step connects to
 * the given host on port 5000, writes the whole profile.edentity file, and closes the socket.
 * Whether the send succeeds or fails, SendDoneRunnable is queued on the UI thread to reset
 * ChooseMode. onPostExecute then schedules a NoOpRunnable ten seconds later.
 */
package com.valnotra.edentity.Activities.Share;

import android.os.AsyncTask;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public final class SendCardTask extends AsyncTask {
    final ChooseMode mode;
    String host;
    int port;
    Socket socket;

    SendCardTask(ChooseMode mode, String host) {
        this.mode = mode;
        this.host = host;
        // The port is fixed, so the receiving device has to listen on 5000.
        this.port = 5000;
    }

    private Void sendCard() {
        try {
            File cardFile = new File(this.mode.baseDirectory + "profile" + File.separator + "profile.edentity");
            this.socket = new Socket(this.host, this.port);
            // The buffer is the size of the whole file, so the card is read and written as a
            // single block. The peer gets raw bytes with no length header, and the data ends when
            // the socket closes.
            byte[] buffer = new byte[(int)cardFile.length()];
            BufferedInputStream input = new BufferedInputStream(new FileInputStream(cardFile));
            input.read(buffer, 0, buffer.length);
            OutputStream output = this.socket.getOutputStream();
            output.write(buffer, 0, buffer.length);
            output.flush();
            this.socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This is in finally so the screen is reset even after an IOException, such as a
            // refused connection or a missing card file.
            this.mode.runOnUiThread(new SendDoneRunnable(this));
        }

        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.sendCard();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The ten-second post runs an empty runnable, so completion has no further effect here.
        super.onPostExecute((Void)result);
        (new Handler()).postDelayed(new NoOpRunnable(this), 10000L);
    }
}
