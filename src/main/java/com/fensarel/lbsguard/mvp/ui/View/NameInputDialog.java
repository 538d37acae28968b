/*
 * A SafeDialog that collects a name and a phone number and hands both to a NameInputListener.
 * onCreate inflates the layout, stops outside touches from closing the dialog, and wires cancel to
 * dismiss and submit to a chain of checks. The listener is called, and the dialog dismissed, only
 * when every check passes.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.app.utils.ToastUtils;

public class NameInputDialog extends SafeDialog {
    public Activity activity;
    private NameInputListener listener;

    public NameInputDialog(Activity context, NameInputListener listener) {
        super(context, R.style.f0);
        this.activity = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av);
        setCanceledOnTouchOutside(false);
        EditText nameInput = findViewById(R.id.nx);
        EditText phoneInput = findViewById(R.id.nz);

        ImageView cancel = findViewById(R.id.np);
        ImageView submit = findViewById(R.id.z6);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, showing a toast and
                // leaving the dialog open: empty name, then empty phone, then a phone length other
                // than 11 characters. Example: a 10-digit number passes the empty check but fails
                // the length check.
                if(TextUtils.isEmpty(nameInput.getText().toString())){
                    ToastUtils.showShort("名字不为空");
                    return;
                }
                if(TextUtils.isEmpty(phoneInput.getText().toString())){
                    ToastUtils.showShort("电话号码不为空");
                    return;
                }
                if(phoneInput.length() != 11){
                    ToastUtils.showShort("电话号码格式有误");
                    return;
                }
                // With a null listener nothing happens here, and the dialog stays open even though
                // the input passed validation.
                if (listener != null && !TextUtils.isEmpty(nameInput.getText().toString()) && !TextUtils.isEmpty(phoneInput.getText().toString())){
                    String guard_name = nameInput.getText().toString();
                    String guard_phone = phoneInput.getText().toString();
                    listener.onSubmit(guard_name, guard_phone);
                    dismiss();
                }
            }
        });
    }

    public void show() {
        super.show();
    }

    public interface NameInputListener {
        void onSubmit(String guard_name, String guard_phone);
    }
}
