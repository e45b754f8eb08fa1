/*
 * Declares the Retrofit endpoints behind the home screen. These cover car banners and ads, product
 * and bank lists, popup financial messages, FAQ search and the push-message inbox. Each method
 * returns an RxJava Observable of a Res wrapper, so no request is sent until a caller subscribes.
 * Paths are relative, resolved against the base URL of whichever Retrofit instance builds the
 * interface. POST methods take a ready RequestBody, which leaves JSON serialization to the caller.
 */
package com.soltedor.hmnew.agent.api;

import com.soltedor.hmnew.model.Bank;
import com.soltedor.hmnew.model.BankInfo;
import com.soltedor.hmnew.model.Banner;
import com.soltedor.hmnew.model.Faq;
import com.soltedor.hmnew.model.HomeProduct;
import com.soltedor.hmnew.model.JJData;
import com.soltedor.hmnew.model.Msg;
import com.soltedor.hmnew.model.Page2;
import com.soltedor.hmnew.model.PopupAD;
import com.soltedor.hmnew.model.ProductType;
import com.soltedor.hmnew.model.Res;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.List;

/**
 * Query parameters keep the server's names, so product_code goes out as routeProductType and
 * trade_type as tradeType. The three jujian selects instead fix contractType inside the path, and
 * only types 2 and 3 are typed as JJData lists. Paged calls take num and page. getUnreadPushCount
 * expects a JSON body, which HomeDataManager builds as a map holding userId.
 */
public interface HomeApi {
    /**
     * 车辆 Banner 列表
     */
    @GET(value = "hemo/user/getlistCar")
    Observable<Res<List<Banner>>> listCar();

    /**
     * 广告列表
     */
    @GET(value = "hemo/user/pdd/listAdvertise")
    Observable<Res<List<Banner>>> listAdvertise();

    /**
     * 产品列表
     */
    @GET(value = "hemo/financial/bus/productList")
    Observable<Res<List<HomeProduct>>> getProductList();

    /**
     * 扣款产品类型列表
     */
    @GET(value = "hemo/deduct/list/product")
    Observable<Res<List<ProductType>>> getDeductProducts();

    /**
     * 获取银行列表
     */
    @GET(value = "hemo/agreement/list/getBanks")
    Observable<Res<List<Bank>>> getBanks();

    /**
     * 获取银行列表（签约用）
     */
    @GET(value = "hemo/agreement/list/getBanksOnSign")
    Observable<Res<List<Bank>>> getBanksOnSign(
            @Query("routeProductType") int product_code,
            @Query("tradeType") int trade_type
    );

    /**
     * 获取单个银行信息
     */
    @GET(value = "hemo/agreement/list/getBankExSpId")
    Observable<Res<BankInfo>> getBankExSpId(
            @Query("bankId") String bankId,
            @Query("routeProductType") int product_code,
            @Query("tradeType") int trade_type
    );

    /**
     * 弹窗广告列表
     */
    @GET(value = "hemo/financialMessage/list")
    Observable<Res<List<PopupAD>>> getFinancialMessages();

    /**
     * 上报弹窗广告点击
     */
    @POST(value = "hemo/financialMessage/click")
    Observable<Res<Object>> clickFinancialMessage(@Body RequestBody body);

    /**
     * 查询 jujian 数据（contractType=1）
     */
    @GET(value = "hemo/zq/jujian/select?contractType=1")
    Observable<Res<Object>> selectJujianType1();

    /**
     * 查询 jujian 数据（contractType=2）
     */
    @GET(value = "hemo/zq/jujian/select?contractType=2")
    Observable<Res<List<JJData>>> selectJujianType2();

    /**
     * 查询 jujian 数据（contractType=3）
     */
    @GET(value = "hemo/zq/jujian/select?contractType=3")
    Observable<Res<List<JJData>>> selectJujianType3();

    /**
     * 搜索问题列表
     */
    @GET(value = "hemo/problemSolution/getList")
    Observable<Res<Page2<List<Faq>>>> getProblemList(
            @Query("problem") String word,
            @Query("num") int num,
            @Query("page") int page
    );

    /**
     * 获取提示
     */
    @GET(value = "hemo/financialMessage/prompt")
    Observable<Res<Object>> getFinancialPrompt();

    /**
     * 获取未读消息数
     */
    @POST(value = "hemo/JPush/all/unread")
    Observable<Res<Integer>> getUnreadPushCount(@Body RequestBody body);

    /**
     * 获取消息列表
     */
    @GET(value = "hemo/JPush/list/get")
    Observable<Res<Page2<List<Msg>>>> getPushMessages(
            @Query("userId") String user_id,
            @Query("num") int num,
            @Query("page") int page
    );

    /**
     * 删除一条消息
     */
    @GET(value = "hemo/JPush/drop")
    Observable<Res<Object>> dropPush(@Query("id") String id);

    /**
     * 删除所有消息
     */
    @GET(value = "hemo/JPush/dropAll")
    Observable<Res<Object>> dropAllPush();

    /**
     * 修改推送消息数据
     */
    @POST(value = "hemo/JPush/modify/data")
    Observable<Res<Object>> modifyPushData(@Body RequestBody body);
}
