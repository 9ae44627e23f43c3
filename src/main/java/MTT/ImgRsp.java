/*
 * Image response struct with a name string at tag 0, a byte array at tag 1, an int at tag 2 and a
 * byte at tag 3, all optional on read. writeTo skips the name and the array when they are null and
 * always writes the two numbers. readFrom reads through the setters in the same tag order. The
 * static one-byte array is created on the first read and shared as the decoding template for tag
 * 1.
 */
package MTT;

public final class ImgRsp extends com.qq.taf.jce.JceStruct {

	static byte[] __cache_sData;

	 //实际返回的图片名称
	public String sName; 
	//实际返回的图片数据 
	public byte[] sData; 
	public int imgTime;	
	/**
	 * This field is held as a byte, unlike ImgReq's int urlType, so tag 3 is read and written
	 * through the byte overloads.
	 */
	public byte urlType; 	
	
	public void setSName(String sName){
		this.sName = sName;
	}
	
	public void setSData(byte[] sData){
		this.sData = sData;
	}
	public void setUrlType(byte urlType){
		this.urlType = urlType;
	}
	
	public String getSName()
	{
		return sName;
	}
	
	public void setImgTime(int imgTime){
		this.imgTime = imgTime;
	}
	
	public ImgRsp()
	{
		this.sName = "";
		this.sData = null;
		this.imgTime = 0;
		this.urlType = 0;
	}
	
	/**
	 * Every tag is read with the required flag set to false, so a message may omit any of them.
	 */
	@Override
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
		setSName(_is.readString(0, false));

		if (null == __cache_sData) {
			__cache_sData = new byte[] { (byte) 0 };
		}
		setSData((byte[]) _is.read(__cache_sData, 1, false));
		setImgTime(_is.read(this.imgTime, 2, false));
		// The current imgTime and urlType are passed as the values the reader falls back to when
		// tag 2 or tag 3 is missing.
		setUrlType(_is.read(this.urlType, 3, false));	
		
    }

    /**
     * write object to output stream
     */
    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
    	// A null name or null data leaves tag 0 or tag 1 out of the output, which the optional
    	// reads accept.
    	if(null != this.sName)
		{
			_os.write(this.sName, 0);
		}
		if(null != this.sData)
		{
	    	_os.write(this.sData, 1);
		}
		_os.write(this.imgTime, 2);
		_os.write(this.urlType, 3);
	}

    /**
     * display
     */
    @Override
    public void display(StringBuilder sb, int _level)
    {
        com.qq.taf.jce.JceDisplayer _os = new com.qq.taf.jce.JceDisplayer(sb, _level);
        _os.display(sName, "sName");
        _os.display(sData, "sData");
		_os.display(imgTime, "iImgTime");
        _os.display(urlType, "urlType");
    }

    /**
     * If CloneNotSupportedException is thrown, the assertion fires only when assertions are
     * enabled; otherwise this returns null.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    /**
     * Equality requires all four fields to match through JceUtil.equals, including the byte array.
     */
    public boolean equals(Object o)
    {
    	if (!(o instanceof ImgRsp)) {
    		return false;
    	}
    	ImgRsp t = (ImgRsp) o;
        return (com.qq.taf.jce.JceUtil.equals(sName, t.sName) && com.qq.taf.jce.JceUtil.equals(sData, t.sData)
				&& com.qq.taf.jce.JceUtil.equals(imgTime, t.imgTime) && com.qq.taf.jce.JceUtil.equals(urlType, t.urlType));
    }
}
