/*
 * Static detail page for one FeaturedService passed in the Intent. It shows the service name as
 * the title and two image resources from the model, one as the background and one as the content.
 * The back button is its only interaction.
 */
package com.zalveza.jiayubiology.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.base.BaseActivity;
import com.zalveza.jiayubiology.model.response.FeaturedService;

// 健康管理详情
public class HealthManageDetailActivity extends BaseActivity {

    private static final String FEATURED_SERVICE_KEY = "FEATURED_SERVICE_KEY";

    private FeaturedService mFeaturedService;

    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvBackground;
    private ImageView mIvContent;

    /**
     * putExtra stores the model as a Serializable, which is why initData casts
     * getSerializableExtra back to FeaturedService.
     */
    public static Intent newInstance(Context context, FeaturedService featuredService) {
        Intent intent = new Intent(context, HealthManageDetailActivity.class);
        intent.putExtra(FEATURED_SERVICE_KEY, featuredService);
        return intent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mFeaturedService = (FeaturedService) getIntent().getSerializableExtra(FEATURED_SERVICE_KEY);
    }

    @Override
    protected void initViews() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mIvBackground = findViewById(R.id.iv_background);
        mIvContent = findViewById(R.id.iv_content);

        // Requires initData to have set mFeaturedService. The two image getters must return valid
        // drawable resource IDs, since setImageResource expects them.
        mTvTitle.setText(mFeaturedService.getName());
        mIvBackground.setImageResource(mFeaturedService.getDetailBgImgId());
        mIvContent.setImageResource(mFeaturedService.getDetailContentImgId());
    }

    @Override
    protected void initListeners() {
        mIvBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_manage_detail;
    }
}
