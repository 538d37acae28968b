/*
 * Lists contacts with an icon and a name, and passes two user actions to a ContactActionListener.
 * Tapping the `speedDialView` part of a row reports the contact's phone, name and icon. A long
 * press on the row opens a custom confirmation dialog; its confirm button reports the row position
 * with the phone and name, then closes the dialog. The adapter does not remove rows itself, so the
 * listener has to update the data.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensarel.lbsguard.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.app.net.bean.ContactBean;

public class ContactPhoneAdapter extends BaseQuickAdapter {

    public Context context;
    //点击联系人的监听
    public ContactActionListener listener;

    /**
     * Uses the base constructor with no list, so data must be supplied later through the base
     * adapter. The context is kept for inflating the dialog layout and building the dialog.
     */
    public ContactPhoneAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    public void setListener(ContactActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindView(holder, (ContactBean) item);
    }

    protected void  bindView(BaseViewHolder holder, ContactBean contactBean) {
        RelativeLayout layout = holder.getView(R.id.u4);
        ImageView profile = holder.getView(R.id.p1);
        TextView nameView = holder.getView(R.id.xx);
        View speedDialView = holder.getView(R.id.b0);

        profile.setImageResource(contactBean.getIconId());
        nameView.setText(contactBean.getName());
        speedDialView.setOnClickListener(view -> onContactClicked(contactBean, view));
        // Both lambdas capture this bind's contactBean and holder, so a recycled row acts on the
        // contact it currently shows.
        layout.setOnLongClickListener(view -> showDeleteDialog(contactBean, holder, view));
    }

    private void onContactClicked(ContactBean contactBean, View view) {
        if (listener != null) {
            listener.onContactSelected(contactBean.getPhone(), contactBean.getName(), contactBean.getIconId());
        }
    }


    public interface ContactActionListener {
        void onContactSelected(String phone, String name, int iconId);

        void onDeleteConfirmed(int position, String phone, String name);
    }

    private boolean showDeleteDialog(ContactBean contactBean, BaseViewHolder holder, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View v = LayoutInflater.from(context).inflate(R.layout.bo, null);

        TextView title = v.findViewById(R.id.eg);
        Button confirm = v.findViewById(R.id.z6);
        Button cancel = v.findViewById(R.id.np);

        // The title asks whether the named contact should be deleted.
        title.setText("是否删除" + contactBean.getName() + "？");

        builder.setView(v);

        // show() builds and displays the dialog, and getWindow is used only after this, when the
        // dialog exists.
        AlertDialog dialog = builder.show();

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        // 应用更改
        dialog.getWindow().setAttributes(params);
        //设置dialog 的背景
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bx);


        confirm.setOnClickListener(confirmView -> deleteContact(holder, contactBean, dialog, confirmView));
        cancel.setOnClickListener(cancelView -> dismissDialog(dialog, cancelView));

        // Returning false leaves the long press unconsumed by this listener.
        return false;
    }

    private void deleteContact(BaseViewHolder holder, ContactBean contactBean, AlertDialog dialog, View view) {
        // The position is read when confirm is pressed, not when the dialog opened, so it matches
        // the row's current place in the list.
        if (listener != null) listener.onDeleteConfirmed(holder.getLayoutPosition(), contactBean.getPhone(), contactBean.getName());
        dialog.dismiss();
    }

    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }
}
