/*
 * Runs the launch screen: on first launch it shows the service-agreement dialog, then it tries an
 * automatic login and opens either the main screen or the login screen. Agreeing to the dialog
 * records that first launch is done and continues to the login check. Cancelling closes the app
 * screen without recording anything, so the dialog returns next time. The login result is
 * delivered after a delay, so the splash stays up for a fixed total time, whatever the login took.
 */
package com.zalveza.jiayubiology.ui.activity;

import android.content.Intent;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.base.BaseActivity;
import com.zalveza.jiayubiology.ui.fragment.ServiceAgreementAlertFragment;
import com.zalveza.jiayubiology.utils.LoginUtil;
import com.zalveza.jiayubiology.utils.SPUtil;
import com.zalveza.jiayubiology.utils.WebpageUtil;

public class SplashActivity extends BaseActivity {


    private static final String TAG = "SplashActivity";

    @Override
    protected void processLogic() {
        checkFirstLaunch();
    }

    private void checkFirstLaunch() {
        if (SPUtil.isFirstLaunch(this)){
            // A dialog that the system created again with this screen is reused, so one shows.
            ServiceAgreementAlertFragment restored = (ServiceAgreementAlertFragment) getSupportFragmentManager()
                    .findFragmentByTag(ServiceAgreementAlertFragment.class.getSimpleName());
            ServiceAgreementAlertFragment serviceAgreementAlertFragment=restored != null ? restored : new ServiceAgreementAlertFragment();
            // The listener is set on both the restored and the new dialog, because the anonymous
            // listener refers to this activity instance.
            serviceAgreementAlertFragment.setOnItemClickListener(new ServiceAgreementAlertFragment.OnItemClickListener() {
                @Override
                public void onServiceClicked() {
                    WebpageUtil.openUrl(SplashActivity.this,"http://site.example/protocol.html",null);
                }

                @Override
                public void onPrivacyClicked() {
                    WebpageUtil.openUrl(SplashActivity.this,"http://site.example/privacy.html",null);

                }

                @Override
                public void onCancelClicked() {
                    // The first-launch flag is left unchanged, so the agreement dialog appears
                    // again on the next start.
                    finish();
                }

                @Override
                public void onAgreeClicked() {
                    // The flag is saved before the login check, so a later start takes the else
                    // branch and goes straight to checkLoginStatus.
                    SPUtil.saveFirstLaunch(SplashActivity.this,false);
                    checkLoginStatus();
                }
            });
            if (restored == null) {
                // A restored dialog is already held by the fragment manager, so only a new one is
                // shown.
                serviceAgreementAlertFragment.show(getSupportFragmentManager());
            }
        }else {
            checkLoginStatus();
        }
    }

    private void checkLoginStatus() {
        // The time is taken before autoLogin starts, so the login's own duration counts toward the
        // splash time.
        long now=System.currentTimeMillis();
        LoginUtil.autoLogin(this, new LoginUtil.LoginListener() {
            @Override
            public void onLoginSuccess() {
                handleLoginFinish(now,true);
            }

            @Override
            public void onLoginFailed(Throwable e) {
                handleLoginFinish(now,false);
            }
        });
    }


    // Keeps the splash visible for at least COUNT_DOWN_DURATION in total.
    private void handleLoginFinish(long startTime, boolean isLoggedIn) {
        long endTime=System.currentTimeMillis();
        // For example, a login that returns after 1200 ms gives 3000 - 1200 = 1800 ms of further
        // wait.
        long remainingDelay=COUNT_DOWN_DURATION-(endTime-startTime);
        if (isLoggedIn){
            postDelayed(this::startMain,remainingDelay);
        }else {
            postDelayed(this::startLogin,remainingDelay);
        }
    }

    private void startMain() {
        // Returns without navigating when isActive() is false.
        if (!isActive()){
            return;
        }
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

    private void startLogin(){
        if (!isActive()){
            return;
        }
        startActivity(new Intent(this,LoginActivity.class));
        finish();
    }

    /**
     * Total splash time in milliseconds: 3 * 1000 = 3000.
     */
    private static final int COUNT_DOWN_DURATION=3*1000;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

}
