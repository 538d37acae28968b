package com.fensarel.lbsguard.app.net.bean;

/**
 * What the child device reports for the home page.
 */
public class MainAppBean {
}
