/*
 * Holds the mutable data of one page or resource load. StatsCollector.record routes bytes by
 * networkType, splits counts by error, res and wap, and tallies the third* fields per thirdKey.
 */
package com.tencent.mtt.engine.stats;

/**
 * A PageRecord object contains the necessary data for statistics.
 * 
 */
public class PageRecord {

    /**
     * Target url.
     */
    public String url;
    public boolean error;
    public boolean res;
    public boolean wap;
    public int bytes;
    public int duration;
    public boolean isCached;
    public int networkType;
    
    public String thirdName;
    public int thirdCode;
    public String thirdKey;
    public int thirdHits;
    public int thirdBlocked;

    @Override
    public String toString() {
        // Blank error label when there is no error; res picks "Res" over "Page".
        return " URL = "
                + url
                + (error ? " Error" : " ")
                + (res ? " Res" : " Page")
                + (wap ? " wap" : " web")
                + " flow = " + bytes;
    }
}
