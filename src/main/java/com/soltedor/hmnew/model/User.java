package com.soltedor.hmnew.model;

import java.io.Serializable;

/**
 * The logged-in user as the login call returns it. Stored in the preferences as JSON under "user"
 * (fastjson, through the getters and setters), so every field has both.
 */
public class User implements Serializable {

    private String id;
    private String token;
    // 账号类型，token 登录时回传
    private int type;
    private String realName;
    private String phone;
    private String idCard;
    private String idCardFrontPic;
    private String idCardReversePic;
    // 人脸认证状态：1 已通过，2 未通过
    private int faceAuth;
    // 仅开通 POS
    private boolean onlyPos;
    private String icon;
    private String email;
    private String spId;
    private String spName;
    private SignSendWay signSendWay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCardFrontPic() {
        return idCardFrontPic;
    }

    public void setIdCardFrontPic(String idCardFrontPic) {
        this.idCardFrontPic = idCardFrontPic;
    }

    public String getIdCardReversePic() {
        return idCardReversePic;
    }

    public void setIdCardReversePic(String idCardReversePic) {
        this.idCardReversePic = idCardReversePic;
    }

    public int getFaceAuth() {
        return faceAuth;
    }

    public void setFaceAuth(int faceAuth) {
        this.faceAuth = faceAuth;
    }

    public boolean isOnlyPos() {
        return onlyPos;
    }

    public void setOnlyPos(boolean onlyPos) {
        this.onlyPos = onlyPos;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    public String getSpName() {
        return spName;
    }

    public void setSpName(String spName) {
        this.spName = spName;
    }

    /**
     * Never null, so callers can read the send-way settings of a user stored without them (they
     * then read 0).
     */
    public SignSendWay getSignSendWay() {
        return signSendWay == null ? new SignSendWay() : signSendWay;
    }

    public void setSignSendWay(SignSendWay signSendWay) {
        this.signSendWay = signSendWay;
    }

    /**
     * Real-name registration info exists once an ID card number is on file.
     */
    public boolean hasRegistInfo() {
        return idCard != null && !idCard.trim().isEmpty();
    }

    /**
     * How sign and contract links reach the customer.
     */
    public static class SignSendWay implements Serializable {
        // 签约链接发送方式：1 短信，2 分享，3 两者
        private int signLinkType;
        // 电子合同链接发送方式
        private int contractLinkType;
        // 微信处理方式
        private int signWeChatDispose;

        public int getSignLinkType() {
            return signLinkType;
        }

        public void setSignLinkType(int signLinkType) {
            this.signLinkType = signLinkType;
        }

        public int getContractLinkType() {
            return contractLinkType;
        }

        public void setContractLinkType(int contractLinkType) {
            this.contractLinkType = contractLinkType;
        }

        public int getSignWeChatDispose() {
            return signWeChatDispose;
        }

        public void setSignWeChatDispose(int signWeChatDispose) {
            this.signWeChatDispose = signWeChatDispose;
        }
    }
}
