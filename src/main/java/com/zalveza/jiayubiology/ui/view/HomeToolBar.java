/*
 * Home top bar showing a name line, a greeting line and a message icon. The constructor inflates
 * the layout, caches the children and wires two clicks: tapping the name container calls
 * onLoginClick and tapping the icon calls onMessageClick, each only when a listener is set.
 * setupUserInfo fills both text lines from the login state and the user, and showMessage toggles
 * the icon.
 */
package com.zalveza.jiayubiology.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.model.response.UserInfo;
import com.zalveza.jiayubiology.utils.DateUtil;

public class HomeToolBar extends FrameLayout {

    private LinearLayout mLlNameContainer;

    private TextView mTvName;
    private TextView mTvGreeting;

    private ImageView mIvMessage;

    private OnItemClickListener mOnItemClickListener;

    public HomeToolBar(Context context) {
        this(context, null);
    }

    public HomeToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(LayoutInflater.from(context).inflate(
                R.layout.layout_home_tool_bar,
                this,
                true
        ));
    }

    private void initViews(View view) {
        this.mLlNameContainer = view.findViewById(R.id.ll_name_container);
        this.mTvName = view.findViewById(R.id.tv_name);
        this.mTvGreeting = view.findViewById(R.id.tv_greeting);
        this.mIvMessage = view.findViewById(R.id.iv_message);

        this.mLlNameContainer.setOnClickListener(v -> {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onLoginClick();
            }
        });

        this.mIvMessage.setOnClickListener(v -> {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onMessageClick();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Logged in with a user, the name line shows the nickname, or the mobile number when the
     * nickname is null or empty, and the greeting is formatted with today's date string. If
     * isLogin is false or userInfo is null, both lines fall back to fixed strings: a default
     * greeting in the name slot and a login tip below it.
     */
    public void setupUserInfo(boolean isLogin, UserInfo userInfo) {
        if (isLogin && null != userInfo) {
            if (!TextUtils.isEmpty(userInfo.getNickname())) {
                this.mTvName.setText(userInfo.getNickname());
            } else {
                this.mTvName.setText(userInfo.getMobile());
            }

            this.mTvGreeting.setText(
                    getContext().getString(
                            R.string.home_tool_bar_greeting_format,
                            DateUtil.getTodayDateString()));
        } else {
            this.mTvName.setText(getContext().getString(R.string.home_tool_bar_default_greeting));
            this.mTvGreeting.setText(getContext().getString(R.string.home_tool_bar_login_tip));
        }
    }

    public void showMessage(boolean show) {
        // GONE rather than INVISIBLE, so the hidden icon also gives up its layout space.
        mIvMessage.setVisibility(show ? VISIBLE : GONE);
    }

    public interface OnItemClickListener {
        void onLoginClick();

        void onMessageClick();
    }

}
