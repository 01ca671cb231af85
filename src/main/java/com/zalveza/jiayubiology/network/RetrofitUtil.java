/*
 * Builds one Retrofit client lazily and hands out the single Api proxy it creates. The base URL
 * comes from a string resource read through App.getContext, so the application context must exist
 * before the first getInstance call. Gson converts the bodies, and RxJava 3 adapts the call return
 * types.
 */
package com.zalveza.jiayubiology.network;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.ui.App;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例，基础地址来自字符串资源 base_url
 */
public class RetrofitUtil {

    /**
     * volatile makes the fully built instance visible to other threads once the double-checked
     * lock assigns it.
     */
    private static volatile RetrofitUtil sInstance;

    private final Api mApi;

    private RetrofitUtil() {
        // Retrofit requires the base URL to end with a slash; otherwise build throws
        // IllegalArgumentException.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(App.getContext().getString(R.string.base_url))
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        // The proxy is created once, so every caller of getApi gets this same object.
        mApi = retrofit.create(Api.class);
    }

    public static RetrofitUtil getInstance() {
        // The outer test skips the lock after the first call; the inner test stops two threads
        // that both saw null from each building a client.
        if (sInstance == null) {
            synchronized (RetrofitUtil.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitUtil();
                }
            }
        }
        return sInstance;
    }

    public Api getApi() {
        return mApi;
    }
}
