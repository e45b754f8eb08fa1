/*
 * Runs the scan loop on the main thread through a three-state machine. Each frame requested from
 * CameraManager arrives as MSG_PREVIEW_FRAME and is decoded on a single background thread. That
 * thread posts back either success or failure. Failure requests the next frame. Success moves to
 * SUCCESS, which stops the loop until restartPreviewAndDecode, and hands the result to the
 * listener. quitSynchronously sets DONE, after which late messages are ignored.
 */
package com.soltedor.hmnew.hyf.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.soltedor.hmnew.lib.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Drives the scan: asks the camera for one preview frame at a time, decodes it off the main thread
 * and either delivers the result to the listener (SUCCESS) or asks for the next frame (PREVIEW).
 * quitSynchronously stops it for good (DONE).
 */
public final class ScanActivityHandler extends Handler {

    /** Receives the decoded code. */
    public interface OnDecodeListener {
        void onDecoded(Result result);
    }

    private static final int MSG_PREVIEW_FRAME = 1;
    private static final int MSG_DECODE_SUCCEEDED = 2;
    private static final int MSG_DECODE_FAILED = 3;

    private final OnDecodeListener listener;
    /**
     * Shared by every decode, but decodes only ever run on the single decoder thread.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * One thread, so frames are decoded one at a time in the order they arrive.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private State state;

    public ScanActivityHandler(OnDecodeListener listener, ResultPointCallback pointCallback) {
        // Bound to the main looper, so handleMessage and the listener run on the main thread even
        // though decode posts from the worker.
        super(Looper.getMainLooper());
        this.listener = listener;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        if (pointCallback != null) {
            // The result-point callback is passed to the reader only when one is given.
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, pointCallback);
        }
        reader.setHints(hints);
        // Starting in SUCCESS lets the restartPreviewAndDecode call below, which acts only from
        // SUCCESS, request the first frame.
        state = State.SUCCESS;
        CameraManager.getInstance().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_PREVIEW_FRAME:
                // A frame that arrives outside PREVIEW, such as after a success or after quit, is
                // dropped without decoding.
                if (state != State.PREVIEW) {
                    return;
                }
                // The frame bytes come in obj and the width and height in arg1 and arg2.
                final byte[] data = (byte[]) message.obj;
                final int width = message.arg1;
                final int height = message.arg2;
                decoder.execute(() -> decode(data, width, height));
                break;
            case MSG_DECODE_SUCCEEDED:
                if (state == State.DONE) {
                    return;
                }
                // Leaving PREVIEW stops further frames from being decoded until
                // restartPreviewAndDecode.
                state = State.SUCCESS;
                listener.onDecoded((Result) message.obj);
                break;
            case MSG_DECODE_FAILED:
                if (state == State.DONE) {
                    return;
                }
                // nothing found in this frame: try the next one
                CameraManager.getInstance().requestPreviewFrame(this, MSG_PREVIEW_FRAME);
                break;
            default:
                break;
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = CameraManager.getInstance().buildLuminanceSource(data, width, height);
            // decodeWithState reuses the hints set in the constructor instead of setting them
            // again for each frame.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException ignored) {
            // no code in this frame
        } finally {
            // The reset runs whether decoding succeeded or failed, clearing reader state before
            // the next frame.
            reader.reset();
        }
        if (result != null) {
            // Posting back moves the outcome onto the main thread; if quit has run by then, the
            // DONE checks discard it.
            obtainMessage(MSG_DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(MSG_DECODE_FAILED).sendToTarget();
        }
    }

    /**
     * Starts reading frames again, after a result or at the start.
     */
    public void restartPreviewAndDecode() {
        // It acts only from SUCCESS, so a call during PREVIEW does not request a second frame, and
        // a call after DONE does nothing.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.getInstance().requestPreviewFrame(this, MSG_PREVIEW_FRAME);
        }
    }

    public void quitSynchronously() {
        // DONE is set first so that any message still in flight is ignored. Then the preview is
        // stopped, the decoder thread is interrupted, and all queued messages are removed.
        state = State.DONE;
        CameraManager.getInstance().stopPreview();
        decoder.shutdownNow();
        removeMessages(MSG_PREVIEW_FRAME);
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }

    /**
     * Declaration order fixes the ordinals: PREVIEW 0, SUCCESS 1, DONE 2.
     */
    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }
}
