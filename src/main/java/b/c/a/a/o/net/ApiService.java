/*
 * Retrofit interface with one call per request style: form POST, raw-body POST, and GET with JSON
 * headers or without them. Each call takes its URL per request through @Url, which Retrofit
 * resolves against the client's base URL. Parameters and headers arrive as TreeMaps, which keeps
 * their keys in sorted order.
 */
package b.c.a.a.o.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.TreeMap;

public interface ApiService {
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postForm(@Url String url, @FieldMap TreeMap<String, Object> params, @HeaderMap TreeMap<String, String> headers);

    @POST
    Call<ResponseBody> postBody(@Url String url, @Body RequestBody requestBody, @HeaderMap TreeMap<String, String> headers);

    /**
     * Besides the caller's header map, this call always sends the two fixed JSON headers.
     */
    @GET
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    Call<ResponseBody> getJson(@Url String url, @QueryMap TreeMap<String, Object> params, @HeaderMap TreeMap<String, String> headers);

    @GET
    Call<ResponseBody> getParams(@Url String url, @QueryMap TreeMap<String, Object> params, @HeaderMap TreeMap<String, String> headers);
}
