/*
 * Thread that runs owner.loginIfNeeded and catches any Throwable, Errors included, printing it
 * instead of letting it end the thread as uncaught.
 */
package com.tencent.mtt.engine.config;

class SafeTaskThread extends Thread {
    final ConfigRequestManager owner;

    SafeTaskThread(ConfigRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.loginIfNeeded();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
