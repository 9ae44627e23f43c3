/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.mtt.style;

class Marker {
}
