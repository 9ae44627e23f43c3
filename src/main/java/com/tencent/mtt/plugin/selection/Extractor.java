/*
 * Tracks a text selection over the page's text runs. The constructor builds a SegmentList, resets
 * bounds to the touch point and lets SegmentList place both ends there. Each drag goes through
 * updateBound, which records the handle in direction and calls resolveSegment; that classifies the
 * point, snaps a copy of it to a character or run edge through snapForward, snapBackward,
 * chooseStart or chooseEnd, and writes the raw and snapped points into the shared bounds.
 * extractText later turns the snapped points into character offsets with findOffset and joins the
 * runs between them. Every helper branches on direction, so it must be set before they run.
 */
package com.tencent.mtt.plugin.selection;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.layout.render.TextMeasurer;
import com.tencent.mtt.layout.render.canvas.FontMeasurer;

public class Extractor
{
    private static String TAG = "Extractor";
    
    private SegmentList segments = null;
    /**
     * Its text size is reset from getSegmentWidth before each run is measured, since runs can
     * differ in size.
     */
    private TextMeasurer charMetrics = new FontMeasurer();
    public Boundaries bounds;
    
    /**
     * Handle selectors passed to updateBound and findOffset; every helper compares direction
     * against these values.
     */
    public static byte DIR_START = 0;
    public static byte DIR_END = 1;
    /**
     * Markers for SegmentList.findSegmentFrom: 0 scans runs first to last, 1 scans last to first.
     */
    private static byte startMarker = 0;
    private static byte endMarker = 1;
    
    //choose bound direction
    private byte direction;
    
    /**
     * If locateInto finds no run for startPos, both segments stay -1 and endFrom and endTo become
     * null.
     */
    public Extractor(AutoFillManager page, Point2 startPos) {
        segments = new SegmentList(page);
        resetBounds(startPos);
        segments.locateInto(startPos, bounds);
    }  
    
    /**
     * Returns the run index for the dragged handle, or -1 when pos is null or no run is found.
     * which becomes 0 when pos lies inside a run, 1 when only a run's vertical band holds it, 2
     * when it sits in a gap, and 3 when the handle has reached or passed the other handle's row.
     */
    private int resolveSegment(Point2 pos)
    {
        int result = -1;
        if (pos == null)
            return -1;
        else {
            // The snap helpers move their argument, so work happens on a new point and pos stays
            // the raw drag point stored at the end.
            Point2 prev_pos = new Point2(pos);
            int which = 0;
            int segment = segments.findSegmentAt(prev_pos);
            if (segment >= 0)
                which = 0;
            else
            {
                // endMarker scans from the end of the list, so the last run in list order whose
                // band holds y is chosen.
                segment = segments.findSegmentFrom(prev_pos, endMarker);
                if (segment >= 0)
                    which = 1;
                else
                    which = 2;
            }
            // A start handle at or below the end's snapped y, or an end handle at or above the
            // start's, is held where it was by case 3.
            if (direction == DIR_START) {
                if (prev_pos.y >= bounds.endTo.y)
                    which = 3;
            }
            else if (direction == DIR_END)
            {
                if (prev_pos.y <= bounds.endFrom.y)
                    which = 3;
            }

            switch (which)
            {
                case 0:
                    // Inside the end handle's row the snap direction follows x against the
                    // previous raw start point, e.g. x 50 after 40 snaps forward; elsewhere it
                    // follows y against the start's last snapped point.
                    if (direction == DIR_START) {
                        Point2 searchPoint = bounds.startFrom;
                        if (isInRange(DIR_START, prev_pos)) {
                            if (prev_pos.x >= searchPoint.x)
                                result = snapForward(prev_pos);
                            else
                                result = snapBackward(prev_pos);
                        }
                        else if (prev_pos.y >= bounds.endFrom.y)
                            result = snapForward(prev_pos);
                        else
                            result = snapBackward(prev_pos);
                    }
                    else if (direction == DIR_END) {
                        Point2 searchPoint = bounds.startTo;
                        if (isInRange(DIR_END, prev_pos)) {
                            if (prev_pos.x >= searchPoint.x)
                                result = snapForward(prev_pos);
                            else
                                result = snapBackward(prev_pos);
                        }
                        else if (prev_pos.y >= bounds.endTo.y)
                            result = snapForward(prev_pos);
                        else
                            result = snapBackward(prev_pos);
                    }
                    break;

                case 1:
                    result = chooseStart(prev_pos);
                    break;

                case 2:
                    result = chooseEnd(prev_pos);
                    break;

                // Reuses the handle's own snapped point and segment, so copying them back below
                // leaves them unchanged.
                case 3:
                    if (direction == DIR_START) {
                        prev_pos = bounds.endFrom;
                        result = bounds.startSegment;
                    }
                    else if (direction == DIR_END) {
                        prev_pos = bounds.endTo;
                        result = bounds.endSegment;
                    }
                    break;
            }
            // The raw point goes into the From/To slot of the handle and the snapped point into
            // its end slot.
            if (direction == DIR_START) {
                bounds.startFrom.copyFrom(pos);
                bounds.endFrom.copyFrom(prev_pos);
            }
            else if (direction == DIR_END) {
                bounds.startTo.copyFrom(pos);
                bounds.endTo.copyFrom(prev_pos);
            }
        }
        return result;
    }

