/*
 * An empty class with no members; nothing in it runs.
 */
package com.tencent.mtt.ui;

class PlaceholderClass {
}
