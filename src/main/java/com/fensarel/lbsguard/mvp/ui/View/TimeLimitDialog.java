/*
 * A DialogLayer that asks for a duration on a 24-hour TimePicker starting at 0:00 and passes the
 * hours and minutes to a TimeLimitListener. The constructor sets up the picker, whose change
 * listener copies every change into hour and minute. onShow sets the title and binds cancel and
 * confirm, and confirm reads only those two fields.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fensarel.lbsguard.R;
import com.fensarel.lbsguard.app.utils.ToastUtils;

import per.goweii.anylayer.DialogLayer;

public class TimeLimitDialog extends DialogLayer {
    /**
     * Both start at 0 to match the picker's initial 0:00 and change only through onTimeChanged, so
     * an untouched picker confirms as 0:00.
     */
    private int hour = 0;
    private int minute = 0;
    private String title;
    TimeLimitListener listener;

    public void setListener(TimeLimitListener listener) {
        this.listener = listener;
    }

    public TimeLimitDialog(Activity context, String title) {
        super(context);
        View view = View.inflate(context, R.layout.em, null);
        initPicker(view);
        contentView(view);
        this.title = title;
    }

    @Override
    public void onShow()  {
        super.onShow();
        TextView textView = getView(R.id.wa);
        textView.setText(title);
        getView(R.id.np).setOnClickListener(this::onCancelClick);
        getView(R.id.z6).setOnClickListener(this::onConfirmClick);
    }


    private void onCancelClick(View view) {
       dismiss();
    }

    private void onConfirmClick(View view) {
        // Both values are non-negative, so the sum is zero only at 0:00. That case shows a toast
        // and keeps the dialog open, while 0:05 or 2:00 reach the listener.
        if(hour + minute > 0) {
            listener.onTimeSet(hour, minute);
            dismiss();
        }else{
            ToastUtils.showShort("限制时长必须大于等于1分钟");
        }
    }

    private void initPicker(View view){
        TimePicker picker = view.findViewById(R.id.w_);
        // Blocking descendant focus keeps the picker's inner number fields from taking focus, so
        // values change by scrolling rather than by typing.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setIs24HourView(true);
        picker.setHour(0);
        picker.setMinute(0);
        picker.setOnTimeChangedListener((timePicker, hourOfDay, minuteOfHour) -> onTimeChanged(timePicker, hourOfDay, minuteOfHour));
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    private void onTimeChanged( TimePicker timePicker,  int hourOfDay, int minuteOfHour) {
        hour = hourOfDay;
        minute = minuteOfHour;
    }


    public interface TimeLimitListener {
        void onTimeSet(int hour,int minute);
    }
}
