/*
 * Decorates a response body to report download percent. The listener is taken from
 * ProgressInterceptor's map once. Reads through source() update a byte count, call onProgress only
 * when the whole percent changes, and drop the listener at completion.
 */
package com.soltedor.hmnew.agent.glide;

import android.os.RecoverySystem;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

public class ProgressResponseBody extends ResponseBody {
    private RecoverySystem.ProgressListener listener;
    private ResponseBody responseBody;
    /**
     * Cached so that repeated source() calls share one buffer and one byte count.
     */
    private BufferedSource bufferedSource;

    public ProgressResponseBody(String key,ResponseBody responseBody){
        this.responseBody = responseBody;
        listener = ProgressInterceptor.LISTENER_MAP.get(key);
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private class ProgressSource extends ForwardingSource {
        int currentProgress;
        long totalBytesRead = 0L;


        ProgressSource(Source delegate) {
            super(delegate);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long bytesRead = super.read(sink, byteCount);
            long fullLength = responseBody.contentLength();
            // With length -1, data reads report nothing. At the end the total becomes -1, and
            // (int)(100f * -1 / -1) gives 100, so one final 100 is reported.
            if (fullLength == -1 && bytesRead != -1) { // length unknown, report only on completion
                return bytesRead;
            }
            if (bytesRead == -1) { // this source is exhausted
                totalBytesRead = fullLength;
            } else {
                totalBytesRead += bytesRead;
            }
            // For example, with length 2000, the percent is 25 after 500 bytes and 50 after 1000
            // bytes.
            int progress = (int) (100f * totalBytesRead / fullLength);
            if (listener != null && progress != currentProgress) {
                listener.onProgress(progress);
            }
            if (listener != null && totalBytesRead == fullLength) {
                listener = null;
            }
            currentProgress = progress;
            return bytesRead;
        }
    }
}
