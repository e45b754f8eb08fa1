package com.soltedor.hmnew.agent.api;

import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.model.SPInfo;
import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.model.Version;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统相关接口
 */
public interface UserApi {

    //创建人脸识别记录
    @GET("hemo/user/bus/create/faceRecord")
    Observable<Res<Object>> createFaceRecord(@Query("name") String name,
                                             @Query("idCard") String idCard,
                                             @Query("status") int status,
                                             @Query("channel") int channel);

    //三要素验证
    @GET("hemo/user/bus/verifyThree")
    Observable<Res<Object>> verifyThree(@QueryMap Map<String, String> map);

    //帐号登录
    @GET("hemo/user/login")
    Observable<Res<User>> loginByAccount(@Query("isApp") int isApp,
                                         @Query("typeAccount") int typeAccount,
                                         @Query("account") String account,
                                         @Query("accountPwd") String accountPwd,
                                         @Query("location") String location);

    //token登录
    @GET("hemo/user/login")
    Observable<Res<User>> loginByToken(@Query("isApp") int isApp,
                                       @Query("typeAccount") int typeAccount,
                                       @Query("token") String token,
                                       @Query("location") String location);

    //注册
    @GET("hemo/user/bus/create")
    Observable<Res<Object>> createAccount(@QueryMap Map<String, String> map);

    //忘记密码
    @GET("hemo/user/updatePwd")
    Observable<Res<Object>> updatePwd(@QueryMap Map<String, String> map);

    //发送短信
    @GET("hemo/user/sendsms/app")
    Observable<Res<Object>> sendSms(@Query("phone") String phone, @Query("verifyCode") String verifyCode);

    //获取更新密码验证码
    @GET("hemo/user/get/updatePwd/verify/code")
    Observable<Res<String>> getUpdatePwdVerifyCode(@Query("phone") String phone, @Query("isApp") String isApp);

    //三要素校验
    @GET("hemo/user/bus/threeElementCheck")
    Observable<Res<Object>> threeElementCheck(@QueryMap Map<String, String> map);

    //查询店铺
    @POST("hemo/sp/pdd/getSpName/app")
    Observable<Res<SPInfo>> getSpName(@Body RequestBody rquestBody);

    //修改用户信息
    @GET("hemo/user/bus/update")
    Observable<Res<Object>> updateUserInfo(@QueryMap HashMap<String, String> map);

    //获取POS token
    @GET("hemo/material/posToken")
    Observable<Res<String>> getPosToken();

    //搜集建议
    @GET("hemo/user/bus/idea/add")
    Observable<Res<Object>> addIdea(@Query("idea") String idea);

    //检查版本
    @GET("hemo/user/checkver")
    Observable<Res<Version>> checkVersion(@Query("platform") String platform, @Query("uuid") String uuid);

    //创建人脸识别管控记录
    @GET("hemo/user/bus/create/faceControl")
    Observable<Res<Object>> createFaceControl(@Query("name") String name, @Query("idCard") String idCard);

    //创建三要素验证记录
    @GET("hemo/user/bus/create/verifyThree")
    Observable<Res<Object>> createVerifyThree(@QueryMap Map<String, String> map);
}
