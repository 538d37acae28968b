/*
 * Screen for creating an agreement with the one friend passed in the launching intent. The user
 * picks an agreement kind from a spinner and types its content. Depending on the kind, they also
 * choose a plan type and start date, or a restricted app and a per-session duration, and they can
 * attach an image. Click handlers, dialog and calendar listeners, and onActivityResult write these
 * choices into fields, and onSaveClicked reads them all to call the presenter's submitAgreement. A
 * picked image is decoded, rotated and handed to UploadImageTask, and handleMessage expects the
 * resulting File under code 1000001. A success reply (code 1) reports to the presenter, posts an
 * EventBus event, returns RESULT_OK to the caller and closes the screen.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IPresenter;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.fensarel.lbsguard.app.b.UploadImageTask;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.utils.ActivityUtils;
import com.fensarel.lbsguard.app.utils.ImageUtils;
import com.fensarel.lbsguard.app.utils.IntHolder;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.model.entity.GetAppInfo;
import com.fensarel.lbsguard.mvp.presenter.MakeAppointPresenter;
import com.fensarel.lbsguard.mvp.ui.View.TimeLimitDialog;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.threeten.bp.LocalDate;

public class MakeAppointActivity extends BaseActivity implements MvpView {

    /**
     * Bound views are assigned by MakeAppointActivity_ViewBinding, so they are null before binding
     * and again after unbind.
     */
    @BindView(R.id.bz) TextView appoint_device_name;
    @BindView(R.id.c2) NiceSpinner appoint_spinner;
    @BindView(R.id.p8) NiceSpinner plan_spinner;
    @BindView(R.id.sa) TextView select_app_text;
    @BindView(R.id.sf) TextView select_time_text;
    @BindView(R.id.c1) EditText appoint_input_content;
    @BindView(R.id.r_) ImageView save_button;
    @BindView(R.id.sb) View select_app_view;
    @BindView(R.id.sg) View select_time_view;
    @BindView(R.id.s_) ImageView select_app_icon;
    @BindView(R.id.tz) ImageView show_choose_image;
    @BindView(R.id.aj) ImageView add_file_icon;
    @BindView(R.id.ji) TextView input_notice_text;
    @BindView(R.id.p7) RelativeLayout plan_kind;
    @BindView(R.id.p_) TextView plan_time;
    @BindView(R.id.dd) MaterialCalendarView calendar;
    @BindView(R.id.uw) RelativeLayout start_time;

    @BindView(R.id.ku) RelativeLayout loading;

    /**
     * Controls both which input rows are visible and which values onSaveClicked submits; only kind
     * 2 triggers the app and duration checks.
     */
    private int appointType = 1;//1为口头协议，2为定时，3为定期计划
    /**
     * Passed to submitAgreement for every kind, so it is sent as its last value even when the plan
     * row is hidden.
     */
    private int planType = 1;//1为运动计划，2为读书计划，3为学习计划
    /**
     * Read from the FRIEND_BEAN extra; its user id is used by the save, by app selection and by
     * the success report.
     */
    private FriendBean friend;
    /**
     * Null until an upload reply arrives under code 1000001; submitted as is, null included.
     */
    private File selectedImage;
    /**
     * Set in seconds by the duration dialog and multiplied by 1000 on save, so the presenter
     * receives milliseconds.
     */
    private long durationSeconds = 0L;
    /**
     * Epoch milliseconds of local midnight on the chosen plan date; setupCalendar sets it to today
     * before any pick.
     */
    private long planTimestamp = 0L;
    /**
     * Stays empty until the duration dialog reports a time; onSaveClicked uses this to tell
     * whether a duration was chosen for kind 2.
     */
    private String durationText = "";
