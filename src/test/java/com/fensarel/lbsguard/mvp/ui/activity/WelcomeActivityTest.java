package com.fensarel.lbsguard.mvp.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.app.lib.widget.CustomViewPager;
import com.fensarel.lbsguard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstTwoButtonsPageForwardAndTheThirdGoesIntoLogin() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Each page has its own button: yt moves from page 0, yw from page 1, and yx on the last
        // page leaves for login.
        CustomViewPager pager = activity.findViewById(R.id.yz);
        activity.findViewById(R.id.yt).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.yw).performClick();
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.yx).performClick();
        assertEquals(LoginForAutoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backgroundLocationIsAskedForAloneAfterTheOthersAreGranted() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        // Background location must not be in the first request; it is asked for alone only after
        // the others are granted.
        assertFalse(Arrays.asList(first.requestedPermissions).contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(first.requestedPermissions);
        // An int array starts as zeros, which is PERMISSION_GRANTED, so every result reads as
        // granted.
        activity.onRequestPermissionsResult(first.requestCode, first.requestedPermissions, new int[first.requestedPermissions.length]);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
