/*
 * Opens the system share sheet with plain text built from the cached server config: shareApp uses
 * the app share text and link, and shareMine uses the user's own share text and link. Both read
 * the config object stored in shared preferences under one key, and they show a long toast instead
 * of sharing when that object or the relevant link is missing.
 */
package com.fensarel.lbsguard.app.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fensarel.lbsguard.R;
import com.app.lib.utils.SharedPrefUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;

public class ShareUtils {

    public static void shareApp(Context context) {
        ConfigBean configBean = (ConfigBean) SharedPrefUtils.getObject(LbsApp.getContext(), "sp_key_config");
        if (configBean == null || TextUtils.isEmpty(configBean.getShareUrl())) {
            ToastUtils.showLong(context.getString(R.string.dh));
            return;
        }
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        // Text and link are joined with one space; a null share text would appear as the word null
        // before the link.
        share_intent.putExtra(Intent.EXTRA_TEXT, configBean.getShareText() + " " + configBean.getShareUrl());
        share_intent.setType("text/plain");
        context.startActivity(share_intent);
    }

    public static void shareMine(Context context) {
        ConfigBean configBean = (ConfigBean) SharedPrefUtils.getObject(LbsApp.getContext(), "sp_key_config");
        if (configBean == null || TextUtils.isEmpty(configBean.getMineShareUrl())) {
            ToastUtils.showLong(context.getString(R.string.dh));
            return;
        }
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.putExtra(Intent.EXTRA_TEXT, configBean.getMineShareText() + " " + configBean.getMineShareUrl());
        share_intent.setType("text/plain");
        context.startActivity(share_intent);
    }
}
