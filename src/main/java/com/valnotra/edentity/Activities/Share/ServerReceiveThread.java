/*
 * Receives one card file over a plain TCP socket and opens it in ViewCard. run() listens on port
 * 5000, accepts a single sender, and copies everything it sends into a new file named after the
 * current time with the .edentity extension in a received folder under ReceiveMode's base
 * directory. When the sender closes, it calls restoreHotspot, starts ViewCard with the file path
 * and finishes ReceiveMode. The server socket is closed in every case.
 */
package com.valnotra.edentity.Activities.Share;

import android.content.Intent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

final class ServerReceiveThread extends Thread {
    ServerSocket serverSocket;
    Socket clientSocket;
    final ReceiveMode receiveMode;

    ServerReceiveThread(ReceiveMode receiveMode) {
        this.receiveMode = receiveMode;
    }

    @Override
    public final void run() {
        try {
            // baseDirectory is joined without a separator, so it must already end with one.
            File receivedDir = new File(this.receiveMode.baseDirectory + "received" + File.separator);
            if (!receivedDir.exists()) {
                receivedDir.mkdir();
            }

            String fileName = Long.toString(System.currentTimeMillis()) + ".edentity";
            File receivedFile = new File(receivedDir, fileName);
            // Binds all interfaces; accept blocks this thread until one sender connects, and only
            // that one connection is served.
            this.serverSocket = new ServerSocket(5000);
            this.clientSocket = this.serverSocket.accept();
            // The buffer size only bounds each read; the loop copies a file of any length.
            byte[] buffer = new byte[6022386];
            InputStream input = this.clientSocket.getInputStream();
            FileOutputStream fileStream = new FileOutputStream(receivedFile);
            BufferedOutputStream output = new BufferedOutputStream(fileStream);
            int bytesRead = 0;
            int count;

            // Read until the sender closes the connection, then open the received card
            do {
                count = input.read(buffer, 0, buffer.length);
                if (count >= 0) {
                    output.write(buffer, 0, count);
                    bytesRead += count;
                }

                // read returns -1 only at end of stream, when the sender closes its side.
                if (count < 0) {
                    output.flush();
                    System.out.println("File " + receivedFile + " downloaded (" + bytesRead + " bytes read)");
                    fileStream.close();
                    output.close();
                    // restoreHotspot, startActivity and finish run here on this background thread,
                    // not the main thread.
                    this.receiveMode.restoreHotspot();
                    Intent intent = new Intent(this.receiveMode.context, ViewCard.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("path", receivedFile.getAbsolutePath());
                    this.receiveMode.startActivity(intent);
                    this.receiveMode.finish();
                    return;
                }
            } while (count >= 0);

        } catch (IOException e) {
            // After an I/O error no card is opened and any partly written file stays in the
            // received folder.
            e.printStackTrace();
        } finally {
            // Free port 5000 for the next receive.
            try {
                if (this.serverSocket != null) {
                    this.serverSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
