/*
 * Adds nothing to IBaseView; it only names a screen type.
 */
package com.valteren.newchat.view;

public interface IThemeView extends IBaseView {
}
