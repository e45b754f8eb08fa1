/*
 * Packs three liveness frames and a video file with the SDK's DataCompressor, then opens the
 * sealed bytes with RC4Util.decrypt and checks the layout field by field. The layout is an 8-byte
 * magic, two one-byte fields, a big-endian header length and data length, a 0xFF byte, and JSON
 * index text that runs to the header end. The data area follows, and each index entry gives a
 * blob's type, key, offset and length relative to it. The first blob is JSON text with baseInfo
 * and bizInfo, and the others must equal the frame images and video in order.
 */
package com.soltedor.hmnew.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltedor.hmnew.AppTestBase;
import com.soltedor.hmnew.agent.App;
import com.welvarex.sdk.bean.LivenessFrame;
import com.welvarex.sdk.compress.DataCompressor;
import com.welvarex.sdk.detect.LFLivenessSDK;
import com.welvarex.sdk.utils.RC4Util;
import com.welvarex.ui.enums.LFLivenessMotion;

import org.junit.Test;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The liveness SDK's upload package: header, data index and blobs, sealed with RC4. */
public class LivenessPackerTest extends AppTestBase {

    @Test
    public void framesAndVideoArePackedBehindAHeaderAndIndexAndSealedWithRc4() throws Exception {
        LFLivenessSDK.getInstance(App.getInstance());
        byte[] front = {1, 2, 3};
        byte[] blink = {4, 5, 6, 7};
        byte[] yaw = {8, 9};
        byte[] video = {10, 11, 12, 13, 14};
        File videoFile = File.createTempFile("liveness", ".mp4");
        Files.write(videoFile.toPath(), video);
        ArrayList<LivenessFrame> frames = new ArrayList<>();
        frames.add(new LivenessFrame(LFLivenessMotion.NO_POSE, new byte[]{99}, front));
        frames.add(new LivenessFrame(LFLivenessMotion.BLINK, new byte[]{99}, blink));
        frames.add(new LivenessFrame(LFLivenessMotion.SHAKE_HEAD, new byte[]{99}, yaw));

        byte[] sealed = new DataCompressor().compress(frames, videoFile.getPath());
        // If the first 8 sealed bytes were the plain magic, the package would not have been
        // encrypted.
        assertFalse(new String(sealed, 0, 8, StandardCharsets.ISO_8859_1).equals("welvarex"));
        byte[] pkg = RC4Util.decrypt(sealed);

        ByteBuffer b = ByteBuffer.wrap(pkg);
        byte[] magic = new byte[8];
        b.get(magic);
        assertEquals("welvarex", new String(magic, StandardCharsets.US_ASCII));
        assertEquals(1, b.get());
        assertEquals(1, b.get());
        // ByteBuffer reads big-endian by default. The magic takes bytes 0–7 and the two one-byte
        // fields take 8 and 9, so the ints sit at 10 and 14 and the 0xFF at 18.
        int headerLength = b.getInt();
        int dataLength = b.getInt();
        assertEquals((byte) 0xFF, b.get());
        // The index therefore starts at byte 19 and runs to headerLength.
        String indexJson = new String(pkg, 19, headerLength - 19, StandardCharsets.UTF_8);
        // Nothing follows the data area: header plus data is the whole package.
        assertEquals(pkg.length, headerLength + dataLength);

        JsonArray index = JsonParser.parseString(indexJson).getAsJsonArray();
        assertEquals(5, index.size());
        // The expected type and key of each entry, in index order.
        int[][] typeAndKey = {{1, 0}, {2, 1}, {2, 2}, {2, 5}, {2, 6}};
        byte[][] blobs = new byte[5][];
        int offset = 0;
        for (int i = 0; i < 5; i++) {
            JsonObject e = index.get(i).getAsJsonObject();
            assertEquals(typeAndKey[i][0], e.get("type").getAsInt());
            assertEquals(typeAndKey[i][1], e.get("key").getAsInt());
            // Blobs are packed back to back. If the text blob is L bytes, front starts at L, blink
            // at L+3, yaw at L+7 and video at L+9, ending at L+14.
            assertEquals(offset, e.get("offset").getAsInt());
            int length = e.get("length").getAsInt();
            blobs[i] = Arrays.copyOfRange(pkg, headerLength + offset, headerLength + offset + length);
            offset += length;
        }
        assertEquals(dataLength, offset);
        // Only the third constructor argument of each frame is packed. None of the {99} arrays
        // appears among the blobs.
        assertArrayEquals(front, blobs[1]);
        assertArrayEquals(blink, blobs[2]);
        assertArrayEquals(yaw, blobs[3]);
        assertArrayEquals(video, blobs[4]);

        JsonObject text = JsonParser.parseString(new String(blobs[0], StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject base = text.getAsJsonObject("baseInfo");
        assertEquals("com.soltedor.hmnew", base.get("bundleId").getAsString());
        assertEquals("Android", base.get("platform").getAsString());
        assertEquals("1.0.0", base.get("sdkVersion").getAsString());
        assertTrue(base.get("root").getAsBoolean());
        JsonObject biz = text.getAsJsonObject("bizInfo");
        // The first motion recorded has motionType 1.
        assertEquals(1, biz.getAsJsonArray("motionProcess").get(0).getAsJsonObject().get("motionType").getAsInt());
        assertTrue(biz.get("validity").getAsBoolean());
    }
}
