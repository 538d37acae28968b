// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view.TimePickerView). The custom layout's WheelViews, in layout order, are the wheels of the chosen types (or all six when it has six).
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    /**
     * Days always run from 1 to 31 here, whatever the month. The library limits the day wheel to
     * the chosen month's length.
     */
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final TimePickerBuilder options;
    private final FrameLayout rootView;
    private final WheelView[] wheels = new WheelView[6];
    private ViewGroup decorView;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        rootView = new FrameLayout(options.context);
        rootView.setBackgroundColor(options.outSideColor);
        rootView.setClickable(true);
        if (options.outSideCancelable) {
            rootView.setOnClickListener(v -> dismiss());
        }
        View content = LayoutInflater.from(options.context).inflate(options.layoutRes, rootView, false);
        content.setBackgroundColor(options.bgColor);
        content.setClickable(true);
        rootView.addView(content);
        List<WheelView> found = new ArrayList<>();
        collectWheels(content, found);
        // Wheels are matched by their order in the layout. The library finds them by view id
        // instead.
        for (int i = 0, next = 0; i < 6 && next < found.size(); i++) {
            if (found.size() == 6) {
                wheels[i] = found.get(i);
                wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            } else if (options.type[i]) {
                wheels[i] = found.get(next++);
            }
        }
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) continue;
            // Calendar months count from 0, the wheel's from 1.
            int value = options.date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            wheels[i].setRange(MIN[i], MAX[i]);
            wheels[i].setCurrentItem(value - MIN[i]);
            wheels[i].setTextSize(options.textSize);
            wheels[i].setTextColorCenter(options.textColorCenter);
            wheels[i].setTextColorOut(options.textColorOut);
            wheels[i].setDividerColor(options.dividerColor);
            wheels[i].setLabel(options.labels[i]);
            wheels[i].isCenterLabel(options.centerLabel);
        }
        if (options.customListener != null) {
            options.customListener.customLayout(content);
        }
    }

    private static void collectWheels(View view, List<WheelView> found) {
        if (view instanceof WheelView) {
            found.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Shows the picker in the decor view, or the activity's content when none was given. */
    public void show() {
        if (rootView.getParent() != null) return;
        decorView = options.decorView != null ? options.decorView
                : (ViewGroup) ((Activity) options.context).findViewById(android.R.id.content);
        decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (decorView != null) decorView.removeView(rootView);
    }

    /** Whether the back key dismisses the picker. */
    public void setKeyBackCancelable(boolean cancelable) {
        rootView.setFocusable(cancelable);
        rootView.setFocusableInTouchMode(cancelable);
        rootView.setOnKeyListener(cancelable ? (v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
                return true;
            }
            return false;
        } : null);
    }

    /** Hands the listener the start date with each wheel's value put in. */
    public void returnData() {
        Calendar calendar = (Calendar) options.date.clone();
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                calendar.set(FIELDS[i], MIN[i] + wheels[i].getCurrentItem() - (i == 1 ? 1 : 0));
            }
        }
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(calendar.getTime(), null);
        }
    }
}
