/*
 * Pages one HealthKnowledgeListFragment per knowledge category. setList replaces the stored
 * categories and notifies the pager, getCount reports how many there are, and getItem builds the
 * fragment for the category at a position.
 */
package com.zalveza.jiayubiology.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalveza.jiayubiology.model.response.KnowledgeCategory;
import com.zalveza.jiayubiology.ui.fragment.HealthKnowledgeListFragment;

import java.util.ArrayList;
import java.util.List;

public class HealthKnowledgePagerAdapter extends FragmentStatePagerAdapter {

    private List<KnowledgeCategory> mList = new ArrayList<>();

    public HealthKnowledgePagerAdapter(FragmentManager fm) {
        // With this behavior only the fragment on screen is moved to the resumed state, and
        // off-screen pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setList(List<KnowledgeCategory> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return HealthKnowledgeListFragment.newInstance(mList.get(position));
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
