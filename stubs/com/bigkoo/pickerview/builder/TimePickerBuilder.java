// Stand-in for Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview.builder.TimePickerBuilder): build() makes the picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public int dividerColor = Color.LTGRAY, textSize = 18, textColorCenter = Color.BLACK, textColorOut = Color.GRAY;
    public int bgColor = Color.WHITE, outSideColor = Color.TRANSPARENT;
    public boolean centerLabel = true, outSideCancelable = true;
    public Calendar date = Calendar.getInstance();
    public ViewGroup decorView;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    /** The picker inflates this layout and hands it to the listener. */
    public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
        layoutRes = res;
        customListener = listener;
        return this;
    }

    /** Which of year, month, day, hour, minute, second have a wheel. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /** The unit after each wheel's number. */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        dividerColor = color;
        return this;
    }

    /** The label shows on the centre item only. */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    /** In dp. */
    public TimePickerBuilder setContentTextSize(int size) {
        textSize = size;
        return this;
    }

    /** The wheels start here, and the fields without a wheel keep these values. */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        textColorCenter = color;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int color) {
        textColorOut = color;
        return this;
    }

    /** The picker is shown inside this view. */
    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    /** Behind the wheels. */
    public TimePickerBuilder setBgColor(int color) {
        bgColor = color;
        return this;
    }

    /** Around the picker. */
    public TimePickerBuilder setOutSideColor(int color) {
        outSideColor = color;
        return this;
    }

    /** A tap outside the wheels dismisses the picker. */
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
