/*
 * Shows a web page in an in-app WebView, opened through openUrl with a URL and an optional title.
 * A blank title makes the header take the page's own title as it arrives. A progress bar is shown
 * while a page loads. The close icon appears only when the finished page has history to go back
 * to. Both the back icon and the system back key step back through web history before leaving the
 * screen.
 */
package com.zalveza.jiayubiology.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.base.BaseActivity;
import com.zalveza.jiayubiology.utils.LogUtil;

public class WebViewActivity extends BaseActivity {

    private static final String TAG = "WebViewActivity";

    protected ImageView mIvBack;
    protected ImageView mIvClose;
    protected TextView mTvTitle;
    protected ProgressBar mProgressBar;
    protected WebView mWebView;
    private static final String URL_KEY = "URL_KEY";
    private static final String TITLE_KEY = "TITLE_KEY";
    protected String mUrl;

    protected String mTitle;

    private boolean mNeedRefreshTitle;

    /**
     * The title may be null; initData then turns on header updates from the page title.
     */
    public static void openUrl(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(TITLE_KEY, title);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mUrl = getIntent().getStringExtra(URL_KEY);
        // finish() does not end this method, so the title extra is still read afterwards.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
        }
        mTitle = getIntent().getStringExtra(TITLE_KEY);
        // This is set only once here, so an explicit title is never replaced by the page's title.
        mNeedRefreshTitle = TextUtils.isEmpty(mTitle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initViews() {
        mIvBack = findViewById(R.id.iv_back);
        mIvClose = findViewById(R.id.iv_close);
        mTvTitle = findViewById(R.id.tv_title);
        mProgressBar = findViewById(R.id.progress_bar);
        mWebView = findViewById(R.id.web_view);


        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(mTitle);
        }
        // The close icon is INVISIBLE rather than GONE, which keeps its space in the layout.
        mIvClose.setVisibility(View.INVISIBLE);
        // The bar stays hidden until onPageStarted shows it.
        mProgressBar.setVisibility(View.GONE);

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
                // The check runs after each load finishes, so the close icon appears once the user
                // has navigated within the site.
                mIvClose.setVisibility(view.canGoBack() ? View.VISIBLE : View.INVISIBLE);
                // The bar is set to full and hidden here as well, so it ends at 100 even if
                // onProgressChanged never reported 100.
                mProgressBar.setProgress(100);
                mProgressBar.setVisibility(View.GONE);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtil.d(TAG, "onReceivedTitle: " + title);
                super.onReceivedTitle(view, title);
                if (mNeedRefreshTitle) {
                    mTvTitle.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtil.d(TAG, "onProgressChanged: " + newProgress);
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
                // The bar is hidden as soon as progress reaches 100, without waiting for
                // onPageFinished.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        mIvBack.setOnClickListener(v -> {
            // Tapping the back icon behaves like the back key: it steps back through web history
            // before leaving the screen.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                onBackPressed();
            }
        });
        // Close ends the screen at once, whatever history the WebView holds.
        mIvClose.setOnClickListener(v -> finish());
    }

    @Override
    protected void processLogic() {
        // Loading begins here, after the clients set in initViews are attached, so the first
        // page's callbacks reach them.
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
