/*
 * Lets a presenter show notification switch states and night text, and open the night setting.
 */
package com.valteren.newchat.view;

public interface INewMessageNotifyView extends IBaseView{

    /**
     * Shows text for night mode rather than a boolean state.
     */
    void setNightDisturbind(String checkTxt);

    void setShockcCheck(boolean status);

    void setVoiceCheck(boolean status);

    void setShowDetailCheck(boolean status);

    void jumpNightNoDisturbingActivity();
}
