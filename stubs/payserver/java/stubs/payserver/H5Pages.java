// Stand-in for the H5 pages of the card-payment module's pay server (not available): the agreement,
// bank list, help and instalment pages the module's web views open, served plainly by path.
package stubs.payserver;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The H5 pages, by path (the host the module names is ignored). The bank list pages list the
 * supported banks (the one in "hashcode" marked); the help page links the card management (the
 * module's JS bridge "mobileclient.forward('cardmanager')") and the service hotline (a tel: link);
 * the instalment pages show their "param" plan.
 */
final class H5Pages {
    private H5Pages() {
    }

    static String page(String path, Map<String, String> params, PayLedger ledger) {
        switch (path) {
            case "/agreement/agreement.html":
                return html("用户支付服务协议", "<p>本协议是您与示例支付平台之间就银行卡快捷支付服务所订立的协议。</p>"
                        + "<p>您确认以本人名义绑定银行卡并授权平台按您的指令从该卡扣款。</p>");
            case "/agreement/agreement_vp.html":
                return html("认证支付服务协议", "<p>认证支付需验证持卡人身份信息及银行预留手机号。</p>"
                        + "<p>您同意平台将身份信息提交发卡行核验。</p>");
            case "/agreement/installment_agreement.html":
                return html("分期还款协议", "<p>分期计划：</p>" + plan(params.get("param")));
            case "/ysqxy.html":
                return html("预授权协议", "<p>预授权期间冻结的资金将在交易完成或撤销后解冻。</p>");
            case "/installment_detail.html":
                return html("分期详情", plan(params.get("param")));
            case "/h5/bank_list_notitle.html":
            case "/bank_list_notitle.html":
                return bankList(params, ledger);
            case "/more.html":
                return html("支付帮助", "<p><a href=\"bank_list_notitle.html?" + esc(keep(params))
                        + "\">支持银行</a></p>"
                        + "<p><a href=\"javascript:mobileclient.forward('cardmanager')\">管理银行卡</a></p>"
                        + "<p><a href=\"tel:4000188888\">客服热线 400-018-8888</a></p>");
            default:
                return null;
        }
    }

    private static String bankList(Map<String, String> params, PayLedger ledger) {
        String marked = params.get("hashcode");
        StringBuilder rows = new StringBuilder("<ul>");
        List<JSONObject> banks = ledger.supportedBanks();
        for (JSONObject bank : banks) {
            String code = bank.optString("bankcode") + bank.optString("cardtype");
            String type = "1".equals(bank.optString("cardtype")) ? "信用卡" : "借记卡";
            rows.append("<li id=\"").append(esc(code)).append('"');
            if (code.equals(marked)) {
                rows.append(" class=\"selected\"");
            }
            rows.append('>').append(esc(bank.optString("bankname"))).append(' ').append(type).append("</li>");
        }
        rows.append("</ul>");
        return html("支持银行", "<p>共" + banks.size() + "家</p>" + rows);
    }

    private static String plan(String param) {
        if (param == null || param.isEmpty()) {
            return "<p>无</p>";
        }
        try {
            JSONObject json = new JSONObject(param);
            org.json.JSONArray items = json.optJSONArray("repaymentPlan");
            StringBuilder sb = new StringBuilder("<ol>");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                sb.append("<li>").append(esc(item != null ? item.optString("amount") : "")).append(" 元</li>");
            }
            return sb.append("</ol><pre>").append(esc(param)).append("</pre>").toString();
        } catch (org.json.JSONException e) {
            return "<pre>" + esc(param) + "</pre>";
        }
    }

    private static String keep(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