    /**
     * Maps a handle's snapped point to a character index in its run by laying out one box per
     * character from the run's left edge, each as tall as the run, and returning the first index
     * whose box holds the cursor, or the text length when none does. Example: run at x 100,
     * 10-pixel characters, cursor at 115 gives index 1.
     */
    public int findOffset(byte dir) {
        String text = null;
        int segment;
        Point2 cursor = null;
        if (dir == DIR_START) {
            // One pixel right of the snapped point, so a point on the shared edge of two
            // characters is looked up in the right-hand one; an end snapped to a character's right
            // edge therefore yields an exclusive end index.
            cursor = new Point2(bounds.endFrom.x + 1, bounds.endFrom.y);
            segment = bounds.startSegment;
        }
        else if (dir == DIR_END) {
            cursor = new Point2(bounds.endTo.x + 1, bounds.endTo.y);
            segment = bounds.endSegment;
        }
        else
            segment = 0;

        text = segments.getSegmentText(segment);
        Bounds metrics = new Bounds();
        charMetrics.setTextSize(segments.getSegmentWidth(segment));
        int index = 0;
        int advance = 0;
        char ch;
        for (index = 0; index < text.length(); 
                index++){
            ch = text.charAt(index);
            metrics.setX(segments.getLeft(segment) + advance);
            metrics.setY(segments.getRight(segment));
            metrics.setWidth(charMetrics.measureWidth(String.valueOf(ch)));
            metrics.setHeight(segments.getBaseline(segment));
            advance += charMetrics.measureWidth(String.valueOf(ch));
            if (metrics.containsPoint(cursor))
                break;  
        }
        return index;
    }

    /**
     * Across runs it appends the start run from its offset, every run strictly between in full,
     * and the end run up to its offset; when startSegment exceeds endSegment the middle loop adds
     * nothing.
     */
    public String extractText() {
        StringBuilder sb = new StringBuilder();
        String line;
        if (bounds.endSegment != bounds.startSegment) {
            int start = findOffset(DIR_START);
            if (start >= 0) {
                line = segments.getSegmentText(bounds.startSegment);
                if ((line != null) && (line.length() > 0) && (start >= 0))
                    sb.append(line.substring(start));
            }

            for (int segment = bounds.startSegment + 1; segment < bounds.endSegment; 
                    segment++) {
                line = segments.getSegmentText(segment);
                if (line != null)
                    sb.append(line);
            }

            // The end offset is exclusive: an end snapped after the second l of hello gives 4, so
            // the prefix is hell.
            int end = findOffset(DIR_END);
            if (end >= 0) {
                line = segments.getSegmentText(bounds.endSegment);
                if ((line != null) && (line.length() > 0) && (end <= line.length())
                        && (0 <= end + 1))
                    sb.append(line.substring(0, end));
            }
            line = sb.toString();
        }
        else {
            // Within one run nothing is appended unless start is before end, so a collapsed or
            // reversed selection yields an empty string.
            int start = findOffset(DIR_START);
            int end = findOffset(DIR_END);
            line = segments.getSegmentText(bounds.startSegment);
            if ((line != null) && (line.length() > 0) && (start >= 0) && 
                    (end <= line.length() + 1) && (start < end))
                    sb.append(line.substring(start, end));
            line = sb.toString();
        }
        return line;
    }

