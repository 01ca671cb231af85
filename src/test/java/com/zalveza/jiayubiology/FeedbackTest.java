/*
 * Exercises FeedbackActivity against canned feedback answers. Non-blank text is trimmed and
 * posted, and on success the msg is toasted and the screen finishes. Blank text is stopped on the
 * device, and a server error keeps the screen open with its msg as the toast.
 */
package com.zalveza.jiayubiology;

import android.widget.EditText;

import com.zalveza.jiayubiology.ui.activity.FeedbackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class FeedbackTest extends AppTestCase {

    // The typed text goes out as "content" and the screen closes on success.
    @Test
    public void sendsTextAndCloses() {
        answer("feedback", 200, "感谢您的反馈", "null");
        FeedbackActivity a = launch(FeedbackActivity.class);
        ((EditText) a.findViewById(R.id.et_content)).setText(" 很好用 ");
        a.findViewById(R.id.btn_save).performClick();
        idle();
        // Text typed as " 很好用 " arrives as "很好用", so the activity trims it before sending.
        assertEquals("很好用", lastParams("feedback").get("content").getAsString());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    // Rules: blank text is refused (save disabled, tip, no request); a failure toasts the msg and stays open.
    @Test
    public void blankRefusedAndFailureToasts() {
        answer("feedback", 400, "反馈内容不能超过500字", "null");
        FeedbackActivity a = launch(FeedbackActivity.class);
        EditText content = a.findViewById(R.id.et_content);
        content.setText("   ");
        assertFalse(a.findViewById(R.id.btn_save).isEnabled());
        // performClick runs the click listener even on a disabled view, so the tip comes from the
        // activity's own blank check.
        a.findViewById(R.id.btn_save).performClick();
        assertEquals(a.getString(R.string.please_input_content_tip), ShadowToast.getTextOfLatestToast());
        assertNull(lastRequest("feedback"));
        content.setText("x");
        a.findViewById(R.id.btn_save).performClick();
        idle();
        // The msg of the status 400 answer is what reaches the toast.
        assertEquals("反馈内容不能超过500字", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
