/*
 * Null and emptiness checks used across the network code, plus a helper that opens a URL in an
 * external app.
 */
package com.fensarel.lbsguard.app.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.fensarel.lbsguard.R;

import java.util.Collection;
import java.util.Map;

import org.json.JSONObject;

public class ValueUtils {

    /**
     * 验证数据不为null
     */
    public static boolean isNotNull(Object o) {
        return !isNull(o);
    }

    /**
     * 验证数据不为空
     */
    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }

    /**
     * 验证数据空值
     */
    public static boolean isEmpty(Object o) {
        // Besides null, empty strings, empty collections and maps, and key-less JSONObjects,
        // sentinel values count as empty: a Date at epoch 0, Long.MIN_VALUE and Integer.MIN_VALUE.
        // Zero is not empty for numbers, and " " is not empty for strings.
        if (isNull(o)) {
            return true;
        } else if (o instanceof String) {
            return ((String) o).equals("");
        } else if (o instanceof java.util.Date) {
            return ((java.util.Date) o).getTime() == 0;
        } else if (o instanceof Long) {
            return ((Long) o).longValue() == Long.MIN_VALUE;
        } else if (o instanceof Integer) {
            return ((Integer) o).intValue() == Integer.MIN_VALUE;
        } else if (o instanceof Collection) {
            return ((Collection<?>) o).size() == 0;
        } else if (o instanceof Map) {
            return ((Map<?, ?>) o).size() == 0;
        } else if (o instanceof JSONObject) {
            return !((JSONObject) o).keys().hasNext();
        }
        // Any other type is empty only when its toString returns "".
        return o.toString().equals("");
    }

    /**
     * 验证数据空值
     */
    public static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * 跳转系统浏览器
     */
    public static void openUrl(Context context, String urlString) {
        try {
            Intent intent = new Intent();
            // NEW_TASK lets this start an activity from a non-Activity context such as the
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(urlString));
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Shown when startActivity fails, for example when no installed app handles the URL.
            Toast.makeText(context, R.string.jp, Toast.LENGTH_SHORT).show();
        }
    }
}
