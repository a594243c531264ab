/*
 * Single transfer of a room from the old boss id to the new one, with a send flag.
 */
package com.valteren.newchat.model;

public interface IGroupManagerTransferModel {

    void transferGroup(String roomID, String new_boss_id, String old_boss_id, boolean send, OnResponseListener listener);
}
