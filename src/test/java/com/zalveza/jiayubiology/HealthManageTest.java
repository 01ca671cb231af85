/*
 * Checks the two health-manage screens without any server answers. The MainActivity tab's grid
 * adapter holds seven local items. A HealthManageFragment placed in a bare FragmentActivity lists
 * three services, and a service's view button starts HealthManageDetailActivity. The captured
 * intent is launched by hand because Robolectric records started activities without opening them.
 */
package com.zalveza.jiayubiology;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalveza.jiayubiology.ui.activity.HealthManageDetailActivity;
import com.zalveza.jiayubiology.ui.activity.MainActivity;
import com.zalveza.jiayubiology.ui.adapter.HealthManageAdapter;
import com.zalveza.jiayubiology.ui.fragment.HealthManageFragment;

import org.junit.Test;

import static org.junit.Assert.*;

public class HealthManageTest extends AppTestCase {

    // The health manage tab shows the grid of the seven local items.
    @Test
    public void gridOfSevenItems() {
        MainActivity a = launch(MainActivity.class);
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_item_health_manage);
        idle();
        View page = a.getSupportFragmentManager().findFragmentByTag("HealthManageFragment2").getView();
        RecyclerView rv = page.findViewById(R.id.rv);
        HealthManageAdapter adapter = (HealthManageAdapter) rv.getAdapter();
        assertEquals(7, adapter.getItemCount());
        // Index 6 is the last of the seven items.
        assertEquals("血脂", adapter.getData().get(6).getName());
        assertEquals("运动", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    // A featured service's "view" opens HealthManageDetailActivity with that service.
    @Test
    public void viewOpensServiceDetail() {
        FragmentActivity host = launch(FragmentActivity.class);
        // commitNow attaches the fragment at once, so its views exist when idle runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HealthManageFragment()).commitNow();
        idle();
        RecyclerView rv = host.findViewById(R.id.rv);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Clicks the second service row, and the detail title below must match that service.
        rv.getChildAt(1).findViewById(R.id.tv_view).performClick();
        Intent i = nextStarted();
        assertEquals(HealthManageDetailActivity.class.getName(), i.getComponent().getClassName());
        HealthManageDetailActivity d = launch(HealthManageDetailActivity.class, i);
        assertEquals("糖尿病", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
    }
}
