/*
 * Declares a screen that exposes a group's id and name, a title setter and the ImageView for the
 * QR code.
 */
package com.valteren.newchat.view;

import android.widget.ImageView;

public interface IShowQRCodeView extends IBaseView {
    String getGroupId();

    void setTitleStr(String data);

    ImageView getIvQrCode();

    String getGroupName();
}
