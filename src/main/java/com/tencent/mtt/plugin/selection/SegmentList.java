/*
 * Flattens a page's layout tree into an ordered list of ExtractState records, one per non-blank
 * text run, and answers index-based geometric queries on them for Extractor. The constructor walks
 * the children in nextNode order, so list order follows that walk, and the gap searches compare
 * neighbouring records in that order. Lookups return -1 when nothing matches, and most accessors
 * read one field of a record's rectangle, which can differ from what the accessor's name suggests.
 */
package com.tencent.mtt.plugin.selection;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.layout.render.TextMeasurer;
import com.tencent.mtt.layout.render.canvas.FontMeasurer;
import com.tencent.mtt.render.ItemSlot;
import com.tencent.mtt.render.LayoutElement;
import com.tencent.mtt.render.SelectableText;

import java.util.ArrayList;

public class SegmentList {

    /**
     * ExtractState records; every run index used here and by Extractor points into this list.
     */
    public ArrayList segments = new ArrayList();
    /**
     * Measurer used by locateInto to size character boxes.
     */
    private TextMeasurer metrics = new FontMeasurer();

    private ArrayList rows = new ArrayList();
    private int pageHeight;

    private static byte DIR_START = 0;
    private static byte DIR_END = 1;

    public SegmentList(AutoFillManager page) {
        int segmentCount = 0;
        ExtractState state;
        pageHeight = page.getPictureHeight();
        // Walks from the root's first child by nextNode until it returns null.
        LayoutElement child = (LayoutElement) page.getTree().getRootElement().firstChild;
        while (child != null) {
            // Children of type 0 with a node whose type is not the excluded value only advance the
            // counter later stored as lineStart; they get no record.
            if ((child.getType() == 0 && child.node != null && child.node.type != 123)) {
                segmentCount++;
            }
            
            else if (child.getType() == 2) {
                // Type 2 children are text lines; each ItemSlot run covers offsetY characters of
                // the line's text starting at offsetX.
                SelectableText line = (SelectableText) child;
                int lineSegments = line.segments.size();
                for (int index = 0; index < lineSegments; index++) {
                    String lineText = line.text.substring(
                            ((ItemSlot) line.segments.get(index)).offsetX,
                            (((ItemSlot) line.segments.get(index)).offsetX + ((ItemSlot) line.segments
                                    .get(index)).offsetY));


                    // Blank runs get no record, so record indexes do not line up with slot
                    // indexes.
                    if (!lineText.trim().equals("")) {
                        state = new ExtractState();
                        // The page rectangle is the slot's bounds shifted by the line's width and
                        // height fields.
                        state.metrics.setX(line.width
                                + ((ItemSlot) line.segments.get(index)).bounds
                                        .getX());
                        state.metrics.setY(line.height
                                + ((ItemSlot) line.segments.get(index)).bounds
                                        .getY());
                        state.metrics
                                .setHeight(((ItemSlot) line.segments.get(index)).bounds
                                        .getHeight());
                        state.metrics
                                .setWidth(((ItemSlot) line.segments.get(index)).bounds
                                        .getWidth());

                        // A focusable run advances the counter before it is stored, so it starts a
                        // new lineStart value; Extractor treats runs sharing one value as one
                        // line.
                        if (((ItemSlot) line.segments.get(index)).focusable)
                            segmentCount++;
                        
                        state.lineStart = segmentCount;
                        // Text size times scale, truncated, e.g. 15 at 1.25 gives 18;
                        // getSegmentWidth returns this and Extractor feeds it to setTextSize.
                        state.lineEnd = (int) (line.getTextSize() * line.scale);
                        state.line = line;
                        state.textStart = ((ItemSlot) line.segments.get(index)).offsetX;
                        state.textLength = ((ItemSlot) line.segments.get(index)).offsetY;
                        segments.add(state);
                    }
                }
            }
            child = (LayoutElement) child.nextNode();
        }
    }
    
    /**
     * Returns the stored text size (lineEnd), not a pixel width.
     */
    public int getSegmentWidth(int segmentIndex) {
        return ((ExtractState) segments.get(segmentIndex)).lineEnd;
    }

