// Stand-in for Android-PickerView's CustomListener: handed the view inflated from the custom layout.
package com.bigkoo.pickerview.d;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
