/*
 * A SafeDialog that presents an UpdateBean's title and message with a download button and a close
 * button, and keeps the static isShowing flag. Download opens the bean's download URL and
 * dismisses, while close clears isShowing and dismisses. A type-2 update makes the dialog
 * non-cancelable and hides the close button, so the user can leave it only through download.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.app.net.ValueUtils;
import com.fensarel.lbsguard.app.net.bean.UpdateBean;

public class UpdateDialog extends SafeDialog implements View.OnClickListener {

    private TextView messageView;
    private boolean downloadClicked = false;
    private UpdateBean updateInfo;

    private boolean forced = false;

    /**
     * The flag is static, so it is shared across instances. show() sets it, and both the close
     * button and the cancel listener clear it.
     */
    public static boolean isShowing;

    public UpdateDialog(Activity context, UpdateBean updateInfo, boolean forced) {
        super(context, R.style.f0);
        this.updateInfo = updateInfo;
        this.forced = forced;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c9);

        // An empty title or message leaves the layout's default text in place. When the message is
        // empty, messageView stays null.
        if (!TextUtils.isEmpty(updateInfo.getTitle())) {
            TextView title = findViewById(R.id.xk);
            title.setText(updateInfo.getTitle());
        }

        if (!TextUtils.isEmpty(updateInfo.getMessage())) {
            messageView = findViewById(R.id.xe);
            messageView.setText(updateInfo.getMessage());
        }

        findViewById(R.id.jt).setOnClickListener(this);
        findViewById(R.id.xd).setOnClickListener(this);
        // type 2: the dialog cannot be cancelled and the close button is hidden
        if (2 == updateInfo.getType()) {

            setCancelable(false);
            findViewById(R.id.xd).setVisibility(View.INVISIBLE);
        } else {
            // A Back press cancels the dialog, and handleCancel then clears isShowing and
            // dismisses.
            setOnCancelListener(this::handleCancel);
        }

    }


    private void handleCancel(DialogInterface dialog) {
        isShowing = false;
        UpdateDialog.this.dismiss();
    }

    public void show() {
        super.show();
        isShowing = true;
    }

    public void dismiss() {
        super.dismiss();
    }

    /**
     * Dispatches on the view id; both ids handled here are bound in onCreate.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jt:
                downloadClicked = true;
                ValueUtils.openUrl(v.getContext(), updateInfo.getDownload());
                UpdateDialog.this.dismiss();
                break;
            case R.id.xd:
                isShowing = false;

                dismiss();
                break;

        }
    }
}
