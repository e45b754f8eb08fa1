package com.soltedor.hmnew.agent.event;

/**
 * 生物识别类型
 */
public enum BiometricType {
    /**
     * Each value pairs an action, authentication or login, with finger or face.
     */
    fingerAuthentication,//指纹认证
    faceAuthentication,//刷脸认证

    fingerLogin,//指纹登录
    faceLogin,//刷脸登录
}