    /**
     * Returns the first record whose rectangle contains point, so on overlap the lowest index
     * wins; -1 when none does or the list is empty.
     */
    public int findSegmentAt(Point2 point) {
        Bounds metrics = new Bounds();
        int index = 0;
        for (index = 0; index < segments.size(); 
                index++)
         {
            metrics.setX(((ExtractState) segments.get(index)).metrics.getX());
            metrics.setY(((ExtractState) segments.get(index)).metrics.getY());
            metrics
                    .setWidth(((ExtractState) segments.get(index)).metrics
                            .getWidth());
            metrics.setHeight(((ExtractState) segments.get(index)).metrics
                    .getHeight());
            if (metrics.containsPoint(point))
                return index;
        }
        return -1;
    }

    /**
     * Tests only vertical extent: marker 0 returns the first record whose band holds point.y,
     * marker 1 the last; any other marker returns -1.
     */
    public int findSegmentFrom(Point2 point, byte markerType) {
        Bounds metrics = new Bounds();
        int index = 0;
        if (markerType == DIR_START) {
            for (index = 0; index < segments.size(); 
                    index++) {
                metrics.setX(((ExtractState) segments.get(index)).metrics
                        .getX());
                metrics.setY(((ExtractState) segments.get(index)).metrics
                        .getY());
                metrics.setWidth(((ExtractState) segments.get(index)).metrics
                        .getWidth());
                metrics.setHeight(((ExtractState) segments.get(index)).metrics
                        .getHeight());

                if (metrics.containsY(point))
                    return index;
            }
        } else if (markerType == DIR_END) {
            for (index = segments.size() - 1; index >= 0; 
                    index--){
                metrics.setX(((ExtractState) segments.get(index)).metrics
                        .getX());
                metrics.setY(((ExtractState) segments.get(index)).metrics
                        .getY());
                metrics.setWidth(((ExtractState) segments.get(index)).metrics
                        .getWidth());
                metrics.setHeight(((ExtractState) segments.get(index)).metrics
                        .getHeight());

                if (metrics.containsY(point))
                    return index;
            }
        }
        return -1;
    }

    /**
     * Returns the first record's own metrics object, not a copy, or null when the list is empty.
     */
    public Bounds firstRect() {
        return ((segments == null) || (segments.size() <= 0)) ? null
                : ((ExtractState) segments.get(0)).metrics;
    }

    /**
     * Places both ends of a new selection at point. Inside a run it finds the character box
     * holding point and stores its top-left in endFrom and bottom-right in endTo; if no box holds
     * it the points keep their earlier values. Outside every run it spans the whole of the last
     * run whose band holds point.y; failing that it nulls endFrom and endTo and leaves the
     * segments as they were.
     */
    public void locateInto(Point2 point, Boundaries bounds) {
        int segment = findSegmentAt(point);
        if (segment >= 0) {
            bounds.startSegment = segment;
            bounds.endSegment = segment;
            String text = getSegmentText(segment);
            Bounds metrics = new Bounds();
            this.metrics.setTextSize(getSegmentWidth(segment));
            int right = 0;
            char ch;
            for (int index = 0; index < text.length(); 
                    index++) {
                ch = text.charAt(index);
                // Boxes are laid out as in Extractor.findOffset: x from the run's left plus the
                // widths so far, y and height from the run's rectangle.
                metrics.setX(getLeft(segment) + right);
                metrics.setY(getRight(segment));
                metrics.setWidth(this.metrics.measureWidth(String.valueOf(ch)));
                metrics.setHeight(getBaseline(segment));
                right += this.metrics.measureWidth(String.valueOf(ch));
                if (metrics.containsPoint(point)) {
                    bounds.endFrom.x = metrics.getX();
                    bounds.endFrom.y = metrics.getY();
                    bounds.endTo.x = metrics.getRight();
                    bounds.endTo.y = metrics.getBottom();
                    // Both indexes get the box height, which equals the run's rectangle height.
                    bounds.startIndex = metrics.getHeight();
                    bounds.endIndex = metrics.getHeight();
                    return;
                }    
            }
        } else {
            int lastSegment = findSegmentFrom(point, DIR_END);
            if (lastSegment >= 0) {
                bounds.startSegment = lastSegment;
                bounds.endSegment = lastSegment;
                bounds.endFrom.x = getLeft(lastSegment);
                bounds.endFrom.y = getRight(lastSegment);
                // getTop returns the rectangle's right edge, so endTo becomes the run's
                // bottom-right corner.
                bounds.endTo.x = getTop(lastSegment);
                bounds.endTo.y = getBottom(lastSegment);
                bounds.startIndex = getBaseline(lastSegment);
                bounds.endIndex = getBaseline(lastSegment);
            } else {
                bounds.endFrom = null;
                bounds.endTo = null;
            }
        }
    }

