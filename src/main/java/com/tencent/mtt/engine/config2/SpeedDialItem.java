/*
 * Holds one speed-dial entry: display name, URL, stored image file name, database row id and
 * sequence. The sequence is the slot index that SpeedDialManager uses as the entry's key in the
 * snapshot table. SpeedDialManager.readItem fills an empty instance from a cursor row through the
 * setters.
 */
package com.tencent.mtt.engine.config2;

public class SpeedDialItem
{
    private String name;
    
    private String url;
    
    private int    rowId;
    
    private String imagePath;
    
    private int    sequence;
    
    public SpeedDialItem()
    {
        // The name/url constructors leave sequence at 0, not -1, so a caller that wants
        // SpeedDialManager to pick a free slot must call setSequence(-1).
        this("", "", "");
    }
    
    public SpeedDialItem (String name, String url, String imagePath)
    {
    	this.name = name;
    	this.url = url;
    	this.imagePath = imagePath;
    }
    
    /**
     * @param name
     *        扩展快捷方式名称
     * @param url
     *        扩展快捷方式地址
     * @param sequence
     *        扩展快捷方式序列，即是端口号
     */
    public SpeedDialItem(String name, String url, int sequence)
    {        
        this.name = name;
        this.url = url;
        this.sequence = sequence;
    }
    
    public String getUrl()
    {
        return url;
    }
    
    public void setRowId (int rowId)
    {
    	this.rowId = rowId;
    }
    
    public void setUrl(String url)
    {
        this.url = url;
    }
    
    public String getImagePath()
    {
        return imagePath;
    }
    
    public void setSequence(int sequence)
    {
        this.sequence = sequence;
    }
    
    public void setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public int getSequence()
    {
        return this.sequence;
    }
}
