// Stand-in for the app's back end (not served): the handler of each path the app's Retrofit
// interfaces (agent/api: UserApi, HomeApi, FinanceApi, PayrouteApi) and its theme client call,
// working on BackendStub's in-memory state. Grouped by area.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static stubs.server.BackendStub.Fail;
import static stubs.server.BackendStub.Raw;
import static stubs.server.BackendStub.Req;
import static stubs.server.BackendStub.checkSign;
import static stubs.server.BackendStub.empty;
import static stubs.server.BackendStub.fmt;
import static stubs.server.BackendStub.inRange;
import static stubs.server.BackendStub.like;
import static stubs.server.BackendStub.millis;
import static stubs.server.BackendStub.now;
import static stubs.server.BackendStub.num;
import static stubs.server.BackendStub.o;
import static stubs.server.BackendStub.out;
import static stubs.server.BackendStub.outAll;
import static stubs.server.BackendStub.page;
import static stubs.server.BackendStub.page2;
import static stubs.server.BackendStub.sign;
import static stubs.server.BackendStub.str;
import static stubs.server.BackendStub.toDouble;
import static stubs.server.BackendStub.toInt;

final class Routes {

    private final BackendStub s;
    private final Random random = new Random();

    private Routes(BackendStub s) {
        this.s = s;
    }

    static void register(BackendStub s) {
        Routes r = new Routes(s);
        r.startAndLogin();
        r.home();
        r.messagesAndMine();
        r.registration();
        r.orders();
        r.agreementPayment();
        r.mocha();
        r.contracts();
        r.themes();
        r.files();
        s.requireBodySign("hemo/agreement/list/getSignOrders", "hemo/agreement/list/getDeductOrder",
                "hemo/agreement/list/getPayOrders", "hemo/agreement/list/getRelatedDeductOrder",
                "hemo/agreement/list/fiveEleAuth", "hemo/agreement/pay/verifyAuth", "hemo/agreement/pay/confirmVerifyAuth",
                "hemo/agreement/pay/sign", "hemo/agreement/pay/deduct", "hemo/sp/pdd/getSpName/app");
    }

    // =========================================================================================
    // Start path and login

