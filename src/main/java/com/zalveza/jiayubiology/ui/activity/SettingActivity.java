/*
 * Shows the account settings list and reloads avatar, nickname, cache size and version each time
 * the screen resumes. Changing the avatar picks one image, encodes it to Base64 on an io thread,
 * uploads it, then sends the returned path together with the saved nickname as a user-info update,
 * and finally saves and shows the avatar that update returns. Cache size is read on a background
 * thread and posted back to the UI; clearing the cache runs on another thread and then starts a
 * fresh size read. Logout goes through a confirmation dialog tagged TAG, which initListeners wires
 * up again if the system recreated it.
 */
package com.zalveza.jiayubiology.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.model.event.LoginStatusChangedEvent;
import com.zalveza.jiayubiology.model.request.UpdateUserInfoBody;
import com.zalveza.jiayubiology.model.request.UploadAvatarBody;
import com.zalveza.jiayubiology.model.response.UpdateUserInfoResult;
import com.zalveza.jiayubiology.model.response.UploadAvatarResult;
import com.zalveza.jiayubiology.model.response.UserInfo;
import com.zalveza.jiayubiology.network.HttpResponseModel;
import com.zalveza.jiayubiology.network.HttpResponseObserver;
import com.zalveza.jiayubiology.network.HttpUtil;
import com.zalveza.jiayubiology.ui.fragment.AlertDialogFragment;
import com.zalveza.jiayubiology.ui.view.SettingItemView;
import com.zalveza.jiayubiology.utils.CacheUtil;
import com.zalveza.jiayubiology.utils.FileUtil;
import com.zalveza.jiayubiology.utils.LogUtil;
import com.zalveza.jiayubiology.utils.LoginUtil;
import com.zalveza.jiayubiology.utils.UserInfoUtil;
import com.zalveza.jiayubiology.utils.WebpageUtil;
import com.zalveza.jiayubiology.utils.pictureselector.ImagePickerUtil;
import com.zalveza.jiayubiology.utils.pictureselector.LocalMediaModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Optional;

public class SettingActivity extends FinishAfterLogoutActivity {
    private static final String TAG = "SettingActivity";

