/*
 * Checks one runtime permission before the one-click login flow. If the permission is missing, it
 * requests it, and on devices from one manufacturer an explanatory dialog comes first. If it is
 * granted, it fetches phone info through the login SDK and, in the callback, opens the automatic
 * login screen and optionally finishes the caller. This class does not itself continue after the
 * user answers the permission request.
 */
package com.fensarel.lbsguard.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.WindowManager;

import com.fensarel.lbsguard.mvp.ui.activity.LoginForAutoActivity;

public class OneClickLoginHelper {
    /**
     * One static request code is shared by both request paths; it stays 0 unless a caller assigns
     * it.
     */
    public static   int    requestCode;

    public static void checkAndLogin(String permission ,Activity activity,boolean finish){
        int readPhoneState = android.support.v4.content.ContextCompat.checkSelfPermission(activity, permission);
        // 判断是否已经有该权限
        if (readPhoneState != PackageManager.PERMISSION_GRANTED) {
            if("OPPO".equals(Build.MANUFACTURER)){
                showPermissionDialog(permission,activity);
            }else{
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }
        } else {
            // 已经获取权限，直接走一键登录流程
            com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().getPhoneInfo(new com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(final int result, String code) {
                    Log.e("VVV", "" + result + "   result==" + code);
                    Intent intent= new Intent(activity, LoginForAutoActivity.class);
                    activity.startActivity(intent);
                    if(finish){
                        activity.finish();
                    }
                }
            });
        }
    }

    private static void showPermissionDialog(String permission, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("");
        builder.setMessage("将会有一些权限需要被授予");
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }
        });
        // Because the builder is not cancelable, back and outside touches do not dismiss the shown
        // dialog, which leaves the positive button and its permission request.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setCanceledOnTouchOutside(false);
        builder.show();

    }
}
