/*
 * An empty package-private class; nothing in it holds state or runs.
 */
package com.tencent.mtt.ui;

class EmptyHolderC {
}
