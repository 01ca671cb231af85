/*
 * Drives the app from its launcher intent inside Robolectric and prints the visible texts of each
 * screen it reaches. start opens the launch activity through open, then on each of 80 ticks either
 * opens the next activity the app started or, if none was started, taps the agreement button
 * through agreeIfAsked. print walks the activity's decor view and each showing DialogFragment
 * through texts, while dialogs and find supply agreeIfAsked. The current activity is the only
 * state carried between ticks, and it is replaced only when a new start is queued.
 */
package com.zalveza.jiayubiology;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its host would, with Robolectric as the host (README's start command):
 * the manifest's application and launcher activity, then every screen the app opens by itself,
 * printed with the texts it shows. Like a user on a first launch, it taps "同意" on the agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and open then fails on that null intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("== App: " + app.getClass().getName());
        Activity activity = open(launch);
        // Runs the app's own course for 8 s of its time, at real pace so network answers come in.
        for (int tick = 0; tick < 80; tick++) {
            // The wall-clock sleep lets background threads deliver results, and idleMainLooper
            // then moves the looper clock 100 ms so delayed posts fire as well.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Each call pops one queued intent, so if the app starts two activities in one tick,
            // the second is opened on the next tick.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                activity = open(next);
            } else if (agreeIfAsked(activity)) {
                print(activity);
            }
        }
        // Prints whatever screen is current after the last tick, even if nothing changed.
        print(activity);
    }

    private static Activity open(Intent intent) throws Exception {
        // The intent must name an explicit component; an implicit intent has a null component and
        // fails here, and a non-Activity class throws ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        print(activity);
        return activity;
    }

    /**
     * Taps at most one button per call: the first showing dialog that contains a view whose text
     * is exactly "同意" wins.
     */
    private static boolean agreeIfAsked(Activity activity) {
        for (DialogFragment dialog : dialogs(activity)) {
            // getDialog is non-null here because dialogs keeps only fragments whose dialog exists
            // and is showing.
            View agree = find(dialog.getDialog().getWindow().getDecorView(), "同意");
            if (agree != null) {
                System.out.println("-- tap: 同意");
                agree.performClick();
                ShadowLooper.idleMainLooper();
                return true;
            }
        }
        return false;
    }

    /**
     * Only the top-level fragments of a FragmentActivity's support manager are searched, so child
     * fragments, platform dialogs and plain Activities give an empty list.
     */
    private static java.util.List<DialogFragment> dialogs(Activity activity) {
        java.util.List<DialogFragment> list = new java.util.ArrayList<>();
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    list.add((DialogFragment) f);
                }
            }
        }
        return list;
    }

    private static void print(Activity activity) {
        System.out.println("== Screen: " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (closed)" : ""));
        texts(activity.getWindow().getDecorView(), "   ");
        for (DialogFragment dialog : dialogs(activity)) {
            System.out.println("   -- dialog " + dialog.getClass().getSimpleName());
            texts(dialog.getDialog().getWindow().getDecorView(), "      ");
        }
    }

    /**
     * A view that is not VISIBLE cuts off its whole subtree; TextView subclasses such as buttons
     * and edit fields print their hint when their text is empty, and newlines become spaces so
     * each view prints as one line.
     */
    private static void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = TextUtils.isEmpty(tv.getText()) ? tv.getHint() : tv.getText();
            if (!TextUtils.isEmpty(text)) {
                System.out.println(indent + text.toString().replace('\n', ' '));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static View find(View view, String text) {
        // contentEquals needs an exact match, so a label that merely contains the text is not
        // found; unlike texts, visibility is not checked.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
