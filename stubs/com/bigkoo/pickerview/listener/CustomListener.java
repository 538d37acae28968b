// Stand-in for Android-PickerView's CustomListener (com.bigkoo.pickerview.listener.CustomListener): handed the view inflated from the custom layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
