/*
 * Turns captured liveness frames and an optional video file into one packed byte array. compress
 * first adds a JSON text entry built by buildLivenessTextPkg, then one image entry per frame keyed
 * by its motion, then the video bytes if the file can be read, all through a single
 * LivenessPkgBuilder. It then packs the entries with buildByteArray and hands the result to
 * RC4Util.decrypt. The order of the add calls fixes the order of the entries in the package body.
 */
package com.welvarex.sdk.compress;

import com.welvarex.sdk.bean.LivenessFrame;
import com.welvarex.sdk.utils.DataUtils;
import com.welvarex.sdk.utils.RC4Util;
import com.welvarex.ui.enums.LFLivenessMotion;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DataCompressor {

    /**
     * Reads the whole file into memory in 1024-byte chunks; returns null instead of throwing when
     * the file is missing or a read fails, so callers must check for null.
     */
    public static byte[] File2Bytes(File file) {
        byte[] buffer = new byte[1024];
        try (FileInputStream is = new FileInputStream(file)) {
            int len;
            ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
            while ((len = is.read(buffer)) != -1){
                os.write(buffer, 0, len);
            }
            os.close();
            return os.toByteArray();
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Most values are fixed here: platform "Android", root true, one BLINK motion, SIMPLE
     * complexity, SINGLE image output and NONE video output. Only the package name, device model,
     * OS version and SDK version come from DataUtils.
     */
    private LivenessTextPkg buildLivenessTextPkg() {
        BaseInfo baseInfo = new BaseInfo.Builder()
                .setBundleId(DataUtils.getPackageName())
                .setDeviceModel(DataUtils.getDeviceModel())
                .setOsVersion(DataUtils.getOsVersion())
                .setPlatform("Android")
                .setSdkVersion(DataUtils.getSDKVersion())
                .setRoot(true)
                .build();
        List<MotionProcess> list = new ArrayList<>();
        list.add(new MotionProcess.Builder().setMotionType(MotionTypeEnum.BLINK.value).build());

        BizInfo bizInfo = new BizInfo.Builder()
                .setValidity(true)
                .setComplexity(ComplexityEnum.SIMPLE.value)
                .setImageOutputMode(OutputModeEnum.SINGLE.value)
                .setMotionProcess(list)
                .setVideoOutputMode(OutputModeEnum.NONE.value)
                .build();

        ExtendInfo extendInfo = new ExtendInfo();

        return new LivenessTextPkg.Builder()
                .setBaseInfo(baseInfo)
                .setBizInfo(bizInfo)
                .setExtendInfo(extendInfo)
                .build();
    }



    public byte[] compress(ArrayList<LivenessFrame> livenessFrames, String videoPath) {

        LivenessPkgBuilder builder = new LivenessPkgBuilder();

        LivenessTextPkg pkg = buildLivenessTextPkg();
        builder.addText(KeyEnum.TEXT, pkg);

        // A frame whose motion is null makes the enum switch throw NullPointerException, and a
        // motion not among the five cases adds no image. Several frames with the same motion each
        // add their own entry under the same key.
        for (LivenessFrame frame : livenessFrames) {
            byte[] imgBytes = frame.getProtoImage();
            LFLivenessMotion livenessType = frame.getMotion();
            switch (livenessType) {
                case NO_POSE:
                    builder.addImage(KeyEnum.FRONT_IMAGE, imgBytes);
                    break;
                case BLINK:
                    builder.addImage(KeyEnum.BLINK_IMAGE, imgBytes);
                    break;
                case OPEN_MOUTH:
                    builder.addImage(KeyEnum.MOUTH_IMAGE, imgBytes);
                    break;
                case NOD_HEAD:
                    builder.addImage(KeyEnum.NOD_IMAGE, imgBytes);
                    break;
                case SHAKE_HEAD:
                    builder.addImage(KeyEnum.YAW_IMAGE, imgBytes);
                    break;
            }
        }

        //  Add video
        try {
            // A missing file is skipped silently. Any exception here, such as from a null path, is
            // caught and printed, so the package is still built without video.
            File videoFile = new File(videoPath);
            if (videoFile.exists()) {
                byte[] videoBytes = File2Bytes(videoFile);
                if (videoBytes != null) {
                    builder.addVideo(KeyEnum.VIDEO, videoBytes);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        byte[] pkgByte = builder.buildByteArray();

        // The packed bytes are passed through RC4Util.decrypt, and that result is what callers
        // receive.
        return RC4Util.decrypt(pkgByte);
    }

}
