package com.valteren.newchat.view;

/**
 * IScanView Description: 扫一扫视图接口
 */
public interface IScanView extends IBaseView {
}
