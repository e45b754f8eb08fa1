// Stand-in for the card-payment module's pay server (not available): the server's state (merchants,
// users, bank accounts, bound cards, bank prefixes, tokens) loaded from seed.json, and its answer
// to each transaction code the module sends.
package stubs.payserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay server's state and transactions. Every reply has "ret_code" ("0000" = success) and
 * "ret_msg". Error codes:
 * <ul>
 * <li>100101 merchant signature wrong, 100102 merchant or app not registered, 100201 the order's
 * card is not supported, 100202 no supported bank for the card prefix</li>
 * <li>100203..100206 card details wrong (with "binary_help": [0] bank, [1] ID, [3] name, [4]
 * phone), 700315 the phone is not the one the bank holds (change it first)</li>
 * <li>100301 wrong SMS code, 100302..100306 ID / pattern / phone checks, 100401 session or token
 * unknown, 100402 agreement unknown</li>
 * <li>888888 a sign code was already sent and is still valid</li>
 * <li>final pay failures ("result_pay" FAILURE), whose code starts with the failure page's hex
 * button flags: 0F1001 balance too low, 0B1002 card frozen, 032008 still processing</li>
 * </ul>
 * A card pay or bind runs in steps (reply "result_pay"): WAITING_PARA when the bank needs the
 * CVV2 / expiry (flags in "add_pay_para", 7 characters, [5] CVV2, [6] expiry), WAITING_SMS when a
 * code was sent (a request with an empty "verify_code"), then SUCCESS or FAILURE when the code
 * comes back. SMS codes go to an outbox read with {@link #lastSmsCode}.
 */
final class PayLedger {
    static final String OK = "0000";
    private static final String[] MERCHANT_SIGNED = {"oid_partner", "user_id", "no_order", "dt_order",
            "money_order", "name_goods", "pay_product", "agree_no", "bank_no", "acct_name", "id_no",
            "notify_url"};

    private final JSONObject merchants;
    private final JSONArray banks;
    private final JSONArray bins;
    private final JSONObject accounts;
    private final JSONObject users;
    private final JSONObject funds;
    private final JSONObject tokens;
    private final JSONObject agreementPages;
    private final long smsTtlMs;

    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private final Map<String, Session> tokenSessions = new HashMap<String, Session>();
    private final Map<String, String> outbox = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();
    private long serial = System.currentTimeMillis() % 100000000L;

    /** One payment session: the init's order and the pending SMS code. */
    private static final class Session {
        String partner;
        String userKey;
        JSONObject order;
        Pending pending;
        String token;
        JSONObject tokenCard;
    }

    private static final class Pending {
        String purpose;
        String phone;
        String code;
        long expires;
        String agreement;
    }

    PayLedger(JSONObject seed) {
        merchants = seed.optJSONObject("merchants");
        banks = seed.optJSONArray("banks");
        bins = seed.optJSONArray("bins");
        accounts = seed.optJSONObject("bank_accounts");
        users = seed.optJSONObject("users");
        funds = seed.optJSONObject("funds");
        tokens = seed.optJSONObject("tokens");
        agreementPages = seed.optJSONObject("agreements");
        smsTtlMs = seed.optLong("sms_code_ttl_seconds", 300) * 1000L;
    }

    synchronized String lastSmsCode(String phone) {
        return outbox.get(phone);
    }

    /** The banks the merchants take (bank, card type), without those under maintenance. */
    synchronized List<JSONObject> supportedBanks() {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < banks.length(); i++) {
            JSONObject bank = banks.optJSONObject(i);
            if (bank != null && "0".equals(bank.optString("status", "0"))) {
                list.add(bank);
            }
        }
        return list;
    }

    synchronized JSONObject handle(JSONObject req) throws JSONException {
        String transcode = req.optString("transcode", "");
        switch (transcode) {
            case "paysdk_init":
                return paySdkInit(req);
            case "cardauthsign_init":
                return cardAuthSignInit(req);
            case "cardauthsign":
                return cardAuthSign(req);
            case "verifycode_send":
                return verifyCodeSend(req);
            case "verifycode_confirm":
                return verifyCodeConfirm(req);
            case "verify_idcard":
                return verifyIdCard(req);
            case "signspasswd_set":
                return signsPasswdSet(req);
            case "signspasswd_verify":
                return signsPasswdVerify(req);
            case "modify_phone_num":
                return modifyPhoneNum(req);
            case "verifycode_modify_phone_num":
                return verifyModifyPhoneCode(req);
            case "get_fund_type":
                return getFundType(req);
            case "bankcard_query":
                return bankCardQuery(req);
            case "bankcard_pay":
                return bankCardPay(req);
            case "bankcard_unbind":
                return bankCardUnbind(req);
            case "token_sign":
                return tokenSign(req);
            case "token_pay":
                return tokenStep(req, true);
            case "token_bind":
                return tokenStep(req, false);
            case "":
                if (req.has("api_version")) {
                    return agreementList(req);
                }
                return reply("9999", "缺少交易码");
            default:
                return reply("9999", "不支持的交易: " + transcode);
        }
    }

    // ---------------------------------------------------------------- init

    private JSONObject paySdkInit(JSONObject req) throws JSONException {
        JSONObject check = checkMerchant(req);
        if (check != null) {
            return check;
        }
        String partner = req.optString("oid_partner");
        JSONObject merchant = merchants.getJSONObject(partner);
        String bankNo = req.optString("bank_no", "");
        if (bankNo.length() > 0 && supportedBin(bankNo) == null) {
            return reply("100201", "银行卡号无效");
        }
        String userKey = partner + ":" + req.optString("user_id", "");
        JSONObject user = userOf(userKey, req);
        Session session = newSession(partner, userKey, req);
        String paybill = nextNo("PB");

        JSONObject r = reply(OK, "交易成功");
        r.put("oid_paybill", paybill);
        r.put("user_login", req.optString("user_id"));
        r.put("oid_userno", user.optString("oid_userno"));
        r.put("name_user", user.optString("name"));
        r.put("need_signcode", user.optString("signs").isEmpty() ? "0" : "1");
        r.put("oid_traderno", partner);
        r.put("name_trader", merchant.optString("name"));
        r.put("mod_passwd", "0");
        r.put("service_phone", merchant.optString("service_phone"));
        r.put("pre_card_agreeno", "");
        r.put("grid_input", "enable");
        JSONArray cards = new JSONArray();
        JSONArray agreements = user.optJSONArray("agreements");
        for (int i = 0; agreements != null && i < agreements.length(); i++) {
            cards.put(cardJson(agreements.getJSONObject(i)));
        }
        r.put("resultList", cards);
        r.put("token", session.token);

        JSONObject bankList = new JSONObject();
        String version = merchant.optString("bank_version", "1");
        bankList.put("oid_partner", partner);
        bankList.put("bank_version", version);
        if (!version.equals(req.optString("bank_version", ""))) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < banks.length(); i++) {
                list.put(banks.getJSONObject(i));
            }
            bankList.put("banks", list);
        }
        String payMode = user.optString("pay_mode", merchant.optString("pay_mode", "1"));
        bankList.put("pay_mode", payMode);
        bankList.put("pay_type", payMode);
        bankList.put("safe_card", user.optString("safe_card", "false"));
        bankList.put("agree_no", "");
        bankList.put("user_id", req.optString("user_id"));
        bankList.put("order_no", paybill);
        bankList.put("partner_name", merchant.optString("name"));
        bankList.put("promotion", "");
        bankList.put("cell_mode", "enable");
        r.put("bank_list", bankList);
        return r;
    }

    private JSONObject cardAuthSignInit(JSONObject req) throws JSONException {
        JSONObject check = checkMerchant(req);
        if (check != null) {
            return check;
        }
        String partner = req.optString("oid_partner");
        JSONObject merchant = merchants.getJSONObject(partner);
        String bankNo = req.optString("bank_no", "");
        JSONObject bin = null;
        if (bankNo.length() > 0) {
            bin = supportedBin(bankNo);
            if (bin == null) {
                return reply("100201", "银行卡号无效");
            }
        }
        String userKey = partner + ":" + req.optString("user_id", "");
        JSONObject user = userOf(userKey, req);
        Session session = newSession(partner, userKey, req);
        JSONObject r = reply(OK, "交易成功");
        r.put("transcode", "cardauthsign_init");
        r.put("token", session.token);
        r.put("oid_userno", user.optString("oid_userno"));
        r.put("name_trader", merchant.optString("name"));
        r.put("service_phone", merchant.optString("service_phone"));
        if (bin != null) {
            r.put("bank_para", bin.optString("bank_para"));
            r.put("bankcode", bin.optString("bankcode"));
            r.put("bankname", bin.optString("bankname"));
            r.put("cardtype", bin.optString("cardtype"));
            r.put("cardlength", bin.optString("cardlength"));
            r.put("bankmemo", "");
            JSONObject idTypes = bin.optJSONObject("idtype_list");
            r.put("idtype_list", idTypes != null ? idTypes.toString() : "");
        }
        return r;
    }

    // ---------------------------------------------------------------- card sign

    private JSONObject cardAuthSign(JSONObject req) throws JSONException {
        Session s = session(req);
        if (s == null) {
            return reply("100401", "会话已失效，请重新发起");
        }
        String cardNo = firstNonEmpty(req.optString("card_no"), s.order.optString("bank_no"));
        JSONObject account = accounts.optJSONObject(cardNo);
        if (account == null) {
            return help(reply("100203", "银行卡信息有误"), "10000");
        }
        JSONObject bin = supportedBin(cardNo);
        if (bin == null) {
            return reply("100202", "该卡暂不支持");
        }
        JSONObject mismatch = checkHolder(account, firstNonEmpty(req.optString("acct_name"),
                s.order.optString("acct_name")), firstNonEmpty(req.optString("id_no"),
                s.order.optString("id_no")), req.optString("id_type", "0"));
        if (mismatch != null) {
            return mismatch;
        }
        String phone = req.optString("bind_mob");
        if (!phone.equals(account.optString("phone"))) {
            return help(reply("100205", "手机号与银行预留手机号不一致"), "00001");
        }
        JSONObject wrong = checkCreditFields(bin, account, req.optString("cvv2"), req.optString("validate"));
        if (wrong != null) {
            return wrong;
        }
        String code = req.optString("verify_code", "");
        if (code.isEmpty()) {
            if (s.pending != null && "sign".equals(s.pending.purpose) && phone.equals(s.pending.phone)
                    && s.pending.expires > System.currentTimeMillis()) {
                return reply("888888", "验证码已发送，请查收");
            }
            sendSms(s, "sign", phone, null);
            return reply(OK, "验证码已发送至您手机" + mask(phone));
        }
        JSONObject bad = checkCode(s, "sign", code);
        if (bad != null) {
            return bad;
        }
        String agreement = bind(s.userKey, cardNo, phone);
        return success(s, agreement, s.order.optString("money_order"));
    }

    // ---------------------------------------------------------------- pattern recovery

    private JSONObject verifyCodeSend(JSONObject req) throws JSONException {
        Session s = session(req);
        if (s == null) {
            return reply("100401", "会话已失效，请重新发起");
        }
        String phone = req.optString("tno_smscd");
        String tail = req.optString("short_bankcard");
        JSONArray agreements = user(s).optJSONArray("agreements");
        for (int i = 0; agreements != null && i < agreements.length(); i++) {
            JSONObject ag = agreements.getJSONObject(i);
            if (phone.equals(ag.optString("bind_mob")) && ag.optString("card_no").endsWith(tail)) {
                sendSms(s, req.optString("id_msg", "find_signs"), phone, null);
                return reply(OK, "验证码已发送至您手机" + mask(phone));
            }
        }
        return reply("100302", "手机号与银行卡不匹配");
    }

    private JSONObject verifyCodeConfirm(JSONObject req) throws JSONException {
        Session s = session(req);
        if (s == null) {
            return reply("100401", "会话已失效，请重新发起");
        }
        if (s.pending == null || !s.pending.phone.equals(req.optString("tno_smscd"))) {
            return reply("100301", "短信验证码错误");
        }
        JSONObject bad = checkCode(s, s.pending.purpose, req.optString("cd_smscd"));
        return bad != null ? bad : reply(OK, "验证成功");
    }

    private JSONObject verifyIdCard(JSONObject req) throws JSONException {
        Session s = session(req);
        if (s == null) {
            return reply("100401", "会话已失效，请重新发起");
        }
        String idNo = user(s).optString("id_no");
        String tail = req.optString("short_idcard");
        if (tail.length() != 4 || !idNo.toLowerCase(Locale.US).endsWith(tail.toLowerCase(Locale.US))) {
            return reply("100303", "身份证信息有误");
        }
        return reply(OK, "验证成功");
    }

    private JSONObject signsPasswdSet(JSONObject req) throws JSONException {
        Session s = session(req);
        if (s == null) {
            return reply("100401", "会话已失效，请重新发起");
        }
        JSONObject user = user(s);
        String signs = req.optString("signs");
        if (signs.length() < 4) {
            return reply("100304", "手势密码太短");
        }
        String tail = req.optString("short_idcard", "");
        if (!tail.isEmpty() && !user.optString("id_no").toLowerCase(Locale.US)
                .endsWith(tail.toLowerCase(Locale.US))) {
            return reply("100303", "身份证信息有误");
        }
        user.put("signs", signs);
        user.put("safe_card", "false");
        return reply(OK, "设置成功");
    }

    private JSONObject signsPasswdVerify(JSONObject req) throws JSONException {
        Session s = session(req);
        if (s == null) {
            return reply("100401", "会话已失效，请重新发起");
        }
        String signs = user(s).optString("signs");
        if (signs.isEmpty()) {
            return reply("100305", "未设置手势密码");
        }
        if (!signs.equals(req.optString("signs"))) {
            return reply("100304", "手势密码错误");
        }
        return reply(OK, "验证成功");
    }

    // ---------------------------------------------------------------- reserved phone change

    private JSONObject modifyPhoneNum(JSONObject req) throws JSONException {
        Session s = session(req);
        if (s == null) {
            return reply("100401", "会话已失效，请重新发起");
        }
        String agreement = req.optString("no_agree", "");
        String cardNo;
        if (!agreement.isEmpty()) {
            JSONObject ag = agreementOf(s.userKey, agreement);
            if (ag == null) {
                return reply("100402", "协议号不存在");
            }
            cardNo = ag.optString("card_no");
        } else {
            cardNo = req.optString("bank_acct");
        }
        JSONObject account = accounts.optJSONObject(cardNo);
        if (account == null) {
            return help(reply("100203", "银行卡信息有误"), "10000");
        }
        String phone = req.optString("bind_mob");
        if (!phone.equals(account.optString("phone"))) {
            return reply("100306", "新手机号与银行预留手机号不一致");
        }
        sendSms(s, "modify_phone", phone, agreement);
        JSONObject r = reply(OK, "验证码已发送至您手机" + mask(phone));
        r.put("no_agree", agreement);
        return r;
    }

    private JSONObject verifyModifyPhoneCode(JSONObject req) throws JSONException {
        Session s = session(req);
        if (s == null) {
            return reply("100401", "会话已失效，请重新发起");
        }
        Pending pending = s.pending;
        JSONObject bad = checkCode(s, "modify_phone", req.optString("verify_code"));
        if (bad != null) {
            return bad;
        }
        String agreement = firstNonEmpty(req.optString("no_agree"), pending.agreement);
        if (agreement != null && !agreement.isEmpty()) {
            JSONObject ag = agreementOf(s.userKey, agreement);
            if (ag != null) {
                ag.put("bind_mob", pending.phone);
            }
        }
        return reply(OK, "手机号修改成功");
    }

    // ---------------------------------------------------------------- lookups

    private JSONObject getFundType(JSONObject req) throws JSONException {
        String channel = funds.optString(req.optString("fund_no"), "");
        if (channel.isEmpty()) {
            return reply("100403", "基金代码不存在");
        }
        JSONObject r = reply(OK, "交易成功");
        r.put("payChnl", channel);
        return r;
    }

    private JSONObject bankCardQuery(JSONObject req) throws JSONException {
        String prefix = req.optString("card_prefix");
        JSONArray list = new JSONArray();
        for (int i = 0; i < bins.length(); i++) {
            JSONObject bin = bins.getJSONObject(i);
            if (prefix.startsWith(bin.optString("prefix", "-")) && isSupported(bin)) {
                JSONObject item = new JSONObject();
                item.put("bankcode", bin.optString("bankcode"));
                item.put("bankname", bin.optString("bankname"));
                item.put("cardtype", bin.optString("cardtype"));
                item.put("cardlength", bin.optString("cardlength"));
                item.put("bank_para", bin.optString("bank_para"));
                item.put("idtype_list", bin.optJSONObject("idtype_list"));
                list.put(item);
            }
        }
        JSONObject r = list.length() == 0 ? reply("100202", "该卡暂不支持") : reply(OK, "交易成功");
        r.put("card_prefix", prefix);
        if (list.length() > 0) {
            r.put("bankcard_list", list);
        }
        return r;
    }

    private JSONObject agreementList(JSONObject req) throws JSONException {
        JSONArray pages = agreementPages.optJSONArray(req.optString("prod_id", "PHONE"));
        if (pages == null) {
            pages = agreementPages.optJSONArray("PHONE");
        }
        JSONObject r = reply(OK, "交易成功");
        r.put("agreement_list", pages != null ? pages : new JSONArray());
        return r;
    }

    // ---------------------------------------------------------------- card pay / bind

    private JSONObject bankCardPay(JSONObject req) throws JSONException {
        Session s = session(req);
        if (s == null) {
            return reply("100401", "会话已失效，请重新发起");
        }
        String agreement = req.optString("no_agree", "");
        String cardNo;
        String phone;
        if (!agreement.isEmpty()) {
            JSONObject ag = agreementOf(s.userKey, agreement);
            if (ag == null) {
                return reply("100402", "协议号不存在");
            }
            cardNo = ag.optString("card_no");
            phone = ag.optString("bind_mob");
        } else {
            cardNo = req.optString("card_no");
            phone = req.optString("bind_mob");
        }
        JSONObject account = accounts.optJSONObject(cardNo);
        if (account == null) {
            return help(reply("100203", "银行卡信息有误"), "10000");
        }
        JSONObject bin = supportedBin(cardNo);
        if (bin == null) {
            return reply("100202", "该卡暂不支持");
        }
        String payType = req.optString("pay_param");
        String pattern = req.optString("pay_token");
        if (("2".equals(payType) || "5".equals(payType)) && !pattern.isEmpty()
                && !pattern.equals(user(s).optString("signs"))) {
            return reply("100304", "手势密码错误");
        }
        if (agreement.isEmpty()) {
            JSONObject mismatch = checkHolder(account, req.optString("acct_name"), req.optString("id_no"),
                    req.optString("id_type", "0"));
            if (mismatch != null) {
                return mismatch;
            }
        }
        if (!phone.equals(account.optString("phone"))) {
            return help(reply("700315", "银行预留手机号与当前手机号不一致，请修改手机号"), "00001");
        }
        String para = bin.optString("bank_para", "0000000");
        boolean needCvv = para.length() > 5 && para.charAt(5) == '1';
        boolean needExpiry = para.length() > 6 && para.charAt(6) == '1';
        String cvv = req.optString("cvv2");
        String expiry = req.optString("vali_date");
        if ((needCvv && cvv.isEmpty()) || (needExpiry && expiry.isEmpty())) {
            JSONObject r = reply(OK, "请补充银行卡信息");
            r.put("result_pay", "WAITING_PARA");
            r.put("add_pay_para", "00000" + (needCvv ? "1" : "0") + (needExpiry ? "1" : "0"));
            return r;
        }
        JSONObject wrong = checkCreditFields(bin, account, cvv, expiry);
        if (wrong != null) {
            return wrong;
        }
        String code = req.optString("verify_code", "");
        if (code.isEmpty()) {
            sendSms(s, "pay", phone, null);
            JSONObject r = reply(OK, "验证码已发送至您手机" + mask(phone));
            r.put("result_pay", "WAITING_SMS");
            return r;
        }
        JSONObject bad = checkCode(s, "pay", code);
        if (bad != null) {
            return bad;
        }
        String money = firstNonEmpty(req.optString("money_order"), s.order.optString("money_order"));
        JSONObject failure = settle(account, money);
        if (failure != null) {
            return failure;
        }
        String no = agreement.isEmpty() ? bind(s.userKey, cardNo, phone) : agreement;
        markRecentlyUsed(s.userKey, no);
        return success(s, no, money);
    }

    private JSONObject bankCardUnbind(JSONObject req) throws JSONException {
        Session s = session(req);
        if (s == null) {
            return reply("100401", "会话已失效，请重新发起");
        }
        JSONArray agreements = user(s).optJSONArray("agreements");
        String no = req.optString("no_agree");
        for (int i = 0; agreements != null && i < agreements.length(); i++) {
            if (no.equals(agreements.getJSONObject(i).optString("no_agree"))) {
                agreements.remove(i);
                return reply(OK, "解绑成功");
            }
        }
        return reply("100402", "协议号不存在");
    }

    // ---------------------------------------------------------------- token pay / bind

    private JSONObject tokenSign(JSONObject req) throws JSONException {
        String token = req.optString("token");
        JSONObject t = tokens.optJSONObject(token);
        if (t == null || t.optBoolean("used", false)
                || !t.optString("oid_partner").equals(req.optString("oid_partner"))) {
            JSONObject r = reply("100401", "令牌无效或已使用");
            r.put("error_show_mode", "1");
            return r;
        }
        String userKey = t.optString("oid_partner") + ":" + t.optString("user_id");
        userOf(userKey, req);
        JSONObject card = new JSONObject();
        String agreement = t.optString("no_agree", "");
        String cardNo;
        String phone;
        if (!agreement.isEmpty()) {
            JSONObject ag = agreementOf(userKey, agreement);
            if (ag == null) {
                return reply("100402", "协议号不存在");
            }
            cardNo = ag.optString("card_no");
            phone = ag.optString("bind_mob");
            card.put("agreementno", agreement);
        } else {
            cardNo = t.optString("card_no");
            JSONObject account = accounts.optJSONObject(cardNo);
            phone = account != null ? account.optString("phone") : "";
        }
        JSONObject bin = supportedBin(cardNo);
        if (bin == null) {
            return reply("100202", "该卡暂不支持");
        }
        card.put("bankcode", bin.optString("bankcode"));
        card.put("bankname", bin.optString("bankname"));
        card.put("cardno", maskCard(cardNo));
        card.put("cardtype", bin.optString("cardtype"));
        card.put("bind_mob", phone);
        Session s = new Session();
        s.partner = t.optString("oid_partner");
        s.userKey = userKey;
        s.order = new JSONObject(req.toString());
        s.order.put("money_order", t.optString("money_order", req.optString("money_order")));
        s.token = token;
        JSONObject tokenCard = new JSONObject();
        tokenCard.put("card_no", cardNo);
        tokenCard.put("phone", phone);
        tokenCard.put("no_agree", agreement);
        s.tokenCard = tokenCard;
        tokenSessions.put(token, s);
        JSONObject r = reply(OK, "交易成功");
        r.put("card", card);
        return r;
    }

    private JSONObject tokenStep(JSONObject req, boolean pay) throws JSONException {
        Session s = tokenSessions.get(req.optString("token"));
        JSONObject t = tokens.optJSONObject(req.optString("token"));
        if (s == null || t == null || t.optBoolean("used", false)) {
            JSONObject r = reply("100401", "令牌无效或已使用");
            r.put("error_show_mode", "1");
            return r;
        }
        String phone = s.tokenCard.optString("phone");
        String code = req.optString("verify_code", "");
        if (code.isEmpty()) {
            sendSms(s, "token", phone, null);
            JSONObject r = reply(OK, "验证码已发送至您手机" + mask(phone));
            r.put("result_pay", "WAITING_SMS");
            return r;
        }
        JSONObject bad = checkCode(s, "token", code);
        if (bad != null) {
            bad.put("error_show_mode", "0");
            return bad;
        }
        String cardNo = s.tokenCard.optString("card_no");
        String agreement = s.tokenCard.optString("no_agree");
        String money = s.order.optString("money_order");
        if (pay) {
            JSONObject failure = settle(accounts.getJSONObject(cardNo), money);
            if (failure != null) {
                failure.put("error_show_mode", "1");
                return failure;
            }
        }
        if (agreement.isEmpty()) {
            agreement = bind(s.userKey, cardNo, phone);
        }
        t.put("used", true);
        return success(s, agreement, pay ? money : "");
    }

    // ---------------------------------------------------------------- helpers

    static JSONObject reply(String code, String msg) {
        JSONObject r = new JSONObject();
        try {
            r.put("ret_code", code);
            r.put("ret_msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return r;
    }

    private static JSONObject help(JSONObject r, String flags) throws JSONException {
        r.put("binary_help", flags);
        return r;
    }

    private JSONObject checkMerchant(JSONObject req) throws JSONException {
        JSONObject merchant = merchants.optJSONObject(req.optString("oid_partner"));
        if (merchant == null) {
            return reply("100102", "商户未注册");
        }
        JSONArray packages = merchant.optJSONArray("app_packages");
        if (packages != null && packages.length() > 0) {
            boolean listed = false;
            for (int i = 0; i < packages.length(); i++) {
                listed |= packages.getString(i).equals(req.optString("app_package"));
            }
            if (!listed) {
                return reply("100102", "该应用未在示例平台报备");
            }
        }
        String sign = req.optString("sign", "");
        if (!sign.isEmpty() && !sign.equalsIgnoreCase(merchantSign(req, merchant.optString("md5_key")))) {
            return reply("100101", "商户请求签名错误");
        }
        return null;
    }

    /** MD5 of the merchant's order fields, "k=v" sorted by key and joined by "&", then "&key=KEY". */
    static String merchantSign(JSONObject order, String key) {
        List<String> names = new ArrayList<String>();
        for (String name : MERCHANT_SIGNED) {
            if (!order.optString(name, "").isEmpty()) {
                names.add(name);
            }
        }
        Collections.sort(names);
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            sb.append(name).append('=').append(order.optString(name)).append('&');
        }
        sb.append("key=").append(key);
        return md5(sb.toString());
    }

    private JSONObject userOf(String userKey, JSONObject req) throws JSONException {
        JSONObject user = users.optJSONObject(userKey);
        if (user == null) {
            user = new JSONObject();
            user.put("oid_userno", nextNo("U"));
            user.put("name", req.optString("acct_name"));
            user.put("id_no", req.optString("id_no"));
            user.put("signs", "");
            user.put("safe_card", "false");
            user.put("agreements", new JSONArray());
            users.put(userKey, user);
        }
        return user;
    }

    private JSONObject user(Session s) throws JSONException {
        return userOf(s.userKey, s.order);
    }

    private Session newSession(String partner, String userKey, JSONObject req) throws JSONException {
        Session s = new Session();
        s.partner = partner;
        s.userKey = userKey;
        s.order = new JSONObject(req.toString());
        String token = nextNo("TK") + Long.toHexString(random.nextLong());
        s.token = token;
        sessions.put(token, s);
        return s;
    }

    private Session session(JSONObject req) {
        return sessions.get(req.optString("token"));
    }

    private JSONObject supportedBin(String cardNo) {
        for (int i = 0; i < bins.length(); i++) {
            JSONObject bin = bins.optJSONObject(i);
            if (bin != null && cardNo.startsWith(bin.optString("prefix", "-")) && isSupported(bin)) {
                return bin;
            }
        }
        return null;
    }

    private boolean isSupported(JSONObject bin) {
        for (JSONObject bank : supportedBanks()) {
            if (bank.optString("bankcode").equals(bin.optString("bankcode"))
                    && bank.optString("cardtype").equals(bin.optString("cardtype"))) {
                return true;
            }
        }
        return false;
    }

    private JSONObject checkHolder(JSONObject account, String name, String idNo, String idType)
            throws JSONException {
        if (name != null && !name.isEmpty() && !name.equals(account.optString("acct_name"))) {
            return help(reply("100204", "持卡人姓名与银行卡不符"), "00010");
        }
        if (idNo != null && !idNo.isEmpty() && ("0".equals(idType) || idType.isEmpty())
                && !idNo.equalsIgnoreCase(account.optString("id_no"))) {
            return help(reply("100204", "证件号与银行卡不符"), "01000");
        }
        return null;
    }

    private JSONObject checkCreditFields(JSONObject bin, JSONObject account, String cvv, String expiry) {
        String para = bin.optString("bank_para", "0000000");
        if (para.length() > 5 && para.charAt(5) == '1' && !cvv.equals(account.optString("cvv2"))) {
            return reply("100206", "信用卡CVV2或有效期有误");
        }
        if (para.length() > 6 && para.charAt(6) == '1' && !expiry.equals(account.optString("validate"))) {
            return reply("100206", "信用卡CVV2或有效期有误");
        }
        return null;
    }

    private void sendSms(Session s, String purpose, String phone, String agreement) {
        Pending p = new Pending();
        p.purpose = purpose;
        p.phone = phone;
        p.code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        p.expires = System.currentTimeMillis() + smsTtlMs;
        p.agreement = agreement;
        s.pending = p;
        outbox.put(phone, p.code);
    }

    private JSONObject checkCode(Session s, String purpose, String code) {
        Pending p = s.pending;
        if (p == null || !p.purpose.equals(purpose) || !p.code.equals(code)) {
            return reply("100301", "短信验证码错误");
        }
        if (p.expires < System.currentTimeMillis()) {
            return reply("100301", "短信验证码已过期，请重新获取");
        }
        s.pending = null;
        return null;
    }

    /** A final failure, or null when the account pays; the amount is then taken off the balance. */
    private JSONObject settle(JSONObject account, String money) throws JSONException {
        String status = account.optString("status", "normal");
        if ("frozen".equals(status)) {
            return failure("0B1002", "银行卡已冻结，请更换银行卡");
        }
        if ("processing".equals(status)) {
            return failure("032008", "交易处理中，请勿重复支付");
        }
        BigDecimal amount = amount(money);
        BigDecimal balance = amount(account.optString("balance", "0"));
        if (amount.compareTo(balance) > 0) {
            return failure("0F1001", "银行卡余额不足");
        }
        account.put("balance", balance.subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
        return null;
    }

    private static JSONObject failure(String code, String msg) throws JSONException {
        JSONObject r = reply(code, msg);
        r.put("result_pay", "FAILURE");
        return r;
    }

    private static BigDecimal amount(String money) {
        try {
            return money == null || money.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(money.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private JSONObject agreementOf(String userKey, String no) throws JSONException {
        JSONObject user = users.optJSONObject(userKey);
        JSONArray agreements = user != null ? user.optJSONArray("agreements") : null;
        for (int i = 0; agreements != null && i < agreements.length(); i++) {
            JSONObject ag = agreements.getJSONObject(i);
            if (no.equals(ag.optString("no_agree"))) {
                return ag;
            }
        }
        return null;
    }

    /** The user's agreement for the card, made when the card is new. */
    private String bind(String userKey, String cardNo, String phone) throws JSONException {
        JSONObject user = users.optJSONObject(userKey);
        JSONArray agreements = user.optJSONArray("agreements");
        for (int i = 0; i < agreements.length(); i++) {
            JSONObject ag = agreements.getJSONObject(i);
            if (cardNo.equals(ag.optString("card_no"))) {
                ag.put("bind_mob", phone);
                return ag.optString("no_agree");
            }
        }
        JSONObject ag = new JSONObject();
        ag.put("no_agree", nextNo("AG"));
        ag.put("card_no", cardNo);
        ag.put("bind_mob", phone);
        ag.put("recently_used", "0");
        ag.put("flag_vdate", "0");
        agreements.put(ag);
        return ag.optString("no_agree");
    }

    private void markRecentlyUsed(String userKey, String no) throws JSONException {
        JSONArray agreements = users.getJSONObject(userKey).optJSONArray("agreements");
        for (int i = 0; agreements != null && i < agreements.length(); i++) {
            JSONObject ag = agreements.getJSONObject(i);
            ag.put("recently_used", no.equals(ag.optString("no_agree")) ? "1" : "0");
        }
    }

    private JSONObject cardJson(JSONObject ag) throws JSONException {
        String cardNo = ag.optString("card_no");
        JSONObject bin = null;
        for (int i = 0; i < bins.length(); i++) {
            if (cardNo.startsWith(bins.getJSONObject(i).optString("prefix", "-"))) {
                bin = bins.getJSONObject(i);
                break;
            }
        }
        JSONObject card = new JSONObject();
        card.put("agreementno", ag.optString("no_agree"));
        card.put("bankcode", bin != null ? bin.optString("bankcode") : "");
        card.put("bankname", bin != null ? bin.optString("bankname") : "");
        card.put("bind_mob", ag.optString("bind_mob"));
        card.put("cardno", maskCard(cardNo));
        card.put("cardtype", bin != null ? bin.optString("cardtype") : "");
        card.put("recently_used", ag.optString("recently_used", "0"));
        card.put("flag_vdate", ag.optString("flag_vdate", "0"));
        return card;
    }

    /** The reply of a finished payment or bind, signed with the merchant's key. */
    private JSONObject success(Session s, String agreement, String money) throws JSONException {
        JSONObject merchant = merchants.getJSONObject(s.partner);
        String key = merchant.optString("md5_key");
        String userId = s.order.optString("user_id");
        String noOrder = s.order.optString("no_order");
        JSONObject r = reply(OK, "交易成功");
        r.put("result_pay", "SUCCESS");
        r.put("oid_partner", s.partner);
        r.put("user_id", userId);
        r.put("no_order", noOrder);
        r.put("money_order", money == null ? "" : money);
        r.put("oid_paybill", nextNo("PB"));
        r.put("no_agree", agreement);
        r.put("partner_sign_type", "MD5");
        r.put("partner_sign", md5("money_order=" + money + "&no_agree=" + agreement + "&no_order="
                + noOrder + "&oid_partner=" + s.partner + "&ret_code=" + OK + "&user_id=" + userId
                + "&key=" + key));
        r.put("result_sign", md5(agreement + "|" + userId + "|" + OK + "|" + key));
        String repaymentNo = s.order.optString("repayment_no", "");
        if (!repaymentNo.isEmpty()) {
            r.put("repayment_no", repaymentNo);
        }
        return r;
    }

    private String nextNo(String prefix) {
        return prefix + (++serial);
    }

    private static String firstNonEmpty(String a, String b) {
        return a != null && !a.isEmpty() ? a : b;
    }

    static String mask(String phone) {
        return phone.length() >= 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static String maskCard(String cardNo) {
        return cardNo.length() > 10 ? cardNo.substring(0, 6) + "******" + cardNo.substring(cardNo.length() - 4)
                : cardNo;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
