/*
 * Tests MainActivity's home fragment against a canned home-page answer. openHome answers the given
 * data, launches MainActivity and keeps the HomeFragment root view in home, where text and
 * findViewById look things up. openedUrl pops the next started intent, requires it to target
 * WebViewActivity and returns its URL extra. The three tests cover data binding, pull-to-refresh
 * with new flags and with a failure, and the greeting following login and user info.
 */
package com.zalveza.jiayubiology;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zalveza.jiayubiology.model.response.VipExclusive;
import com.zalveza.jiayubiology.ui.activity.MainActivity;
import com.zalveza.jiayubiology.ui.activity.WebViewActivity;
import com.zalveza.jiayubiology.ui.adapter.HomeVipExclusiveAdapter;
import com.zalveza.jiayubiology.utils.LoginUtil;
import com.zalveza.jiayubiology.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.zalveza.jiayubiology.Await.until;
import static org.junit.Assert.*;

public class HomeFragmentTest extends AppTestCase {

    /**
     * One banner, one knowledge item, and doctor categories Cat1 with one doctor and Cat2 with
     * two; hide notice 1 makes iv_message GONE and hide doctor 0 keeps expert_section VISIBLE.
     */
    private static final String HOME = "{\"banner\":[{\"detail_url\":\"http://b/1\"}],"
            + "\"knowledge\":[{\"title\":\"K1\",\"detail_url\":\"http://k/1\"}],"
            + "\"doctor\":[{\"title\":\"Cat1\",\"list\":[{\"name\":\"DrA\"}]},"
            + "{\"title\":\"Cat2\",\"list\":[{\"name\":\"DrB\"},{\"name\":\"DrC\"}]}],"
            + "\"hide\":{\"doctor\":0,\"notice\":1}}";

    private View home;

    private void openHome(String data) {
        answer("home-page", 200, "ok", data);
        MainActivity a = launch(MainActivity.class);
        home = a.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView();
    }

    /**
     * Returns the first view whose text matches s, and throws IndexOutOfBoundsException if none
     * does, so calling it also checks that the text exists.
     */
    private View text(String s) {
        ArrayList<View> out = new ArrayList<>();
        home.findViewsWithText(out, s, View.FIND_VIEWS_WITH_TEXT);
        return out.get(0);
    }

    /**
     * Fails when no activity was started or the started one is not WebViewActivity.
     */
    private static String openedUrl() {
        Intent i = nextStarted();
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("URL_KEY");
    }

    // The home-page answer fills banner, knowledge flipper, doctor tabs, hide flags; local VIP (pages follow a new list) and services.
    @Test
    public void showsHomeData() throws Exception {
        openHome(HOME);
        ViewFlipper flipper = home.findViewById(R.id.view_flipper);
        assertTrue(until(() -> flipper.getChildCount() == 1));
        ((View) home.findViewById(R.id.iv).getParent()).performClick();
        assertEquals("http://b/1", openedUrl());
        flipper.getChildAt(0).performClick();
        assertEquals("http://k/1", openedUrl());
        RecyclerView doctors = home.findViewById(R.id.rv);
        // The first tab, Cat1, shows one doctor; selecting Cat2 switches the list to its two
        // doctors.
        assertEquals(1, doctors.getAdapter().getItemCount());
        text("Cat2").performClick();
        assertEquals(2, doctors.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.iv_message).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.expert_section).getVisibility());
        // The three VIP pages come from local data, not from the home-page answer.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vp)).getAdapter().getCount());
        assertNotNull(text("VIP健康小组"));
        List<VipExclusive> cards = VipExclusive.localDataSource();
        cards.get(0).setTitle("New card");
        ((HomeVipExclusiveAdapter) ((ViewPager) home.findViewById(R.id.vp)).getAdapter()).setList(cards);
        assertNotNull(text("New card"));
        text("糖尿病").performClick();
        // With the 糖尿病 service selected, the featured view opens a detail URL ending in id 2.
        home.findViewById(R.id.featured_service_view).performClick();
        assertTrue(openedUrl().endsWith("service-detail?id=2"));
    }

    // Pull-to-refresh asks home-page again and applies the new hide flags; a failing answer toasts its msg.
    @Test
    public void refreshReloadsAndFailureToasts() throws Exception {
        openHome(HOME);
        SmartRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        assertTrue(until(() -> home.findViewById(R.id.iv_message).getVisibility() == View.GONE && refresh.getState() == RefreshState.None));
        // Swaps the flags to doctor 1 and notice 0, which turns iv_message VISIBLE and hides
        // expert_section.
        answer("home-page", 200, "ok", HOME.replace("\"doctor\":0,\"notice\":1", "\"doctor\":1,\"notice\":0"));
        refresh.autoRefresh();
        assertTrue(until(() -> home.findViewById(R.id.iv_message).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, home.findViewById(R.id.expert_section).getVisibility());
        answer("home-page", 500, "boom", "null");
        // The next refresh is started only after the previous one has settled.
        assertTrue(until(() -> refresh.getState() == RefreshState.None));
        refresh.autoRefresh();
        assertTrue(until(() -> "boom".equals(ShadowToast.getTextOfLatestToast())));
    }

    // The tool bar greets a guest, and shows the logged-in user's name when the user info changes.
    @Test
    public void greetingFollowsUser() throws Exception {
        // "{}" supplies no home content, so only the greeting is checked.
        openHome("{}");
        TextView name = home.findViewById(R.id.tv_name);
        assertEquals(home.getContext().getString(R.string.home_tool_bar_default_greeting), name.getText().toString());
        answer("login", 200, "ok", "{\"user_identity\":\"u1\",\"userInfo\":{\"nickname\":\"Nick\"}}");
        // The callbacks are null; the login answer supplies a user identity, and until waits for
        // the async call to finish.
        LoginUtil.passwordLogin(home.getContext(), "abc", "123456", null, null, null);
        assertTrue(until(() -> LoginUtil.isLogin(home.getContext())));
        UserInfoUtil.saveNickname("Neo");
        // The assertion runs without any waiting, so the name has to change on the same thread
        // that saved the nickname.
        assertEquals("Neo", name.getText().toString());
    }
}
