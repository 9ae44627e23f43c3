/*
 * Selection state that Extractor mutates in place: startFrom and startTo are the raw drag points
 * of the two handles, endFrom and endTo their snapped points.
 */
package com.tencent.mtt.plugin.selection;

import com.tencent.mtt.graphics.Point2;

public class Boundaries
{ 
    public Point2 startFrom;
    public Point2 startTo;
    public Point2 endFrom;
    public Point2 endTo;
    /**
     * -1 means no run has been chosen yet.
     */
    public int startSegment = -1;
    public int endSegment = -1;
    public int startIndex;
    public int endIndex;
}
