/*
 * Tests the health-knowledge tab and its article detail. openTab answers the categories and a
 * first page of ten articles, of which only A0 has a cover, then switches MainActivity's bottom
 * navigation to the tab. It waits for a list page fragment to get a view and keeps that page's
 * refresh layout and RecyclerView in fields. loadMore waits for the refresh layout to be idle,
 * starts a load and waits again, so each call leads to one request. Tests swap the
 * get-knowledge-list answer between steps to drive paging, rollback after failure and the end of
 * data, and detail launches HealthKnowledgeDetailActivity for article 7.
 */
package com.zalveza.jiayubiology;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zalveza.jiayubiology.model.response.HealthKnowledge;
import com.zalveza.jiayubiology.ui.activity.HealthKnowledgeDetailActivity;
import com.zalveza.jiayubiology.ui.activity.LoginActivity;
import com.zalveza.jiayubiology.ui.activity.MainActivity;
import com.zalveza.jiayubiology.ui.fragment.HealthKnowledgeListFragment;
import com.zalveza.jiayubiology.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.zalveza.jiayubiology.Await.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HealthKnowledgeTest extends AppTestCase {

    /**
     * These three fields are set only by openTab and stay null until it runs.
     */
    private View tab;
    private SmartRefreshLayout refresh;
    private RecyclerView list;

    /**
     * page("B", 3) gives
     * {"list":[{"id":"0","title":"B0"},{"id":"1","title":"B1"},{"id":"2","title":"B2"}]}, and n =
     * 0 gives an empty list.
     */
    private static String page(String prefix, int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i).append("\",\"title\":\"").append(prefix).append(i).append("\"}");
        }
        return "{\"list\":[" + s + "]}";
    }

    private int pageAsked() {
        // Reads the newest recorded list request and throws NullPointerException if none has been
        // made.
        return lastParams("get-knowledge-list").get("page_number").getAsInt();
    }

    private HealthKnowledgeDetailActivity detail() {
        return launch(HealthKnowledgeDetailActivity.class, HealthKnowledgeDetailActivity.newInstance(RuntimeEnvironment.getApplication(),
                new Gson().fromJson("{\"id\":\"7\",\"detail_url\":\"http://d/7\"}", HealthKnowledge.class)));
    }

    private void openTab(String categories) throws InterruptedException {
        answer("get-knowledge-classify", 200, "ok", categories);
        // The replace matches only the quoted title "A0", so only the first row gets a cover.
        answer("get-knowledge-list", 200, "ok", page("A", 10).replace("\"A0\"", "\"A0\",\"cover\":\"/c0.png\""));
        MainActivity a = launch(MainActivity.class);
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_item_health_knowledge);
        Fragment knowledge = a.getSupportFragmentManager().findFragmentByTag("HealthKnowledgeFragment");
        tab = knowledge.getView();
        // Right after the switch the child list pages may have no views yet, so the code polls
        // until one does.
        assertTrue(until(() -> firstPage(knowledge) != null));
        View first = firstPage(knowledge).getView();
        refresh = first.findViewById(R.id.refresh_layout);
        list = first.findViewById(R.id.rv);
        // Ten rows and an idle refresh state together mean that the first page has loaded and the
        // initial refresh has finished.
        assertTrue(until(() -> list.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None));
    }

    private static Fragment firstPage(Fragment knowledge) {
        // Returns the first HealthKnowledgeListFragment with a view, in the child manager's order.
        for (Fragment f : knowledge.getChildFragmentManager().getFragments()) {
            if (f instanceof HealthKnowledgeListFragment && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private void loadMore() throws InterruptedException {
        // Waiting for idle first means the load is not requested while a refresh or another load
        // is still running.
        assertTrue(until(() -> refresh.getState() == RefreshState.None));
        refresh.autoLoadMore();
        assertTrue(until(() -> refresh.getState() == RefreshState.None));
    }

    // Categories become tabs and pages; a page refreshes page 1, loads page 2, stops after a short page; a row shows
    // a cover only when its article has one; tap opens detail.
    @Test
    public void categoriesAndPagedList() throws Exception {
        openTab("[{\"id\":\"c1\",\"name\":\"Diet\"},{\"id\":\"c2\",\"name\":\"Sport\"}]");
        assertEquals(1, pageAsked());
        assertEquals(10, lastParams("get-knowledge-list").get("page_size").getAsInt());
        ViewPager vp = tab.findViewById(R.id.vp);
        assertEquals(2, vp.getAdapter().getCount());
        answer("get-knowledge-list", 200, "ok", page("B", 3));
        loadMore();
        assertEquals(2, pageAsked());
        assertEquals("c1", lastParams("get-knowledge-list").get("category_id").getAsString());
        // 10 first-page rows plus the 3 from page B gives 13.
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_cover).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_cover).getVisibility());
        // The 3 returned rows are fewer than page_size 10, so no more data is assumed and
        // autoLoadMore returns false.
        assertFalse(refresh.autoLoadMore());
        // The list is still at the top, so child 0 is the row for A0.
        list.getChildAt(0).performClick();
        Intent i = nextStarted();
        assertEquals(HealthKnowledgeDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("A0", ((HealthKnowledge) i.getSerializableExtra("KNOWLEDGE_KEY")).getTitle());
        ArrayList<View> titles = new ArrayList<>();
        tab.findViewsWithText(titles, "Sport", View.FIND_VIEWS_WITH_TEXT);
        titles.get(0).performClick();
        assertEquals(1, vp.getCurrentItem());
    }

    // BasePagedPresenter: a failed load more toasts and asks the same page again; a failed refresh stays at page 1.
    @Test
    public void failuresRollPageBack() throws Exception {
        openTab("[{\"id\":\"c1\",\"name\":\"Diet\"}]");
        answer("get-knowledge-list", 500, "more failed", "null");
        loadMore();
        // The failed load still asked for page 2.
        assertEquals(2, pageAsked());
        assertTrue(until(() -> "more failed".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(10, list.getAdapter().getItemCount());
        answer("get-knowledge-list", 200, "ok", page("B", 10));
        loadMore();
        // Asking for page 2 again shows that the failed load moved the page number back to 1.
        assertEquals(2, pageAsked());
        // 10 rows plus page B's 10 gives 20.
        assertEquals(20, list.getAdapter().getItemCount());
        answer("get-knowledge-list", 500, "refresh failed", "null");
        refresh.autoRefresh();
        assertTrue(until(() -> "refresh failed".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, pageAsked());
        answer("get-knowledge-list", 200, "ok", page("C", 10));
        loadMore();
        // After the failed refresh at page 1, the next load asks for page 2, not page 3.
        assertEquals(2, pageAsked());
    }

    // The detail loads the article url, shows its collection status and toggles it (kind 2, then 1).
    @Test
    public void detailShowsAndTogglesCollection() throws Exception {
        // Saved credentials make the star click count as a logged-in user's click, unlike in
        // guestCollectAsksLogin.
        SPUtil.saveLoginNameAndPassword(RuntimeEnvironment.getApplication(), "abc", "123456");
        answer("get-collection-status", 200, "ok", "{\"status\":1}");
        answer("collection-or-cancel", 200, "done", "null");
        HealthKnowledgeDetailActivity d = detail();
        assertEquals("http://d/7", shadowOf((WebView) d.findViewById(R.id.web_view)).getLastLoadedUrl());
        View star = d.findViewById(R.id.iv_collection);
        // The status 1 answer shows the star as selected.
        assertTrue(until(star::isSelected));
        assertEquals("7", lastParams("get-collection-status").get("id").getAsString());
        d.findViewById(R.id.ll_collection).performClick();
        assertTrue(until(() -> !star.isSelected()));
        // From the collected state the click sends kind 2 and clears the star; the second click
        // below sends kind 1 and selects it again.
        assertEquals(2, lastParams("collection-or-cancel").get("kind").getAsInt());
        assertEquals("done", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.ll_collection).performClick();
        assertTrue(until(star::isSelected));
        assertEquals(1, lastParams("collection-or-cancel").get("kind").getAsInt());
    }

    // A guest tapping the star is sent to LoginActivity (need-login tip) and nothing is sent.
    @Test
    public void guestCollectAsksLogin() throws Exception {
        answer("get-collection-status", 200, "ok", "{\"status\":0}");
        HealthKnowledgeDetailActivity d = detail();
        d.findViewById(R.id.ll_collection).performClick();
        Intent i = nextStarted();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra(LoginActivity.SHOW_NEED_LOGIN_KEY, false));
        // until waits about 2.5 s and returns false, which proves no collection request arrived in
        // that time.
        assertFalse(until(() -> lastRequest("collection-or-cancel") != null));
    }
}
