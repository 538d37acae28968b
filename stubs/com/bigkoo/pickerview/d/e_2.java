// Stand-in for Android-PickerView's OnTimeSelectListener, under the obfuscated name the code calls.
package com.bigkoo.pickerview.d;

import android.view.View;

import java.util.Date;

public interface e_2 {
    void a(Date date, View v);
}
