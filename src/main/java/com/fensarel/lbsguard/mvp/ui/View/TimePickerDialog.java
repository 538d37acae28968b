/*
 * A DialogLayer that lets the user pick a duration on a 24-hour TimePicker and then hands it to a
 * ConfirmDialogLayer for a second step. The constructor inflates the view, and initPicker chooses
 * the title and hint text by mode. onShow binds throttled cancel and submit clicks. Submit reads
 * the picker directly, opens the confirmation layer with mode, allowSkip, the hint, hour and
 * minute, passes on the IntCallback and closes this layer. Cancel reports mode to the callback
 * only when skipping is not allowed.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.AppHelper;
import com.fensarel.lbsguard.app.utils.IntCallback;
import com.fensarel.lbsguard.app.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import per.goweii.anylayer.DialogLayer;

public class TimePickerDialog extends DialogLayer {

    public Context context;
    /**
     * Filled by initPicker during construction, before any click can read it.
     */
    private String hintText = "";
    private IntCallback callback = null;
    /**
     * A mode of 0 selects the first title and hint pair in initPicker; every other value selects
     * the second pair.
     */
    private int mode;
    private boolean allowSkip;

    public static TimePickerDialog create(Context context, int mode, boolean allowSkip){
        return new TimePickerDialog(context, mode, allowSkip);
    }

    public TimePickerDialog(Context context, int mode, boolean allowSkip) {
        super(context);
        this.context = context;
        this.mode = mode;
        this.allowSkip = allowSkip;
        View view = View.inflate(context, R.layout.bf, null);
        contentView(view);
        initPicker(view);
    }


    @Override
    public void onShow(){
        super.onShow();
        // clicks are throttled to one per 2 seconds
        com.jakewharton.rxbinding4.view.RxView.clicks(getView(R.id.np)).throttleFirst(2L, TimeUnit.SECONDS).subscribe(event -> onCancelClick(event));
        com.jakewharton.rxbinding4.view.RxView.clicks(getView(R.id.z6)).throttleFirst(2L, TimeUnit.SECONDS).subscribe(event -> onSubmitClick(event));
    }

    private void onCancelClick(kotlin.Unit event) throws Throwable {
        // When allowSkip is false, cancelling still reports mode through the callback before
        // closing. When it is true, cancelling closes without any callback.
        if(!allowSkip){
            callback.onSelected(mode);
        }
        dismiss(true);
    }

    private void onSubmitClick(kotlin.Unit event) throws Throwable {
        showLimitDialog();
    }

    /**
     * hour+minute > 0 requires at least one minute, for example 0:01. 0:00 only shows a toast and
     * leaves this dialog open.
     */
    public void showLimitDialog() {
        TimePicker picker = getView(R.id.w_);
        int hour = picker.getHour();
        int minute = picker.getMinute();
        if(hour+minute > 0) {
            // The same callback is handed to the confirmation layer, so the final result comes
            // from that layer rather than from this one.
            ConfirmDialogLayer dialog = ConfirmDialogLayer.create(getActivity(), mode, allowSkip, hintText, hour, minute);
            dialog.setListener(callback);
            dialog.show();
            dismiss();
        }else{
            ToastUtils.showShort("限制时长必须大于等于1分钟");
        }
    }
    public void setCallback(IntCallback callback){
        this.callback = callback;
    }

    public void initPicker(View view){
        TimePicker timePicker = view.findViewById(R.id.w_);
        timePicker.setIs24HourView(true);
        timePicker.setHour(0);
        // The picker starts at 0:01, the smallest duration showLimitDialog accepts, so submitting
        // without any change goes straight through.
        timePicker.setMinute(1);

        TextView title = view.findViewById(R.id.ke);
        if(mode == 0){
            title.setText(AppHelper.getString(context, R.string.j9));
            hintText = AppHelper.getString(context, R.string.en);
        }else{
            title.setText(AppHelper.getString(context, R.string.j8));
            hintText = AppHelper.getString(context, R.string.em);
        }

    }

}
