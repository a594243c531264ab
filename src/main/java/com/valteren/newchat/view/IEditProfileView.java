/*
 * Lets a presenter load an AccountInfoBean into the profile editor. The presenter reads and writes
 * address, signature and birthday as strings, sets the picture from a file string, opens the
 * signature screen and finishes.
 */
package com.valteren.newchat.view;

import android.os.Bundle;

import com.valteren.newchat.bean.AccountInfoBean;

public interface IEditProfileView extends IBaseView{


    void setAddress(String address);

    String getAddress();

    String getSignature();

    void setSignature(String string);

    void setPicture(String file);

    void setBirthday(String date);

    String getBirthday();

    void jumpSetSignatureActivity(Bundle bundle);

    void finishActivity();

    /**
     * Fills the form from one bean, while the single-field setters update individual fields
     * afterwards.
     */
    void setData(AccountInfoBean infoBean);

}
