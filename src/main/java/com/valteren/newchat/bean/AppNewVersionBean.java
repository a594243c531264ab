package com.valteren.newchat.bean;

/**
 * 新版本信息
 */
public class AppNewVersionBean {
}
