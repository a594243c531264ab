/*
 * Screen contract for account-binding details: supplies the entered unit, student code and ID
 * number, and opens the binding screen with a Bundle.
 */
package com.valteren.newchat.view;

import android.os.Bundle;

public interface IBindAccountInfoView extends IBaseView {

    void jumpBindAccountActivity(Bundle bundle);

    /**
     * 获取所在单位
     */
    String getEnterprise();

    /**
     * 获取学号信息
     */
    String getStudentCode();

    /**
     * 获取身份证号
     */
    String getIdCode();
}
