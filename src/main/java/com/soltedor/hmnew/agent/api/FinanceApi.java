/*
 * Declares the Retrofit endpoints for commission withdrawal, bank account binding,
 * deduction-agreement signing and deduction, credit-report and quota queries with their recharge
 * orders, financial product orders, contracts and unread-order counts. Each method returns an
 * RxJava Observable. Apart from the two PDF downloads, the payload arrives inside a Res envelope,
 * with paged lists wrapped in Page2 or, for the two contract lists, Page. POST methods take a
 * caller-built RequestBody, so the caller serializes the content and sets its media type. GET
 * methods take single @Query values or a @QueryMap whose entries all become query parameters.
 */
package com.soltedor.hmnew.agent.api;

import com.soltedor.hmnew.model.DeductAuthList;
import com.soltedor.hmnew.model.DeductAuthSMS;
import com.soltedor.hmnew.model.DeductOrder;
import com.soltedor.hmnew.model.DeductPeriod;
import com.soltedor.hmnew.model.DeductRecord;
import com.soltedor.hmnew.model.DeductSign;
import com.soltedor.hmnew.model.DeductSignResult;
import com.soltedor.hmnew.model.JujianOrder;
import com.soltedor.hmnew.model.JujianSignResult;
import com.soltedor.hmnew.model.MCEnterTypeList;
import com.soltedor.hmnew.model.MochaBalance;
import com.soltedor.hmnew.model.MochaEnterOrder;
import com.soltedor.hmnew.model.MochaEnterPayOrder;
import com.soltedor.hmnew.model.MochaOrder;
import com.soltedor.hmnew.model.MochaPayInfo;
import com.soltedor.hmnew.model.Page;
import com.soltedor.hmnew.model.Page2;
import com.soltedor.hmnew.model.ProductAccount;
import com.soltedor.hmnew.model.ProductApply;
import com.soltedor.hmnew.model.ProductBalance;
import com.soltedor.hmnew.model.ProductBank;
import com.soltedor.hmnew.model.ProductComm;
import com.soltedor.hmnew.model.ProductContent;
import com.soltedor.hmnew.model.ProductDeductDetail;
import com.soltedor.hmnew.model.ProductDeductOrder;
import com.soltedor.hmnew.model.ProductLimit;
import com.soltedor.hmnew.model.ProductName;
import com.soltedor.hmnew.model.ProductOrder;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.model.UnreadOrder;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface FinanceApi {

    //申请提现
    @POST("hemo/financial/applyCash/add")
    Observable<Res<Object>> applyCash(@Body RequestBody requestBody);

    //可提现佣金余额
    @GET("hemo/financial/applyCash/app/balance")
    Observable<Res<ProductBalance>> getApplyCashBalance();

    //提现记录列表
    @GET("hemo/financial/applyCash/app/list")
    Observable<Res<Page2<List<ProductApply>>>> listApplyCash(@QueryMap HashMap<String, String> map);

    //列出我的签约
    @POST("hemo/agreement/list/getSignOrders")
    Observable<Res<Page2<List<DeductSign>>>> getSignOrders(@Body RequestBody requestBody);

    //MC申请签约
    @POST("hemo/fdd/mc/mcApplySign")
    Observable<Res<Object>> mcApplySign(@Body RequestBody requestBody);

    //更新银行账号
    @POST("hemo/financial/account/update/account")
    Observable<Res<Object>> updateAccount(@Body RequestBody requestBody);

    //查询已绑定的账号
    @GET("hemo/financial/account/account/list")
    Observable<Res<ProductAccount>> listAccounts();

    //查询可用银行列表
    @GET("hemo/channel/bank/financial/list")
    Observable<Res<List<ProductBank>>> listBanks();

    //列出金融订单
    @GET("hemo/financialInto/bus/list")
    Observable<Res<Page2<List<ProductOrder>>>> listFinancialOrders(@QueryMap Map<String, String> map);

    //查询扣款流水
    @POST("hemo/agreement/list/getDeductOrder")
    Observable<Res<Page2<List<DeductRecord>>>> getDeductOrders(@Body RequestBody requestBody);

    //列出扣款订单
    @POST("hemo/agreement/list/getPayOrders")
    Observable<Res<Page2<List<DeductOrder>>>> getPayOrders(@Body RequestBody requestBody);

    //列出扣款关联的分期订单
    @POST("hemo/agreement/list/getRelatedDeductOrder")
    Observable<Res<List<DeductPeriod>>> getRelatedDeductOrders(@Body RequestBody requestBody);

    //签约申请五要素
    @POST("hemo/agreement/list/fiveEleAuth")
    Observable<Res<DeductAuthList>> fiveEleAuth(@Body RequestBody requestBody);

    //签约申请验证授权码
    @POST("hemo/agreement/pay/verifyAuth")
    Observable<Res<DeductAuthSMS>> verifyAuth(@Body RequestBody requestBody);

    //签约申请确认授权码
    @POST("hemo/agreement/pay/confirmVerifyAuth")
    Observable<Res<Object>> confirmVerifyAuth(@Body RequestBody requestBody);

    //签约申请
    @POST("hemo/agreement/pay/sign")
    Observable<Res<DeductSignResult>> signAgreement(@Body RequestBody requestBody);

    //扣款申请
    @POST("hemo/agreement/pay/deduct")
    Observable<Res<Object>> deduct(@Body RequestBody requestBody);

    //列出企业订单列表
    @GET("hemo/mc/qt/company/order/list")
    Observable<Res<Page2<List<MochaEnterOrder>>>> listCompanyOrders(@QueryMap Map<String, String> map);

    //企业订单重新申请
    @POST("hemo/mc/qt/company/order/updateReApply")
    Observable<Res<Object>> updateReApply(@Body RequestBody requestBody);

    //企业退款申请
    @POST("hemo/mc/qt/company/applyRefund")
    Observable<Res<Object>> applyRefund(@Body RequestBody requestBody);

    //查询额度
    @POST("hemo/mc/qt/queryQuota")
    Observable<Res<MochaBalance>> queryQuota(@Body RequestBody requestBody);

    //企业查询额度
    @POST("hemo/mc/qt/company/queryQuota")
    Observable<Res<Object>> companyQueryQuota(@Body RequestBody requestBody);

    //查询子征信报告
    @POST("hemo/mc/qt/querySubCreditReport")
    Observable<Res<Object>> querySubCreditReport(@Body RequestBody requestBody);

    //发起征信报告查询
    @POST("hemo/mc/qt/queryCreditReport")
    Observable<Res<Object>> queryCreditReport(@Body RequestBody requestBody);

    //获取类型数据
    @GET("hemo/mc/qt/typeData")
    Observable<Res<MCEnterTypeList>> getTypeData(@Query("type") int type);

    //企业申请充值
    @POST("hemo/mc/qt/company/visitors/recharge")
    Observable<Res<MochaPayInfo>> companyVisitorsRecharge(@Body RequestBody requestBody);

    //三要素查询列表
    @POST("hemo/credit/mc/app/threeQueryList")
    Observable<Res<Page2<List<MochaOrder>>>> threeQueryList(@Body RequestBody requestBody);

    //访客查询额度
    @POST("hemo/mc/qt/visitors/queryQuota")
    Observable<Res<MochaBalance>> visitorsQueryQuota(@Body RequestBody requestBody);

    //列出企业充值订单
    @GET("hemo/mc/qt/company/payOrder/list")
    Observable<Res<Page2<List<MochaEnterPayOrder>>>> listPayOrders(@QueryMap Map<String, String> map);

    //查询报告订单记录
    @POST("hemo/mc/qt/queryOrderHostory")
    Observable<Res<Page2<List<MochaOrder>>>> queryOrderHistory(@Body RequestBody requestBody);

    //查询免费次数
    @GET("hemo/mc/qt/freeCount")
    Observable<Res<String>> getFreeCount();

    //查询产品内容
    @GET("hemo/financial/pdd/productContent")
    Observable<Res<ProductContent>> getProductContent(@Query("pid") String pid);

    //列出产品名称
    @GET("hemo/financialInto/bus/appChoiceList")
    Observable<Res<List<ProductName>>> listProductNames();

    //根据userId查询对应订单信息
    @GET("hemo/financialInto/get/userId/order")
    Observable<Res<List<ProductDeductOrder>>> getUserOrders(@Query("userId") String userId);

    //订单详情
    @GET("hemo/financialInto/order/detail")
    Observable<Res<ProductDeductDetail>> getOrderDetail(@Query("orderNo") String orderNo);

    //额度详情
    @GET("hemo/financialInto/limit/data")
    Observable<Res<ProductLimit>> getLimitData(@Query("id") String id);

    //待结算佣金列表
    @GET("hemo/financialCommission/wait/commission")
    Observable<Res<Page2<List<ProductComm>>>> listPendingCommissions(@QueryMap HashMap<String, String> map);

    //列出所有佣金
    @GET("hemo/financialCommission/app/list")
    Observable<Res<Page2<List<ProductComm>>>> listAppCommissions(@QueryMap HashMap<String, String> map);

    //绑定账号
    @POST("hemo/financial/account/bind/account")
    Observable<Res<Object>> bindAccount(@Body RequestBody requestBody);

    //获取金融链接
    @GET("hemo/user/bus/getFinancialUrl")
    Observable<Res<Object>> getFinancialUrl();

    //居间申请签约
    @POST("hemo/zq/jujian/applySign")
    Observable<Res<JujianSignResult>> applyJujianSign(@Body RequestBody requestBody);

    // 列出订单合同
    @GET("hemo/order/contract/list")
    Observable<Res<Page<List<JujianOrder>>>> listContracts(@QueryMap Map<String, String> map);

    // 列出合同
    @GET("hemo/zq/contract/list")
    Observable<Res<Page<List<JujianOrder>>>> listZqContracts(@QueryMap Map<String, String> map);

    //访客申请充值
    @POST("hemo/mc/qt/visitors/recharge")
    Observable<Res<MochaPayInfo>> visitorsRecharge(@Body RequestBody requestBody);

    //墨查报告 pdf（订单的 type 部分；拒绝时为 Res 信封）
    @Streaming
    @GET("hemo/mc/qt/report/pdf")
    Observable<ResponseBody> downloadMochaReport(@Query("orderId") String orderId, @Query("type") int type);

    //墨查样例报告 pdf
    @Streaming
    @GET("hemo/mc/qt/report/example")
    Observable<ResponseBody> downloadMochaExample(@Query("type") int type);

    //未读记录数量
    @GET("hemo/order/isRead/count")
    Observable<Res<UnreadOrder>> countUnread();

    //清除未读记录
    @GET("hemo/order/isRead/clear")
    Observable<Res<Object>> clearIsRead(@Query("paymentType") int paymentType, @Query("orderStatus") int orderStatus);

    //保存支付签约
    @POST("hemo/order/pay/sign/newsave")
    Observable<Res<Object>> saveSignOrder(@Body RequestBody requestBody);
}
