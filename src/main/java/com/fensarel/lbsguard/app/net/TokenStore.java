/*
 * Persists the token as an object in shared preferences under TOKEN_DATA and reads it back.
 * getToken never returns null: when nothing is stored, it hands out a new TokenBean with setAm(2)
 * applied.
 */
package com.fensarel.lbsguard.app.net;

import com.app.lib.utils.SharedPrefUtils;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.TokenBean;

public class TokenStore {

    public static void saveToken(TokenBean tokenBean) {
        SharedPrefUtils.put(LbsApp.getContext(), "TOKEN_DATA", tokenBean);
    }

    public static TokenBean getToken() {
        TokenBean tokenBean = (TokenBean) SharedPrefUtils.getObject(LbsApp.getContext(), "TOKEN_DATA");
        if (tokenBean == null) {
            tokenBean = new TokenBean();
            tokenBean.setAm(2);
        }
        return tokenBean;
    }
}
