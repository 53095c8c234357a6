/*
 * Stand-in for Baidu's auto-update SDK (com.baidu.autoupdatesdk), which no registry serves and
 * whose update server can't be reached here. It checks for nothing and does nothing.
 */
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {

    /**
     * The real SDK checks the server for a newer version in the background; this does nothing.
     */
    public static void silenceUpdateAction(Context context) {
    }
}
