/*
 * Extends IChatView with opening the chat settings screen with a Bundle.
 */
package com.valteren.newchat.view;

import android.os.Bundle;

public interface ISingleChatView extends IChatView {

    void jumpChatPersionSettingActivity(Bundle bundle);
}