    private ImageView mIvBack;
    private SettingItemView mAvatarItemView;
    private SettingItemView mNicknameItemView;
    private SettingItemView mUpdatePasswordItemView;
    private SettingItemView mClearCacheItemView;
    private SettingItemView mVersionItemView;
    private SettingItemView mServiceItemView;
    private SettingItemView mPrivacyItemView;
    private TextView mBtnLogout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        mIvBack = findViewById(R.id.iv_back);
        mAvatarItemView = findViewById(R.id.avatar_item_view);
        mNicknameItemView = findViewById(R.id.nickname_item_view);
        mUpdatePasswordItemView = findViewById(R.id.update_password_item_view);
        mClearCacheItemView = findViewById(R.id.clear_cache_item_view);
        mVersionItemView = findViewById(R.id.version_item_view);
        mServiceItemView = findViewById(R.id.service_item_view);
        mPrivacyItemView = findViewById(R.id.privacy_item_view);
        mBtnLogout = findViewById(R.id.btn_logout);
    }

    @Override
    protected void initListeners() {
        mIvBack.setOnClickListener(v -> onBackPressed());
        mAvatarItemView.setOnClickListener(v -> selectImage());
        // Coming back from these screens triggers onResume, which reads the saved user info again.
        mNicknameItemView.setOnClickListener(v -> startActivity(new Intent(this, UpdateNicknameActivity.class)));
        mUpdatePasswordItemView.setOnClickListener(v -> startActivity(new Intent(this, UpdatePasswordActivity.class)));
        mClearCacheItemView.setOnClickListener(v -> clearCache());
        mServiceItemView.setOnClickListener(v ->
                WebpageUtil.openUrl(this, "http://site.example/protocol.html", null));
        mPrivacyItemView.setOnClickListener(v ->
                WebpageUtil.openUrl(this, "http://site.example/privacy.html", null));
        mBtnLogout.setOnClickListener(v -> showLogoutAlert());
        // A logout alert that the system created again with this screen gets its listener back.
        Fragment logoutAlert = getSupportFragmentManager().findFragmentByTag(TAG);
        // The instanceof check also handles null, when no dialog with that tag exists.
        if (logoutAlert instanceof AlertDialogFragment) {
            ((AlertDialogFragment) logoutAlert).setOnItemClickListener(this::logout);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so values saved elsewhere are shown on return.
        updateItems();
    }

    private void showLogoutAlert() {
        // The dialog is added under TAG, the same tag initListeners looks up after recreation.
        new AlertDialogFragment()
                .setTitle(getResources().getString(R.string.tip_title))
                .setMessage(getResources().getString(R.string.confirm_to_logout_tip))
                .setShowCancel(true)
                .setOnItemClickListener(this::logout)
                .show(getSupportFragmentManager(), TAG);
    }

    private void updateItems() {
        UserInfo userInfo = UserInfoUtil.getSavedUserInfo();
        // With no saved user info, the avatar and nickname items keep what they showed before,
        // while cache size and version still refresh.
        if (userInfo != null) {
            mAvatarItemView.setAvatarUrl(userInfo.getAvatar());
            mNicknameItemView.setValue(userInfo.getNickname());
        }
        setupCacheSize();
        setupVersion();
    }

    private void selectImage() {
        // The chosen picture is delivered to handleSelectImage.
        ImagePickerUtil.selectOnePicture(this, true, true,
                this::handleSelectImage);
    }

    private void handleSelectImage(LocalMediaModel localMediaModel) {
        // 将图片文件转换为 File 类型。
        File imageFile = Optional.of(localMediaModel)
                .map(LocalMediaModel::getLocalPath)
                .map(File::new)
                .orElse(null);
        // This is null only when the model's local path is null; new File on a non-null path
        // always gives a File.
        if (imageFile == null) {
            showToast(getResources().getString(R.string.handle_select_image_failed));
            return;
        }
        // 1、开始上传头像（loading）；
        showLoading(null);
        // 以下两个异步任务组成：
        // 1、将图片文件转换为 Base64 字符串；
        // 2、将 Base64 字符串上传到服务器；
        Observable
                .create((ObservableOnSubscribe<String>) emitter -> {
                    // Runs on the io scheduler set by subscribeOn; an empty encoding ends the
                    // chain with an error carrying the image-failed text.
                    String imageBase64 = FileUtil.getBase64String(imageFile);
                    if (TextUtils.isEmpty(imageBase64)) {
                        emitter.onError(new RuntimeException(
                                getResources().getString(R.string.handle_select_image_failed)));
                        return;
                    }
                    emitter.onNext(imageBase64);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 2、上传图片到服务器接口。
                .flatMap(s -> {
                    // Runs on the main thread, because observeOn comes before this step.
                    UploadAvatarBody requestBody = new UploadAvatarBody();
                    requestBody.setAvatar(s);
                    return HttpUtil.uploadAvatar(requestBody);
                })
                // 3、从上一步的响应中拿到图片地址，并且调 http，
                // 修改用户信息（仅头像，保持现有的昵称）。
                .flatMap(uploadAvatarResultHttpResponseModel -> {
                    // 3.1、从上一步的响应中拿到图片地址，
                    String avatar = Optional.of(uploadAvatarResultHttpResponseModel)
                            .map(HttpResponseModel::getData)
                            .map(UploadAvatarResult::getPath)
                            .orElse(null);
                    // 3.2、如果没有获取到图片地址，直接中断后续流程；
                    if (TextUtils.isEmpty(avatar)) {
                        // Ends the chain with an error in place of the editUserInfo call.
                        return Observable.error(
                                new RuntimeException(getResources().getString(R.string.handle_select_image_failed)));
                    }
                    // 3.3、调 http，修改用户信息（仅头像，保持现有的昵称）。
                    UpdateUserInfoBody requestBody = new UpdateUserInfoBody();
                    requestBody.setAvatar(avatar);
                    requestBody.setNickname(UserInfoUtil.getSavedNickname());
                    return HttpUtil.editUserInfo(requestBody);
                })
                .subscribe(new HttpResponseObserver<UpdateUserInfoResult>() {

                    @Override
                    public void onSuccess(HttpResponseModel<UpdateUserInfoResult> response) {
                        // 4、上传头像成功（结束 loading）；
                        if (!isActive()) {
                            return;
                        }
                        hideLoading();
                        // 4.1、得到头像地址，设置视图并更新本地缓存。
                        String avatar = Optional.of(response)
                                .map(HttpResponseModel::getData)
                                .map(UpdateUserInfoResult::getAvatar)
                                .orElse(null);
                        // Saves and shows the avatar from the update response, not the path from
                        // the upload step; a response without data saves and shows null.
                        UserInfoUtil.saveAvatar(avatar);
                        mAvatarItemView.setAvatarUrl(avatar);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // 5、上传头像失败（结束 loading）；
                        if (!isActive()) {
                            return;
                        }
                        hideLoading();
                        // Shows the message of whichever error ended the chain, such as the
                        // image-failed text raised by the two checks above.
                        showToast(e.getMessage());
                    }

                });
    }

    private void setupCacheSize() {
        // 设置缓存大小。
        new Thread(() -> {
            // Reading the size runs off the main thread; only setValue is posted back through
            // runOnUiThread.
            String cacheSize = CacheUtil.getTotalCacheSize(this);
            runOnUiThread(() -> mClearCacheItemView.setValue(cacheSize));
        }).start();
    }

    private void setupVersion() {
        // 设置版本。
        try {
            PackageManager manager = getPackageManager();
            // Flags of 0 request only the basic package info, which includes versionName; any
            // failure leaves the version item unchanged and is only logged.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            mVersionItemView.setValue(info.versionName);
        } catch (Exception e) {
            LogUtil.d(TAG, "get version name failed: " + e);
        }
    }

    private void clearCache() {
        new Thread(() -> {
            // Glide requires clearDiskCache off the main thread, hence the worker thread;
            // setupCacheSize then starts its own thread to read the new size.
            Glide.get(this).clearDiskCache();
            CacheUtil.clearAllCache(this);
            setupCacheSize();
            showToast(getResources().getString(R.string.clear_cache_success_tip));
        }).start();
    }

    private void logout() {
        // Reached from the confirmation dialog's item listener, whether the dialog was created by
        // showLogoutAlert or recovered in initListeners.
        LoginUtil.logout(this, LoginStatusChangedEvent.LoginStatus.LOGOUT_ACTIVE);
    }

}
