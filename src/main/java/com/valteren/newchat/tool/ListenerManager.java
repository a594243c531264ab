/*
 * Keeps a process-wide list of IListenerNofity objects and forwards any object passed to
 * sendBroadCast to each one in registration order. The copy-on-write list lets listeners register
 * or unregister while a broadcast is iterating. Such changes take effect from the next broadcast.
 */
package com.valteren.newchat.tool;

import com.valteren.newchat.interfaces.IListenerNofity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerManager {

    private static ListenerManager ourInstance = new ListenerManager();

    private List<IListenerNofity> mItems;

    private ListenerManager() {
        mItems = new CopyOnWriteArrayList<>();
    }

    public static ListenerManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new ListenerManager();
        }
        return ourInstance;
    }

    public void registerListener(IListenerNofity listenerNofity) {
        // Duplicates are allowed, and a listener registered twice is notified twice per broadcast.
        mItems.add(listenerNofity);
    }

    public void unRegisterListener(IListenerNofity listenerNofity) {
        // remove deletes only the first matching entry, so one call undoes one registration.
        if (mItems.contains(listenerNofity)) {
            mItems.remove(listenerNofity);
        }
    }

    public void sendBroadCast(Object obj) {
        for (IListenerNofity listenerNofity : mItems) {
            listenerNofity.notifyAllActivity(obj);
        }
    }

}
