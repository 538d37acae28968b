// Stand-in for ActionBarEx's ActionBarCommon: a title bar with a back arrow, a title and a right icon.
package per.goweii.actionbarex.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensarel.lbsguard.R;

public class ActionBarCommon extends LinearLayout {
    private final TextView titleTextView;
    private final ImageView rightIconView;

    public ActionBarCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionBarCommon);
        TextView back = new TextView(context);
        back.setText("\u2190");
        back.setTextSize(22);
        back.setPadding(24, 0, 24, 0);
        back.setOnClickListener(v -> {
            if (context instanceof Activity) ((Activity) context).onBackPressed();
        });
        titleTextView = new TextView(context);
        titleTextView.setText(a.getString(R.styleable.ActionBarCommon_titleText));
        titleTextView.setTextSize(18);
        titleTextView.setGravity(Gravity.CENTER);
        rightIconView = new ImageView(context);
        rightIconView.setImageDrawable(a.getDrawable(R.styleable.ActionBarCommon_rightIcon));
        a.recycle();
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(titleTextView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(rightIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getRightIconView() {
        return rightIconView;
    }
}
