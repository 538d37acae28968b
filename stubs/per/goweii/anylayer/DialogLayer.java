// Stand-in for AnyLayer's DialogLayer: a full-screen transparent android.app.Dialog with the content view centred;
// a tap outside the content or Back dismisses it; onShow runs once it is shown, onDetach once it is gone.
package per.goweii.anylayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DialogLayer {
    private final Context context;
    private final FrameLayout container;
    private View content;
    private Dialog dialog;

    public DialogLayer(Context context) {
        this.context = context;
        container = new FrameLayout(context);
        container.setOnClickListener(v -> dismiss());
    }

    public DialogLayer contentView(int layoutId) {
        return contentView(LayoutInflater.from(context).inflate(layoutId, container, false));
    }

    public DialogLayer contentView(View view) {
        container.removeAllViews();
        content = view;
        content.setClickable(true);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        FrameLayout.LayoutParams params = lp == null
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : lp instanceof ViewGroup.MarginLayoutParams
                ? new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) lp)
                : new FrameLayout.LayoutParams(lp);
        params.gravity = Gravity.CENTER;
        container.addView(content, params);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return content == null ? null : (V) content.findViewById(id);
    }

    public Activity getActivity() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public void show() {
        if (dialog != null && dialog.isShowing()) return;
        if (dialog == null) {
            Activity activity = getActivity();
            dialog = new Dialog(activity != null ? activity : context, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setOnDismissListener(d -> onDetach());
        }
        dialog.show();
        onShow();
    }

    public void dismiss() {
        dismiss(true);
    }

    /**
     * withAnim is ignored and this stub never animates, unlike AnyLayer, which plays the exit
     * animation when it is true.
     */
    public void dismiss(boolean withAnim) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /** Called once the layer is shown. */
    public void onShow() {
    }

    /** Called once the layer has been taken off the screen. */
    public void onDetach() {
    }
}
