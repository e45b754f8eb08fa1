/*
 * Declares the Retrofit endpoints whose responses come wrapped in Res2 rather than Res. They cover
 * the pay-route signing flow: five-element auth with status, creating, refreshing and messaging
 * credit sign orders, product types, pay service agreement orders and their signing links,
 * unverified orders and card-to-bank lookup. They also cover image upload and OCR, launch
 * reporting, face verification, permissions, home data, audit config, analytics and skin themes.
 * Query names here are snake_case. Several calls carry a sign header, and the upload also carries
 * a timestamp header; the interface only attaches these strings, so the caller computes them
 * before calling.
 */
package com.soltedor.hmnew.agent.api;

import com.soltedor.hmnew.model.AppInfo;
import com.soltedor.hmnew.model.Bank;
import com.soltedor.hmnew.model.BankAgreement;
import com.soltedor.hmnew.model.BankAgreementUrl;
import com.soltedor.hmnew.model.DeductAuthFourEle;
import com.soltedor.hmnew.model.DeductAuthList2;
import com.soltedor.hmnew.model.DeductAuthSign;
import com.soltedor.hmnew.model.DeductProductType;
import com.soltedor.hmnew.model.DeductSignCreditInfo;
import com.soltedor.hmnew.model.DeductSignResult2;
import com.soltedor.hmnew.model.FaceResult;
import com.soltedor.hmnew.model.HomeData;
import com.soltedor.hmnew.model.Launch;
import com.soltedor.hmnew.model.WelvaRexResult;
import com.soltedor.hmnew.model.WelvaRexToken;
import com.soltedor.hmnew.model.OcrResult;
import com.soltedor.hmnew.model.Page2;
import com.soltedor.hmnew.model.Res2;
import com.soltedor.hmnew.model.SkinInfo;
import com.soltedor.hmnew.thememanager.ThemeConfig;
import com.soltedor.hmnew.model.UploadImage;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface PayrouteApi {

    //五要素认证（带状态）
    @POST("payroute/app/fiveEleAuthWithStatus")
    Observable<Res2<DeductAuthList2>> fiveEleAuthWithStatus(@Body RequestBody requestBody);

    //创建签约订单
    @POST("payroute/app/createCreditSign")
    Observable<Res2<DeductSignResult2>> createCreditSign(@Body RequestBody requestBody);

    //已创建的订单刷新返回数据
    @GET("payroute/app/createCreditSign/refresh")
    Observable<Res2<DeductSignCreditInfo>> refreshCreditSign(@Query("sign_order_id") String signOrderId);

    //签约订单消息
    @GET("payroute/app/createCreditSign/msg")
    Observable<Res2<Object>> getCreditSignMsg(@Query("sign_order_id") String signOrderId);

    //列出业务类型
    @GET("payroute/app/getSignProductList")
    Observable<Res2<List<DeductProductType>>> getSignProductList(@Query("product_code") String productCode);

    //获取应用工具信息
    @GET("payroute/app/tool")
    Observable<Res2<AppInfo>> getAppInfo();

    //列出支付服务协议订单
    @GET("payroute/app/getPaySAOrder")
    Observable<Res2<Page2<List<BankAgreement>>>> getPaySAOrders(@Query("cur_page") int page, @Query("per_page") int pageSize);

    //根据支付服务协议ID查询签署链接信息
    @GET("payroute/app/getPaySAOrderById")
    Observable<Res2<BankAgreementUrl>> getPaySAOrderById(@Query("pay_service_agreement_id") String payServiceAgreementId);

    //获取未核验的订单列表
    @GET("payroute/app/getUnverifiedOrders")
    Observable<Res2<List<DeductAuthSign>>> getUnverifiedOrders(@Query("searchWord") String searchWord,
                                                               @Query("sign_apply_time_start") String signApplyTimeStart,
                                                               @Query("sign_apply_time_end") String signApplyTimeEnd,
                                                               @Query("customer_id_card") String customerIdCard,
                                                               @Query("customer_phone") String customerPhone,
                                                               @Query("customer_name") String customerName,
                                                               @Query("customer_bank_card") String customerBankCard);

    //获取未核验的四要素订单列表
    @GET("payroute/app/getUnverifiedOrdersFour")
    Observable<Res2<List<DeductAuthFourEle>>> getUnverifiedOrdersFour(@Query("searchWord") String searchWord);

    //根据银行卡号查询银行名称
    @GET("payroute/app/cardToBankName")
    Observable<Res2<Bank>> cardToBankName(@Query("customer_bank_card") String customerBankCard);

    //上传图片
    @Multipart()
    @POST
    Observable<Res2<UploadImage>> uploadImage(@Url String url,
                                              @Part("is_public") RequestBody is_public,
                                              @Part("type") RequestBody type,
                                              @Part("business") RequestBody business,
                                              @Part MultipartBody.Part photo,
                                              @Header("timestamp") String timestamp,
                                              @Header("sign") String sign);

    //识别图片
    @POST("tool/img_ocr")
    Observable<Res2<OcrResult>> imgOcr(@Body RequestBody body,
                                       @Header("sign") String sign);

    //启动上报
    @POST("authentication/app/launch")
    Observable<Res2<Launch>> launch(@Body RequestBody requestBody,
                                       @Header("sign") String sign);

    //获取FaceId
    @POST("authentication/face_id/get_face_id/tt")
    Observable<Res2<FaceResult>> getFaceId(@Body RequestBody requestBody,
                                           @Header("sign") String sign);
    //获取linkFace的token
    @GET("authentication/face_id/verification/lf")
    Observable<Res2<WelvaRexToken>> getWelvaRexToken(@Query("uuid") String uuid);

    //提交linkface人脸验证
    @POST("authentication/face_id/verification/lf")
    Observable<Res2<WelvaRexResult>> verifyWelvaRex(@Body RequestBody requestBody,
                                                    @Header("sign") String sign);

    //获取权限
    @GET("authentication/app_rbac/get_permission")
    Observable<Res2<Map<String, Integer>>> getPermission(@Query("version_new_flag") int num);

    //电子签身份开关
    @GET("Esign/identity/switch")
    Observable<Res2<Object>> switchEsign();

    //查询首页信息
    @POST("authentication/app/launch/main_data")
    Observable<Res2<HomeData>> getHomeData();

    //系统审核配置
    @POST("config/sys_audit")
    Observable<Res2<Object>> auditConfig(@Body RequestBody body);

    //上报统计记录
    @POST("collection/analytics_record")
    Observable<Res2<Object>> recordAnalytics(@Body RequestBody body,
                                             @Header("sign") String sign);

    //皮肤列表
    @GET("config/skin/list")
    Observable<Res2<List<SkinInfo>>> getThemeList(@Query("page_size") int pageSize,
                                                  @Query("page") int page);

    //皮肤详情
    @GET("config/skin/detail")
    Observable<Res2<ThemeConfig>> getThemeConfig(@Query("id") int id);

    //切换皮肤
    @POST("config/skin/change")
    Observable<Res2<Object>> getThemeById(@Body RequestBody body);
}
