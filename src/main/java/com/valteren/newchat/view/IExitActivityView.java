/*
 * Adds to IBaseView a single call through which a presenter ends the hosting screen.
 */
package com.valteren.newchat.view;

public interface IExitActivityView extends IBaseView{
    /** finish Activity */
    void finishActivity();
}
