/*
 * Holds two untyped public lists, both created empty with each instance.
 */
package com.tencent.mtt.style;

import java.util.ArrayList;

public class StyleBuckets
{
  public ArrayList primary = new ArrayList();
  public ArrayList secondary = new ArrayList();
}
