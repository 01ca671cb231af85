/*
 * Drives the settings screens through real activities under Robolectric. Each test queues a server
 * reply per endpoint with answer, then launches or clicks through a screen and runs the main
 * looper with idle. It then checks the recorded request parameters, the latest toast, the started
 * intent and what UserInfoUtil or SPUtil saved. The @Before login gives every test the same saved
 * user, nickname 老王 and password oldpass, and the "kept" assertions compare against those values.
 * fillPassword, value and web fill the password form, read an item's value text and check a
 * WebViewActivity intent.
 */
package com.zalveza.jiayubiology;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalveza.jiayubiology.ui.activity.LoginActivity;
import com.zalveza.jiayubiology.ui.activity.SettingActivity;
import com.zalveza.jiayubiology.ui.activity.UpdateNicknameActivity;
import com.zalveza.jiayubiology.ui.activity.UpdatePasswordActivity;
import com.zalveza.jiayubiology.ui.activity.WebViewActivity;
import com.zalveza.jiayubiology.utils.LoginUtil;
import com.zalveza.jiayubiology.utils.SPUtil;
import com.zalveza.jiayubiology.utils.UserInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import static com.zalveza.jiayubiology.Await.until;
import static org.junit.Assert.*;

public class SettingTest extends AppTestCase {
    /**
     * The Robolectric application, used for string resources, the files and cache directories, and
     * SPUtil reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        answer("login", 200, "ok", "{\"user_identity\":\"u1\",\"userInfo\":{\"nickname\":\"老王\",\"avatar\":\"\",\"mobile\":\"13000000000\"}}");
        // The callbacks are null because only the saved state matters here; "oldpass" becomes the
        // saved password that passwordChecks expects to survive a refused change.
        LoginUtil.passwordLogin(app, "13000000000", "oldpass", null, null, null);
        // Without running the looper here, the login reply would not be handled yet and no user
        // would be saved when a test starts.
        idle();
    }

    // Avatar: the picked file goes base64 -> upload-avatar -> edit-user-info with the uploaded path; the saved avatar follows.
    @Test
    public void avatarIsUploadedAndSaved() throws Exception {
        // The same path must come back unchanged in the edit-user-info request and in the saved
        // user.
        String path = app.getString(R.string.base_url) + "uploads/1-a.png";
        answer("upload-avatar", 200, "上传成功", "{\"path\":\"" + path + "\"}");
        answer("edit-user-info", 200, "修改成功", "{\"nickname\":\"老王\",\"avatar\":\"" + path + "\"}");
        File image = new File(app.getFilesDir(), "pick.png");
        // Only these bytes matter, because the upload check compares their base64 text.
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        SettingActivity a = launch(SettingActivity.class);
        a.findViewById(R.id.avatar_item_view).performClick();
        // The avatar row starts the picker activity; the pick is then delivered by calling the
        // picker's listener directly.
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", nextStarted().getComponent().getClassName());
        LocalMedia picked = new LocalMedia();
        picked.setPath("content://media/external/images/media/7");
        // The content URI has nothing behind it in this environment, so the base64 check below can
        // only pass if the upload reads the compress path.
        picked.setCompressPath(image.getPath());
        // Calls the listener stored on PictureSelectionConfig, standing in for the picker
        // returning one chosen item.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        idle();
        // NO_WRAP means the sent value must be one unbroken base64 string with no line breaks.
        assertEquals(Base64.encodeToString(Files.readAllBytes(image.toPath()), Base64.NO_WRAP),
                lastParams("upload-avatar").get("avatar").getAsString());
        assertEquals(path, lastParams("edit-user-info").get("avatar").getAsString());
        // The avatar change also sends the current nickname, unchanged from the saved user.
        assertEquals("老王", lastParams("edit-user-info").get("nickname").getAsString());
        assertEquals(path, UserInfoUtil.getSavedUserInfo().getAvatar());
    }

    // Nickname: prefilled, sent to edit-user-info, saved nickname follows, screen closes.
    @Test
    public void nicknameIsUpdated() {
        answer("edit-user-info", 200, "修改成功", "{\"nickname\":\"小李\",\"avatar\":\"\"}");
        UpdateNicknameActivity a = launch(UpdateNicknameActivity.class);
        EditText name = a.findViewById(R.id.et_nickname);
        // The field is prefilled from the nickname saved by the @Before login.
        assertEquals("老王", name.getText().toString());
        name.setText("小李");
        a.findViewById(R.id.btn_save).performClick();
        idle();
        assertTrue(a.isFinishing());
        assertEquals("小李", lastParams("edit-user-info").get("nickname").getAsString());
        assertEquals("小李", UserInfoUtil.getSavedNickname());
    }

    // UpdateNicknamePresenter rules: empty refused without a request; a failure toasts the msg and keeps the name.
    @Test
    public void nicknameChecks() {
        UpdateNicknameActivity a = launch(UpdateNicknameActivity.class);
        ((EditText) a.findViewById(R.id.et_nickname)).setText("  ");
        assertFalse(a.findViewById(R.id.btn_save).isEnabled());
        // performClick runs the click listener even on a disabled view, so the toast below comes
        // from the presenter's own check.
        a.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入正确的昵称", ShadowToast.getTextOfLatestToast());
        assertNull(lastRequest("edit-user-info"));
        // Queued only now, after the empty-name check has been shown to send nothing.
        answer("edit-user-info", 400, "昵称不能超过20个字", "null");
        ((EditText) a.findViewById(R.id.et_nickname)).setText("很长");
        a.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals("昵称不能超过20个字", ShadowToast.getTextOfLatestToast());
        // A failed request leaves the name saved by @Before untouched, and the screen stays open.
        assertEquals("老王", UserInfoUtil.getSavedNickname());
        assertFalse(a.isFinishing());
    }

    // Password: old/new sent to change-password, the saved password follows, screen closes.
    @Test
    public void passwordIsChanged() {
        answer("change-password", 200, "密码修改成功", "null");
        UpdatePasswordActivity a = fillPassword("oldpass", "newpass1", "newpass1");
        assertTrue(a.isFinishing());
        assertEquals("oldpass", lastParams("change-password").get("old_password").getAsString());
        assertEquals("newpass1", lastParams("change-password").get("new_password").getAsString());
        // On success the new password replaces oldpass in SPUtil, so a later saved-password login
        // would use it.
        assertEquals("newpass1", SPUtil.getSavedPassword(app));
    }

    // UpdatePasswordPresenter rules: empty old, empty new, mismatch refused without a request; failure toasts, saved password kept.
    @Test
    public void passwordChecks() {
        // Each call launches a fresh screen, so every toast check belongs to one submission.
        fillPassword("", "newpass1", "newpass1");
        assertEquals("请输入正确的旧密码", ShadowToast.getTextOfLatestToast());
        fillPassword("oldpass", "", "");
        assertEquals("请输入正确的新密码", ShadowToast.getTextOfLatestToast());
        fillPassword("oldpass", "newpass1", "newpass2");
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // None of the three refused submissions reached the server.
        assertNull(lastRequest("change-password"));
        answer("change-password", 400, "原密码错误", "null");
        // The old password is not compared locally against the saved one; only the server's reply
        // refuses "bad".
        UpdatePasswordActivity a = fillPassword("bad", "newpass1", "newpass1");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals("oldpass", SPUtil.getSavedPassword(app));
    }

    // Screen: nickname, version and cache size shown; clear cache empties it with the tip.
    @Test
    public void cacheSizeAndClear() throws Exception {
        // Writes 3 × 1024 = 3072 bytes, so the size shown is 3072 / 1024 = 3.00 in KB with two
        // decimals.
        Files.write(new File(app.getCacheDir(), "c.bin").toPath(), new byte[3 * 1024]);
        SettingActivity a = launch(SettingActivity.class);
        TextView cache = a.findViewById(R.id.clear_cache_item_view).findViewById(R.id.tv_value);
        // The size text is awaited with until, not read once, so it may be filled in after launch.
        assertTrue(until(() -> "3.00KB".contentEquals(cache.getText())));
        assertEquals("老王", value(a, R.id.nickname_item_view));
        assertEquals("1.0", value(a, R.id.version_item_view));
        a.findViewById(R.id.clear_cache_item_view).performClick();
        assertTrue(until(() -> app.getString(R.string.clear_cache_success_tip).equals(ShadowToast.getTextOfLatestToast())));
        // After clearing, the same row must show 0.00KB and the directory must hold no files.
        assertTrue(until(() -> "0.00KB".contentEquals(cache.getText())));
        assertEquals(0, app.getCacheDir().list().length);
    }

    // Screen: agreement rows open WebViewActivity; logout asks, and confirm opens LoginActivity with the user cleared.
    @Test
    public void agreementsAndLogout() {
        SettingActivity a = launch(SettingActivity.class);
        a.findViewById(R.id.service_item_view).performClick();
        assertEquals("http://site.example/protocol.html", web(nextStarted()));
        a.findViewById(R.id.privacy_item_view).performClick();
        assertEquals("http://site.example/privacy.html", web(nextStarted()));
        a.findViewById(R.id.btn_logout).performClick();
        idle();
        // The logout confirmation is a DialogFragment found by the tag "SettingActivity".
        AlertDialog dialog = (AlertDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("SettingActivity")).getDialog();
        assertEquals(a.getString(R.string.confirm_to_logout_tip),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Only showing the dialog must not log the user out.
        assertTrue(LoginUtil.isLogin(app));
        // The screen turns with the dialog open: it comes back with its message, cancel and confirm.
        a = recreate(a);
        // recreate returns a new activity, so the restored fragment and its dialog must be looked
        // up again.
        dialog = (AlertDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("SettingActivity")).getDialog();
        assertEquals(a.getString(R.string.confirm_to_logout_tip),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(a.getString(R.string.cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Confirming clears the saved user and identifier and opens LoginActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(UserInfoUtil.getSavedUserInfo());
        assertNull(UserInfoUtil.getUserIdentifier());
        assertFalse(LoginUtil.isLogin(app));
    }

    /**
     * Launches a new UpdatePasswordActivity on every call and runs the looper after submitting, so
     * the caller can check the toast and isFinishing.
     */
    private UpdatePasswordActivity fillPassword(String old, String pw, String again) {
        UpdatePasswordActivity a = launch(UpdatePasswordActivity.class);
        ((EditText) a.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) a.findViewById(R.id.et_new_password)).setText(pw);
        ((EditText) a.findViewById(R.id.et_password_again)).setText(again);
        a.findViewById(R.id.btn_done).performClick();
        idle();
        return a;
    }

    /**
     * Setting rows share a child view tv_value that holds the row's value text.
     */
    private static String value(SettingActivity a, int item) {
        return ((TextView) a.findViewById(item).findViewById(R.id.tv_value)).getText().toString();
    }

    /**
     * Fails unless the intent targets WebViewActivity, then returns the URL_KEY extra.
     */
    private static String web(Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("URL_KEY");
    }

}
