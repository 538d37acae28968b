package com.fensarel.lbsguard.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.app.lib.widget.CustomViewPager;
import com.fensarel.lbsguard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstTwoButtonsPageForwardAndTheThirdGoesIntoLogin() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        CustomViewPager pager = activity.findViewById(R.id.yz);
        activity.findViewById(R.id.yt).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.yw).performClick();
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.yx).performClick();
        assertEquals(LoginForAutoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
