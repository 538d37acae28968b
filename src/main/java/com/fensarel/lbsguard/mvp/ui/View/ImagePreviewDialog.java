/*
 * A Dialog in its own theme that uses Glide to load one image from the given URL into its
 * ImageView; tapping the image dismisses the dialog.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fensarel.lbsguard.R;
import com.bumptech.glide.Glide;

public class ImagePreviewDialog extends Dialog {
    public ImagePreviewDialog(Context context, String imageUrl) {
        super(context, R.style.el);
        setContentView(R.layout.eh);

        ImageView imageView = findViewById(R.id.jr);
        // Glide loads asynchronously, so the image can appear after the dialog is already on
        // screen.
        Glide.with(context)
                .load(imageUrl)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
