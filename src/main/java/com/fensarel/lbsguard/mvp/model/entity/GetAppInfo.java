package com.fensarel.lbsguard.mvp.model.entity;

import com.fensarel.lbsguard.app.net.bean.AppBean;

/**
 * An app of the child's phone, as the app list endpoints send it (the same JSON as AppBean).
 */
public class GetAppInfo extends AppBean {
}
