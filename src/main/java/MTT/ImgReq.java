/*
 * Image request struct with six tags, 0 to 5: a nested UserBase, width, height, a URL string, a
 * time value and a URL type, all optional in the JCE encoding. readFrom passes false as the
 * required flag for every tag. writeTo omits the two reference fields when they are null, so a
 * message may leave out tags 0 and 3. The static UserBase is created on the first readFrom and
 * reused as the decoding template.
 */
package MTT;

public final class ImgReq extends com.qq.taf.jce.JceStruct {

	static UserBase __cache_userBase;

	//用户基本信息
	public UserBase userBase;
	//请求期望的宽度
	public int width;
	//请求期望的高度
	public int height;
	//请求的url
	public String url;
	//请求上报时间
	public int imgTime;
	public int urlType;
	
	public void setWidth(int width){
		this.width = width;
	}
	
	public void setUserBase(UserBase userBase){
		this.userBase = userBase;
	}
	
	public void setUrl(String url){
		this.url = url;
	}
	
	public void setHeight(int height){
		this.height = height;
	}
	
	public void setImgTime(int imgTime){
		this.imgTime = imgTime;
	}
	
	public void setUrlType(int urlType){
		this.urlType = urlType;
	}
	
	public ImgReq()
	{
		this.userBase = null;
		this.width = 0;
		this.height = 0;
		this.url = "";
		this.imgTime = 0;
		this.urlType = 0;
	}
		
	 /**
	  * Because every tag is optional, each int read passes the field's current value, which the
	  * JCE reader returns when that tag is absent. On a freshly constructed instance that value is
	  * 0.
	  */
	 @Override
	 public void readFrom(com.qq.taf.jce.JceInputStream _is)
	    {
			if (null == __cache_userBase) {
				__cache_userBase = new UserBase();
			}
			setUserBase((UserBase) _is.read(__cache_userBase, 0, false));
			setWidth(_is.read(this.width, 1, false));
			setHeight(_is.read(this.height, 2, false));
			setUrl(_is.readString(3, false));
			setImgTime(_is.read(this.imgTime, 4, false));
			setUrlType(_is.read(this.urlType, 5, false));
	    }

	    /**
	     * write object to output stream
	     */
	    @Override
	    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	    {
	    	// These null checks mirror the optional reads: tags 0 and 3 are left out when userBase
	    	// or url is null. The int tags 1, 2, 4 and 5 are always written.
	    	if(this.userBase != null){
	    		_os.write(this.userBase, 0);
			}
			
	        _os.write(this.width, 1);
	        _os.write(this.height, 2);
	        
	        if(this.url != null){
	        	_os.write(this.url, 3);
	        }
	        _os.write(this.imgTime, 4);
	        _os.write(this.urlType, 5);
	    }

	    /**
	     * display
	     */
	    @Override
	    public void display(StringBuilder _os, int _level)
	    {
	        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
	        _ds.display(userBase, "stUB");
			_ds.display(width, "iWidth");
	        _ds.display(height, "iHeight");
	        _ds.display(url, "sUrl");
	        _ds.display(imgTime, "iImgTime");
	        _ds.display(urlType, "iUrlType");
	        
	    }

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
	     * Equality covers all six fields through JceUtil.equals, so two requests that differ only
	     * in imgTime or urlType are unequal.
	     */
	    public boolean equals(Object o)
	    {
	    	if (!(o instanceof ImgReq)) {
	    		return false;
	    	}
	    	ImgReq t = (ImgReq) o;
	        return (com.qq.taf.jce.JceUtil.equals(userBase, t.userBase) 
					&& com.qq.taf.jce.JceUtil.equals(width, t.width) 
					&& com.qq.taf.jce.JceUtil.equals(height, t.height)
					&& com.qq.taf.jce.JceUtil.equals(url, t.url)
					&& com.qq.taf.jce.JceUtil.equals(imgTime, t.imgTime)
					&& com.qq.taf.jce.JceUtil.equals(urlType, t.urlType));
	    }
}
