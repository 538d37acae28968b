package com.fensarel.lbsguard.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.app.lib.utils.AppHelper;
import com.app.lib.utils.SharedPrefUtils;
import com.fensarel.lbsguard.TestBackend;
import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.ui.View.ProtocolDialog;
import com.fensarel.lbsguard.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The consent and guide flags start unset unless a test saves them first, which is what separates
 * the fresh-install tests from the later-start ones.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private GlobalRepository repository() {
        return AppHelper.obtainAppComponent(RuntimeEnvironment.getApplication()).getRepositoryManager().obtainRepository(GlobalRepository.class);
    }

    /**
     * Fails unless the latest dialog is a ProtocolDialog that is still showing.
     */
    private Dialog protocolShownBy(SplashActivity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProtocolDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void freshInstallAgreeingStoresTheConsentAndTheConfigAndOpensTheGuideOnce() throws Exception {
        BackendServer server = TestBackend.start();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The consent is saved as soon as agree is tapped, before any config request, so the
        // assert below needs no wait.
        protocolShownBy(activity).findViewById(R.id.z6).performClick();
        assertTrue(repository().isAgreePrivacy());
        TestBackend.await(activity::isFinishing);
        ConfigBean config = (ConfigBean) SharedPrefUtils.getObject(activity, "sp_key_config");
        assertEquals(1, config.getUserPaymentMode());
        assertEquals(WelcomeActivity.class.getName(), LoginActivityTest.nextScreen());
        // Only a fresh install goes to the guide; this flag is what keeps the guide from opening
        // again on later starts.
        assertTrue(repository().isShowWelcome());
        server.stop();
    }

    @Test
    public void freshInstallDisagreeingClosesTheApp() {
        // No backend is started: disagreeing must close the app without touching the network.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        protocolShownBy(activity).findViewById(R.id.np).performClick();
        assertFalse(repository().isAgreePrivacy());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterStartSkipsTheAgreementAndTheGuideIntoLogin() throws Exception {
        BackendServer server = TestBackend.start();
        repository().saveAgreePrivacy();
        repository().saveShowWelcome();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // The splash asks for permissions before moving on; the answer is fed back by hand with
        // empty arrays and it must still go on into login.
        TestBackend.await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        activity.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertEquals(LoginForAutoActivity.class.getName(), LoginActivityTest.nextScreen());
        assertTrue(activity.isFinishing());
        server.stop();
    }

    @Test
    public void laterStartLoggedInOpensTheMainScreen() throws Exception {
        BackendServer server = TestBackend.start();
        repository().saveAgreePrivacy();
        repository().saveShowWelcome();
        repository().saveLogin(true);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No permission answer is given here, so a logged-in start must reach the main screen on
        // its own.
        TestBackend.await(activity::isFinishing);
        assertEquals(NewMainActivity.class.getName(), LoginActivityTest.nextScreen());
        server.stop();
    }
}
