/*
 * Thread that runs owner.loginIfNeeded with no catch, so any throwable ends the thread as an
 * uncaught exception.
 */
package com.tencent.mtt.engine.config;

class TaskThread extends Thread {
    final ConfigRequestManager owner;

    TaskThread(ConfigRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loginIfNeeded();
    }
}