//计划日历
    private Rect calendarRect = new Rect();

    /**
     * Starts this screen with request code 1001; the caller gets RESULT_OK once handleMessage sees
     * code 1.
     */
    public static void launchFromActivity(Activity from, FriendBean friend) {
        Intent intent = new Intent(from, MakeAppointActivity.class);
        intent.putExtra("FRIEND_BEAN", friend);
        from.startActivityForResult(intent, 1001);
    }

    /**
     * Same as launchFromActivity, but the result is delivered to the fragment.
     */
    public static void launchFromFragment(Fragment fragment, FriendBean friend) {
        Intent intent = new Intent(fragment.getActivity(), MakeAppointActivity.class);
        intent.putExtra("FRIEND_BEAN", friend);
        fragment.startActivityForResult(intent, 1001);
    }

    @Override public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.z;
    }

    /**
     * Reads the friend before wiring listeners, because the select-app click and the save read it;
     * without the extra, the name label is left untouched.
     */
    @Override public void initData(Bundle savedInstanceState) {
        ActivityUtils.register(this);
        friend = (FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");

        if (friend != null) {
            appoint_device_name.setText(friend.getFriendName());
        }

        setupListeners();
        setupSpinners();
        setupCalendar();
    }

    @Override public IPresenter obtainPresenter() {
        return createPresenter();
    }

    public MakeAppointPresenter createPresenter() {
        return new MakeAppointPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showMessage(message);
    }

    /**
     * Code 1 is handled as a created agreement; code 1000001 carries an image File, which is
     * decoded from disk only for the preview.
     */
    @Override public void handleMessage(Message message) {
        LogUtils.log(message);
        switch (message.what) {
            case 1:
                ((MakeAppointPresenter) presenter).reportMessage(Message.obtain(this), friend.getFriendUserId());
                ToastUtils.showLong("创建约定成功");
                // IntHolder(2) is posted on the default EventBus, and setResult then lets the
                // launching screen see RESULT_OK after finish.
                EventBus.getDefault().post(new IntHolder(2));
                setResult(RESULT_OK);
                finish();
                break;
            case 1000001:
                selectedImage = (File) message.obj;
                show_choose_image.setImageBitmap(BitmapFactory.decodeFile(selectedImage.getAbsolutePath()));
                show_choose_image.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sticky main-thread subscription: besides new posts, it also receives the latest sticky
     * android.os.Message posted earlier, and only what 100001 is passed on to
     * ActivityUtils.handleEvent.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        if (message.what == 100001) {
            ActivityUtils.handleEvent(this, message);
        }
    }

    private void onSelectTimeClicked(View unused) {
        showDurationPicker();
    }

    private void setupListeners() {
        select_time_view.setOnClickListener(this::onSelectTimeClicked);
        select_app_view.setOnClickListener(this::onSelectAppClicked);
        add_file_icon.setOnClickListener(this::onAddFileClicked);
        // 保存按钮两秒内只响应一次点击
        com.jakewharton.rxbinding4.view.RxView.clicks(save_button).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onSaveClicked);

        appoint_input_content.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // 显示已输入字数
            @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The counter shows the full field length over 500, e.g. 12 typed characters
                // display 12/500.
                input_notice_text.setText(appoint_input_content.getText().length() + "/" + 500);
            }

            @Override public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void onSelectAppClicked(View unused) {
        // Opens the app picker for this friend; onActivityResult reads the picked app from the
        // APP_DATA extra of a 1001 result.
        AppointSelectAppActivity.start(MakeAppointActivity.this, friend.getFriendUserId());
    }

    private void onAddFileClicked(View view) {
        pickImage();
    }

    /**
     * Checks run in order: content first, then, for kind 2, the app label and the duration text;
     * each failure shows a toast and submits nothing. Kinds other than 2 send duration 0 and an
     * empty app name, while planType and planTimestamp are sent for every kind.
     */
    private void onSaveClicked(kotlin.Unit unused) throws Throwable {
        if (TextUtils.isEmpty(appoint_input_content.getText().toString())) {
            ToastUtils.showLong("请填写约定内容");
            return;
        }
        if (appointType == 2) {
            if (TextUtils.isEmpty(select_app_text.getText().toString())) {
                ToastUtils.showLong("请选择限制应用");
            } else if (TextUtils.isEmpty(durationText)) {
                ToastUtils.showLong("请选择限制时间");
            } else {
                ((MakeAppointPresenter) presenter).submitAgreement(Message.obtain(this), appointType, appoint_input_content.getText().toString(), friend.getFriendUserId(), selectedImage, durationSeconds * 1000, select_app_text.getText().toString(), planType, planTimestamp);
            }
        } else {
            ((MakeAppointPresenter) presenter).submitAgreement(Message.obtain(this), appointType, appoint_input_content.getText().toString(), friend.getFriendUserId(), selectedImage, 0, "", planType, planTimestamp);
        }
    }

    /**
     * Spinner positions map to kinds in onAppointSpinnerSelected: position 0 to kind 1 and
     * position 1 to kind 3.
     */
    private void setupSpinners() {
        LinkedList<String> appointments = new LinkedList<String>(Arrays.asList("口头协约定协议", "约定计划协议"));
        LinkedList<String> plans = new LinkedList<String>(Arrays.asList("运动计划","读书计划","学习计划"));

        appoint_spinner.attachDataSource(appointments);
        plan_spinner.attachDataSource(plans);

        appoint_spinner.setOnSpinnerItemSelectedListener((parent, view, position, id) -> onAppointSpinnerSelected(parent, view, position, id));
        plan_spinner.setOnSpinnerItemSelectedListener((parent, view, position, id) -> onPlanSpinnerSelected(parent, view, position, id));
    }

    /**
     * Shows or hides the app, duration, plan-type and start-date rows to match the kind, then
     * stores the kind in appointType; hidden rows keep their earlier values.
     */
    private void onAppointSpinnerSelected(NiceSpinner parent, View view, int position, long id) {
        if (position == 0) {
            select_app_view.setVisibility(View.GONE);
            select_time_view.setVisibility(View.GONE);
            plan_kind.setVisibility(View.GONE);

            start_time.setVisibility(View.GONE);

            appointType = 1;

        } else if (position == 1) {
            select_app_view.setVisibility(View.GONE);
            select_time_view.setVisibility(View.GONE);
            plan_kind.setVisibility(View.VISIBLE);

            start_time.setVisibility(View.VISIBLE);

            appointType = 3;//定期计划协议

        } else if (position == 2) {
            select_app_view.setVisibility(View.VISIBLE);
            select_time_view.setVisibility(View.VISIBLE);
            plan_kind.setVisibility(View.GONE);

            start_time.setVisibility(View.GONE);

            appointType = 2;
        }
    }

    /**
     * Position n maps to planType n+1; any other position leaves the previous value.
     */
    private void onPlanSpinnerSelected(NiceSpinner parent, View view, int position, long id) {
        if (position == 0) {
            planType = 1;
        } else if (position == 1) {
            planType = 2;
        } else if (position == 2) {
            planType = 3;
        }
    }

    /**
     * Builds today's label from Calendar fields and parses the same text back into planTimestamp,
     * so the label and timestamp start out matching.
     */
    private void setupCalendar() {
        Calendar today = Calendar.getInstance();
        int day = today.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, hence the +1. Month and day are not zero-padded (month 3,
        // day 7 ends in -3-7), and the yyyy-MM-dd parser still accepts that.
        int month = today.get(Calendar.MONTH) + 1;
        int year = today.get(Calendar.YEAR);

        plan_time.setText(year+"-"+month+"-"+day);
        try {
            // The parsed Date is midnight in the default time zone; a ParseException is only
            // logged and leaves the previous value, 0 at first.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(year+"-"+month+"-"+day);
            planTimestamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Tapping the date label opens the calendar and selects today if nothing is selected yet.
        plan_time.setOnClickListener(v -> {
            calendar.setVisibility(View.VISIBLE);
            if (calendar.getSelectedDate() == null) {
                calendar.setSelectedDate(LocalDate.now());
            }
        });

        // Dates before today cannot be picked.
        calendar.state().edit().setMinimumDate(CalendarDay.today()).commit();
        // Each pick updates the label and timestamp the same way as the initial setup, then hides
        // the calendar.
        calendar.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView materialCalendarView, CalendarDay calendarDay, boolean selected) {
                plan_time.setText(calendarDay.getYear()+"-"+calendarDay.getMonth()+"-"+calendarDay.getDay());
                try {
                    Date date = new SimpleDateFormat("yyyy-MM-dd").parse(calendarDay.getYear()+"-"+calendarDay.getMonth()+"-"+calendarDay.getDay());
                    planTimestamp = date.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.setVisibility(View.GONE);
            }
        });


    }

/*
*限制时间选择弹窗，选择限制时间。
 */
    private void showDurationPicker() {
        // durationText, durationSeconds and the label change only when onTimeSet is called;
        // otherwise they keep their earlier values.
        TimeLimitDialog timeLimitDialog = new TimeLimitDialog(this, "设置单次时长");
        timeLimitDialog.setListener(new TimeLimitDialog.TimeLimitListener() {
            @Override public void onTimeSet(int hour, int minute) {
                durationText = String.format("%02d", hour) + " : " + String.format("%02d", minute);
                // Example: 2 h 5 min gives the text 02 : 05 and 7500 seconds.
                durationSeconds = (hour * 60 * 60) + (minute * 60);
                select_time_text.setText(durationText);
            }
        });
        timeLimitDialog.show();
    }

    /**
     * Request 2 is the image picker started by pickImage or onRequestPermissionsResult; request
     * 1001 carries the selected app.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == RESULT_OK && data != null) {
                handleImageResult(data);
            }
        } else if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                GetAppInfo selectedApp = (GetAppInfo) data.getSerializableExtra("APP_DATA");
                // Falls back to the literal text null when no app or no name comes back; that text
                // is non-empty, so onSaveClicked's app check passes on it.
                String appName = "null";
                if (selectedApp != null && !TextUtils.isEmpty(selectedApp.getAppName())) {
                    appName = selectedApp.getAppName();
                }
                select_app_text.setText(appName);
            }
        }
    }

//授权认证
    private String[] requiredPermissions = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Rebuilt on every pickImage call; only its size is used, because the request always asks for
     * the whole requiredPermissions array.
     */
    private List<String> missingPermissions = new ArrayList<>();

    /**
     * On API 23 and later, opens the system image picker when every required permission is already
     * granted; otherwise it requests them under code 222, and the picker opens from
     * onRequestPermissionsResult.
     */
    private void pickImage() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            missingPermissions.clear();
            for (int i = 0; i < requiredPermissions.length; i++) {
                int result = ContextCompat.checkSelfPermission(this, requiredPermissions[i]);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(requiredPermissions[i]);
                }
            }
            if (missingPermissions.size() > 0) {
                ActivityCompat.requestPermissions(this, requiredPermissions, 222);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 2);
            }
        }
    }

    /**
     * Handles the storage request made by pickImage; a grant opens the same image picker under
     * request code 2.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 222) {
            // True when any permission was denied; the picker is then not opened.
            boolean anyDenied = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    anyDenied = true;
                }
            }
            if (anyDenied) {
                ToastUtils.showShort("请先开启读取存储权限！");
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 2);
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    //授权认证结束

    private void handleImageResult(Intent data) {
        // Decodes the picked image from its content URI; an IOException is only logged and leaves
        // photoBmp null.
        Uri uri = data.getData();
        Bitmap photoBmp = null;
        try (InputStream stream = getContentResolver().openInputStream(uri)) {
            photoBmp = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // When a file path can be resolved, it is used to read the rotation; otherwise degree
        // stays 0.
        String picPath = ImageUtils.getRealPath(this, uri);
        int degree = 0;
        if (!TextUtils.isEmpty(picPath)) {
            degree = ImageUtils.getRotationDegree(picPath);
        }
        photoBmp = ImageUtils.rotateBitmap(photoBmp, degree);

        // A non-null bitmap starts UploadImageTask with a message aimed at this view, and
        // handleMessage code 1000001 then shows the preview.
        if (photoBmp != null) {
            new UploadImageTask(Message.obtain(this)).execute(photoBmp);
        } else {
            ToastUtils.showShort("图片异常无法显示，请重新进行选择！");
        }
    }

    /**
     * While the calendar is open, a touch-down outside it only closes the calendar: returning
     * false keeps that touch from reaching the views beneath. Touches inside the calendar, other
     * actions and touches while it is closed take the normal path.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (calendar.getVisibility() == View.VISIBLE) {
                // Fills the reused calendarRect, which is then compared with the raw touch
                // coordinates.
                calendar.getGlobalVisibleRect(calendarRect);
                if (ev.getRawX() >= calendarRect.left && ev.getRawX() <= calendarRect.right && ev.getRawY() >= calendarRect.top && ev.getRawY() <= calendarRect.bottom) {
                    return super.dispatchTouchEvent(ev);
                } else {
                    calendar.setVisibility(View.GONE);
                    return false;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
