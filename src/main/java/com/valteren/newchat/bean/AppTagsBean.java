package com.valteren.newchat.bean;

/**
 * 应用标签
 */
public class AppTagsBean {
}
