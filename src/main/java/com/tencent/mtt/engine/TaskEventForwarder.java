/*
 * Passes each new StringCallback to the file picker of the BrowserEngine singleton, which it
 * reaches through getInstance rather than through its stored engine field.
 */
package com.tencent.mtt.engine;

class TaskEventForwarder extends CallbackHolder {
    final BrowserEngine engine;

    TaskEventForwarder(BrowserEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    public void onCallbackChanged(StringCallback callback) {
        BrowserEngine.getInstance().getFilePicker().setCallback(callback);
    }
}