    /**
     * direction must be set first because resolveSegment and every snap helper read it. A negative
     * result keeps the stored segment but resets that handle's index to 0; otherwise the index
     * takes the run's rectangle height from getBaseline.
     */
    public void updateBound(byte dir, Point2 pos) {
        direction = dir;
        int segment = resolveSegment(pos);

        if (segment >= 0) {
            if (direction == DIR_START)
                bounds.startSegment = segment;            
            else if (direction == DIR_END)
                bounds.endSegment = segment;                
        }
        if (direction == DIR_START) {
            if (segment >= 0)
                bounds.startIndex = segments.getBaseline(segment);
            else
                bounds.startIndex = 0;
        }
        else if (direction == DIR_END) {
            if (segment >= 0)
                bounds.endIndex = segments.getBaseline(segment);
            else
                bounds.endIndex = 0;
        }
    }

    /**
     * Walks characters rightward from threshold's x and, at the first whose right edge reaches
     * cursor.x, moves cursor.x to that character's nearer edge, ties going right; if none reaches
     * it the cursor is unchanged. Example: left 100, 10-pixel characters, cursor 113: the second
     * character spans 110 to 120, 3 is less than 7, so x becomes 110.
     */
    public void advanceForward(int segment, Point2 cursor, Bounds threshold) {
        String text = segments.getSegmentText(segment);
        int length = text.length();
        int index = 0;
        int right = threshold.getX();
        int left = right;
        charMetrics.setTextSize(segments.getSegmentWidth(segment));
        for (index = 0; index < length; 
                index++){
            char ch = text.charAt(index);
            right += charMetrics.measureWidth(String.valueOf(ch));
            if (right >= cursor.x){
                // snap to the nearer edge of the character under the cursor
                if (Math.abs(cursor.x - left) < Math.abs(right - cursor.x))
                    cursor.x = left;
                else
                    cursor.x = right;
                return;
            }
            left = right;
        }
    }

    /**
     * Four separate points, so a later copyFrom into one leaves the others alone; both segments
     * start at -1.
     */
    public void resetBounds(Point2 pos) {
        bounds = new Boundaries();
        bounds.endFrom = new Point2(pos);
        bounds.endTo = new Point2(pos);
        bounds.startFrom = new Point2(pos);
        bounds.startTo = new Point2(pos);
    }

    /**
     * Returns the run containing pos, or -1 with pos left untouched.
     */
    public int snapForward(Point2 pos) {
        int segment = segments.findSegmentAt(pos);
        if (segment >= 0) {
            Bounds metrics = segments.getRect(segment);
            advanceForward(segment, pos, metrics);
            // Keeps a start handle on the end handle's line (same lineStart) from reaching the end
            // point by pulling it left by the end run's getSegmentWidth value.
            if ((direction == DIR_START) && (segments.getSegmentIndex(segment) == segments.getSegmentIndex(bounds.endSegment)) && (pos.x >= bounds.endTo.x))
                pos.x = (bounds.endTo.x - segments.getSegmentWidth(bounds.endSegment));
            if (direction == DIR_START)
                pos.y = metrics.getY();
            else if (direction == DIR_END)
                pos.y = metrics.getBottom();
        }
        return segment;
    }

    /**
     * Mirror of advanceForward walking leftward from threshold's right edge, ties going left.
     * Example: right 200, 10-pixel characters, cursor 187: the second-to-last character spans 180
     * to 190, 3 is less than 7, so x becomes 190.
     */
    public void advanceBackward(int segment, Point2 cursor, Bounds threshold) {
        String text = segments.getSegmentText(segment);
        int length = text.length();
        int index = 0;
        int right = threshold.getRight();
        int left = right;
        charMetrics.setTextSize(segments.getSegmentWidth(segment));
        for (index = length - 1; index >= 0; 
                index--){
            char ch = text.charAt(index);
            left -= charMetrics.measureWidth(String.valueOf(ch));
            if (left <= cursor.x) {
                // snap to the nearer edge of the character under the cursor
                if (Math.abs(cursor.x - right) < Math.abs(left - cursor.x))
                    cursor.x = right;
                else
                    cursor.x = left;
                return;
            }
            right = left;
        }
    }