    private void startAndLogin() {
        // Launch config, signed as AppConfig.saveLaunch checks it.
        s.route("authentication/app/launch", r -> {
            checkSign(r);
            JsonObject l = out(s.obj("launch"));
            int minVer = toInt(str(s.obj("launch"), "_minVer"), 0);
            if (r.has("ver") && r.i("ver", 0) < minVer) {
                l.addProperty("is_forced", 1);
            }
            l.addProperty("java_server_host", s.baseUrl());
            l.addProperty("python_server_host", s.baseUrl());
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"is_forced", "is_maintain", "latest_ver", "ver"}) {
                m.put(k, l.get(k).getAsInt());
            }
            m.put("java_server_host", s.baseUrl());
            m.put("python_server_host", s.baseUrl());
            l.addProperty("sign", sign(m));
            return l;
        });
        s.route("hemo/user/checkver", r -> {
            JsonObject v = s.obj("versions");
            String platform = r.s("platform");
            return out(v.has(platform) ? v.getAsJsonObject(platform) : v.getAsJsonObject("A"));
        });
        s.route("hemo/user/login", this::login);
        s.route("authentication/app_rbac/get_permission", r -> {
            JsonObject u = s.need(r);
            JsonObject roles = s.obj("roles");
            JsonObject role = roles.getAsJsonObject(str(u, "_role"));
            if (role == null) {
                throw new Fail(4004, "无权限配置");
            }
            // version_new_flag 2 asks for the menu levels; older clients get only the menus they may open
            if (r.i("version_new_flag", 1) >= 2) {
                return role.deepCopy();
            }
            JsonObject open = new JsonObject();
            for (Map.Entry<String, JsonElement> e : role.entrySet()) {
                if (e.getValue().getAsInt() > 0) {
                    open.add(e.getKey(), e.getValue());
                }
            }
            return open;
        });
        s.route("payroute/app/tool", r -> {
            s.need(r);
            return out(s.obj("appInfo"));
        });
        // the home carousel (getlistCar, relative imageUrl) and the splash advertisement (listAdvertise, imgUrl)
        s.route("hemo/user/getlistCar", r -> banners("home"));
        s.route("hemo/user/pdd/listAdvertise", r -> banners("splash"));
    }

    private Object login(Req r) {
        if (r.has("token") && !r.has("account")) {
            JsonObject u = s.userOf(r.s("token"));
            if (u == null) {
                throw new Fail(BackendStub.TOKEN_INVALID, "登录已失效，请重新登录", true);
            }
            checkUsable(u);
            // the session goes on: the token's life starts again
            for (JsonObject t : s.all("tokens")) {
                if (r.s("token").equals(str(t, "token"))) {
                    t.addProperty("expiresAt", now() + s.db.get("tokenTtlMinutes").getAsLong() * 60_000L);
                }
            }
            return signedIn(u, r.s("token"), r);
        }
        String account = decodeCredential(r.s("account"));
        String pwd = decodeCredential(r.s("accountPwd"));
        if (empty(account) || empty(pwd)) {
            throw new Fail(1001, "请输入账号和密码");
        }
        JsonObject u = s.find("users", x -> account.equals(str(x, "_account")) || account.equals(str(x, "phone")));
        if (u == null) {
            throw new Fail(1002, "账号不存在");
        }
        int failed = toInt(str(u, "_failedLogins"), 0);
        int maxFailed = s.db.get("maxFailedLogins").getAsInt();
        if (failed >= maxFailed) {
            throw new Fail(1004, "密码错误次数过多，账号已锁定，请找回密码");
        }
        if (!pwd.equals(str(u, "_password"))) {
            u.addProperty("_failedLogins", failed + 1);
            int left = maxFailed - failed - 1;
            throw new Fail(1003, left > 0 ? "账号或密码错误，还可尝试" + left + "次" : "密码错误次数过多，账号已锁定，请找回密码");
        }
        checkUsable(u);
        u.addProperty("_failedLogins", 0);
        return signedIn(u, s.issueToken(u), r);
    }

    private void checkUsable(JsonObject u) {
        if (toInt(str(u, "_status"), 1) != 1) {
            throw new Fail(1005, "账号已停用，请联系您的商务经理");
        }
    }

    private JsonObject signedIn(JsonObject u, String token, Req r) {
        u.addProperty("token", token);
        if (r.has("location")) {
            u.addProperty("_location", r.s("location"));
        }
        u.addProperty("_lastLogin", now());
        return out(u);
    }

    /**
     * The app sends account and password through AesUtils.encryptAes. With the seed's "aes"
     * settings (key, iv, transformation) a Base64 value that decrypts is taken decrypted; a value
     * that does not decrypt is taken as sent.
     */
    private String decodeCredential(String v) {
        JsonObject aes = s.db.has("aes") ? s.db.getAsJsonObject("aes") : null;
        if (empty(v) || aes == null || empty(str(aes, "key"))) {
            return v;
        }
        try {
            byte[] data = Base64.getMimeDecoder().decode(v);
            Cipher c = Cipher.getInstance(str(aes, "transformation"));
            SecretKeySpec key = new SecretKeySpec(str(aes, "key").getBytes(StandardCharsets.UTF_8), "AES");
            if (empty(str(aes, "iv"))) {
                c.init(Cipher.DECRYPT_MODE, key);
            } else {
                c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(str(aes, "iv").getBytes(StandardCharsets.UTF_8)));
            }
            return new String(c.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return v;
        }
    }

    private JsonArray banners(String place) {
        List<JsonObject> l = s.where("banners", b -> place.equals(str(b, "_place")));
        l.sort(Comparator.comparingInt(b -> toInt(str(b, "_sort"), 0)));
        return outAll(l);
    }

    // =========================================================================================
    // Home

    private void home() {
        s.route("hemo/financial/bus/productList", r -> {
            s.need(r);
            return outAll(s.where("homeProducts", p -> !"0".equals(str(p, "_online"))));
        });
        s.route("hemo/deduct/list/product", r -> outAll(s.all("deductProducts")));
        s.route("hemo/agreement/list/getBanks", r -> outAll(s.all("banks")));
        s.route("hemo/agreement/list/getBanksOnSign", r -> {
            String key = r.i("routeProductType", 0) + "-" + r.i("tradeType", 0);
            return outAll(s.where("banks", b -> b.has("_limits") && b.getAsJsonObject("_limits").has(key)));
        });
        s.route("hemo/agreement/list/getBankExSpId", r -> {
            JsonObject b = bankById(r.s("bankId"));
            String key = r.i("routeProductType", 0) + "-" + r.i("tradeType", 0);
            if (b == null || !b.has("_limits") || !b.getAsJsonObject("_limits").has(key)) {
                throw new Fail(3001, "该银行暂不支持此业务");
            }
            return b.getAsJsonObject("_limits").get(key).deepCopy();
        });
        s.route("hemo/financialMessage/list", r -> {
            JsonObject u = s.need(r);
            String today = fmt(now(), "yyyy-MM-dd");
            if (today.equals(str(u, "_adsMutedOn"))) {
                return new JsonArray();
            }
            List<JsonObject> l = s.where("popupAds", a -> {
                String id = str(a, "id");
                // an ad already opened today is not shown again
                return s.find("adClicks", c -> id.equals(str(c, "messageId")) && str(u, "id").equals(str(c, "_uid"))
                        && today.equals(fmt(c.get("time").getAsLong(), "yyyy-MM-dd"))) == null;
            });
            return outAll(l);
        });
        s.route("hemo/financialMessage/click", r -> {
            JsonObject u = s.need(r);
            String id = r.s("messageId", "id");
            if (s.find("popupAds", a -> id.equals(str(a, "id"))) == null) {
                throw new Fail(3002, "消息不存在");
            }
            s.add("adClicks", u, o("messageId", id, "time", now()));
            return null;
        });
        // "Don't show again today" for the pop-up ads
        s.route("hemo/financialMessage/prompt", r -> {
            JsonObject u = s.need(r);
            u.addProperty("_adsMutedOn", fmt(now(), "yyyy-MM-dd"));
            return null;
        });
        s.route("hemo/zq/jujian/select", r -> {
            s.need(r);
            JsonObject j = s.obj("jujian");
            int type = r.i("contractType", 2);
            if (type == 1) {
                return o("signType", j.get("signType"));
            }
            return j.get(type == 3 ? "lines3" : "lines2").deepCopy();
        });
        s.route("hemo/problemSolution/getList", r -> {
            String w = r.s("problem");
            return page2(s.where("faqs", f -> like(f, w, "problem", "solution")), r, 10);
        });
        s.route("authentication/app/launch/main_data", r -> homeData(s.need(r)));
    }

    private JsonObject bankById(String id) {
        return s.find("banks", b -> id.equals(str(b, "bankId")));
    }

    /** Today's, this month's and this year's figures, counted from the user's orders. */
    private JsonObject homeData(JsonObject u) {
        JsonObject d = new JsonObject();
        String[] names = {"day", "month", "year"};
        int[] fields = {Calendar.DATE, Calendar.MONTH, Calendar.YEAR};
        for (int i = 0; i < 3; i++) {
            long from = BackendStub.startOf(fields[i]);
            List<JsonObject> pays = since(s.where("payOrders", p -> own(u, p) && !failed(p)), "payTime", from);
            List<JsonObject> signs = since(s.mine("signOrders", u), "signApplyTime", from);
            List<JsonObject> products = since(s.mine("productOrders", u), "applyTime", from);
            double paySum = 0;
            for (JsonObject p : pays) {
                paySum += num(p, "payFinishAmount");
            }
            int accepted = 0;
            double acceptedSum = 0;
            for (JsonObject p : products) {
                if (toInt(str(p, "status"), -1) == 2) {
                    accepted++;
                    acceptedSum += num(p, "sendMoney");
                }
            }
            d.add(names[i], o("pay_count", "" + pays.size(), "pay_sum", money(paySum),
                    "sign_count", "" + signs.size(), "motui_apply_count", "" + products.size(),
                    "motui_accept_count", "" + accepted, "motui_accept_sum", money(acceptedSum)));
        }
        return d;
    }

    private static List<JsonObject> since(List<JsonObject> l, String field, long from) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : l) {
            if (millis(str(o, field)) >= from) {
                r.add(o);
            }
        }
        return r;
    }

    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    // =========================================================================================
    // Messages and mine

    private void messagesAndMine() {
        s.route("hemo/JPush/all/unread", r -> {
            JsonObject u = s.need(r);
            return s.where("messages", m -> str(u, "id").equals(str(m, "_uid")) && toInt(str(m, "appReadStatus"), 0) == 0).size();
        });
        s.route("hemo/JPush/list/get", r -> {
            JsonObject u = s.need(r);
            List<JsonObject> l = s.mine("messages", u);
            l.sort((a, b) -> Long.compare(b.get("pushTime").getAsLong(), a.get("pushTime").getAsLong()));
            return page2(l, r, 20);
        });
        s.route("hemo/JPush/drop", r -> {
            JsonObject u = s.need(r);
            String id = r.s("id");
            if (!s.remove("messages", m -> id.equals(str(m, "id")) && str(u, "id").equals(str(m, "_uid")))) {
                throw new Fail(3003, "消息不存在或已删除");
            }
            return null;
        });
        s.route("hemo/JPush/dropAll", r -> {
            JsonObject u = s.need(r);
            s.remove("messages", m -> str(u, "id").equals(str(m, "_uid")));
            return null;
        });
        // Marks messages read: the one named by jPushId (type "0"), or all of them (type "1")
        s.route("hemo/JPush/modify/data", r -> {
            JsonObject u = s.need(r);
            String id = "1".equals(r.s("type")) ? "" : r.s("jPushId", "id", "messageId");
            int n = 0;
            for (JsonObject m : s.mine("messages", u)) {
                if (empty(id) || id.equals(str(m, "id"))) {
                    m.addProperty("appReadStatus", 1);
                    n++;
                }
            }
            if (!empty(id) && n == 0) {
                throw new Fail(3003, "消息不存在或已删除");
            }
            return null;
        });
        s.route("hemo/user/bus/update", r -> {
            JsonObject u = s.need(r);
            if (r.has("email") && !r.s("email").matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
                throw new Fail(2001, "邮箱格式不正确");
            }
            int n = 0;
            for (String k : new String[]{"icon", "realName", "email", "idCardFrontPic", "idCardReversePic"}) {
                if (r.has(k)) {
                    u.addProperty(k, r.s(k));
                    n++;
                }
            }
            // the profile screen sends the user name as "name"
            if (r.has("name")) {
                if (r.s("name").trim().isEmpty()) {
                    throw new Fail(2005, "用户名不能为空");
                }
                u.addProperty("realName", r.s("name"));
                n++;
            }
            if (n == 0) {
                throw new Fail(2002, "没有要修改的内容");
            }
            return null;
        });
        s.route("hemo/user/bus/idea/add", r -> {
            JsonObject u = s.need(r);
            String idea = r.s("idea");
            if (idea.isEmpty()) {
                throw new Fail(2003, "请输入您的意见或建议");
            }
            if (idea.length() > 500) {
                throw new Fail(2004, "内容不能超过500字");
            }
            s.add("ideas", u, o("idea", idea, "time", now()));
            return null;
        });
        s.route("hemo/material/posToken", r -> {
            JsonObject u = s.need(r);
            String t = "pos" + BackendStub.md5(str(u, "id") + ":" + now()).substring(0, 24);
            s.add("posTokens", u, o("token", t, "time", now()));
            return t;
        });
        s.route("hemo/user/bus/getFinancialUrl", r -> {
            JsonObject u = s.need(r);
            return o("financialUrl", s.baseUrl() + "h5/financialApp/#/list?userId=" + str(u, "id") + "&token=" + str(u, "token"));
        });
        s.route("collection/analytics_record", r -> {
            // the logout report comes without a sign header; a sign that is sent must match
            if (!empty(r.header("sign"))) {
                checkSign(r);
            }
            JsonObject u = s.userOf(BackendStub.tokenOf(r));
            JsonObject rec = new JsonObject();
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                rec.addProperty(e.getKey(), e.getValue());
            }
            rec.addProperty("_time", now());
            s.add("analytics", u, rec);
            return null;
        });
        s.route("config/sys_audit", r -> {
            JsonObject a = s.obj("audit");
            String ver = r.s("ver", "version");
            JsonObject c = out(a);
            // a version under review sees the audit switches on
            c.addProperty("is_audit", !empty(ver) && ver.equals(str(a, "_reviewVer")) ? 1 : 0);
            return c;
        });
    }

    // =========================================================================================
    // Account and registration: captcha, SMS, three elements, face, sign-up, password

    private void registration() {
        // Image captcha: 4 characters, RSA-encrypted with the public half of the app's key pair
        s.route("hemo/user/get/updatePwd/verify/code", r -> {
            String phone = phone(r);
            String code = randomCode("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 4);
            String sealed = rsaEncrypt(code);
            s.obj("captchas").add(phone, o("code", code, "expiresAt", now() + 5 * 60_000L));
            return sealed;
        });
        s.route("hemo/user/sendsms/app", r -> {
            String phone = phone(r);
            JsonObject cap = s.obj("captchas").getAsJsonObject(phone);
            if (cap != null && !cap.get("code").getAsString().equalsIgnoreCase(r.s("verifyCode"))) {
                throw new Fail(2101, "图形验证码错误");
            }
            if (cap != null && cap.get("expiresAt").getAsLong() < now()) {
                throw new Fail(2102, "图形验证码已过期，请重新获取");
            }
            sendSms(phone);
            s.obj("captchas").remove(phone);
            return null;
        });
        s.route("hemo/user/bus/verifyThree", r -> {
            checkSmsIfGiven(r);
            return threeElements(r, true);
        });
        // the salesman's first registration step: its SMS code verifies the phone for the sign-up step
        s.route("hemo/user/bus/threeElementCheck", r -> {
            checkSmsIfGiven(r);
            return threeElements(r, false);
        });
        s.route("hemo/user/bus/create/verifyThree", r -> {
            JsonObject res = threeElements(r, false);
            JsonObject u = s.userOf(BackendStub.tokenOf(r));
            s.add("verifyRecords", u, o("name", r.s("name", "realName", "busName"),
                    "idCard", idCard(r), "phone", r.s("phone", "mobile"), "time", now()));
            // the completed real-name info goes on the signed-in user (faceStatus 1 passed, 0 failed, 2 not done)
            if (u != null) {
                u.addProperty("realName", r.s("name", "realName", "busName"));
                u.addProperty("idCard", idCard(r));
                for (String pic : new String[]{"idCardFrontPic", "idCardReversePic"}) {
                    if (!empty(r.s(pic))) {
                        u.addProperty(pic, r.s(pic));
                    }
                }
                u.addProperty("faceAuth", r.i("faceStatus", 2));
            }
            return res;
        });
        s.route("hemo/user/bus/create/faceRecord", r -> {
            s.add("faceRecords", s.userOf(BackendStub.tokenOf(r)), o("name", r.s("name"), "idCard", r.s("idCard"),
                    "status", r.i("status", 0), "channel", r.i("channel", 0), "time", now()));
            return null;
        });
        // Face attempts per ID card and day are limited
        s.route("hemo/user/bus/create/faceControl", r -> {
            String id = idCard(r);
            if (!validIdCard(id)) {
                throw new Fail(2201, "身份证号码格式不正确");
            }
            String today = fmt(now(), "yyyy-MM-dd");
            int used = s.where("faceRecords", f -> id.equalsIgnoreCase(str(f, "idCard"))
                    && today.equals(fmt(f.get("time").getAsLong(), "yyyy-MM-dd"))).size();
            int max = s.db.get("maxFaceAttemptsPerDay").getAsInt();
            if (used >= max) {
                throw new Fail(2202, "今日人脸识别次数已用完，请明天再试");
            }
            return o("remain", max - used);
        });
        s.route("hemo/sp/pdd/getSpName/app", r -> {
            String spId = r.s("spId");
            JsonObject sp = s.find("sps", x -> spId.equals(str(x, "spId")));
            return sp == null ? null : out(sp);
        });
        s.route("hemo/user/bus/create", this::createAccount);
        s.route("hemo/user/updatePwd", r -> {
            String phone = phone(r);
            checkSms(phone, r.s("code", "smsCode", "sms", "verifyCode"));
            String pwd = r.s("password", "pwd", "newPwd", "accountPwd");
            String pwd2 = r.s("password2", "pwd2", "confirmPwd", "rePassword");
            checkPassword(pwd);
            if (!empty(pwd2) && !pwd.equals(pwd2)) {
                throw new Fail(2303, "两次输入的密码不一致");
            }
            JsonObject u = s.find("users", x -> phone.equals(str(x, "phone")) || phone.equals(str(x, "_account")));
            if (u == null) {
                throw new Fail(1002, "账号不存在");
            }
            u.addProperty("_password", pwd);
            u.addProperty("_failedLogins", 0);
            // all sessions end with the old password
            s.remove("tokens", t -> str(u, "id").equals(str(t, "userId")));
            return null;
        });
        // Face verification: a FaceId order for the name and ID card, and the liveness token/check
        s.route("authentication/face_id/get_face_id/tt", r -> {
            checkSign(r);
            String name = r.s("name");
            String id = r.s("idNo", "idCard");
            if (!validName(name) || !validIdCard(id)) {
                throw new Fail(2401, "姓名或身份证号码有误");
            }
            String orderNo = "F" + s.nextId();
            s.add("faceOrders", null, o("orderNo", orderNo, "name", name, "idCard", id, "uuid", r.s("uuid"), "time", now()));
            String nonce = randomCode("abcdefghijklmnopqrstuvwxyz0123456789", 32);
            String userId = "U" + BackendStub.md5(id).substring(0, 16);
            Map<String, Object> fm = new LinkedHashMap<>();
            fm.put("agreement_no", orderNo);
            fm.put("face_id", BackendStub.md5(orderNo + id));
            fm.put("nonce", nonce);
            fm.put("user_id", userId);
            return o("face_id", fm.get("face_id"), "agreement_no", orderNo, "user_id", userId, "nonce", nonce, "sign", sign(fm));
        });
        s.route("authentication/face_id/verification/lf", r -> {
            if (r.method.equals("GET")) {
                String uuid = r.s("uuid");
                if (empty(uuid)) {
                    throw new Fail(2402, "缺少会话标识");
                }
                String token = "lf" + BackendStub.md5(uuid + now());
                s.add("livenessTokens", null, o("token", token, "uuid", uuid, "time", now()));
                return o("token", token);
            }
            checkSign(r);
            String url = r.s("liveness_data_url");
            String path = localPath(url);
            if (path == null || !s.files.containsKey(path)) {
                throw new Fail(2403, "活体数据不存在，请重新采集");
            }
            // the packed liveness data must hold a picture of some size to pass
            double score = Math.min(0.99, 0.5 + s.files.get(path).length / 20_000.0);
            double pass = num(s.obj("versions").getAsJsonObject("A"), "livenessPassScore");
            if (score < pass) {
                throw new Fail(7101, "活体检测未通过，请重试").with(o("message", "活体检测未通过", "score", score));
            }
            // the app takes code_no 7100 as "liveness passed"
            throw new Fail(7100, "活体检测通过").with(o("message", "活体检测通过", "score", score));
        });
        s.route("tool/img_ocr", r -> {
            checkSign(r);
            String path = localPath(r.s("image_url"));
            if (path == null || !s.files.containsKey(path)) {
                throw new Fail(2501, "图片不存在，请重新上传");
            }
            // no text is read from the picture: the seed's sample of that card type comes back
            String type = r.s("ocr_type");
            if (!"ID_CARD".equals(type) && !"BANK_CARD".equals(type)) {
                throw new Fail(2502, "不支持的识别类型");
            }
            JsonObject ocr = s.obj("ocrSamples").getAsJsonObject(type).deepCopy();
            ocr.addProperty("RequestId", "R" + s.nextId());
            return ocr;
        });
    }

    private JsonObject createAccount(Req r) {
        String phone = phone(r);
        if (s.find("users", x -> phone.equals(str(x, "phone")) || phone.equals(str(x, "_account"))) != null) {
            throw new Fail(2301, "该手机号已注册");
        }
        String code = r.s("code", "smsCode", "sms", "verifyCode");
        if (!empty(code)) {
            checkSms(phone, code);
        } else if (!phoneVerified(phone)) {
            throw new Fail(2104, "请先完成短信验证");
        }
        String name = r.s("busName", "name", "realName");
        String id = idCard(r);
        if (!validName(name)) {
            throw new Fail(2203, "请输入正确的姓名");
        }
        if (!validIdCard(id)) {
            throw new Fail(2201, "身份证号码格式不正确");
        }
        boolean joinSp = "1".equals(r.s("isSign"));
        JsonObject sp = null;
        if (joinSp) {
            String spId = r.s("spId");
            sp = s.find("sps", x -> spId.equals(str(x, "spId")));
            if (sp == null) {
                throw new Fail(2304, "企业识别码有误");
            }
            checkPassword(r.s("password", "pwd", "accountPwd"));
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", "" + s.nextId());
        u.addProperty("phone", phone);
        u.addProperty("realName", name);
        u.addProperty("idCard", id);
        u.addProperty("email", r.s("email"));
        u.addProperty("type", 3);
        u.addProperty("faceAuth", r.i("faceStatus", 0) == 1 ? 1 : 0);
        u.addProperty("idCardFrontPic", r.s("idCardFrontPic", "frontPic"));
        u.addProperty("idCardReversePic", r.s("idCardReversePic", "backPic"));
        u.addProperty("spId", sp == null ? "" : str(sp, "spId"));
        u.addProperty("spName", sp == null ? r.s("spName") : str(sp, "spName"));
        u.addProperty("_account", phone);
        u.addProperty("_password", joinSp ? r.s("password", "pwd", "accountPwd") : "");
        u.addProperty("_role", "salesman");
        // a sign-up without a merchant waits for the merchant's approval before it can log in
        u.addProperty("_status", joinSp ? 1 : 0);
        s.arr("users").add(u);
        return o("id", u.get("id"), "status", joinSp ? 1 : 0);
    }

    private String phone(Req r) {
        String phone = r.s("phone", "mobile", "tel");
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw new Fail(2100, "请输入正确手机号码");
        }
        return phone;
    }

    private static String idCard(Req r) {
        return r.s("idCard", "idNo", "idcard", "customer_id_card", "id_card").toUpperCase();
    }

    private void sendSms(String phone) {
        JsonObject last = s.obj("sms").getAsJsonObject(phone);
        if (last != null && now() - last.get("sentAt").getAsLong() < 60_000L) {
            throw new Fail(2103, "发送过于频繁，请稍后再试");
        }
        String code = randomCode("0123456789", 6);
        s.obj("sms").add(phone, o("code", code, "sentAt", now(), "expiresAt", now() + 5 * 60_000L, "tries", 0));
        s.lastSms.put(phone, code);
        System.out.println("[backend stub] SMS to " + phone + ": " + code);
    }

    /** Checks and uses up the SMS code sent to the phone (5 tries, 5 minutes). */
    private void checkSms(String phone, String code) {
        JsonObject sms = s.obj("sms").getAsJsonObject(phone);
        if (sms == null) {
            throw new Fail(2105, "请先获取短信验证码");
        }
        if (sms.get("expiresAt").getAsLong() < now()) {
            throw new Fail(2106, "短信验证码已过期，请重新获取");
        }
        int tries = sms.get("tries").getAsInt();
        if (tries >= 5) {
            throw new Fail(2107, "验证码错误次数过多，请重新获取");
        }
        if (!str(sms, "code").equals(code)) {
            sms.addProperty("tries", tries + 1);
            throw new Fail(2108, "短信验证码错误");
        }
        s.obj("sms").remove(phone);
        s.obj("verifiedPhones").addProperty(phone, now() + 30 * 60_000L);
    }

    private void checkSmsIfGiven(Req r) {
        String code = r.s("code", "smsCode", "sms", "verifyCode");
        if (!empty(code)) {
            checkSms(phone(r), code);
        }
    }

    private boolean phoneVerified(String phone) {
        JsonElement until = s.obj("verifiedPhones").get(phone);
        return until != null && until.getAsLong() > now();
    }

    private void checkPassword(String pwd) {
        if (pwd.length() < 6 || pwd.length() > 20 || !pwd.matches(".*\\d.*") || !pwd.matches(".*[A-Za-z].*")) {
            throw new Fail(2302, "密码须为6-20位字母和数字组合");
        }
    }

    /**
     * Name, ID card and phone checked for form, and against the registry of known persons: a
     * person on record must match in all three.
     */
    private JsonObject threeElements(Req r, boolean needPhone) {
        String name = r.s("name", "realName", "busName", "customer_name");
        String id = idCard(r);
        String phone = r.s("phone", "mobile", "customer_phone");
        if (!validName(name)) {
            throw new Fail(2203, "请输入正确的姓名");
        }
        if (!validIdCard(id)) {
            throw new Fail(2201, "身份证号码格式不正确");
        }
        if ((needPhone || !empty(phone)) && !phone.matches("1[3-9]\\d{9}")) {
            throw new Fail(2100, "请输入正确手机号码");
        }
        JsonObject p = s.find("persons", x -> id.equalsIgnoreCase(str(x, "idCard")));
        if (p != null && (!name.equals(str(p, "name")) || (!empty(phone) && !phone.equals(str(p, "phone"))))) {
            throw new Fail(2204, "三要素信息不一致");
        }
        return o("result", 1, "msg", "一致");
    }

    static boolean validName(String n) {
        return n != null && n.matches("[\\u4e00-\\u9fa5·]{2,15}");
    }

    /** GB 11643 check digit of an 18-digit ID number. */
    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** Luhn check of a bank card number. */
    static boolean validCard(String no) {
        if (no == null || !no.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private String randomCode(String chars, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(chars.charAt(random.nextInt(chars.length())));
        }
        return b.toString();
    }

    private String rsaEncrypt(String text) throws Exception {
        String pub = str(s.db, "captchaRsaPublicKey");
        if (empty(pub)) {
            throw new Fail(2109, "图形验证码暂不可用");
        }
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(pub)));
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    // =========================================================================================
    // Orders: sign orders, deduct plans, pay orders, loan (product) orders, commissions, accounts

    private void orders() {
        s.route("hemo/agreement/list/getSignOrders", r -> {
            JsonObject u = s.need(r);
            List<JsonObject> l = s.where("signOrders", o -> own(u, o)
                    && like(o, r.s("searchWord"), "customerName", "customerPhone", "signOrderCode")
                    && inRange(o, "signApplyTime", r.s("beginDateTime"), r.s("endDateTime")));
            return page2(newestFirst(l, "signApplyTime"), r, 10);
        });
        s.route("hemo/agreement/list/getDeductOrder", r -> {
            JsonObject u = s.need(r);
            List<JsonObject> l = s.where("deductRecords", o -> own(u, o)
                    && like(o, r.s("customerName", "searchWord"), "customerName", "customerPhone", "deductOrderCode")
                    && amountIn(num(o, "expectDeductAmount"), r.s("amountRange"))
                    && inRange(o, "expectDeductTime", r.s("beginDateTime"), r.s("endDateTime"))
                    && sameBank(o, r.s("bankCode")));
            return page2(newestFirst(l, "expectDeductTime"), r, 10);
        });
        // isAbnormal 0: paid or paying, 1: failed
        s.route("hemo/agreement/list/getPayOrders", r -> {
            JsonObject u = s.need(r);
            boolean abnormal = r.i("isAbnormal", 0) == 1;
            List<JsonObject> l = s.where("payOrders", o -> own(u, o) && failed(o) == abnormal
                    && like(o, r.s("searchWord"), "customerName", "customerPhone", "payOrderCode")
                    && amountIn(num(o, "payApplyAmount"), r.s("amountRange"))
                    && inRange(o, "payTime", r.s("beginDateTime"), r.s("endDateTime"))
                    && sameBank(o, r.s("bankCode")));
            return page2(newestFirst(l, "payTime"), r, 10);
        });
        s.route("hemo/agreement/list/getRelatedDeductOrder", r -> {
            JsonObject u = s.need(r);
            String id = r.s("signOrderId");
            JsonObject sign = s.find("signOrders", o -> own(u, o) && id.equals(str(o, "signOrderId")));
            if (sign == null) {
                throw new Fail(3101, "签约订单不存在");
            }
            List<JsonObject> l = s.where("deductRecords", o -> id.equals(str(o, "signOrderId")));
            l.sort(Comparator.comparingInt(o -> toInt(str(o, "periodNo"), 0)));
            JsonArray a = new JsonArray();
            for (JsonObject d : l) {
                a.add(o("peroid_no", toInt(str(d, "periodNo"), 0), "deductTime", str(d, "expectDeductTime"),
                        "deductAmount", num(d, "expectDeductAmount"), "deductStatus", num(d, "remainDeductAmount") <= 0 ? 1 : 0));
            }
            return a;
        });
        s.route("hemo/order/isRead/count", r -> {
            JsonObject u = s.need(r);
            List<JsonObject> pays = s.where("payOrders", o -> own(u, o) && o.has("unread") && o.get("unread").getAsBoolean());
            int anomaly = 0;
            for (JsonObject p : pays) {
                anomaly += failed(p) ? 1 : 0;
            }
            int fin = s.where("productOrders", o -> own(u, o) && o.has("_unread") && o.get("_unread").getAsBoolean()).size();
            JsonObject reads = u.has("_readTimes") ? u.getAsJsonObject("_readTimes") : new JsonObject();
            return o("sumCount", pays.size(), "succeed", pays.size() - anomaly, "anomaly", anomaly,
                    "readSucceedTime", reads.has("1") ? reads.get("1").getAsLong() : 0,
                    "readAnomalyTime", reads.has("2") ? reads.get("2").getAsLong() : 0, "financialCount", fin);
        });
        // paymentType 1: pay orders (orderStatus 1 paid, 2 failed); 2: loan orders
        s.route("hemo/order/isRead/clear", r -> {
            JsonObject u = s.need(r);
            int type = r.i("paymentType", 1);
            int status = r.i("orderStatus", 1);
            if (type == 2) {
                for (JsonObject o : s.mine("productOrders", u)) {
                    o.addProperty("_unread", false);
                }
                return null;
            }
            for (JsonObject o : s.mine("payOrders", u)) {
                if (failed(o) == (status == 2)) {
                    o.addProperty("unread", false);
                }
            }
            if (!u.has("_readTimes")) {
                u.add("_readTimes", new JsonObject());
            }
            u.getAsJsonObject("_readTimes").addProperty("" + status, now());
            return null;
        });
        s.route("hemo/financialInto/bus/list", r -> {
            JsonObject u = s.need(r);
            String status = r.s("status");
            long from = millis(r.s("startTime"));
            long to = millis(r.s("endTime"));
            List<JsonObject> l = s.where("productOrders", o -> own(u, o)
                    && (empty(r.s("borrowerInformation")) || like(o.getAsJsonObject("borrowerInformation"), r.s("borrowerInformation"),
                    "customerName", "companyName", "customerPhone"))
                    && like(o, r.s("productName"), "productName")
                    && (empty(status) || "-1".equals(status) || status.equals(str(o, "status")))
                    && (from < 0 || o.get("applyTime").getAsLong() >= from) && (to < 0 || o.get("applyTime").getAsLong() < to));
            return page2(newestFirst(l, "applyTime"), r, 10);
        });
        s.route("hemo/financialInto/bus/appChoiceList", r -> {
            s.need(r);
            return outAll(s.all("productNames"));
        });
        // loans of the user that were paid out, to set a deduction on
        s.route("hemo/financialInto/get/userId/order", r -> {
            JsonObject u = s.need(r);
            JsonArray a = new JsonArray();
            for (JsonObject o : s.mine("productOrders", u)) {
                if (toInt(str(o, "status"), -1) == 2) {
                    JsonObject b = o.getAsJsonObject("borrowerInformation");
                    a.add(o("id", str(o, "orderNo"), "name", str(b, "customerName"), "loanName", str(b, "customerName"),
                            "productName", str(o, "productName"), "applyTime", o.get("applyTime")));
                }
            }
            return a;
        });
        s.route("hemo/financialInto/order/detail", r -> {
            JsonObject u = s.need(r);
            String no = r.s("orderNo");
            JsonObject o = s.find("productOrders", x -> own(u, x) && no.equals(str(x, "orderNo")));
            if (o == null) {
                throw new Fail(3201, "订单不存在");
            }
            return o("applyTime", o.get("applyTime"), "loanName", str(o.getAsJsonObject("borrowerInformation"), "customerName"),
                    "productName", str(o, "productName"), "sendMoney", num(o, "sendMoney"));
        });
        s.route("hemo/financialInto/limit/data", r -> {
            s.need(r);
            JsonObject p = productOf(r.s("id"));
            return p.get("_limit").deepCopy();
        });
        s.route("hemo/financial/pdd/productContent", r -> {
            s.need(r);
            return productOf(r.s("pid")).get("_content").deepCopy();
        });
        s.route("hemo/financialCommission/app/list", r -> page2(newestFirst(s.mine("commissions", s.need(r)), "createTime"), r, 10));
        // commission not yet settled (_status 0; 1 settled)
        s.route("hemo/financialCommission/wait/commission", r -> {
            JsonObject u = s.need(r);
            return page2(newestFirst(s.where("commissions", o -> own(u, o) && toInt(str(o, "_status"), 0) == 0), "createTime"), r, 10);
        });
        s.route("hemo/financial/applyCash/app/list", r -> page2(newestFirst(s.mine("cashApplies", s.need(r)), "applyTime"), r, 10));
        s.route("hemo/financial/applyCash/app/balance", r -> balance(s.need(r)));
        // withdraw settled commission to the bound account
        s.route("hemo/financial/applyCash/add", r -> {
            JsonObject u = s.need(r);
            double money = toDouble(r.s("money"), -1);
            if (money <= 0) {
                throw new Fail(3301, "请输入正确的提现金额");
            }
            if (s.mine("productAccounts", u).isEmpty()) {
                throw new Fail(3302, "请先绑定收款账户");
            }
            double free = balance(u).get("applyMoney").getAsDouble();
            if (money > free + 1e-9) {
                throw new Fail(3303, "可提现余额不足，当前可提现" + money(free) + "元");
            }
            s.add("cashApplies", u, o("title", false, "id", "" + s.nextId(), "money", money, "applyTime", now(), "statusName", "审核中", "_status", 0));
            return null;
        });
        s.route("hemo/financial/account/account/list", r -> {
            List<JsonObject> l = s.mine("productAccounts", s.need(r));
            return l.isEmpty() ? null : out(l.get(0));
        });
        s.route("hemo/channel/bank/financial/list", r -> {
            s.need(r);
            return outAll(s.all("productBanks"));
        });
        s.route("hemo/financial/account/bind/account", r -> {
            JsonObject u = s.need(r);
            if (!s.mine("productAccounts", u).isEmpty()) {
                throw new Fail(3304, "已绑定收款账户，请修改");
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", "" + s.nextId());
            fillAccount(a, r, true);
            s.add("productAccounts", u, a);
            return null;
        });
        s.route("hemo/financial/account/update/account", r -> {
            JsonObject u = s.need(r);
            String id = r.s("id");
            JsonObject a = s.find("productAccounts", x -> own(u, x) && (empty(id) || id.equals(str(x, "id"))));
            if (a == null) {
                throw new Fail(3305, "收款账户不存在");
            }
            fillAccount(a, r, false);
            return null;
        });
    }

    private static boolean own(JsonObject u, JsonObject o) {
        return str(u, "id").equals(str(o, "_uid"));
    }

    /** payStatus as the order list shows it: 0 and 1 paying, 2 paid, any other failed. */
    private static boolean failed(JsonObject payOrder) {
        return toInt(str(payOrder, "payStatus"), 0) > 2;
    }

    private static boolean sameBank(JsonObject o, String bankCode) {
        return empty(bankCode) || "0".equals(bankCode) || bankCode.equals(str(o, "bankCode"));
    }

    /** The amount picker's codes: 0 any, 1 under 1000, 2 1000-5000, 3 5000-10000, 4 10000-20000, 5 over 20000. */
    static boolean amountIn(double v, String code) {
        switch (empty(code) ? "0" : code.trim()) {
            case "1":
                return v < 1000;
            case "2":
                return v >= 1000 && v < 5000;
            case "3":
                return v >= 5000 && v < 10000;
            case "4":
                return v >= 10000 && v < 20000;
            case "5":
                return v >= 20000;
            default:
                return true;
        }
    }

    private static List<JsonObject> newestFirst(List<JsonObject> l, String field) {
        l.sort((a, b) -> Long.compare(millis(str(b, field)), millis(str(a, field))));
        return l;
    }

    private JsonObject productOf(String id) {
        JsonObject p = s.find("homeProducts", x -> id.equals(str(x, "id")));
        if (p == null) {
            throw new Fail(3202, "产品不存在");
        }
        return p;
    }

    /** Commission still to be credited (not settled), and what of the settled part is not yet withdrawn. */
    private JsonObject balance(JsonObject u) {
        double pending = 0;
        double settled = 0;
        for (JsonObject c : s.mine("commissions", u)) {
            pending += toInt(str(c, "_status"), 0) == 1 ? 0 : num(c, "commission");
            settled += toInt(str(c, "_status"), 0) == 1 ? num(c, "commission") : 0;
        }
        // applications not turned down (_status 2) hold their money
        double applied = 0;
        for (JsonObject a : s.mine("cashApplies", u)) {
            applied += toInt(str(a, "_status"), 0) == 2 ? 0 : num(a, "money");
        }
        return o("applyMoney", Math.max(0, settled - applied), "commission", pending);
    }

    private void fillAccount(JsonObject a, Req r, boolean all) {
        String card = r.s("bankCard");
        if ((all || !empty(card)) && !validCard(card)) {
            throw new Fail(3306, "请输入正确的银行卡号");
        }
        String name = r.s("bankAccount");
        if ((all || !empty(name)) && !validName(name)) {
            throw new Fail(3307, "请输入正确的开户名");
        }
        for (String k : new String[]{"bankAccount", "bankCard", "bankName", "bankNo", "bankBranch", "bankProvince", "bankCity"}) {
            if (r.has(k)) {
                a.addProperty(k, r.s(k));
            }
        }
        if (r.has("bankNo")) {
            JsonObject b = s.find("productBanks", x -> r.s("bankNo").equals(str(x, "bankNo")));
            if (b != null) {
                a.addProperty("bankName", str(b, "bankName"));
            }
        }
    }

    // =========================================================================================
    // Agreement payment: card check, signing, channel auth, deduction, payment agreements

    private void agreementPayment() {
        s.route("payroute/app/cardToBankName", r -> {
            s.need(r);
            JsonObject b = bankOfCard(r.s("customer_bank_card"));
            if (b == null) {
                throw new Fail(3401, "无法识别该银行卡，请核对卡号");
            }
            return out(b);
        });
        s.route("payroute/app/getSignProductList", r -> {
            s.need(r);
            String code = r.s("product_code");
            JsonObject p = s.obj("signProducts");
            return p.has(code) ? p.get(code).deepCopy() : new JsonArray();
        });
        s.route("Esign/identity/switch", r -> {
            JsonObject u = s.need(r);
            if (!"1".equals(str(u, "_esign"))) {
                throw new Fail(3402, "电子签身份认证未开通，请联系您的商务经理");
            }
            return o("status", 1);
        });
        // Saves the customer's details before signing; errorCode 1 when the card already has a
        // completed agreement (nothing to sign, the app disables its sign button)
        s.route("hemo/order/pay/sign/newsave", r -> {
            JsonObject u = s.need(r);
            JsonObject c = customer(r);
            JsonObject signed = s.find("signOrders", o -> own(u, o) && c.get("card").getAsString().equals(str(o, "_card"))
                    && toInt(str(o, "signStatus"), 0) == 1);
            if (signed != null) {
                throw new Fail(1, "该卡已完成签约，无需重复签约");
            }
            s.obj("signDrafts").add(str(u, "id"), c);
            return null;
        });
        s.route("hemo/agreement/pay/sign", r -> {
            JsonObject u = s.need(r);
            JsonObject c = r.has("bankCardNo") || r.has("customerBankCard") ? customer(r) : s.obj("signDrafts").getAsJsonObject(str(u, "id"));
            if (c == null) {
                throw new Fail(5099, "签约失败：缺少客户信息");
            }
            int route = r.i("routeProductType", 1);
            int trade = r.i("tradeType", 0);
            JsonObject bank = bankById(str(c, "bankId"));
            if (bank == null || !bank.getAsJsonObject("_limits").has(route + "-" + trade)) {
                throw new Fail(5099, "签约失败：该银行暂不支持此业务");
            }
            double amount = toDouble(str(c, "amount"), 0);
            JsonObject sign = newSign(u, c, bank, route, trade, amount);
            // installments: the count, the way (1 first manual, 2 automatic, 3 manual) and the plan
            if (r.i("period", 1) > 1) {
                sign.addProperty("hasInstallmentInfo", 1);
                sign.addProperty("installmentWay", r.i("installmentWay", r.i("installmentMode", 0)));
                sign.addProperty("_period", r.i("period", 1));
                sign.addProperty("_periodDetail", r.s("periodDetail"));
            }
            return o("signUrl", str(sign, "signUrl"), "signOrderId", str(sign, "signOrderId"));
        });
        s.route("payroute/app/createCreditSign", r -> {
            JsonObject u = s.need(r);
            JsonObject c = customer(r, true);
            JsonObject bank = bankById(str(c, "bankId"));
            JsonObject sign = newSign(u, c, bank, r.i("route_product_type", r.i("routeProductType", 1)),
                    r.i("trade_type", r.i("tradeType", 0)), toDouble(str(c, "amount"), 0));
            // 9: the credit-card signing goes on in DeductCreditActivity (card data, SMS)
            sign.addProperty("signStatus", 9);
            sign.addProperty("_validity", r.s("validity_period"));
            sign.addProperty("_cvv2", r.s("cvv2"));
            return o("sign_order_id", str(sign, "signOrderId"));
        });
        s.route("payroute/app/createCreditSign/refresh", r -> {
            JsonObject sign = signOf(s.need(r), r.s("sign_order_id"));
            return o("customerName", str(sign, "customerName"), "customerIdCard", str(sign, "_idCard"),
                    "customerPhone", str(sign, "customerPhone"), "customer_bank_card", str(sign, "_card"),
                    "bankCode", str(sign, "bankCode"), "validity_period", str(sign, "_validity"), "cvv2", str(sign, "_cvv2"),
                    "sign_bank", str(sign, "bankName"));
        });
        // SMS to the customer's phone that confirms the signing
        s.route("payroute/app/createCreditSign/msg", r -> {
            JsonObject sign = signOf(s.need(r), r.s("sign_order_id"));
            sendSms(str(sign, "customerPhone"));
            return o("phone", mask(str(sign, "customerPhone")));
        });
        // Channels of the card's bank still to authorize for this sign order
        s.route("hemo/agreement/list/fiveEleAuth", r -> authList(signOf(s.need(r), r.s("signOrderId")), false));
        s.route("payroute/app/fiveEleAuthWithStatus", r -> authList(signOf(s.need(r), r.s("signOrderId", "sign_order_id")), true));
        s.route("hemo/agreement/pay/verifyAuth", r -> {
            JsonObject sign = signOf(s.need(r), r.s("signOrderId"));
            String channel = r.s("channelId");
            if (channelOf(sign, channel) == null) {
                throw new Fail(3501, "该通道无需鉴权");
            }
            sendSms(str(sign, "customerPhone"));
            String respNo = "A" + s.nextId();
            s.obj("authRequests").add(respNo, o("signOrderId", str(sign, "signOrderId"), "channel", channel,
                    "phone", str(sign, "customerPhone")));
            return o("bankCode", str(sign, "bankCode"), "respNo", respNo);
        });
        s.route("hemo/agreement/pay/confirmVerifyAuth", r -> {
            s.need(r);
            JsonObject req = s.obj("authRequests").getAsJsonObject(r.s("respNo"));
            if (req == null) {
                throw new Fail(3502, "请先获取验证码");
            }
            checkSms(str(req, "phone"), r.s("smsCode"));
            JsonObject sign = s.find("signOrders", o -> str(req, "signOrderId").equals(str(o, "signOrderId")));
            if (!sign.has("_authed")) {
                sign.add("_authed", new JsonArray());
            }
            sign.getAsJsonArray("_authed").add(str(req, "channel"));
            s.obj("authRequests").remove(r.s("respNo"));
            return null;
        });
        s.route("hemo/agreement/pay/deduct", this::deduct);
        // the customer signs on the H5 page of signUrl; confirming there completes the agreement
        s.route("h5/sign", r -> {
            String id = r.s("signOrderId");
            JsonObject sign = s.find("signOrders", o -> id.equals(str(o, "signOrderId")));
            if (sign == null) {
                return new Raw(404, "text/html; charset=utf-8", "<html><body>签约订单不存在</body></html>".getBytes(StandardCharsets.UTF_8));
            }
            if ("1".equals(r.s("confirm")) && toInt(str(sign, "signStatus"), 0) == 0) {
                sign.addProperty("signStatus", 1);
                sign.addProperty("_signedAt", now());
            }
            String body = "<html><head><meta charset=\"utf-8\"><title>协议签约</title></head><body><h3>协议签约</h3><p>"
                    + str(sign, "customerName") + " " + str(sign, "bankName") + " " + money(num(sign, "signAmount")) + "元</p><p>"
                    + (toInt(str(sign, "signStatus"), 0) == 1 ? "已签约" : "<a href=\"sign?signOrderId=" + id + "&confirm=1\">确认签约</a>")
                    + "</p></body></html>";
            return new Raw(200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        });
        s.route("payroute/app/getUnverifiedOrders", r -> {
            JsonObject u = s.need(r);
            List<JsonObject> l = s.where("signOrders", o -> own(u, o) && toInt(str(o, "signStatus"), 0) == 0
                    && like(o, r.s("searchWord"), "customerName", "customerPhone", "signOrderCode")
                    && like(o, r.s("customer_name"), "customerName") && like(o, r.s("customer_phone"), "customerPhone")
                    && like(o, r.s("customer_id_card"), "_idCard") && like(o, r.s("customer_bank_card"), "_card")
                    && inRange(o, "signApplyTime", r.s("sign_apply_time_start"), r.s("sign_apply_time_end")));
            JsonArray a = new JsonArray();
            for (JsonObject o : newestFirst(l, "signApplyTime")) {
                a.add(o("customer_name", str(o, "customerName"), "customer_bank_card", str(o, "_card"),
                        "customer_phone", str(o, "customerPhone"), "sign_order_code", str(o, "signOrderCode"),
                        "sign_order_id", str(o, "signOrderId"), "route_product_type", o.get("routeProductType"),
                        "trade_type", o.get("tradeType"), "is_vip", o.get("isVip"), "sign_apply_time", str(o, "signApplyTime"),
                        "sign_amount", num(o, "signAmount"), "sign_bank", str(o, "bankName"), "sign_bank_id", str(o, "_bankId")));
            }
            return a;
        });
        s.route("payroute/app/getUnverifiedOrdersFour", r -> {
            JsonObject u = s.need(r);
            String w = r.s("searchWord");
            JsonArray a = new JsonArray();
            if (empty(w)) {
                return a;
            }
            for (JsonObject o : s.where("signOrders", x -> own(u, x) && toInt(str(x, "signStatus"), 0) == 0
                    && like(x, w, "customerName", "customerPhone", "_idCard", "_card"))) {
                a.add(o("customer_name", str(o, "customerName"), "customer_phone", str(o, "customerPhone"),
                        "customer_id_card", str(o, "_idCard"), "customer_bank_card", str(o, "_card"), "sign_bank", str(o, "bankName")));
            }
            return a;
        });
        s.route("payroute/app/getPaySAOrder", r -> page2(newestFirst(s.mine("payAgreements", s.need(r)), "_time"), r, 20));
        s.route("payroute/app/getPaySAOrderById", r -> {
            JsonObject u = s.need(r);
            String id = r.s("pay_service_agreement_id");
            JsonObject a = s.find("payAgreements", o -> own(u, o) && id.equals(str(o, "id")));
            if (a == null) {
                throw new Fail(3601, "协议不存在");
            }
            return o("url", s.baseUrl() + "h5/agreement?id=" + id);
        });
        // a personal credit query (MochaDetailView): charged and run as newMochaQuery does; the
        // authorisation contract goes to the person queried
        s.route("hemo/fdd/mc/mcApplySign", r -> {
            JsonObject u = s.need(r);
            JsonObject order = (JsonObject) newMochaQuery(u, r);
            String no = "MC" + s.nextId();
            s.add("mcSigns", u, o("signNo", no, "orderId", str(order, "orderId"), "name", r.s("name", "customerName"),
                    "idCard", idCard(r), "phone", r.s("mobile", "phone", "customerPhone"), "time", now()));
            return o("signNo", no, "signUrl", s.baseUrl() + "h5/mcsign?signNo=" + no, "orderId", str(order, "orderId"));
        });
    }

    /** The customer and card of a signing request, checked: name, ID card, phone, card and its bank. */
    private JsonObject customer(Req r) {
        return customer(r, false);
    }

    /** cardLater: a credit-card signing, whose card the customer enters later; the bank is the one picked. */
    private JsonObject customer(Req r, boolean cardLater) {
        String name = r.s("customerName", "customer_name", "name");
        String id = r.s("customerIdCard", "customer_id_card", "idCard", "idNo").toUpperCase();
        String phone = r.s("customerPhone", "customer_phone", "phone", "mobile");
        String card = r.s("bankCardNo", "customerBankCard", "customer_bank_card", "customerBankCardNo");
        if (!validName(name)) {
            throw new Fail(3403, "请输入正确的客户姓名");
        }
        if (!validIdCard(id)) {
            throw new Fail(2201, "身份证号码格式不正确");
        }
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw new Fail(2100, "请输入正确手机号码");
        }
        String code = r.s("bankCode");
        JsonObject bank = cardLater && empty(card) ? s.find("banks", b -> code.equals(str(b, "bankCode"))) : bankOfCard(card);
        if (bank == null && cardLater && empty(card)) {
            throw new Fail(3405, "请选择银行");
        }
        if (bank == null) {
            throw new Fail(3401, "无法识别该银行卡，请核对卡号");
        }
        if (!empty(code) && !code.equals(str(bank, "bankCode"))) {
            throw new Fail(3404, "银行卡与所选银行不一致");
        }
        return o("name", name, "idCard", id, "phone", phone, "card", card, "bankId", str(bank, "bankId"),
                "amount", r.s("signAmount", "sign_amount", "amount", "serviceFee"), "isVip", r.i("isVip", r.i("is_vip", 0)));
    }

    private JsonObject newSign(JsonObject u, JsonObject c, JsonObject bank, int route, int trade, double amount) {
        String id = "S" + s.nextId();
        JsonObject sign = o("customerName", str(c, "name"), "customerPhone", str(c, "phone"), "isVip", toInt(str(c, "isVip"), 0),
                "bankName", str(bank, "bankName"), "bankCode", str(bank, "bankCode"), "signAmount", amount,
                "signApplyTime", fmt(now(), "yyyy-MM-dd HH:mm:ss"), "signStatus", 0, "signOrderId", id,
                "signOrderCode", "QY" + fmt(now(), "yyyyMMdd") + id.substring(1), "routeProductType", route, "tradeType", trade,
                "signUrl", s.baseUrl() + "h5/sign?signOrderId=" + id, "hasInstallmentInfo", 0, "installmentWay", 0,
                "_idCard", str(c, "idCard"), "_card", str(c, "card"), "_bankId", str(bank, "bankId"));
        return s.add("signOrders", u, sign);
    }

    private JsonObject signOf(JsonObject u, String id) {
        JsonObject sign = s.find("signOrders", o -> own(u, o) && id.equals(str(o, "signOrderId")));
        if (sign == null) {
            throw new Fail(3101, "签约订单不存在");
        }
        return sign;
    }

    private JsonObject bankOfCard(String card) {
        if (!validCard(card)) {
            return null;
        }
        for (JsonObject b : s.all("banks")) {
            for (JsonElement bin : b.getAsJsonArray("_bins")) {
                if (card.startsWith(bin.getAsString())) {
                    return b;
                }
            }
        }
        return null;
    }

    private JsonObject channelOf(JsonObject sign, String code) {
        JsonObject bank = bankById(str(sign, "_bankId"));
        for (JsonElement e : bank.getAsJsonArray("_channels")) {
            if (code.equals(str(e.getAsJsonObject(), "code"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject authList(JsonObject sign, boolean withCustomer) {
        JsonObject bank = bankById(str(sign, "_bankId"));
        JsonArray done = sign.has("_authed") ? sign.getAsJsonArray("_authed") : new JsonArray();
        JsonArray imp = new JsonArray();
        JsonArray impD = new JsonArray();
        JsonArray oth = new JsonArray();
        JsonArray othD = new JsonArray();
        for (JsonElement e : bank.getAsJsonArray("_channels")) {
            JsonObject ch = e.getAsJsonObject();
            if (done.contains(ch.get("code"))) {
                continue;
            }
            boolean important = ch.get("important").getAsBoolean();
            (important ? imp : oth).add(str(ch, "name"));
            (important ? impD : othD).add(o("code", str(ch, "code"), "once_max", num(ch, "once_max"),
                    "day_max", num(ch, "day_max"), "month_max", num(ch, "month_max"), "status", 0));
        }
        JsonObject l = o("important_auth", imp, "important_auth_detail", impD, "other_auth", oth, "other_auth_detail", othD);
        if (withCustomer) {
            l.add("customer_data", o("customerName", str(sign, "customerName"), "customerIdCard", str(sign, "_idCard"),
                    "customerPhone", str(sign, "customerPhone"), "customerBankCardNo", str(sign, "_card"), "bankCode", str(sign, "bankCode")));
        }
        return l;
    }

    /** A deduction on a deduct plan: the agreement must be signed, the amount within what remains and the bank's limits. */
    private Object deduct(Req r) {
        JsonObject u = s.need(r);
        String sms = r.s("smsCode");
        if (empty(r.s("deductOrderId")) && !empty(sms)) {
            // 计划还款确认: the code sent to a customer's phone confirms that customer's next planned deduction.
            JsonObject pending = s.obj("sms");
            JsonObject next = s.find("deductRecords", o -> own(u, o) && num(o, "remainDeductAmount") > 0
                    && pending.has(str(o, "customerPhone"))
                    && sms.equals(str(pending.getAsJsonObject(str(o, "customerPhone")), "code")));
            if (next == null) {
                throw pending.size() == 0 ? new Fail(2105, "请先获取短信验证码") : new Fail(2108, "短信验证码错误");
            }
            checkSms(str(next, "customerPhone"), sms);
            return deduct(u, next, Math.min(num(next, "expectDeductAmount"), num(next, "remainDeductAmount")),
                    toInt(str(next, "routeProductType"), 1) + "-" + toInt(str(next, "tradeType"), 0));
        }
        String id = r.s("deductOrderId");
        JsonObject rec = s.find("deductRecords", o -> own(u, o) && id.equals(str(o, "deductOrderId")));
        if (rec == null || !r.s("deductOrderCode").equals(str(rec, "deductOrderCode"))) {
            throw new Fail(3701, "扣款订单不存在");
        }
        if (rec.has("sms") && rec.get("sms").getAsBoolean()) {
            checkSms(str(rec, "customerPhone"), r.s("smsCode"));
        }
        return deduct(u, rec, toDouble(r.s("deductAmount"), -1), r.i("routeProductType", 1) + "-" + r.i("tradeType", 0));
    }

    private Object deduct(JsonObject u, JsonObject rec, double amount, String key) {
        String id = str(rec, "deductOrderId");
        if (amount <= 0) {
            throw new Fail(3702, "请输入正确的扣款金额");
        }
        JsonObject sign = s.find("signOrders", o -> str(rec, "signOrderId").equals(str(o, "signOrderId")));
        if (sign == null || toInt(str(sign, "signStatus"), 0) != 1) {
            throw new Fail(3703, "该订单尚未完成签约，无法扣款");
        }
        double remain = num(rec, "remainDeductAmount");
        if (amount > remain + 1e-9) {
            throw new Fail(3704, "扣款金额超过剩余应扣金额" + money(remain) + "元");
        }
        JsonObject bank = bankById(str(sign, "_bankId"));
        JsonObject limits = bank.getAsJsonObject("_limits").getAsJsonObject(key);
        if (limits == null) {
            throw new Fail(3705, "该银行暂不支持此业务");
        }
        JsonObject lim = limits.getAsJsonObject("notinstallment");
        if (amount > num(lim, "once_max")) {
            throw new Fail(3706, "超过单笔限额" + money(num(lim, "once_max")) + "元");
        }
        double today = 0;
        double month = 0;
        for (JsonObject p : s.where("payOrders", o -> str(sign, "_card").equals(str(o, "_card")) && !failed(o))) {
            long t = millis(str(p, "payTime"));
            today += t >= BackendStub.startOf(Calendar.DATE) ? num(p, "payApplyAmount") : 0;
            month += t >= BackendStub.startOf(Calendar.MONTH) ? num(p, "payApplyAmount") : 0;
        }
        if (today + amount > num(lim, "day_max")) {
            throw new Fail(3707, "超过单日限额" + money(num(lim, "day_max")) + "元");
        }
        if (month + amount > num(lim, "month_max")) {
            throw new Fail(3708, "超过单月限额" + money(num(lim, "month_max")) + "元");
        }
        double fee = amount * num(lim, "service_charge_fee_per") + num(lim, "service_charge_fee");
        String code = "ZF" + fmt(now(), "yyyyMMdd") + s.nextId();
        s.add("payOrders", u, o("payOrderCode", code, "customerName", str(rec, "customerName"), "customerPhone", str(rec, "customerPhone"),
                "bankName", str(rec, "bankName"), "bankCode", str(rec, "bankCode"), "isVip", rec.get("isVip"),
                "payApplyAmount", amount, "payFinishAmount", amount, "payStatus", 2, "stateName", "扣款成功", "payTime", fmt(now(), "yyyy-MM-dd HH:mm:ss"),
                "errorInfo", "", "tradeType", rec.get("tradeType"), "channel_total_num", 1, "channel_suc_num", 1, "channel_fail_num", 0,
                "unread", true, "expandChannel", false, "serviceFee", fee, "deductOrderId", id, "_card", str(sign, "_card")));
        rec.addProperty("finishDeductAmount", num(rec, "finishDeductAmount") + amount);
        rec.addProperty("remainDeductAmount", remain - amount);
        return o("payOrderCode", code, "serviceFee", fee);
    }

    static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    // =========================================================================================
    // Mocha credit queries: quotas, counts, pay, personal and enterprise queries, reports, refunds

    private void mocha() {
        s.route("hemo/mc/qt/freeCount", r -> {
            JsonObject m = mochaOf(s.need(r));
            JsonObject counts = m.getAsJsonObject("counts");
            int n = 0;
            for (Map.Entry<String, JsonElement> e : counts.entrySet()) {
                n += e.getValue().getAsInt();
            }
            return n > 0 ? "您还有" + n + "次查询次数，账户余额" + money(num(m, "balance")) + "元"
                    : "账户余额" + money(num(m, "balance")) + "元，可单次付费查询";
        });
        s.route("hemo/mc/qt/typeData", r -> {
            JsonObject m = mochaOpen(s.need(r), "enterEnabled");
            JsonObject td = s.obj("mochaConfig").getAsJsonObject("typeData");
            JsonObject l = td.getAsJsonObject("" + r.i("type", 1));
            if (l == null) {
                throw new Fail(4101, "类型有误");
            }
            return l.deepCopy();
        });
        // account-paid queries: the balance against the type's price
        s.route("hemo/mc/qt/queryQuota", r -> {
            JsonObject m = mochaOpen(s.need(r), "enabled");
            double price = priceOf(r.s("type"));
            return o("num", price > 0 ? (int) (num(m, "balance") / price) : 0, "price", price, "amount", num(m, "balance"));
        });
        // count-based queries (types 7, 8, 9)
        s.route("hemo/mc/qt/visitors/queryQuota", r -> {
            JsonObject m = mochaOpen(s.need(r), "enabled");
            String type = r.s("type");
            JsonElement n = m.getAsJsonObject("counts").get(type);
            return o("num", n == null ? 0 : n.getAsInt(), "price", priceOf(type), "amount", num(m, "balance"));
        });
        s.route("hemo/mc/qt/queryCreditReport", r -> {
            JsonObject u = s.need(r);
            if (r.has("id") && !r.has("name")) {
                JsonObject order = mochaOrder(u, r.s("id"));
                if (toInt(str(order, "state"), 0) != 1) {
                    throw new Fail(4102, "报告尚未生成，请稍后查看");
                }
                return o("data", order.get("_report").deepCopy(), "order", out(order));
            }
            return newMochaQuery(u, r);
        });
        s.route("hemo/mc/qt/querySubCreditReport", r -> {
            JsonObject u = s.need(r);
            JsonObject order = mochaOrder(u, r.s("id", "orderId"));
            if (r.has("resendCaptcha")) {
                return operatorVerify(order, r);
            }
            if (r.has("selId")) {
                for (JsonElement e : order.getAsJsonArray("detailList")) {
                    JsonObject d = e.getAsJsonObject();
                    if (r.s("selId").equals(str(d, "id"))) {
                        if (toInt(str(d, "state"), 0) != 1) {
                            throw new Fail(4103, "该项报告尚未生成");
                        }
                        return o("data", o("name", str(order, "name"), "item", str(d, "secondTypeName"), "result", "正常", "id", str(d, "id")));
                    }
                }
                throw new Fail(4104, "报告项不存在");
            }
            return operatorVerify(order, r);
        });
        s.route("hemo/credit/mc/app/threeQueryList", r -> page2(newestFirst(
                s.where("mochaOrders", o -> own(s.need(r), o) && toInt(str(o, "state"), 0) == 2), "createTime"), r, 10));
        // state as the order tabs send it: 0 pending, 1 done, 2 abnormal
        s.route("hemo/mc/qt/queryOrderHostory", r -> {
            JsonObject u = s.need(r);
            int state = r.i("state", 0);
            return page2(newestFirst(s.where("mochaOrders", o -> own(u, o)
                    && toInt(str(o, "state"), 0) == state), "createTime"), r, 10);
        });
        s.route("hemo/mc/qt/visitors/recharge", r -> {
            JsonObject u = s.need(r);
            mochaOpen(u, "enabled");
            String type = r.s("mcType");
            double price = priceOf(type);
            if (price <= 0) {
                throw new Fail(4101, "类型有误");
            }
            return payRequest(u, r.i("payType", 1), price, o("kind", "count", "type", type));
        });
        s.route("hemo/mc/qt/company/visitors/recharge", r -> {
            JsonObject u = s.need(r);
            mochaOpen(u, "enterEnabled");
            JsonObject orderData = r.json;
            double total = enterTotal(orderData);
            List<JsonObject> orders = newEnterOrders(u, orderData, 2, -1);
            JsonArray ids = new JsonArray();
            for (JsonObject o : orders) {
                ids.add(str(o, "id"));
            }
            JsonObject pay = payRequest(u, r.i("payType", 1), total, o("kind", "enter", "orders", ids));
            return pay;
        });
        // enterprise query paid from the account balance
        s.route("hemo/mc/qt/company/queryQuota", r -> {
            JsonObject u = s.need(r);
            JsonObject m = mochaOpen(u, "enterEnabled");
            double total = enterTotal(r.json);
            if (num(m, "balance") < total) {
                throw new Fail(5099, "账户余额不足");
            }
            m.addProperty("balance", num(m, "balance") - total);
            for (JsonObject o : newEnterOrders(u, r.json, 1, 0)) {
                runEnterQuery(o);
            }
            return null;
        });
        s.route("hemo/mc/qt/company/order/list", r -> {
            JsonObject u = s.need(r);
            // the tabs: 0 waiting, 1 done, 2 failed
            int st = r.i("queryStatus", 0);
            return page2(newestFirst(s.where("mochaEnterOrders", o -> own(u, o)
                    && toInt(str(o, "_status"), 0) == st), "queryDate"), r, 10);
        });
        s.route("hemo/mc/qt/company/order/updateReApply", r -> {
            JsonObject u = s.need(r);
            JsonObject order = enterOrder(u, r.s("orderId"));
            if (toInt(str(order, "_status"), 0) != 2) {
                throw new Fail(4201, "只有查询失败的订单可以重新申请");
            }
            if (toInt(str(order, "refundStatus"), 0) != 0) {
                throw new Fail(4202, "该订单已退款");
            }
            JsonObject data = firstData(r.json);
            if (data != null) {
                for (String k : new String[]{"companyName", "creditCode"}) {
                    if (!empty(str(data, k))) {
                        order.addProperty(k, str(data, k));
                    }
                }
            }
            runEnterQuery(order);
            return null;
        });
        s.route("hemo/mc/qt/company/applyRefund", r -> {
            JsonObject u = s.need(r);
            JsonObject order = enterOrder(u, r.s("orderId"));
            if (toInt(str(order, "_status"), 0) != 2) {
                throw new Fail(4203, "只有查询失败的订单可以退款");
            }
            if (toInt(str(order, "refundStatus"), 0) != 0) {
                throw new Fail(4202, "该订单已退款");
            }
            if (toInt(str(order, "_paid"), 1) != 1) {
                throw new Fail(4204, "该订单尚未支付");
            }
            order.addProperty("refundStatus", 1);
            order.addProperty("refundDate", now());
            order.addProperty("refundMoney", num(order, "totalMoney"));
            if (toInt(str(order, "payWay"), 1) == 1) {
                JsonObject m = mochaOf(u);
                m.addProperty("balance", num(m, "balance") + num(order, "totalMoney"));
            } else {
                for (JsonObject p : s.where("mochaEnterPayOrders", x -> str(order, "_payNo").equals(str(x, "outTradeNo")))) {
                    p.addProperty("status", 2);
                    p.addProperty("refundStatus", 1);
                    p.addProperty("refundDate", now());
                    p.addProperty("refundMoney", num(p, "refundMoney") + num(order, "totalMoney"));
                }
            }
            return null;
        });
        s.route("hemo/mc/qt/company/payOrder/list", r -> {
            JsonObject u = s.need(r);
            // the tabs: 1 paid, 4 failed, 2 refunded
            int st = r.i("status", 0);
            return page2(newestFirst(s.where("mochaEnterPayOrders", o -> own(u, o)
                    && toInt(str(o, "status"), 0) == st), "payTime"), r, 10);
        });
        // report PDFs: a done order's part (MochaPdfView) and the sample of a query type
        s.route("hemo/mc/qt/report/pdf", r -> {
            JsonObject order = mochaOrder(s.need(r), r.s("orderId", "id"));
            if (toInt(str(order, "state"), 0) != 1) {
                throw new Fail(4102, "报告尚未生成，请稍后查看");
            }
            JsonObject rep = order.getAsJsonObject("_report");
            return new Raw(200, "application/pdf", pdf("Mocha credit report " + str(order, "orderId"),
                    "Part: " + r.i("type", 0), "ID card: " + str(rep, "idCard"), "Score: " + str(rep, "score"),
                    "Overdue accounts: " + str(rep, "overdue"), "Queried: " + str(rep, "queryTime")));
        });
        s.route("hemo/mc/qt/report/example", r -> {
            s.need(r);
            int type = r.i("type", 0);
            if (type != 100 && priceOf("" + type) <= 0) {
                throw new Fail(4101, "类型有误");
            }
            return new Raw(200, "application/pdf", pdf("Mocha sample report", "Type: " + type, "Score: 680", "Overdue accounts: 0"));
        });
        // the enterprise report page (id, t = token) links the report's PDF, which the app opens in PdfActivity
        s.route("h5/mochaEnterReport", r -> {
            JsonObject u = s.userOf(r.s("t"));
            JsonObject order = u == null ? null : s.find("mochaEnterOrders", x -> own(u, x) && r.s("id").equals(str(x, "id")));
            String body = order == null ? "<p>报告不存在或登录已失效</p>"
                    : toInt(str(order, "_status"), 0) != 1 ? "<p>" + str(order, "queryMsg") + "</p>"
                    : "<h3>" + str(order, "companyName") + "</h3><p>" + str(order, "creditCode") + "</p><a href=\"" + s.baseUrl()
                    + "report/enter/" + str(order, "orderNo") + ".pdf\">查看报告 PDF</a>";
            return new Raw(200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>墨查企业报告</title></head><body>"
                    + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
        });
        s.route("report/enter/*", r -> {
            String no = pathOf(r).replaceAll("^report/enter/|\\.pdf$", "");
            JsonObject order = s.find("mochaEnterOrders", x -> no.equals(str(x, "orderNo")) && toInt(str(x, "_status"), 0) == 1);
            if (order == null) {
                return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            return new Raw(200, "application/pdf", pdf("Mocha enterprise report " + no, "Credit code: " + str(order, "creditCode"),
                    "Type: KYC", "Queried: " + fmt((long) num(order, "queryDate"), "yyyy-MM-dd HH:mm")));
        });
        // the pay provider's notice (Alipay/WeChat call it after payment): completes the order
        s.route("hemo/pay/notify", r -> {
            // Any request naming a known outTradeNo completes the order here. Alipay's and WeChat
            // Pay's real payment notices carry a signature that the merchant server verifies, and
            // a trade status it checks; this route reads neither.
            String no = r.s("outTradeNo", "out_trade_no");
            JsonObject p = s.find("mochaEnterPayOrders", o -> no.equals(str(o, "outTradeNo")));
            if (p == null) {
                throw new Fail(4301, "支付订单不存在");
            }
            if (toInt(str(p, "status"), 0) == 1) {
                return null;
            }
            p.addProperty("status", 1);
            p.addProperty("payTime", now());
            JsonObject what = p.getAsJsonObject("_for");
            JsonObject u = s.find("users", x -> str(p, "_uid").equals(str(x, "id")));
            if ("count".equals(str(what, "kind"))) {
                JsonObject counts = mochaOf(u).getAsJsonObject("counts");
                String t = str(what, "type");
                counts.addProperty(t, (counts.has(t) ? counts.get(t).getAsInt() : 0) + 1);
            } else {
                for (JsonElement id : what.getAsJsonArray("orders")) {
                    JsonObject o = s.find("mochaEnterOrders", x -> id.getAsString().equals(str(x, "id")));
                    o.addProperty("_paid", 1);
                    o.addProperty("_payNo", no);
                    runEnterQuery(o);
                }
            }
            return null;
        });
    }

    /** A one-page PDF with these lines (ASCII, Helvetica), with a correct cross-reference table. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 790 Td 18 TL");
        for (String l : lines) {
            text.append(" (").append(l.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"))
                    .append(") Tj T*");
        }
        text.append(" ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] at = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            at[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int a : at) {
            out.append(String.format("%010d 00000 n \n", a));
        }
        out.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private JsonObject mochaOf(JsonObject u) {
        if (!u.has("_mocha")) {
            u.add("_mocha", o("enabled", false, "enterEnabled", false, "balance", 0, "counts", new JsonObject()));
        }
        return u.getAsJsonObject("_mocha");
    }

    /** The user's mocha account, when the service runs (2: maintenance) and is open to the user (3). */
    private JsonObject mochaOpen(JsonObject u, String which) {
        if (s.obj("mochaConfig").get("maintain").getAsBoolean()) {
            throw new Fail(2, "服务器维护中，目前暂停服务");
        }
        JsonObject m = mochaOf(u);
        if (!m.get(which).getAsBoolean()) {
            throw new Fail(3, "墨查权限未开通");
        }
        return m;
    }

    private double priceOf(String type) {
        JsonObject p = s.obj("mochaConfig").getAsJsonObject("prices");
        return p.has(type) ? p.get(type).getAsDouble() : 0;
    }

    private JsonObject mochaOrder(JsonObject u, String id) {
        JsonObject o = s.find("mochaOrders", x -> own(u, x) && (id.equals(str(x, "id")) || id.equals(str(x, "orderId"))));
        if (o == null) {
            throw new Fail(4105, "订单不存在");
        }
        return o;
    }

    /**
     * A personal query: counts for types 7-9, otherwise the balance pays the price (5099 when
     * neither is left). The three elements are checked against the registry; a mismatch makes a
     * failed order (listed under the failed ones).
     */
    private Object newMochaQuery(JsonObject u, Req r) {
        JsonObject m = mochaOpen(u, "enabled");
        String name = r.s("name");
        String id = idCard(r);
        String phone = r.s("phone", "mobile", "tel");
        String card = r.s("bankcard", "bankCard");
        String type = r.s("type");
        if (!validName(name)) {
            throw new Fail(2203, "请输入正确的姓名");
        }
        if (!validIdCard(id)) {
            throw new Fail(2201, "身份证号码格式不正确");
        }
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw new Fail(2100, "请输入正确手机号码");
        }
        double price = priceOf(type);
        if (price <= 0) {
            throw new Fail(4101, "类型有误");
        }
        JsonObject counts = m.getAsJsonObject("counts");
        boolean byCount = counts.has(type);
        if (byCount) {
            if (counts.get(type).getAsInt() <= 0) {
                throw new Fail(5099, "查询次数已用完，请购买后再查询");
            }
            counts.addProperty(type, counts.get(type).getAsInt() - 1);
        } else {
            if (num(m, "balance") < price) {
                throw new Fail(5099, "账户余额不足");
            }
            m.addProperty("balance", num(m, "balance") - price);
        }
        JsonObject p = s.find("persons", x -> id.equalsIgnoreCase(str(x, "idCard")));
        boolean match = p == null || (name.equals(str(p, "name")) && phone.equals(str(p, "phone")));
        long oid = s.nextId();
        JsonArray details = new JsonArray();
        String[] parts = {"基础信息", "淘宝数据", "京东数据", "运营商数据"};
        for (int i = 0; i < parts.length; i++) {
            details.add(o("id", oid + "-" + i, "state", match ? (i == 3 ? 0 : 1) : 2, "secondTypeName", parts[i],
                    "buttonSwitch", i == 3 ? 1 : 0, "waitField", i == 3 ? "isp" : ""));
        }
        JsonObject order = o("id", oid, "state", match ? 1 : 2, "orderId", "MC" + fmt(now(), "yyyyMMdd") + oid, "name", name,
                "phone", phone, "idCard", id, "bankcard", card, "createTime", now(), "type", toInt(type, 0),
                "detail", match ? "查询成功" : "三要素信息不一致", "money", byCount ? 0 : price, "detailList", details,
                "channelType", r.i("channelType", 1),
                "_report", o("name", name, "idCard", id, "phone", phone, "score", 600 + Math.abs(id.hashCode() % 250),
                        "overdue", Math.abs(id.hashCode() % 3), "queryTime", fmt(now(), "yyyy-MM-dd HH:mm:ss")));
        s.add("mochaOrders", u, order);
        if (!match) {
            throw new Fail(4106, "三要素信息不一致，查询失败").with(o("orderId", str(order, "orderId")));
        }
        return o("orderId", str(order, "orderId"), "id", oid);
    }

    /**
     * Operator-data authorization of an order's 运营商 part (MochaYYActivity). The part waits for
     * the service password ("isp"), then for the SMS code the operator sends to the order's phone
     * ("captcha"); the right code starts the query (status "1"). Waiting states answer status "4"
     * with what is awaited (wait_status; "isperror"/"captchaerror" after a wrong value); a missing
     * value answers errorCode 4 (password) or 5 (code).
     */
    private Object operatorVerify(JsonObject order, Req r) {
        JsonObject isp = null;
        for (JsonElement e : order.getAsJsonArray("detailList")) {
            JsonObject d = e.getAsJsonObject();
            if (r.has("selId") ? r.s("selId").equals(str(d, "id")) : "运营商数据".equals(str(d, "secondTypeName"))) {
                isp = d;
            }
        }
        if (isp == null) {
            throw new Fail(4104, "报告项不存在");
        }
        if (toInt(str(isp, "state"), 0) == 1) {
            return ispStatus(order, "1", "");
        }
        if (toInt(str(isp, "buttonSwitch"), 0) != 1) {
            throw new Fail(2, "运营商数据维护中，请等待恢复后尝试");
        }
        String phone = str(order, "phone");
        boolean passwordOk = "captcha".equals(str(isp, "waitField"));
        if ("1".equals(r.s("resendCaptcha"))) {
            if (!passwordOk) {
                return ispStatus(order, "4", "isp");
            }
            sendSms(phone);
            return ispStatus(order, "4", "captcha");
        }
        if (!passwordOk) {
            String pwd = r.s("isp");
            if (empty(pwd)) {
                throw new Fail(4, "请输入服务密码");
            }
            JsonObject p = s.find("persons", x -> phone.equals(str(x, "phone")));
            if (p == null || !pwd.equals(str(p, "ispPassword"))) {
                return ispStatus(order, "4", "isperror");
            }
            isp.addProperty("waitField", "captcha");
            sendSms(phone);
            return ispStatus(order, "4", "captcha");
        }
        String code = r.s("captcha");
        if (empty(code)) {
            throw new Fail(5, "请输入验证码");
        }
        try {
            checkSms(phone, code);
        } catch (Fail f) {
            if (f.code == 2108) {
                return ispStatus(order, "4", "captchaerror");
            }
            throw f;
        }
        isp.addProperty("state", 1);
        isp.addProperty("waitField", "");
        return ispStatus(order, "1", "");
    }

    private static JsonObject ispStatus(JsonObject order, String status, String waitStatus) {
        return o("data", o("id", str(order, "id"), "name", str(order, "name"), "idcard", str(order, "idCard"),
                "tel", str(order, "phone"), "mocha_type", str(order, "type"), "status", status, "wait_status", waitStatus));
    }

    private static double enterTotal(JsonObject body) {
        if (body == null || !body.has("data")) {
            throw new Fail(4107, "请填写企业信息");
        }
        double total = 0;
        for (JsonElement e : body.getAsJsonArray("data")) {
            JsonObject d = e.getAsJsonObject();
            if (empty(str(d, "companyName")) || empty(str(d, "creditCode"))) {
                throw new Fail(4107, "请填写企业名称和统一社会信用代码");
            }
            total += num(d, "money");
        }
        if (total <= 0) {
            throw new Fail(4108, "金额有误");
        }
        return total;
    }

    private static JsonObject firstData(JsonObject body) {
        if (body == null || !body.has("data") || body.getAsJsonArray("data").size() == 0) {
            return null;
        }
        return body.getAsJsonArray("data").get(0).getAsJsonObject();
    }

    private List<JsonObject> newEnterOrders(JsonObject u, JsonObject body, int payWay, int paid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("data")) {
            JsonObject d = e.getAsJsonObject();
            long id = s.nextId();
            l.add(s.add("mochaEnterOrders", u, o("id", "" + id, "orderNo", "QE" + fmt(now(), "yyyyMMdd") + id,
                    "companyName", str(d, "companyName"), "creditCode", str(d, "creditCode").toUpperCase(), "queryDate", now(),
                    "totalMoney", num(d, "money"), "queryMsg", "待支付", "payWay", payWay, "refundStatus", 0, "refundDate", 0,
                    "refundMoney", 0, "_type", str(d, "type"), "_status", 0, "_paid", paid == 0 ? 1 : 0)));
        }
        return l;
    }

    /** Runs an enterprise query: a valid unified social credit code (GB 32100) succeeds. */
    private void runEnterQuery(JsonObject o) {
        boolean ok = validCreditCode(str(o, "creditCode"));
        o.addProperty("_status", ok ? 1 : 2);
        o.addProperty("queryDate", now());
        o.addProperty("queryMsg", ok ? "查询成功" : "统一社会信用代码有误，查询失败");
    }

    static boolean validCreditCode(String c) {
        String chars = "0123456789ABCDEFGHJKLMNPQRTUWXY";
        int[] w = {1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};
        if (c == null || c.length() != 18) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            int v = chars.indexOf(c.charAt(i));
            if (v < 0) {
                return false;
            }
            sum += v * w[i];
        }
        int check = (31 - sum % 31) % 31;
        return chars.charAt(check) == c.charAt(17);
    }

    private JsonObject enterOrder(JsonObject u, String id) {
        JsonObject o = s.find("mochaEnterOrders", x -> own(u, x) && id.equals(str(x, "id")));
        if (o == null) {
            throw new Fail(4105, "订单不存在");
        }
        return o;
    }

    /** A pay order and the request the app hands to Alipay (1) or WeChat (2). */
    private JsonObject payRequest(JsonObject u, int payType, double amount, JsonObject what) {
        if (payType != 1 && payType != 2) {
            throw new Fail(4302, "不支持的支付方式");
        }
        String no = "P" + fmt(now(), "yyyyMMddHHmmss") + s.nextId();
        s.add("mochaEnterPayOrders", u, o("mcOrder", "MC" + s.nextId(), "outTradeNo", no, "userName", str(u, "realName"),
                "payType", payType, "totalAmount", amount, "payTime", 0, "status", 0, "refundStatus", 0, "refundDate", 0,
                "refundMoney", 0, "_for", what));
        String req;
        if (payType == 1) {
            // This order string has no sign, sign_type, charset or version parameter. Alipay's app
            // payment requires all of these in the order string a merchant server hands to its
            // SDK.
            req = "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + java.net.URLEncoder.encode(
                    o("out_trade_no", no, "total_amount", money(amount), "subject", "墨查查询").toString(), StandardCharsets.UTF_8)
                    + "&method=alipay.trade.app.pay&notify_url=" + s.baseUrl() + "hemo/pay/notify&timestamp=" + fmt(now(), "yyyy-MM-dd HH:mm:ss");
        } else {
            long ts = now() / 1000;
            String nonce = randomCode("abcdefghijklmnopqrstuvwxyz0123456789", 16);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("appid", "YOUR_WX_APP_ID");
            m.put("partnerid", "YOUR_WX_PARTNER_ID");
            // The prepay id is made locally from the trade number. In WeChat Pay it is issued by
            // WeChat's own server when the order is placed there.
            m.put("prepayid", "wx" + no);
            m.put("package", "Sign=WXPay");
            m.put("noncestr", nonce);
            m.put("timestamp", "" + ts);
            m.put("sign", sign(m).toUpperCase());
            req = BackendStub.GSON.toJson(m);
        }
        return o("paymentRequests", req, "outTradeNo", no);
    }

    // =========================================================================================
    // Contracts (居间 / electronic contracts)

    private void contracts() {
        // a contract from the form lines of the chosen contract type (row -> value); the older
        // 居间合同 form (EleContractActivity) sends customerIdcard, customerMobile and amount
        s.route("hemo/zq/jujian/applySign", r -> {
            JsonObject u = s.need(r);
            String name = r.s("customerName");
            String phone = r.s("customerPhone", "customerMobile");
            double amount = toDouble(r.s("loanAmount", "amount"), -1);
            if (!validName(name)) {
                throw new Fail(3403, "请输入正确的客户姓名");
            }
            if (!validIdCard(r.s("customerIdCard", "customerIdcard").toUpperCase())) {
                throw new Fail(2201, "身份证号码格式不正确");
            }
            if (!phone.matches("1[3-9]\\d{9}")) {
                throw new Fail(2100, "请输入正确手机号码");
            }
            if (amount <= 0) {
                throw new Fail(4401, "请输入正确的借款金额");
            }
            long id = s.nextId();
            String no = "JJ" + fmt(now(), "yyyyMMdd") + id;
            String url = s.baseUrl() + "h5/contract?signNo=" + no;
            JsonObject form = new JsonObject();
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                form.addProperty(e.getKey(), e.getValue());
            }
            s.add("contracts", u, o("signNo", no, "customerName", name, "mobile", phone, "amount", amount, "createTime", now(),
                    "updateTime", now(), "state", 0, "stateName", "待签署", "signUrl", url, "_tab", 1, "_form", form));
            System.out.println("[backend stub] SMS to " + phone + ": contract " + url);
            return o("signUrl", url);
        });
        // the customer signs on the H5 page of signUrl
        s.route("h5/contract", r -> {
            String no = r.s("signNo");
            JsonObject c = s.find("contracts", o -> no.equals(str(o, "signNo")));
            if (c == null) {
                return new Raw(404, "text/html; charset=utf-8", "<html><body>合同不存在</body></html>".getBytes(StandardCharsets.UTF_8));
            }
            if ("1".equals(r.s("confirm")) && toInt(str(c, "state"), 0) == 0) {
                c.addProperty("state", 1);
                c.addProperty("stateName", "已签署");
                c.addProperty("updateTime", now());
            }
            String body = "<html><head><meta charset=\"utf-8\"><title>电子合同</title></head><body><h3>电子合同 " + no + "</h3><p>"
                    + str(c, "customerName") + " " + money(num(c, "amount")) + "元</p><p>"
                    + (toInt(str(c, "state"), 0) == 1 ? "已签署" : "<a href=\"contract?signNo=" + no + "&confirm=1\">确认签署</a>")
                    + "</p></body></html>";
            return new Raw(200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        });
        s.route("hemo/order/contract/list", r -> contractPage(s.need(r), 1, r));
        s.route("hemo/zq/contract/list", r -> contractPage(s.need(r), 2, r));
    }

    private JsonObject contractPage(JsonObject u, int tab, Req r) {
        return page(newestFirst(s.where("contracts", o -> own(u, o) && toInt(str(o, "_tab"), 1) == tab), "createTime"), r, 10);
    }

    // =========================================================================================
    // Themes (skins)

    private void themes() {
        s.route("config/skin/list", r -> {
            JsonObject u = s.need(r);
            List<JsonObject> l = s.all("skins");
            JsonArray a = new JsonArray();
            for (JsonObject k : l) {
                JsonObject c = out(k);
                // a user who never switched uses the default skin
                c.addProperty("is_selected", empty(str(u, "_skin")) ? "default".equals(str(k, "skin_type"))
                        : str(k, "id").equals(str(u, "_skin")));
                a.add(c);
            }
            return a;
        });
        s.route("config/skin/detail", r -> {
            s.need(r);
            return skin(r.s("id", "themeId")).get("_config").deepCopy();
        });
        s.route("config/skin/change", r -> {
            JsonObject u = s.need(r);
            JsonObject k = skin(r.s("id", "themeId"));
            if (toInt(str(k, "level"), 0) > toInt(str(u, "_level"), 0)) {
                throw new Fail(4501, "该主题为VIP专属");
            }
            u.addProperty("_skin", str(k, "id"));
            return null;
        });
    }

    private JsonObject skin(String id) {
        JsonObject k = s.find("skins", x -> id.equals(str(x, "id")));
        if (k == null) {
            throw new Fail(4502, "主题不存在");
        }
        return k;
    }


    // =========================================================================================
    // Files: uploads, uploaded files and placeholder pictures, H5 pages

    private void files() {
        /*
         * Picture upload (PayrouteApi.uploadImage, posted to PY_HOST + "tool/upload"): multipart
         * is_public, type, business and the file part; header timestamp (millis, at most 10
         * minutes old) and sign = md5hex(JSON.toJSONString(TreeMap of business, is_public,
         * timestamp, type + secret_key)). business "temp" keeps the file as a temporary one.
         */
        s.route("tool/upload", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"business", "is_public", "type"}) {
                m.put(k, r.s(k));
            }
            String ts = r.header("timestamp");
            m.put("timestamp", ts == null ? "" : ts);
            if (Math.abs(now() - toDouble(ts == null ? "" : ts, 0)) > 10 * 60_000L
                    || r.header("sign") == null || !sign(m).equalsIgnoreCase(r.header("sign").trim())) {
                throw new Fail(4001, "签名校验失败");
            }
            if (r.files.isEmpty()) {
                throw new Fail(4601, "请选择图片");
            }
            String part = r.files.keySet().iterator().next();
            byte[] data = r.files.get(part);
            if (data.length == 0 || data.length > 10 * 1024 * 1024) {
                throw new Fail(4602, "图片大小不符合要求");
            }
            String name = r.fileNames.get(part);
            String ext = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
            boolean temp = "temp".equals(r.s("business"));
            String path = "upload/" + (temp ? "temp/" : "files/") + s.nextId() + ext;
            s.files.put(path, data);
            String url = s.baseUrl() + path;
            // file_name names the stored file relative to the server, as the app sends it back (e.g. as the avatar "icon")
            return o("file_name", path,
                    "url", url, "temp_url", temp ? url : "", "local_file", path);
        });
        s.route("upload/*", r -> {
            byte[] b = s.files.get(pathOf(r));
            if (b == null) {
                return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            return new Raw(200, pathOf(r).endsWith(".png") ? "image/png" : "image/jpeg", b);
        });
        s.route("img/*", r -> new Raw(200, "image/png", placeholderPng(pathOf(r), buttonItem(pathOf(r)))));
        s.route("h5/*", r -> new Raw(200, "text/html; charset=utf-8",
                ("<html><head><meta charset=\"utf-8\"><title>" + pathOf(r) + "</title></head><body><h3>"
                        + pathOf(r) + "</h3><p>" + r.p.toString().replace("&", "&amp;").replace("<", "&lt;")
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    private static String pathOf(Req r) {
        return r.path;
    }

    /** The stored path of a URL this server handed out, or null. */
    private String localPath(String url) {
        if (empty(url)) {
            return null;
        }
        String p = url.startsWith(s.baseUrl()) ? url.substring(s.baseUrl().length()) : url.replaceAll("^/+", "");
        return p.startsWith("upload/") ? p : null;
    }

    /**
     * The launch item whose picture is the whole button, so that the picture carries its icon_name:
     * the tab bar's title images (BottomMenu's L1_img, L1_img_on) and the VIP签约 tiles (P3's icon_img).
     * The item's "_on" key names the selected picture. Null for every other picture.
     */
    private String[] buttonItem(String path) {
        JsonObject info = s.obj("launch").getAsJsonObject("res_info");
        for (String[] part : new String[][]{{"BottomMenu", "L1_img"}, {"P3", "icon_img"}}) {
            JsonObject p = info == null ? null : info.getAsJsonObject(part[0]);
            for (JsonElement e : p == null ? new JsonArray() : p.getAsJsonArray("content")) {
                JsonObject item = e.getAsJsonObject();
                if (path.equals(str(item, part[1])) || path.equals(str(item, part[1] + "_on"))) {
                    return new String[]{str(item, "icon_name"), part[0], path.equals(str(item, part[1] + "_on")) ? "on" : ""};
                }
            }
        }
        return null;
    }

    /**
     * A solid square of a colour taken from the name; a button's picture (see buttonItem) carries
     * its word instead: a tab title on a main-colour pill when selected and plain dark otherwise, a
     * tile's word dark on its tile.
     */
    private static byte[] placeholderPng(String name, String[] button) throws Exception {
        boolean title = button != null && "BottomMenu".equals(button[1]);
        int w = title ? 96 : button != null ? 128 : 48, h = title ? 28 : button != null ? 128 : 48;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Color c = new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f));
        java.awt.Graphics2D g = img.createGraphics();
        g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
        if (title && "on".equals(button[2])) {
            g.setColor(new Color(0x2F6FED));
            g.fillRoundRect(0, 0, w, h, h / 3, h / 3);
        } else if (!title) {
            g.setColor(c);
            g.fillRect(0, 0, w, h);
        }
        if (button != null) {
            java.awt.Font f = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, title ? 22 : 32);
            java.awt.FontMetrics fm = g.getFontMetrics(f);
            while (fm.stringWidth(button[0]) > w - 4 && f.getSize() > 6) {
                f = f.deriveFont(f.getSize() - 1f);
                fm = g.getFontMetrics(f);
            }
            g.setFont(f);
            g.setColor(title && "on".equals(button[2]) ? Color.WHITE : new Color(0x222222));
            g.drawString(button[0], (w - fm.stringWidth(button[0])) / 2, (h - fm.getHeight()) / 2 + fm.getAscent());
        }
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }
}
