/*
 * Hands back the picked contact as two strings, str and name.
 */
package com.valteren.newchat.interfaces;

/**
 * 选择联系人回调
 */
public interface IUserCallBack {

    void onCallBack(String str, String name);
}
