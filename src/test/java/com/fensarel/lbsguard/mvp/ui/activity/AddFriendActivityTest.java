package com.fensarel.lbsguard.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.lib.utils.SharedPrefUtils;
import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.TestBackend;
import com.fensarel.lbsguard.server.BackendServer;
import com.microsoft.signalr.HubConnection;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * These tests run against a real local backend that is started fresh for each test and signed in
 * as one parent.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn("13900000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The code arrives asynchronously, so wait until the image has a drawable before reading
     * either the text or the image.
     */
    private AddFriendActivity openWithCode() throws InterruptedException {
        AddFriendActivity activity = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        ImageView qr = activity.findViewById(R.id.aw);
        TestBackend.await(() -> qr.getDrawable() != null);
        return activity;
    }

    private static String code(Activity activity) {
        // Strips the label so only the bare code remains. A changed label would stay in the text
        // and fail the six-digit check.
        return ((TextView) activity.findViewById(R.id.av)).getText().toString().replace("绑定密码：", "");
    }

    @Test
    public void showsTheCodeAsTextAndAsAQrImage() throws Exception {
        AddFriendActivity activity = openWithCode();
        String code = code(activity);
        assertTrue(code.matches("\\d{6}"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.aw)).getDrawable()).getBitmap();
        assertEquals(code, CodeUtils.decode(qr));
    }

    @Test
    public void bindingAddsTheChildAndClosesTheScreen() throws Exception {
        AddFriendActivity activity = openWithCode();
        activity.findViewById(R.id.al).performClick();
        TestBackend.await(activity::isFinishing);
        assertEquals("小明", server.children("13900000001").get(0).getString("friendName"));
        int result = shadowOf(activity).getResultCode();
        // After a bind the screen may close with either the standard OK or the custom 123, so both
        // are accepted.
        assertTrue(result == Activity.RESULT_OK || result == 123);
    }

    @Test
    public void relayHubCommand8000ForThisParentClosesWith123() throws Exception {
        AddFriendActivity activity = openWithCode();
        String userId = SharedPrefUtils.getString(activity, "sp_key_user_id");
        // Until the hub is connected, the command reaches nobody: send it again each round.
        TestBackend.await(() -> {
            server.relayCommand(userId, 8000, "{\"uId\":\"" + userId + "\"}");
            return activity.isFinishing();
        });
        // A hub command 8000 for this parent's own user id must close the screen with 123, not
        // RESULT_OK.
        assertEquals(123, shadowOf(activity).getResultCode());
    }

    @Test
    public void leavingTheScreenClosesItsHubForGood() throws Exception {
        ActivityController<AddFriendActivity> controller = Robolectric.buildActivity(AddFriendActivity.class).setup();
        HubConnection hub = TestBackend.awaitHub(controller.get());
        controller.destroy();
        // Destroying the screen must close the hub permanently, not just disconnect it with a
        // reconnect still pending.
        TestBackend.awaitClosedForGood(hub);
    }

    @Test
    public void captureScreenReturnsTheTextOfAQrImage() {
        MyCaptureActivity activity = Robolectric.buildActivity(MyCaptureActivity.class).setup().get();
        CaptureFragment camera = (CaptureFragment) activity.getFragmentManager().findFragmentById(R.id.hi);
        // The frame goes straight to the fragment's handler, so no camera is involved. A 300x300
        // code image must decode back to its text.
        camera.handleFrame(CodeUtils.createImage("123456", 300, 300, null));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A successful decode returns result_type 1 together with the decoded text.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("result_type", 0));
        assertEquals("123456", shadowOf(activity).getResultIntent().getStringExtra("result_string"));
    }
}
