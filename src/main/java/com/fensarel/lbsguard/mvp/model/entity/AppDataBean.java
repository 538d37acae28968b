/*
 * Carries app and device descriptors (user agent, app name, version, package, channel, model, SDK
 * level, network type and several device identifiers) as public fields that BaseBean can dump to
 * JSON.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class AppDataBean extends BaseBean {

    public String UserAgent;

    public String AppName;

    public String AppVersionName;

    public String AppPackageName;

    public String ChannelName;


    public String SystemModel;

    public int SDKVersion;

    public String SDKIncremental;

    public int APNType;

    public String IMEI;

    public String UUID;

    public String OAID;

    public String AndroidId;

    public String MacAddress;

}
