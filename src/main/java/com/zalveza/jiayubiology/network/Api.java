/*
 * Declares the server endpoints as a Retrofit interface: each method posts one JSON RequestBody to
 * a path relative to the Retrofit base URL and yields an RxJava Observable of HttpResponseModel
 * wrapping the typed result. HttpUtil is the caller here, building each body through
 * RequestBodyCreator so that every payload carries the Auth block, and adding the threading.
 */
package com.zalveza.jiayubiology.network;

import com.zalveza.jiayubiology.model.response.GetCollectionStatusResult;
import com.zalveza.jiayubiology.model.response.HealthKnowledge;
import com.zalveza.jiayubiology.model.response.HomeModel;
import com.zalveza.jiayubiology.model.response.KnowledgeCategory;
import com.zalveza.jiayubiology.model.response.LoginResult;
import com.zalveza.jiayubiology.model.response.MyCollection;
import com.zalveza.jiayubiology.model.response.PagedResult;
import com.zalveza.jiayubiology.model.response.ThirdBindResult;
import com.zalveza.jiayubiology.model.response.ThirdLoginResult;
import com.zalveza.jiayubiology.model.response.UpdateUserInfoResult;
import com.zalveza.jiayubiology.model.response.UploadAvatarResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Every method has the same shape, so a new endpoint needs only a path, a result type and a
 * matching HttpUtil wrapper; nothing is sent until the returned Observable is subscribed.
 */
public interface Api {

    @Headers("content-Type: application/json")
    @POST("login")
    Observable<HttpResponseModel<LoginResult>> login(@Body RequestBody body);

    /**
     * A Void result marks an endpoint whose outcome is carried only by the code and message of
     * HttpResponseModel, with no data payload.
     */
    @Headers("content-Type: application/json")
    @POST("get-vcode")
    Observable<HttpResponseModel<Void>> sendSmsCode(@Body RequestBody body);

    @Headers("content-Type: application/json")
    @POST("forget-password")
    Observable<HttpResponseModel<Void>> resetPassword(@Body RequestBody body);

    @Headers("content-Type: application/json")
    @POST("register")
    Observable<HttpResponseModel<LoginResult>> register(@Body RequestBody body);

    @Headers("content-Type: application/json")
    @POST("third-party-login")
    Observable<HttpResponseModel<ThirdLoginResult>> thirdLogin(@Body RequestBody body);

    @Headers("content-Type: application/json")
    @POST("home-page")
    Observable<HttpResponseModel<HomeModel>> getHomePage(@Body RequestBody body);

    /**
     * The result is a plain list of categories, unlike the paged lists returned by the knowledge
     * and collection list endpoints.
     */
    @Headers("content-Type: application/json")
    @POST("get-knowledge-classify")
    Observable<HttpResponseModel<List<KnowledgeCategory>>> getKnowledgeCategories(@Body RequestBody body);

    /**
     * Wraps the knowledge items in PagedResult, the same wrapper myCollectionList uses for
     * collections.
     */
    @Headers("content-Type: application/json")
    @POST("get-knowledge-list")
    Observable<HttpResponseModel<PagedResult<HealthKnowledge>>> getKnowledgeList(@Body RequestBody body);

    @Headers("content-Type: application/json")
    @POST("three-un-bind")
    Observable<HttpResponseModel<Void>> thirdBind(@Body RequestBody body);

    @Headers("content-Type: application/json")
    @POST("three-list")
    Observable<HttpResponseModel<ThirdBindResult>> getThirdBindList(@Body RequestBody body);

    @Headers("content-Type: application/json")
    @POST("edit-user-info")
    Observable<HttpResponseModel<UpdateUserInfoResult>> updateUserInfo(@Body RequestBody body);

    @Headers("content-Type: application/json")
    @POST("change-password")
    Observable<HttpResponseModel<Void>> updatePassword(@Body RequestBody body);

    /**
     * The avatar also goes as JSON, so its data must sit in UploadAvatarBody fields that
     * RequestBodyCreator can turn into strings.
     */
    @Headers("content-Type: application/json")
    @POST("upload-avatar")
    Observable<HttpResponseModel<UploadAvatarResult>> uploadAvatar(@Body RequestBody body);

    /**
     * Reads the collection state; the collection-or-cancel call below changes it and returns no
     * data.
     */
    @Headers("content-Type: application/json")
    @POST("get-collection-status")
    Observable<HttpResponseModel<GetCollectionStatusResult>> getCollectionStatus(@Body RequestBody body);

    @Headers("content-Type: application/json")
    @POST("collection-or-cancel")
    Observable<HttpResponseModel<Void>> updateCollectionStatus(@Body RequestBody body);

    @Headers("content-Type: application/json")
    @POST("my-collection-list")
    Observable<HttpResponseModel<PagedResult<MyCollection>>> myCollectionList(@Body RequestBody body);

    @Headers("content-Type: application/json")
    @POST("feedback")
    Observable<HttpResponseModel<Void>> feedback(@Body RequestBody body);

}
