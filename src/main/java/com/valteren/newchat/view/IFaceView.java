/*
 * Single-method contract that takes an EditText through setEtView.
 */
package com.valteren.newchat.view;

import android.widget.EditText;

public interface IFaceView extends IBaseView {

    void setEtView(EditText editText);
}
