/*
 * Pairs a CustomEditText with a delay, a count and an enabled flag; delay and count are fixed at
 * construction, while enabled can be toggled later through setEnabled.
 */
package com.tencent.mtt.ui;

class EditTextEntry {
   private long delay;
   private boolean enabled;
   final CustomEditText editText;
   private int count;

   /**
    * Entries built this way start enabled.
    */
   public EditTextEntry(CustomEditText editText, long delay, int count) {
      this(editText, delay, count, true);
   }

   public EditTextEntry(CustomEditText editText, long delay, int count, boolean enabled) {
      this.editText = editText;
      this.delay = delay;
      this.count = count;
      this.enabled = enabled;
   }

   public long getDelay() {
      return this.delay;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public int getCount() {
      return this.count;
   }
   
   public boolean isEnabled() {
      return this.enabled;
   }
}
