/*
 * A SafeDialog that shows an agreement text containing two tappable ranges, plus agree and
 * disagree buttons. Each range opens WebActivity on a fixed page, with a title taken from
 * resources. onCreate builds a SpannableStringBuilder from a string resource, makes the two ranges
 * clickable and colored, and sets LinkMovementMethod so that taps reach their ClickableSpan. Both
 * buttons notify the ProtocolListener, if one is set, and then dismiss.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.app.net.ResourceUtils;
import com.fensarel.lbsguard.mvp.ui.activity.WebActivity;

public class ProtocolDialog extends SafeDialog {
    public Activity activity;
    public ProtocolListener listener;

    private TextView agreementText;

    public ProtocolDialog(Activity context,  ProtocolListener listener) {
        super(context, R.style.f0);
        this.activity = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c8);
        // Outside touches do not close the dialog. A Back press still cancels it, and that path
        // calls neither onAgree nor onDisagree.
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes();
        agreementText = findViewById(R.id.b6);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(activity.getString(R.string.ga));

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebActivity.start(activity, ResourceUtils.getString(R.string.id),"https://static.host.example/parent/UserProtocol.html");
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebActivity.start(activity, ResourceUtils.getString(R.string.ic),"https://static.host.example/parent/yinsi.html");
            }
        };
        // fixed character ranges of the two links inside the agreement text
        spannableString.setSpan(clickableSpan1,110,118, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // End offsets are exclusive, so the spans cover characters 110 to 117 and 119 to 124.
        // setSpan throws if the resource string is shorter than 125 characters.
        spannableString.setSpan(clickableSpan2,119,125, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Two span objects are needed because one span instance can be attached only once to a
        // Spannable; setting it again would move it to the second range.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#01C29C"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#01C29C"));
        spannableString.setSpan(foregroundColorSpan,110, 118, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2,119, 125, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would draw the spans but would not pass taps to
        // their onClick.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannableString);
        View confirm = this.findViewById(R.id.z6);
        confirm.setOnClickListener(this::onAgreeClick);

        View cancel = this.findViewById(R.id.np);
        cancel.setOnClickListener(this::onDisagreeClick);
    }


    private void onAgreeClick(View view) {
        if (listener != null) {
            listener.onAgree();
        }
        ProtocolDialog.this.dismiss();
    }

    private void onDisagreeClick(View view) {
        if (listener != null) {
            listener.onDisagree();
        }
        ProtocolDialog.this.dismiss();
    }



    public void show() {
        super.show();
    }

    public interface ProtocolListener {
        void onAgree();
        void onDisagree();
    }
}
