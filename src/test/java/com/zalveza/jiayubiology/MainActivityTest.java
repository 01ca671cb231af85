/*
 * Tests MainActivity as the host of the bottom navigation: which fragment is visible in
 * fragment_container for each tab, the status bar colour each tab sets, a tab fragment that still
 * works after its view is rebuilt, and the double-back exit. Fragments are looked up by their
 * class-name tags, and back-press timing is driven through the main looper's fake clock.
 */
package com.zalveza.jiayubiology;

import androidx.core.content.ContextCompat;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalveza.jiayubiology.model.response.UserInfo;
import com.zalveza.jiayubiology.ui.activity.MainActivity;
import com.zalveza.jiayubiology.ui.fragment.HealthKnowledgeFragment;
import com.zalveza.jiayubiology.ui.fragment.HealthManageFragment2;
import com.zalveza.jiayubiology.ui.fragment.HomeFragment;
import com.zalveza.jiayubiology.ui.fragment.MineFragment;
import com.zalveza.jiayubiology.utils.SPUtil;
import com.zalveza.jiayubiology.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.zalveza.jiayubiology.Await.until;
import static org.junit.Assert.*;

public class MainActivityTest extends AppTestCase {

    // Each bottom tab shows its fragment in fragment_container with its status bar colour.
    @Test
    public void tabsSwitchFragmentAndStatusBar() {
        MainActivity a = launch(MainActivity.class);
        BottomNavigationView nav = a.findViewById(R.id.bottom_navigation_view);
        // The three arrays line up by index: item i must show fragment shown[i] with status bar
        // colour colours[i]. Home is selected last, so switching back to the starting tab is
        // covered too.
        int[] items = {R.id.navigation_item_health_manage, R.id.navigation_item_health_knowledge,
                R.id.navigation_item_mine, R.id.navigation_item_home};
        Class<?>[] shown = {HealthManageFragment2.class, HealthKnowledgeFragment.class, MineFragment.class, HomeFragment.class};
        int[] colours = {R.color.white, R.color.white, R.color.main_theme, R.color.main_theme};
        for (int i = 0; i < items.length; i++) {
            nav.setSelectedItemId(items[i]);
            idle();
            Fragment visible = null;
            // Only one fragment in the container may be visible; the assertNull fails if a second
            // one is still shown.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.fragment_container && f.isVisible()) {
                    assertNull(visible);
                    visible = f;
                }
            }
            assertEquals(shown[i], visible.getClass());
            // Both sides are resolved colour ints, since getStatusBarColor returns a colour, not a
            // resource id.
            assertEquals(ContextCompat.getColor(a, colours[i]), a.getWindow().getStatusBarColor());
        }
    }

    // A tab whose view is destroyed and made again (detach, attach) comes back and still gets the user's events.
    @Test
    public void tabViewMadeAgain() {
        MainActivity a = launch(MainActivity.class);
        FragmentManager fm = a.getSupportFragmentManager();
        // Detach then attach destroys and recreates HomeFragment's view but keeps the same
        // fragment instance, so the reference found by tag stays valid.
        Fragment home = fm.findFragmentByTag("HomeFragment");
        fm.beginTransaction().detach(home).commitNow();
        fm.beginTransaction().attach(home).commitNow();
        // The user is saved after the reattach, and the new view's tv_name must show it. This
        // proves the fragment still receives user-info changes after its view is rebuilt.
        SPUtil.saveLoginNameAndPassword(a, "abc", "123456");
        UserInfo user = new UserInfo();
        user.setNickname("Nick");
        UserInfoUtil.saveUserInfo(user);
        assertEquals("Nick", ((TextView) home.requireView().findViewById(R.id.tv_name)).getText().toString());
    }

    // Back twice within 2 s leaves, after more than 2 s it toasts again (app classes instrumented: fake clock).
    @Test
    @Config(instrumentedPackages = "com.zalveza.jiayubiology.ui.activity")
    public void backTwiceToLeave() throws Exception {
        // The test stubs the home-page reply, waits for its request and then idles 3 s, so the
        // startup load and its delayed tasks are done before any back press is timed.
        answer("home-page", 200, "ok", "{}");
        MainActivity a = launch(MainActivity.class);
        assertTrue(until(() -> lastRequest("home-page") != null));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        String tip = a.getString(R.string.back_to_home_tip);
        // The first press only toasts the tip and keeps the activity open.
        a.onBackPressed();
        int toasts = ShadowToast.shownToastCount();
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // 2.1 s later the 2 s window has passed, so the second press toasts again (toast count +1)
        // and the activity still stays open.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        a.onBackPressed();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The third press comes 1.5 s after the second, inside 2 s, so it finishes the activity.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
