/*
 * Copies a file in 1444-byte chunks and, when a Handler is given, reports progress as messages:
 * what 1 at the start, 2 after every chunk with the bytes copied so far in arg1, and 3 when done.
 * A missing source returns at once with no messages.
 */
package com.soltedor.hmnew.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileCopier {

    public static void copyFile(String sourceFilePath, String destFilePath, Handler handler) throws IOException {
        File sourceFile = new File(sourceFilePath);
        if (!sourceFile.exists()) {
            return;
        }

        InputStream in = new FileInputStream(sourceFilePath);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(destFilePath);

            // arg2 of every progress message carries this in.available() value, read once before
            // copying.
            int fileTotalSize = in.available();
            if (handler != null) {
                Message msg = new Message();
                msg.what = 1;  // copy start
                msg.arg1 = 0;
                msg.arg2 = fileTotalSize;
                handler.sendMessage(msg);
            }

            byte[] buffer = new byte[1444];
            int readBytes;
            int totalCopied = 0;
            while ((readBytes = in.read(buffer)) != -1) {
                out.write(buffer, 0, readBytes);
                totalCopied += readBytes;
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = 2;  // copying
                    msg.arg1 = totalCopied;
                    msg.arg2 = fileTotalSize;
                    handler.sendMessage(msg);
                }
            }
        } finally {
            // The nested finally still closes the output stream if closing the input throws.
            try {
                in.close();
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        }

        // Sent only after the streams close without error; an IOException skips it and passes to
        // the caller.
        if (handler != null) {
            Message msg = new Message();
            msg.what = 3;  // copy end
            msg.arg1 = 0;
            msg.arg2 = 0;
            handler.sendMessage(msg);
        }
    }

}
