/*
 * Shows one HealthKnowledge article in a WebView and lets the user mark or unmark it as collected.
 * The article comes from the Intent and its detail URL is loaded. Its collection status is fetched
 * from the server and copied into both the model's isCollection field and the selected state of
 * the collection icon. Clicking the icon requires login and then sends an update; a successful
 * update changes that same state. Any login status change fetches the status again. Every network
 * callback returns early once the activity is no longer active.
 */
package com.zalveza.jiayubiology.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.base.BaseActivity;
import com.zalveza.jiayubiology.model.event.BaseEvent;
import com.zalveza.jiayubiology.model.event.LoginStatusChangedEvent;
import com.zalveza.jiayubiology.model.request.GetCollectionStatusBody;
import com.zalveza.jiayubiology.model.request.UpdateCollectionStatusBody;
import com.zalveza.jiayubiology.model.response.GetCollectionStatusResult;
import com.zalveza.jiayubiology.model.response.HealthKnowledge;
import com.zalveza.jiayubiology.network.HttpResponseModel;
import com.zalveza.jiayubiology.network.HttpResponseObserver;
import com.zalveza.jiayubiology.network.HttpUtil;
import com.zalveza.jiayubiology.utils.LogUtil;
import com.zalveza.jiayubiology.utils.LoginUtil;

import java.util.Optional;

// 健康知识详情
public class HealthKnowledgeDetailActivity extends BaseActivity {

    private static final String TAG = "KnowledgeDetail";
    private static final String KNOWLEDGE_KEY = "KNOWLEDGE_KEY";

    /**
     * Must be non-null for processLogic and the click handlers. Its isCollection field holds the
     * local copy of the collection state, where 1 means collected.
     */
    private HealthKnowledge mKnowledge;

    private ImageView mIvBack;
    private ProgressBar mProgressBar;
    private WebView mWebView;
    private LinearLayout mLlRelay;
    private LinearLayout mLlCollection;
    private ImageView mIvCollection;

    public static Intent newInstance(Context context, HealthKnowledge knowledge) {
        Intent intent = new Intent(context, HealthKnowledgeDetailActivity.class);
        intent.putExtra(KNOWLEDGE_KEY, knowledge);
        return intent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mKnowledge = (HealthKnowledge) getIntent().getSerializableExtra(KNOWLEDGE_KEY);
    }

    @Override
    protected void initViews() {
        mIvBack = findViewById(R.id.iv_back);
        mProgressBar = findViewById(R.id.progress_bar);
        mWebView = findViewById(R.id.web_view);
        mLlRelay = findViewById(R.id.ll_relay);
        mLlCollection = findViewById(R.id.ll_collection);
        mIvCollection = findViewById(R.id.iv_collection);

        // Hidden until a page starts loading. onPageStarted shows it, and either onPageFinished or
        // a progress of 100 hides it again.
        mProgressBar.setVisibility(View.GONE);
        // 设置 WebClient
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.d(TAG, "onPageStarted: " + url);
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.d(TAG, "onPageFinished: " + url);
                super.onPageFinished(view, url);
                mProgressBar.setProgress(100);
                mProgressBar.setVisibility(View.GONE);
            }
        });
        // 设置 ChromeClient
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtil.d(TAG, "onReceivedTitle: " + title);
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtil.d(TAG, "onProgressChanged: " + newProgress);
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
                // Hiding at 100 here as well as in onPageFinished covers whichever callback
                // arrives first.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        mIvBack.setOnClickListener(v -> onBackPressed());

        mLlRelay.setOnClickListener(v -> {
            LogUtil.d(TAG, "onClick转发");
        });

        mLlCollection.setOnClickListener(v -> {
            LogUtil.d(TAG, "onClick收藏");
            // 非登录不能操控
            if (!LoginUtil.startLoginIfNeed(this)) {
                return;
            }
            // Picks the request kind from the local state: isCollection 0 sends 1 and any other
            // value sends 2. For example, an article currently at 1 sends 2.
            updateCollectionStatus(mKnowledge.getIsCollection() == 0 ? 1 : 2);
        });
    }

    @Override
    protected void processLogic() {
        mWebView.loadUrl(mKnowledge.getDetailUrl());
        getCollectionStatus();
    }

    @Override
    protected void onEventComing(BaseEvent event) {
        if (event instanceof LoginStatusChangedEvent) {
            // Fetches the status again on every login status change, login or logout, so the icon
            // matches the current account.
            getCollectionStatus();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_knowledge_detail;
    }

    /**
     * Loading is shown before the request and hidden by whichever callback runs while the page is
     * active.
     */
    private void getCollectionStatus() {
        showLoading(null);
        GetCollectionStatusBody body = new GetCollectionStatusBody();
        body.setId(mKnowledge.getId());

        HttpUtil.getCollectionStatus(body).subscribe(new HttpResponseObserver<GetCollectionStatusResult>() {

            @Override
            public void onSuccess(HttpResponseModel<GetCollectionStatusResult> model) {
                if (!isActive()) {
                    return;
                }
                // Optional.of requires model itself to be non-null. A null data or null status
                // falls back to 0, which shows as not collected.
                int status = Optional.of(model)
                        .map(HttpResponseModel::getData)
                        .map(GetCollectionStatusResult::getStatus)
                        .orElse(0);
                setupCollectionStatus(status);
                hideLoading();
            }

            @Override
            public void onFailed(Throwable e) {
                if (!isActive()) {
                    return;
                }
                hideLoading();
                showToast(e.getMessage());
            }
        });
    }

    /**
     * status is the request kind chosen in the click handler (1 or 2), not the resulting
     * collection flag.
     */
    private void updateCollectionStatus(int status) {
        showLoading(null);

        UpdateCollectionStatusBody body = new UpdateCollectionStatusBody();
        body.setKind(status);
        body.setId(mKnowledge.getId());

        HttpUtil.updateCollectionStatus(body).subscribe(new HttpResponseObserver<Void>() {

            @Override
            public void onSuccess(HttpResponseModel<Void> model) {
                if (!isActive()) {
                    return;
                }
                // Maps the request kind back to the collection flag: kind 1 becomes collected (1)
                // and kind 2 becomes not collected (0).
                setupCollectionStatus(status == 1 ? 1 : 0);
                hideLoading();
                showToast(model.getMsg());
            }

            @Override
            public void onFailed(Throwable e) {
                if (!isActive()) {
                    return;
                }
                hideLoading();
                showToast(e.getMessage());
            }
        });
    }

    /**
     * The one place that keeps the model field and the icon's selected state in step. Only the
     * value 1 selects the icon; any other value clears it.
     */
    private void setupCollectionStatus(int status) {
        mKnowledge.setIsCollection(status);
        mIvCollection.setSelected(status == 1);
    }
}
