/*
 * Holds one radio option's display text and lookup key, along with its owning RadioListItem.
 */
package com.tencent.mtt.engine.ui.setting;

class OptionEntry
{
    final RadioListItem owner;
    
    public String text;
    public String key;
    
    public OptionEntry(RadioListItem item, String text, String key) {
        owner = item;
        this.text = text;
        this.key = key;
    }

}
