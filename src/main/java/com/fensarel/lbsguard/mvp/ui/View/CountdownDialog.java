/*
 * A DialogLayer that counts down to an absolute deadline given in epoch seconds, showing hours,
 * minutes and seconds, and closes itself when the count runs out. onShow computes the remaining
 * seconds, creates a Handler bound to the thread that runs onShow, and starts a Timer. The Timer's
 * task runs on its own thread: it decrements the shared remainingSeconds and posts messages. Only
 * the Handler touches the views. onDetach cancels the Timer so that no tick follows dismissal.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensarel.lbsguard.R;

import java.util.Timer;
import java.util.TimerTask;

import per.goweii.anylayer.DialogLayer;

public class CountdownDialog extends DialogLayer {
    private long remainingSeconds;
    /**
     * Deadline as Unix time in seconds, compared with System.currentTimeMillis()/1000.
     */
    private long deadlineSeconds;
    private CountdownListener listener;
    private Context context;
    private Timer timer;
    private Handler handler;

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public CountdownDialog(Context context, long waitTime) {
        super(context);
        contentView(R.layout.ba);
        this.context = context;
        this.deadlineSeconds = waitTime;
    }

    @Override
    public void onShow(){
        super.onShow();
        ImageView yes = getView(R.id.da);
        ImageView no = getView(R.id.db);
        TextView hours = getView(R.id.is);
        TextView minutes = getView(R.id.mh);
        TextView seconds = getView(R.id.s6);
        // Example: a deadline 3725 seconds ahead gives 3725, shown as 1 hour (3725/3600), 2
        // minutes (125/60) and 5 seconds (125%60). A deadline already passed gives zero or a
        // negative value, which is displayed once before the first tick closes the dialog.
        remainingSeconds = deadlineSeconds - System.currentTimeMillis()/1000;

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    // 1: refresh the displayed time, 2: countdown finished
                    case 1:
                        hours.setText("" + remainingSeconds / 3600);
                        minutes.setText("" + (remainingSeconds % 3600) / 60);
                        seconds.setText("" + (remainingSeconds % 3600) % 60);
                        break;

                    case 2:
                        dismiss();
                        break;
                }
            }
        };
        timer = new Timer();
        // The first tick runs at once (delay 0) and then every 1000 ms. Each tick refreshes the
        // display before it decides whether to count down or finish.
        timer.schedule(new CountdownTask(), 0, 1000);

        yes.setOnClickListener(this::onYesClick);
        no.setOnClickListener(this::onCloseClick);
    }

    private void onYesClick(View view) {
       listener.onClickYes();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops further ticks once the layer is detached, so no message is posted to the Handler
        // for a dialog that is gone.
        timer.cancel();
    }

    public interface CountdownListener {
        void onClickYes();
    }

    class CountdownTask extends TimerTask {

        @Override
        public void run() {
            handler.sendEmptyMessage(1);
            // With 2 remaining, a tick shows 2 and drops to 1. The next tick shows 1 and
            // immediately posts the finish message, so the display never reaches 0 and the dialog
            // closes about one second after showing 2.
            if (remainingSeconds > 1) {
                remainingSeconds--;
            } else {
                handler.sendEmptyMessage(2);
                cancel();
            }
        }
    }
}
