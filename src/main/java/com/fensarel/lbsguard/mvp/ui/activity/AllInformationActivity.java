/*
 * Shows one agreement's details, its feedback entries and, for plan agreements, a month calendar
 * marking the days feedback arrived. initData reads the agreement and friend from the launching
 * Intent, fills the header views, wires the calendar and list, and asks AllInformationPresenter
 * for the feedback list. Replies come back through handleMessage by what code. What 1 fills
 * schemeDates, dayCounts and informationList, which the month-change listener reads later; what 2
 * confirms a delete, returns RESULT_OK and closes the screen.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.AppHelper;
import com.app.lib.base.BaseActivity;
import com.app.lib.utils.LogUtils;
import com.app.lib.mvp.BasePresenter2;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.bumptech.glide.Glide;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haozhang.lib.SlantedTextView;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.FriendBean;
import com.fensarel.lbsguard.app.utils.ActivityUtils;
import com.fensarel.lbsguard.app.utils.AppConstants;
import com.fensarel.lbsguard.app.utils.TimeFormatUtils;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.model.entity.AppTimeAppointBean;
import com.fensarel.lbsguard.mvp.model.entity.FeedbackBean;
import com.fensarel.lbsguard.mvp.model.entity.InformationBean;
import com.fensarel.lbsguard.mvp.presenter.AllInformationPresenter;
import com.fensarel.lbsguard.mvp.ui.View.ConfirmDialog;
import com.fensarel.lbsguard.mvp.ui.View.ImagePreviewDialog;
import com.fensarel.lbsguard.mvp.ui.adapter.InformationAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllInformationActivity extends BaseActivity implements MvpView{
    @BindView(R.id.c7)
    TextView appoint_type;
    @BindView(R.id.c3)
    SlantedTextView appoint_state;
    @BindView(R.id.by)
    TextView appoint_delete_text;
    @BindView(R.id.c0)
    ImageView appoint_image;
    @BindView(R.id.c8)
    TextView name;
    @BindView(R.id.c4)
    TextView appoint_time;
    @BindView(R.id.h8)
    ImageView file_attachment;
    @BindView(R.id.bx)
    TextView appoint_create_time;
    @BindView(R.id.bw)
    TextView appoint_content;
    @BindView(R.id.bp)
    TextView app_name;
    @BindView(R.id.n7)
    TextView month_title;
    @BindView(R.id.k9)
    Button left_triangle;
    @BindView(R.id.qw)
    Button right_triangle;
    @BindView(R.id.dd)
    CalendarView calendarView;
    @BindView(R.id.x0)
    TextView total_days;
    @BindView(R.id.jg)
    RecyclerView info_rv;
    @BindView(R.id.dr)
    LinearLayout check_days;
    @BindView(R.id.q4)
    TextView receive_total;
    /**
     * Backing list for the feedback RecyclerView; handleMessage refills it in place on what 1 and
     * then notifies the adapter.
     */
    List<InformationBean> informationList = new ArrayList<>();
    InformationAdapter adapter;
    FeedbackBean feedbackBean;
    /**
     * Days to mark on the calendar, keyed by each Calendar's toString, so a repeated date keeps
     * one entry; rebuilt from scratch on every what 1 reply.
     */
    Map<String, Calendar> schemeDates = new HashMap<>();
    /**
     * Feedback count per month, keyed by the product year * month as computed in addSchemeDate;
     * the month-change listener and handleMessage look it up with the same product, and a month
     * with no entry shows 0.
     */
    HashMap<Integer, Integer> dayCounts = new HashMap();
    /**
     * Starts this screen from an Activity with request code 1001, passing the friend and agreement
     * as Serializable extras under the keys initData reads back.
     */
    public static void start(Activity activity,FriendBean friendBean, AppTimeAppointBean appTimeAppointBean){
        Intent intent = new Intent(activity,AllInformationActivity.class);
        intent.putExtra("FRIENDBEAN",friendBean);
        intent.putExtra("APPOINT",appTimeAppointBean);
        activity.startActivityForResult(intent,1001);
    }
    /**
     * Same as the Activity overload, but the result is delivered to the Fragment.
     */
    public static void start(Fragment fragment, FriendBean friendBean, AppTimeAppointBean appTimeAppointBean){
        Intent intent = new Intent(fragment.getActivity(),AllInformationActivity.class);
        intent.putExtra("FRIENDBEAN",friendBean);
        intent.putExtra("APPOINT",appTimeAppointBean);
        fragment.startActivityForResult(intent,1001);
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        ActivityUtils.register(this);
        // The agreement extra is required, since every later step dereferences it; the friend
        // extra may be absent.
        AppTimeAppointBean appTimeAppointBean = (AppTimeAppointBean)getIntent().getSerializableExtra("APPOINT");
        FriendBean friend = (FriendBean)getIntent().getSerializableExtra("FRIENDBEAN");
        ((AllInformationPresenter) presenter).loadFeedbackList(Message.obtain(this),appTimeAppointBean.getId());
        // Picks one of the avatar images by friendUserId modulo 4, e.g. id "10" gives 10 % 4 = 2;
        // with no friend the first image is used. A non-numeric id makes parseLong throw.
        appoint_image.setImageResource(AppConstants.AVATAR_IMAGES[friend!=null?(int) (Long.parseLong(friend.getFriendUserId())%4): 0]);
        name.setText(appTimeAppointBean.getDeviceName());
        // State 1 gets the green "in progress" ribbon; any other state is shown grey as completed.
        if(appTimeAppointBean.getAppointState()==1){
            appoint_state.setSlantedBackgroundColor(Color.rgb(94,210,176));
            appoint_state.setText("进行中");
        }else{
            appoint_state.setSlantedBackgroundColor(Color.rgb(204,204,204));
            appoint_state.setText("已完成");
        }
        // Type 1 hides the app, time and calendar panel; type 2 shows the app and its usage limit;
        // type 3 shows the calendar panel, the plan kind and the start date. Any other type leaves
        // these views as the layout set them.
        switch(appTimeAppointBean.getAppointType()){
            case 1:
                app_name.setVisibility(View.GONE);
                appoint_time.setVisibility(View.GONE);
                appoint_type.setText("口头约定协议");
                check_days.setVisibility(View.GONE);
                break;
            case 2:
                app_name.setVisibility(View.VISIBLE);
                appoint_time.setVisibility(View.VISIBLE);
                appoint_type.setText("软件时间约定");
                appoint_time.setText("使用时长不超过：" + TimeFormatUtils.formatDuration(appTimeAppointBean.getAppTime()));
                app_name.setText("约定应用：" + appTimeAppointBean.getAppName());
                check_days.setVisibility(View.GONE);
                break;
            case 3:
                 check_days.setVisibility(View.VISIBLE);
                // The title starts at the calendar's current month and is then kept in step by
                // onMonthChange.
                month_title.setText(calendarView.getCurYear()+"-"+calendarView.getCurMonth());
                 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                app_name.setVisibility(View.VISIBLE);
                appoint_time.setVisibility(View.VISIBLE);
                appoint_type.setText("约定计划协议");
                // A plan type outside 1 to 3 leaves app_name's text unchanged.
                if (appTimeAppointBean.getPlanType() == 1){
                    app_name.setText("计划类型：运动计划");
                }else if (appTimeAppointBean.getPlanType() == 2){
                    app_name.setText("计划类型：读书计划");
                }else if (appTimeAppointBean.getPlanType() == 3){
                    app_name.setText("计划类型：学习计划");
                }
                // startTime is printed as yyyy-MM-dd in the device's default locale and time zone.
                appoint_time.setText("开始时间:" + sdf.format(appTimeAppointBean.getStartTime()));
                break;
        }
        // Only a non-empty photo URI loads and shows the attachment; otherwise the thumbnail is
        // hidden.
        if(!TextUtils.isEmpty(appTimeAppointBean.getPhotoUri())){
            Glide.with(this).load(appTimeAppointBean.getPhotoUri()).into(file_attachment);
            file_attachment.setVisibility(View.VISIBLE);
        }else{
            file_attachment.setVisibility(View.GONE);
        }
        // The listener is set either way, but a GONE view receives no taps, so the preview opens
        // only when a photo was shown.
        file_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ImagePreviewDialog(v.getContext(), appTimeAppointBean.getPhotoUri()).show();
            }
        });
        appoint_content.setText(appTimeAppointBean.getAppointContent());
        // makeTime is integer-divided by 1000 and passed as a decimal string, so the last three
        // digits are dropped before formatting.
        appoint_create_time.setText(TimeFormatUtils.formatTimestamp(appTimeAppointBean.getMakeTime()/1000+"",""));
        // Starts on today's month, matching the title and total that use getCurYear and
        // getCurMonth.
        calendarView.scrollToCurrent();
        // Returning true for every day intercepts all of them, so a tap goes to the empty click
        // handler instead of selecting a day; the calendar only displays marks.
        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendarDay) {
                return true;
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendarDay, boolean isEnd) {

            }
        });
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Title and total follow the shown month; e.g. three feedback days counted under
                // that month's key show "3天".
                month_title.setText(year+"-"+month);
                if(dayCounts.get(year * month) == null){
                    total_days.setText("0"+"天");
                }else{
                    total_days.setText(String.valueOf(dayCounts.get(year * month))+"天");
                }
            }
        });
        // The adapter gets the friend, possibly null, and the still empty list; rows appear once
        // what 1 fills the list.
        adapter = new InformationAdapter(friend);

        adapter.setNewData(informationList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        info_rv.setLayoutManager(linearLayoutManager);

        info_rv.setAdapter(adapter);
        info_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The arrow buttons page the calendar, which fires onMonthChange and so refreshes the
        // title and total.
        left_triangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.scrollToPre();
            }
        });
        right_triangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.scrollToNext();
            }
        });
        appoint_delete_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The delete request is sent only after the user confirms in this dialog.
                ConfirmDialog dialog = new ConfirmDialog(AllInformationActivity.this, "删除约定", "是否删除此约定", true);
                dialog.setListener(() -> deleteAppoint(appTimeAppointBean));
                dialog.show();
            }

            // Sends the agreement id to the presenter; success comes back as what 2 in
            // handleMessage.
            private void deleteAppoint(AppTimeAppointBean appoint) {
                ((AllInformationPresenter) presenter).updateAgreement(Message.obtain(AllInformationActivity.this),appoint.getId());
            }
        });
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.h;
    }

    @Override
    public BasePresenter2 obtainPresenter() {
       return newPresenter();
    }
    /*
       在mvp中的构建presenter实例
        */
    public AllInformationPresenter newPresenter() {
        return new AllInformationPresenter(AppHelper.obtainAppComponent(this));
    }
    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        switch (message.what){
            // Feedback loaded: marks each feedback date, shows the current month's count, then
            // swaps in the feedback entries and updates the received total.
            case 1:
                feedbackBean = (FeedbackBean)message.obj;
                schemeDates.clear();
                // Each date goes through addSchemeDate, which records it in both schemeDates and
                // dayCounts.
                for(Long date:feedbackBean.getAgreementFeedbackDates()){
                    addSchemeDate(date);
                }
                int year = calendarView.getCurYear();
                int month = calendarView.getCurMonth();

                if(dayCounts.get(year * month) == null){
                    total_days.setText("0"+"天");
                }else{
                    total_days.setText(String.valueOf(dayCounts.get(year * month))+"天");
                }
                // The marks are handed to the calendar only after the loop has built the whole
                // map.
                calendarView.setSchemeDate(schemeDates);
                informationList.clear();
                informationList.addAll(feedbackBean.getAgreementFeedBacks());
                // The received total is the string resource formatted with the number of feedback
                // entries.
                receive_total.setText(LbsApp.getContext().getString(R.string.ij,informationList.size()));
                adapter.notifyDataSetChanged();
                break;
            // Delete succeeded: RESULT_OK tells the caller that used request code 1001, then this
            // screen closes.
            case 2:
                ToastUtils.showLong("删除约定成功");
                setResult(RESULT_OK);
                finish();
                break;

        }
    }
    /**
     * Builds a calendar day carrying a scheme colour and text, the form setSchemeDate uses to mark
     * days.
     */
    private Calendar createSchemeDay(int year, int month, int day, int color, String text) {
        Calendar calendarDay = new Calendar();
        calendarDay.setYear(year);
        calendarDay.setMonth(month);
        calendarDay.setDay(day);
        calendarDay.setSchemeColor(color);
        calendarDay.setScheme(text);
        return calendarDay;
    }

    // date is encoded as yyyyMMdd
    private void addSchemeDate(long date){

        // Splits the number by decimal digits: % 100 keeps dd, % 10000 / 100 keeps MM, / 10000
        // keeps yyyy. The int cast binds before %, which keeps every digit of an eight-digit
        // value.
        int day = (int)date%100;

        int month = (int)date%10000/100;

        int year = (int)date/10000;
        // Increments the month's count under key year * month, starting at 1 for the first date in
        // that month.
        if(dayCounts.get(year * month) == null){

            dayCounts.put(year * month, 1);
        }else{
            dayCounts.put(year * month, dayCounts.get(year * month) + 1);
        }
        // Every feedback day gets the same green mark with empty text.
        Calendar schemeDay = createSchemeDay(year,month,day, Color.rgb(7, 186, 141),"");
        schemeDates.put(schemeDay.toString(),schemeDay);

    }
}
