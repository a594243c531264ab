/*
 * Declares the custom JPush message permission name as a constant.
 */
package com.valteren.newchat;

public final class Manifest {
    public static final class permission {

        public static final String JPUSH_MESSAGE =
                "com.valteren.cochat.permission.JPUSH_MESSAGE";
    }
}
