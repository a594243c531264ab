/*
 * Splits screen setup into three hooks; AppFragment leaves initData empty.
 */
package com.valteren.newchat.interfaces;

/**
 * 界面初始化的三个步骤，由基类在onCreate中按顺序调用
 */
public interface IInitable {

    void initData();

    void initSubViews();

    void initListeners();
}
