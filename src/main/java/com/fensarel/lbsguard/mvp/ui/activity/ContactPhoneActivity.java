/*
 * Shows up to three family contacts in a list, lets the user add or delete them through the
 * presenter, and pins a launcher shortcut for a tapped contact. initData asks
 * ContactPhonePresenter to load the contacts and wires the footer add button and the adapter's
 * select and delete callbacks. Each presenter request carries Message.obtain(this). handleMessage
 * applies incoming messages by their what code to the shared contacts list, then refreshes the
 * adapter. createPresenter builds the presenter together with the RxPermissions instance it
 * receives.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.fensarel.lbsguard.R;
import com.app.lib.base.BaseActivity;
import com.app.lib.utils.AppHelper;
import com.app.lib.mvp.BasePresenter2;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.MvpView;
import com.fensarel.lbsguard.app.net.bean.ContactBean;
import com.fensarel.lbsguard.app.net.bean.FamilyBean;
import com.fensarel.lbsguard.app.receiver.BootReceiver;
import com.fensarel.lbsguard.app.utils.ActivityUtils;
import com.fensarel.lbsguard.app.utils.AppConstants;
import com.fensarel.lbsguard.app.utils.ToastUtils;
import com.fensarel.lbsguard.mvp.presenter.ContactPhonePresenter;
import com.fensarel.lbsguard.mvp.ui.View.NameInputDialog;
import com.fensarel.lbsguard.mvp.ui.adapter.ContactPhoneAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactPhoneActivity extends BaseActivity implements MvpView {

    @BindView(R.id.qc)
    RecyclerView recyclerView;
    private ContactPhoneAdapter adapter;
    /**
     * The adapter shows this list through setNewData in initData, and handleMessage edits it. Its
     * size also gates the add button and is passed to addContact.
     */
    List<ContactBean> contacts = new ArrayList<>();
    private boolean isAdding = false;
    private com.tbruyelle.rxpermissions2.RxPermissions rxPermissions;
    private boolean isFirstLoad = true;
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.n;
    }

    @Override
    public BasePresenter2 obtainPresenter() {
        return createPresenter();
    }

    @Override
    public void initData(Bundle state) {
        ActivityUtils.register(this);
        ((ContactPhonePresenter) presenter).loadFamilyContacts(Message.obtain(this));
        adapter = new ContactPhoneAdapter(R.layout.aw, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        View footerView = getLayoutInflater().inflate(R.layout.ax, null, false);
        adapter.addFooterView(footerView);
        recyclerView.setAdapter(adapter);
        // The adapter gets the same list that handleMessage later clears, appends to and removes
        // from. Those branches only call notifyDataSetChanged and never hand over a new list.
        adapter.setNewData(contacts);
        footerView.findViewById(R.id.ah).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is three: with 0, 1 or 2 contacts the name dialog opens, and at 3 only
                // a toast is shown. The count passed to addContact is read when the dialog is
                // submitted, not when the button is clicked; for example, it is 2 when two
                // contacts are listed.
                if (contacts.size() < 3) {
                    NameInputDialog dialog = new NameInputDialog(ContactPhoneActivity.this, new NameInputDialog.NameInputListener() {
                        @Override
                        public void onSubmit(String name, String phone) {
                            ((ContactPhonePresenter) presenter).addContact(Message.obtain(ContactPhoneActivity.this), contacts.size(), name, phone, 1);
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils.showShort("最多可添加三位亲情联系人");
                }
            }
        });
        adapter.setListener(new ContactPhoneAdapter.ContactActionListener() {
            @Override
            public void onContactSelected(String number, String name, int photoResourceId) {
                // The shortcut and its callback broadcast use the application context, not this
                // activity.
                createShortcut(getApplication(), number, name, photoResourceId);
            }

            // The presenter gets the row position along with the number and name. The row leaves
            // the list only in handleMessage, on a message with what 2.
            @Override
            public void onDeleteConfirmed(int pos, String name, String number) {
                ((ContactPhonePresenter) presenter).deleteContact(Message.obtain(ContactPhoneActivity.this), pos, number, name);
            }
        });
    }


    /**
     * obtainPresenter calls this, so rxPermissions is set from here until onDestroy clears it. The
     * instance is bound to this activity.
     */
    public ContactPhonePresenter createPresenter() {
        rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);

        return new ContactPhonePresenter(AppHelper.obtainAppComponent(this), rxPermissions);
    }

    @Override
    public void showMessage(String message) {
        AppHelper.showMessage(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Code 0 carries a List<FamilyBean> that replaces all contacts. Code 1 carries one
        // ContactBean to append. Code 2 carries an Integer position to remove. Other codes are
        // ignored.
        switch (message.what) {
            case 0:
                List<FamilyBean> list = (List<FamilyBean>) message.obj;
                contacts.clear();
                for (int i = 0; i < list.size(); i++) {
                    FamilyBean bean = list.get(i);
                    // The icon is picked by position: contacts.size() is read before the add, so
                    // the first entry gets AVATAR_IMAGES[0], the next [1], and so on. The list was
                    // just cleared, so indices restart at 0 on every reload.
                    contacts.add(new ContactBean(AppConstants.AVATAR_IMAGES[contacts.size()], bean.getRemark(), bean.getPhone()));
                }
                adapter.notifyDataSetChanged();
                break;
            case 1:
                ContactBean bean = (ContactBean) message.obj;
                contacts.add(bean);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                // The obj is unboxed to int, so remove(int) drops by index, not by object;
                // position 1 removes the second row.
                int pos = (int) message.obj;
                contacts.remove(pos);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rxPermissions = null;
    }

    /**
     * Pins a launcher shortcut that opens the contact's tel: URI. If the launcher can't pin
     * shortcuts, a toast is shown instead.
     */
    public void createShortcut(Context context, String phoneNumber, String contactName, int iconId) {
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            // This replaces ACTION_DIAL, so the shortcut's intent carries ACTION_VIEW with the
            // tel: URI.
            intent.setAction(Intent.ACTION_VIEW);
            // The shortcut id joins the name, the text "id" and the number; name A with number 123
            // gives Aid123. Pinning the same pair again reuses that id.
            ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(context, contactName + "id" + phoneNumber)
                    .setIcon(IconCompat.createWithResource(context, iconId)).setShortLabel(contactName).setIntent(intent).build();
            // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent to
            // BootReceiver. The system broadcasts it only if pinning succeeds.
            PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, BootReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
            ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, shortcutCallbackIntent.getIntentSender());
            // requestPinShortcut only asks the launcher, so this toast appears whether or not the
            // user accepts.
            ToastUtils.showShort("如果快捷方式未添加至桌面，请去应用权限页面打开快捷方式权限");
        } else {
            ToastUtils.showShort("启动器不支持固定快捷方式");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * EventBus sticky subscriber that runs on the main thread, so an event posted before
     * registration is still delivered. Only what 100001 is passed to ActivityUtils.handleEvent;
     * the parameter is android.os.Message, not the mvp Message.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        if (message.what == 100001) {
            ActivityUtils.handleEvent(this, message);
        }
    }


}
