/*
 * Shows the "mine" profile tab. Three shortcut texts open EmptyDataActivity with their own label,
 * and the collection, feedback and settings items each open their own activity. Avatar and
 * nickname are reloaded from the saved user info on every resume, so edits made on other screens
 * show when the user returns.
 */
package com.zalveza.jiayubiology.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.base.BaseFragment;
import com.zalveza.jiayubiology.model.response.UserInfo;
import com.zalveza.jiayubiology.ui.activity.EmptyDataActivity;
import com.zalveza.jiayubiology.ui.activity.FeedbackActivity;
import com.zalveza.jiayubiology.ui.activity.MyCollectionListActivity;
import com.zalveza.jiayubiology.ui.activity.SettingActivity;
import com.zalveza.jiayubiology.ui.view.MineItemView;
import com.zalveza.jiayubiology.utils.ImageLoadUtil;
import com.zalveza.jiayubiology.utils.LogUtil;
import com.zalveza.jiayubiology.utils.UserInfoUtil;

public class MineFragment extends BaseFragment {

    private static final String TAG = "MineFragment";

    private ImageView mIvAvatar, mIvMember;
    private TextView mTvNickname, mTvAppointment, mTvFurther, mTvDoctor;
    private MineItemView mCollectionItemView, mFeedbackItemView, mSettingItemView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews(View views) {
        mIvAvatar = views.findViewById(R.id.iv_avatar);
        mTvNickname = views.findViewById(R.id.tv_name);
        mIvMember = views.findViewById(R.id.iv_member);
        mTvAppointment = views.findViewById(R.id.tv_my_appointment);
        mTvFurther = views.findViewById(R.id.tv_my_further);
        mTvDoctor = views.findViewById(R.id.tv_my_doctor);
        mCollectionItemView = views.findViewById(R.id.item_collection);
        mFeedbackItemView = views.findViewById(R.id.item_feedback);
        mSettingItemView = views.findViewById(R.id.item_setting);
    }

    @Override
    protected void initListeners() {
        // Each of the three shortcuts builds its intent through EmptyDataActivity.newInstance with
        // its own label string, and they differ only in that label.
        mTvAppointment.setOnClickListener(view -> {
            // 我的预约
            LogUtil.d(TAG, "onClick我的预约");
            Intent intent = EmptyDataActivity.newInstance(requireContext(), "我的预约");
            startActivity(intent);
        });

        mTvFurther.setOnClickListener(view -> {
            // 我的复诊
            LogUtil.d(TAG, "onClick我的复诊");
            Intent intent = EmptyDataActivity.newInstance(requireContext(), "我的复诊");
            startActivity(intent);
        });

        mTvDoctor.setOnClickListener(view -> {
            // 我的专家
            LogUtil.d(TAG, "onClick我的专家");
            Intent intent = EmptyDataActivity.newInstance(requireContext(), "我的专家");
            startActivity(intent);
        });

        // Unlike the shortcuts above, each list item starts its own activity through a plain
        // explicit intent.
        mCollectionItemView.setOnClickListener(view -> {
            // 我的收藏
            LogUtil.d(TAG, "onClick我的收藏");
            Intent intent = new Intent(requireContext(), MyCollectionListActivity.class);
            startActivity(intent);
        });

        mFeedbackItemView.setOnClickListener(view -> {
            // 意见反馈
            LogUtil.d(TAG, "onClick意见反馈");
            Intent intent = new Intent(requireContext(), FeedbackActivity.class);
            startActivity(intent);
        });

        mSettingItemView.setOnClickListener(view -> {
            // 设置
            LogUtil.d(TAG, "onClick设置");
            Intent intent = new Intent(requireContext(), SettingActivity.class);
            startActivity(intent);

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume rather than once in initViews picks up profile changes made in
        // other screens.
        setupUserInfo();
    }

    private void setupUserInfo() {
        UserInfo userInfo = UserInfoUtil.getSavedUserInfo();
        // With no saved user info the method returns early, so the views keep whatever they
        // already show and are not cleared.
        if (userInfo == null) {
            return;
        }

        // 设置头像
        ImageLoadUtil.loadDoctorAvatar(mIvAvatar, userInfo.getAvatar());
        // 设置昵称
        mTvNickname.setText(userInfo.getNickname());
        // 设置会员
        mIvMember.setImageResource(R.mipmap.icon_mine_member_normal);

    }
}
