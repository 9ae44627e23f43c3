/*
 * Pairs a public counter with an untyped list; nothing here keeps the counter equal to the list
 * size.
 */
package com.tencent.mtt.style;

import java.util.ArrayList;

public class StyleList
{
  public int count = 0;
  public ArrayList items = new ArrayList();
}