    /**
     * True when cursor.y lies, inclusively, between the y and bottom of the other handle's run:
     * the end run when checking the start, the start run otherwise.
     */
    public boolean isInRange(byte dir, Point2 cursor) {
        int top = 0;
        int bottom = 0;
        if (dir == DIR_START) {
            top = segments.getRight(bounds.endSegment);
            bottom = segments.getBottom(bounds.endSegment);
        }
        else {
            top = segments.getRight(bounds.startSegment);
            bottom = segments.getBottom(bounds.startSegment);
        }
        return (cursor.y >= top) && (cursor.y <= bottom);
    }

    public int snapBackward(Point2 pos) {
        int segment = segments.findSegmentAt(pos);
        if (segment >= 0) {
            Bounds metrics = segments.getRect(segment);
            advanceBackward(segment, pos, metrics);
            // Mirror rule that keeps an end handle on the start's line to the right of the start
            // point.
            if ((direction == DIR_END) && (segments.getSegmentIndex(segment) == segments.getSegmentIndex(bounds.startSegment)) && (pos.x <= bounds.endFrom.x))
                pos.x = (bounds.endFrom.x + segments.getSegmentWidth(bounds.startSegment));
            if (direction == DIR_START)
                pos.y = metrics.getY();
            else if (direction == DIR_END)
                pos.y = metrics.getBottom();
        }
        return segment;
    }

    /**
     * Used when pos misses every run but shares a run's vertical band. The start handle goes to
     * the first such run's left edge and top, unless it is on the end's row and right of the end
     * point; the end handle goes to the last such run's right edge, which getTop returns, and
     * bottom.
     */
    public int chooseStart(Point2 pos) {
        int segment = -1;
        if (direction == DIR_START) {
            segment = segments.findSegmentFrom(pos, startMarker);
            if ((isInRange(DIR_START, pos)) && (pos.x >= bounds.endTo.x)) {
                pos.x = (bounds.endTo.x - segments.getSegmentWidth(bounds.endSegment));
                pos.y = segments.getRight(segment);
            }
            else {
                pos.x = segments.getLeft(segment);
                pos.y = segments.getRight(segment);
            }
        }
        else if (direction == DIR_END) {
            segment = segments.findSegmentFrom(pos, endMarker);
            if ((isInRange(DIR_END, pos)) && (pos.x <= bounds.endFrom.x)) {
                pos.x = (pos.x = bounds.endFrom.x + segments.getSegmentWidth(bounds.startSegment));
                pos.y = segments.getBottom(segment);
            }
            else {
                pos.x = segments.getTop(segment);
                pos.y = segments.getBottom(segment);
            }
        }
        return segment;
    }

    /**
     * Used when pos lies in no run's band. A gap is looked up after or before pos depending on
     * pos.y against the end handle's snapped y; the start handle lands on the found run's left and
     * top, the end on its right and bottom. With no gap found the start falls back to the first
     * run and the end to the last.
     */
    public int chooseEnd(Point2 pos) {
        int segment = -1;
        if (direction == DIR_START) {
            if (pos.y > bounds.endTo.y)
                segment = segments.findGapAfter(pos);
            else
                segment = segments.findGapBefore(pos);
            if (segment >= 0) {
                pos.x = segments.getLeft(segment);
                pos.y = segments.getRight(segment);
            }
            else {
                pos.x = segments.firstRect().getX();
                pos.y = segments.firstRect().getY();
                segment = segments.firstIndex();
            }
        }
        else if (direction == DIR_END) {
            if (pos.y > bounds.endTo.y)
                segment = segments.findGapBefore(pos);
            else {
                segment = segments.findGapAfter(pos);
            }
            if (segment >= 0) {
                pos.x = segments.getTop(segment);
                pos.y = segments.getBottom(segment);
            }
            else {
                pos.x = segments.lastRect().getRight();
                pos.y = segments.lastRect().getBottom();
                segment = segments.lastIndex();
            }
        }
        return segment;
    }

}
