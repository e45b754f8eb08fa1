/*
 * Sends one local image to the upload endpoint and reports the outcome through the callback. It
 * checks the file, signs the form fields with a fixed key, posts the multipart request on the io
 * scheduler, and on the main thread passes the server's record, tagged with the local path, to
 * onSuccess or a numeric code to onFail.
 */
package com.soltedor.hmnew.agent;

import com.alibaba.fastjson.JSON;
import com.soltedor.hmnew.model.UploadImage;
import com.soltedor.hmnew.util.AppConfig;
import com.soltedor.hmnew.util.Md5Util;

import java.io.File;
import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 图片上传（PY_HOST 的 tool/upload）：multipart 的 is_public、type、business 与图片文件，
 * 请求头 timestamp（毫秒）与 sign（按键排序的 business、is_public、timestamp、type 加 secret_key
 * 的 JSON 文本的 MD5）。business 为 "temp" 时服务器按临时文件保存。
 */
public class ImageUploader {

    private static final String SECRET_KEY = "YOUR_SECRET_KEY";
    private static final MediaType TEXT = MediaType.parse("text/plain");

    private ImageUploader() {
    }

    /**
     * @param uploadType 1 为公开文件，0 为非公开
     * @param business   "" 或 "temp"
     * @param tag        图片类别（type）
     * @param path       本地图片路径
     */
    public static void uploadImage(int uploadType, String business, String tag, String path, UploadCallback callback) {
        File file = path == null ? null : new File(path);
        // A null path or one that is not a regular file fails at once on the calling thread, with
        // no request made.
        if (file == null || !file.isFile()) {
            callback.onFail(-1);
            return;
        }
        String isPublic = String.valueOf(uploadType);
        String biz = business == null ? "" : business;
        String type = tag == null ? "" : tag;
        String timestamp = String.valueOf(System.currentTimeMillis());

        // The TreeMap orders keys alphabetically, so the signed JSON lists business, is_public,
        // secret_key, timestamp, type in that order; the key is hashed but not sent.
        TreeMap<String, Object> sorted = new TreeMap<>();
        sorted.put("business", biz);
        sorted.put("is_public", isPublic);
        sorted.put("timestamp", timestamp);
        sorted.put("type", type);
        sorted.put("secret_key", SECRET_KEY);
        String sign = Md5Util.md5(JSON.toJSONString(sorted));

        String name = file.getName().toLowerCase();
        // Only the name ending decides the type: "A.PNG" is lowered and sent as image/png, and any
        // other file, even .gif, is labelled image/jpeg.
        MediaType imageType = MediaType.parse(name.endsWith(".png") ? "image/png" : "image/jpeg");
        MultipartBody.Part photo = MultipartBody.Part.createFormData("photo", file.getName(),
                RequestBody.create(imageType, file));
        String host = AppConfig.getApiHost();
        // Adds the slash only when the host lacks one, so both forms give a single slash before
        // tool/upload.
        String url = (host.endsWith("/") ? host : host + "/") + "tool/upload";

        ServiceLocator.getPayrouteApi()
                .uploadImage(url,
                        RequestBody.create(TEXT, isPublic),
                        RequestBody.create(TEXT, type),
                        RequestBody.create(TEXT, biz),
                        photo, timestamp, sign)
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // An ok response with no data counts as a failure.
                    if (res.isOk() && res.getData() != null) {
                        UploadImage data = res.getData();
                        data.setLocal_file(path);
                        callback.onSuccess(data);
                    } else {
                        int code;
                        try {
                            // A non-numeric code becomes -1, the same code used for a missing file
                            // and for a failed request, so -1 alone doesn't tell these apart.
                            code = Integer.parseInt(res.getCode_no());
                        } catch (NumberFormatException e) {
                            code = -1;
                        }
                        callback.onFail(code);
                    }
                }, e -> callback.onFail(-1));
    }
}