    /**
     * Returns the record's lineStart counter, or -1 for a negative index so an unset segment never
     * matches a real run.
     */
    public int getSegmentIndex(int segment) {
        if (segment < 0)
            return -1;
        else
            return ((ExtractState) segments.get(segment)).lineStart;
    }

    /**
     * Scans adjacent pairs from the bottom up and returns the upper record of the first pair whose
     * gap strictly contains point.y. Example: records at y 0 to 20 and 30 to 50 with y 25 give 0,
     * while y 20 or 30 matches nothing. With fewer than two records it returns -1.
     */
    public int findGapBefore(Point2 point) {
        int index = 0;
        for (index = segments.size() - 1; index > 0; 
                index--) {
            int row = ((ExtractState) segments.get(index)).metrics.getY();
            int prev = ((ExtractState) segments.get(index - 1)).metrics
                    .getBottom();
            if ((point.y > prev) && (point.y < row))
                return index - 1;
        }

        return -1;
    }

    public Bounds lastRect() {
        return ((segments == null) || (segments.size() <= 0)) ? null
                : ((ExtractState) segments.get(segments.size() - 1)).metrics;
    }

    /**
     * Empty string for a negative index; otherwise cuts the run's range out of the line's current
     * text on each call.
     */
    public String getSegmentText(int segment) {
        if (segment < 0)
            return "";
        SelectableText item = ((ExtractState) segments.get(segment)).line;
        int start = ((ExtractState) segments.get(segment)).textStart;
        int end = ((ExtractState) segments.get(segment)).textStart
                + ((ExtractState) segments.get(segment)).textLength;
        String fullText = item.text;
        String result = fullText.substring(start, end);
        return result;

    }

    public int firstIndex() {
        return ((segments == null) || (segments.size() <= 0)) ? -1 : 0;
    }

    /**
     * Same strict gap test as findGapBefore scanning top down, but returns the lower record; the
     * example there gives 1.
     */
    public int findGapAfter(Point2 point) {
        int index = 0;
        for (index = 0; index < segments.size() - 1; 
                index++) {
            int prev = ((ExtractState) segments.get(index)).metrics
                    .getBottom();
            int next = ((ExtractState) segments.get(index + 1)).metrics.getY();
            if ((point.y > prev) && (point.y < next))
                return index + 1;
        }
        return -1;
    }

    /**
     * Returns the rectangle's x.
     */
    public int getLeft(int segment) {
        return ((ExtractState) segments.get(segment)).metrics.getX();
    }

    public int lastIndex() {
        return ((segments == null) || (segments.size() <= 0)) ? -1
                : segments.size() - 1;
    }

    /**
     * Returns the rectangle's y, which Extractor uses as the run's top.
     */
    public int getRight(int segment) {
        return ((ExtractState) segments.get(segment)).metrics.getY();
    }

    /**
     * Returns the rectangle's right edge.
     */
    public int getTop(int segment) {
        return ((ExtractState) segments.get(segment)).metrics.getRight();
    }

    /**
     * Returns the rectangle's bottom.
     */
    public int getBottom(int segment) {
        return ((ExtractState) segments.get(segment)).metrics.getBottom();
    }

    /**
     * Returns the rectangle's height.
     */
    public int getBaseline(int segment) {
        return ((ExtractState) segments.get(segment)).metrics.getHeight();
    }

    /**
     * Returns the live metrics object, or null for a negative index; snapForward and snapBackward
     * pass it as threshold.
     */
    public Bounds getRect(int segment) {
        return segment < 0 ? null : ((ExtractState) segments.get(segment)).metrics;
    }
}
