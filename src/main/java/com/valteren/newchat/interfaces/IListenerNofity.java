/*
 * Single callback taking an untyped Object, so each implementer must check or cast the payload
 * itself.
 */
package com.valteren.newchat.interfaces;

public interface IListenerNofity {
    void notifyAllActivity(Object object);
}
