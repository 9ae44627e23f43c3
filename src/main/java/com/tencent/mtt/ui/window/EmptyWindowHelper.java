/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.tencent.mtt.ui.window;

class EmptyWindowHelper
{
}
