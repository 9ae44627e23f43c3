/*
 * Runnable that calls refreshHotWords on hwp, which must be set before run.
 */
package com.tencent.mtt.ui.home;

class HotWordRefresher implements Runnable {
    HotWordView hwp;


    @Override
    public void run() {
        hwp.refreshHotWords();
    }
}
