/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.mtt.ui.dialog;

class DialogPlaceholder
{
}
