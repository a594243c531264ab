/*
 * Quiet-hours screen: shows start and end as hour and minute strings, sets the on/off state, and
 * reads the times back as ints.
 */
package com.valteren.newchat.view;

public interface INightNoDisturbingView extends IBaseView {

    void setStartTime(String hour, String minute);

    void setEndTime(String hour, String minute);

    void setNigthNotify(boolean isOpen);

    int getStartTimeH();

    int getStartTimeM();

    int getEndTimeH();

    int getEndTimeM();
}
