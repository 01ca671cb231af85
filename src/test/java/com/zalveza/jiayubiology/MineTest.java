/*
 * Tests the mine tab and the my-collections list. The tab must show the saved nickname, and each
 * entry must start its expected activity. The collection list must request its first page, bind
 * the articles nested under each item's data, open the detail on tap, and rebind reused rows
 * correctly after a refresh.
 */
package com.zalveza.jiayubiology;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zalveza.jiayubiology.model.response.HealthKnowledge;
import com.zalveza.jiayubiology.model.response.UserInfo;
import com.zalveza.jiayubiology.ui.activity.EmptyDataActivity;
import com.zalveza.jiayubiology.ui.activity.FeedbackActivity;
import com.zalveza.jiayubiology.ui.activity.HealthKnowledgeDetailActivity;
import com.zalveza.jiayubiology.ui.activity.MainActivity;
import com.zalveza.jiayubiology.ui.activity.MyCollectionListActivity;
import com.zalveza.jiayubiology.ui.activity.SettingActivity;
import com.zalveza.jiayubiology.utils.SPUtil;
import com.zalveza.jiayubiology.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.zalveza.jiayubiology.Await.until;
import static org.junit.Assert.*;

public class MineTest extends AppTestCase {

    /**
     * Clicks the entry and returns the class name of the activity that click started; each entry
     * is read right after its own click.
     */
    private static String opened(View mine, int id) {
        mine.findViewById(id).performClick();
        return nextStarted().getComponent().getClassName();
    }

    // The mine tab shows the user's nickname; its entries open their screens.
    @Test
    public void showsUserAndOpensEntries() {
        // Credentials and user info are saved before launch so the tab opens logged in with "Nick"
        // to show.
        SPUtil.saveLoginNameAndPassword(RuntimeEnvironment.getApplication(), "abc", "123456");
        UserInfo user = new UserInfo();
        user.setNickname("Nick");
        UserInfoUtil.saveUserInfo(user);
        MainActivity a = launch(MainActivity.class);
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_item_mine);
        idle();
        // The fragment is found by its tag after the tab is selected and the looper idled, so it
        // has been added and its view made.
        View mine = a.getSupportFragmentManager().findFragmentByTag("MineFragment").getView();
        assertEquals("Nick", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        mine.findViewById(R.id.tv_my_appointment).performClick();
        // My-appointment opens EmptyDataActivity; launching that intent must show the title 我的预约.
        Intent empty = nextStarted();
        assertEquals(EmptyDataActivity.class.getName(), empty.getComponent().getClassName());
        EmptyDataActivity e = launch(EmptyDataActivity.class, empty);
        assertEquals("我的预约", ((TextView) e.findViewById(R.id.tv_title)).getText().toString());
        // The further and doctor entries also lead to EmptyDataActivity, while collection,
        // feedback and settings each open their own screen.
        assertEquals(EmptyDataActivity.class.getName(), opened(mine, R.id.tv_my_further));
        assertEquals(EmptyDataActivity.class.getName(), opened(mine, R.id.tv_my_doctor));
        assertEquals(MyCollectionListActivity.class.getName(), opened(mine, R.id.item_collection));
        assertEquals(FeedbackActivity.class.getName(), opened(mine, R.id.item_feedback));
        assertEquals(SettingActivity.class.getName(), opened(mine, R.id.item_setting));
    }

    // My collections lists page 1 of my-collection-list (articles under "data"); tap opens the detail; a refreshed row drops an old cover.
    @Test
    public void collectionsListAndOpen() throws Exception {
        // The collection item's own id is "1", while the article under data has id "7". The detail
        // intent must carry the article, so the later check for "7" tells the two apart.
        answer("my-collection-list", 200, "ok",
                "{\"list\":[{\"id\":\"1\",\"data\":{\"id\":\"7\",\"title\":\"T7\",\"detail_url\":\"http://d/7\",\"cover\":\"/c7.png\"}}]}");
        MyCollectionListActivity a = launch(MyCollectionListActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv);
        // The list fills only after the reply is handled, so the test polls until one row with a
        // title is bound.
        assertTrue(until(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.tv_title) != null));
        // The first load asks for page 1 with 10 items per page.
        assertEquals(1, lastParams("my-collection-list").get("page_number").getAsInt());
        assertEquals(10, lastParams("my-collection-list").get("page_size").getAsInt());
        assertEquals("T7", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        rv.getChildAt(0).performClick();
        Intent i = nextStarted();
        assertEquals(HealthKnowledgeDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("7", ((HealthKnowledge) i.getSerializableExtra("KNOWLEDGE_KEY")).getId());
        // Article 7 has a cover, so its row shows iv_cover; the refresh below binds the same row
        // position to an article without one.
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.iv_cover).getVisibility());

        // Refreshed, the row shows an article without a cover: its cover goes.
        answer("my-collection-list", 200, "ok", "{\"list\":[{\"id\":\"2\",\"data\":{\"id\":\"8\",\"title\":\"T8\"}}]}");
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        // autoRefresh is started only once the first load's refresh has settled back to None, so
        // it starts a new load of its own.
        assertTrue(until(() -> refresh.getState() == RefreshState.None));
        refresh.autoRefresh();
        // The test waits on the new title, since the row is rebound only after the refreshed reply
        // is handled.
        assertTrue(until(() -> "T8".contentEquals(((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText())));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.iv_cover).getVisibility());
    }
}
