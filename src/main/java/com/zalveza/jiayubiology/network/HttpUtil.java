/*
 * Wraps each Api endpoint in a static method that turns a request model into the JSON body, calls
 * the Retrofit proxy and sets threading. The request runs on the RxJava io scheduler and results
 * arrive on the Android main thread, so observers such as HttpResponseObserver may touch views
 * directly. The body, with its timestamp and token, is built when the method is called, not when
 * the Observable is subscribed. An Observable that is held and subscribed later, or resubscribed,
 * therefore sends the same time and token. Endpoints without parameters still send the Auth block
 * with an empty Request map.
 */
package com.zalveza.jiayubiology.network;

import com.zalveza.jiayubiology.model.request.FeedbackBody;
import com.zalveza.jiayubiology.model.request.GetCollectionStatusBody;
import com.zalveza.jiayubiology.model.request.HealthKnowledgeListBody;
import com.zalveza.jiayubiology.model.request.LoginBody;
import com.zalveza.jiayubiology.model.request.MyCollectionListBody;
import com.zalveza.jiayubiology.model.request.RegisterBody;
import com.zalveza.jiayubiology.model.request.ResetPasswordBody;
import com.zalveza.jiayubiology.model.request.SendSMSCodeBody;
import com.zalveza.jiayubiology.model.request.ThirdBindBody;
import com.zalveza.jiayubiology.model.request.ThirdLoginBody;
import com.zalveza.jiayubiology.model.request.UpdateCollectionStatusBody;
import com.zalveza.jiayubiology.model.request.UpdatePasswordBody;
import com.zalveza.jiayubiology.model.request.UpdateUserInfoBody;
import com.zalveza.jiayubiology.model.request.UploadAvatarBody;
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

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

/**
 * All methods are static and keep no state; the Api proxy is fetched through RetrofitUtil on each
 * call.
 */
public class HttpUtil {

    public static Observable<HttpResponseModel<LoginResult>> login(LoginBody body) {
        RequestBody requestBody = RequestBodyCreator.createRequestBody(body);
        // subscribeOn puts the blocking network call on the io pool and observeOn hands onNext and
        // onError to the main thread. Dropping either would run the call on the subscribing thread
        // or deliver results off the UI thread.
        return getApi().login(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns Void data, so the caller learns only from isSuccess and the message whether the
     * server accepted the request.
     */
    public static Observable<HttpResponseModel<Void>> sendSmsCode(SendSMSCodeBody body) {
        RequestBody requestBody = RequestBodyCreator.createRequestBody(body);
        return getApi().sendSmsCode(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResponseModel<Void>> resetPassword(ResetPasswordBody body) {
        RequestBody requestBody = RequestBodyCreator.createRequestBody(body);
        return getApi().resetPassword(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResponseModel<LoginResult>> register(RegisterBody body) {
        RequestBody requestBody = RequestBodyCreator.createRequestBody(body);
        return getApi().register(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Third-party login returns ThirdLoginResult, not the LoginResult used by login and register.
     */
    public static Observable<HttpResponseModel<ThirdLoginResult>> thirdLogin(ThirdLoginBody body) {
        RequestBody requestBody = RequestBodyCreator.createRequestBody(body);
        return getApi().thirdLogin(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResponseModel<HomeModel>> getHomePage() {
        // Passing null makes object2Map return an empty map, so the body is an Auth map plus an
        // empty Request map.
        RequestBody requestBody = RequestBodyCreator.createRequestBody(null);
        return getApi().getHomePage(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResponseModel<List<KnowledgeCategory>>> getKnowledgeCategories() {
        // Takes no parameters and uses the same null body as getHomePage.
        RequestBody requestBody = RequestBodyCreator.createRequestBody(null);
        return getApi().getKnowledgeCategories(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResponseModel<PagedResult<HealthKnowledge>>> getKnowledgeList(HealthKnowledgeListBody body) {
        RequestBody requestBody = RequestBodyCreator.createRequestBody(body);
        return getApi().getKnowledgeList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResponseModel<Void>> thirdBind(ThirdBindBody body) {
        RequestBody requestBody = RequestBodyCreator.createRequestBody(body);
        return getApi().thirdBind(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResponseModel<ThirdBindResult>> getThirdBindList() {
        // Lists third-party bindings with only the Auth block, which carries the user identity.
        RequestBody requestBody = RequestBodyCreator.createRequestBody(null);
        return getApi().getThirdBindList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Named editUserInfo here but calls Api.updateUserInfo, which posts to edit-user-info.
     */
    public static Observable<HttpResponseModel<UpdateUserInfoResult>> editUserInfo(UpdateUserInfoBody body) {
        RequestBody requestBody = RequestBodyCreator.createRequestBody(body);
        return getApi().updateUserInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Password change also returns no data; a code 1002 reply is handled by HttpResponseObserver,
     * which logs the user out.
     */
    public static Observable<HttpResponseModel<Void>> updatePassword(UpdatePasswordBody body) {
        RequestBody requestBody = RequestBodyCreator.createRequestBody(body);
        return getApi().updatePassword(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The avatar travels inside the JSON body like any other field, not as a multipart upload.
     */
    public static Observable<HttpResponseModel<UploadAvatarResult>> uploadAvatar(UploadAvatarBody body) {
        RequestBody requestBody = RequestBodyCreator.createRequestBody(body);
        return getApi().uploadAvatar(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Resolves the Api proxy through RetrofitUtil's getInstance each time, so every wrapper uses
     * whatever instance it currently returns.
     */
    private static Api getApi() {
        return RetrofitUtil.getInstance().getApi();
    }

    /**
     * Reads the current collection state for what the body names; updateCollectionStatus is the
     * call that changes it.
     */
    public static Observable<HttpResponseModel<GetCollectionStatusResult>> getCollectionStatus(GetCollectionStatusBody body) {
        RequestBody requestBody = RequestBodyCreator.createRequestBody(body);
        return getApi().getCollectionStatus(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns no data; the outcome is only the response code and message.
     */
    public static Observable<HttpResponseModel<Void>> updateCollectionStatus(UpdateCollectionStatusBody body) {
        RequestBody requestBody = RequestBodyCreator.createRequestBody(body);
        return getApi().updateCollectionStatus(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns collections in the same PagedResult wrapper as getKnowledgeList.
     */
    public static Observable<HttpResponseModel<PagedResult<MyCollection>>> myCollectionList(MyCollectionListBody body) {
        RequestBody requestBody = RequestBodyCreator.createRequestBody(body);
        return getApi().myCollectionList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike the other wrappers, takes the raw feedback text and builds the FeedbackBody itself
     * before the usual body creation.
     */
    public static Observable<HttpResponseModel<Void>> feedback(String content) {
        FeedbackBody body = new FeedbackBody();
        body.setContent(content);
        RequestBody requestBody = RequestBodyCreator.createRequestBody(body);
        return getApi().feedback(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
