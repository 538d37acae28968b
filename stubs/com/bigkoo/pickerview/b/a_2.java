// Stand-in for Android-PickerView's TimePickerBuilder, under the obfuscated names the code calls; a() builds the picker.
package com.bigkoo.pickerview.b;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.d.CustomListener;
import com.bigkoo.pickerview.d.e_2;

import java.util.Calendar;

public class a_2 {
    public final Context context;
    public final e_2 timeSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public int dividerColor = Color.LTGRAY, textSize = 18, textColorCenter = Color.BLACK, textColorOut = Color.GRAY;
    public int bgColor = Color.WHITE, outSideColor = Color.TRANSPARENT;
    public boolean centerLabel = true, outSideCancelable = true;
    public Calendar date = Calendar.getInstance();
    public ViewGroup decorView;

    public a_2(Context context, e_2 listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    /** setLayoutRes: the picker inflates this layout and hands it to the listener. */
    public a_2 a(int res, CustomListener listener) {
        layoutRes = res;
        customListener = listener;
        return this;
    }

    /** setType: which of year, month, day, hour, minute, second have a wheel. */
    public a_2 a(boolean[] type) {
        this.type = type;
        return this;
    }

    /** setLabel: the unit after each wheel's number. */
    public a_2 a(String year, String month, String day, String hours, String mins, String seconds) {
        labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /** setDividerColor */
    public a_2 c(int color) {
        dividerColor = color;
        return this;
    }

    /** isCenterLabel: the label shows on the centre item only. */
    public a_2 a(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    /** setContentTextSize, in dp. */
    public a_2 b(int size) {
        textSize = size;
        return this;
    }

    /** setDate: the wheels start here, and the fields without a wheel keep these values. */
    public a_2 a(Calendar date) {
        this.date = date;
        return this;
    }

    /** setTextColorCenter */
    public a_2 e(int color) {
        textColorCenter = color;
        return this;
    }

    /** setTextColorOut */
    public a_2 f(int color) {
        textColorOut = color;
        return this;
    }

    /** setDecorView: the picker is shown inside this view. */
    public a_2 a(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    /** setBgColor: behind the wheels. */
    public a_2 d(int color) {
        bgColor = color;
        return this;
    }

    /** setOutSideColor: around the picker. */
    public a_2 a(int color) {
        outSideColor = color;
        return this;
    }

    /** setOutSideCancelable: a tap outside the wheels dismisses the picker. */
    public a_2 b(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    /** build */
    public com.bigkoo.pickerview.view.a_2 a() {
        return new com.bigkoo.pickerview.view.a_2(this);
    }
}
