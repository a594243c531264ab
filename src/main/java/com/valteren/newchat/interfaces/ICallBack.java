/*
 * Reports each item added to or removed from a selection, marked by isAdd.
 */
package com.valteren.newchat.interfaces;

/**
 * 文件选择回调，返回false时选中状态保持不变
 */
public interface ICallBack {

    boolean getResultData(String data, boolean isAdd);
}
