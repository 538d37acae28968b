// Stand-in for RoundedImageView (com.makeramen:roundedimageview): an ImageView; with the library's default corner radius of 0 it draws as a plain one.
package com.makeramen.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
