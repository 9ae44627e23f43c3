/*
 * Forwards the before- and after-change text callbacks to the owning AutoCompleteEditText so it
 * can react around each edit; onTextChanged is ignored.
 */
package com.tencent.mtt.ui.input;

import android.text.Editable;
import android.text.TextWatcher;

class AutoCompleteTextWatcher implements TextWatcher {
    
    final AutoCompleteEditText editText;
    
    AutoCompleteTextWatcher(AutoCompleteEditText autoCompleteEditText) {
        super();
        editText = autoCompleteEditText;
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
        editText.onAfterTextChanged();
        
    }

    /**
     * The TextWatcher contract calls this before afterTextChanged for the same edit.
     */
    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
            int paramInt2, int paramInt3) {
        editText.onBeforeTextChanged();
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
            int paramInt2, int paramInt3) {
        
    }

}
