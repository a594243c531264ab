package com.valteren.newchat.view;

/**
 * IQRActivityView Description: 扫一扫视图接口
 */
public interface IQRActivityView extends IBaseView {
}
