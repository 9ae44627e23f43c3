/*
 * Display settings carried as a Jce struct: screen size, font size, row spacing, a byte-array key
 * and an image support byte. Every tag is optional on read, so an absent tag leaves the field at
 * its prior value, which for a new instance is 240 by 320, font 14 and spacing 1.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Broker返回的控制展现的相关信息
 */
public final class BrokerDisplayInfo extends JceStruct {
	/**
	 * 屏幕宽度  
	 */
	public short screenWidth = (short)240;
	/**
	 * 屏幕高度  
	 */
	public short screenHeight = (short)320;
	/**
	 * 文字尺寸
	 */
	public byte fontSize = (byte)14;
	/**
	 * 行间距
	 */
	public byte rowSpacing = (byte)1;
	/**
	 * 浏览器的编码表
	 */
	public byte[] charSetKey = null;
	/**
	 * 手机支持的图片格式
	 */
	public byte supportedImage = (byte)0;

	/**
	 * Routes the initializers through the setters; charSetKey starts null while the numeric fields
	 * keep their non-zero defaults.
	 */
	public BrokerDisplayInfo() {
		this.setScreenWidth(this.screenWidth);
		this.setScreenHeight(this.screenHeight);
		this.setFontSize(this.fontSize);
		this.setRowSpacing(this.rowSpacing);
		this.setCharSetKey(this.charSetKey);
		this.setSupportedImage(this.supportedImage);
	}
	
	public void setScreenWidth(short screenWidth) {
		this.screenWidth = screenWidth;
	}
	
	public void setScreenHeight(short screenHeight) {
		this.screenHeight = screenHeight;
	}
	
	public void setFontSize(byte fontSize) {
		this.fontSize = fontSize;
	}
	
	public void setRowSpacing(byte rowSpacing) {
		this.rowSpacing = rowSpacing;
	}
	
	public void setCharSetKey(byte[] charSetKey) {
		this.charSetKey = charSetKey;
	}
	
	public void setSupportedImage(byte supportedImage) {
		this.supportedImage = supportedImage;
	}

	/**
	 * Each numeric read passes the current value as the fallback, so reading an empty stream into
	 * a fresh object still yields 240x320 with font 14.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.setScreenWidth((short)(_is.read(this.screenWidth, 0, false)));
		this.setScreenHeight((short)(_is.read(this.screenHeight, 1, false)));
		this.setFontSize((byte)(_is.read(this.fontSize, 2, false)));
		this.setRowSpacing((byte)(_is.read(this.rowSpacing, 3, false)));
		// A shared one-byte array serves only as the type template telling the reader to decode
		// tag 4 as a byte array.
		if (BrokerDisplayInfo.defaultCharSetKey == null) {
			BrokerDisplayInfo.defaultCharSetKey = new byte[]{(byte)0};
		}
		this.setCharSetKey((byte[])(_is.read(defaultCharSetKey, 4, false)));
		this.setSupportedImage((byte)(_is.read(this.supportedImage, 5, false)));
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.screenWidth, 0);
		_os.write(this.screenHeight, 1);
		_os.write(this.fontSize, 2);
		_os.write(this.rowSpacing, 3);
		// Tag 4 is left out while the key is null; the other five tags are always written.
		if (this.charSetKey != null) {
			_os.write(this.charSetKey, 4);
		}
		_os.write(this.supportedImage, 5);
	}
	
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.screenWidth, "wScreenWidth");
		_ds.display(this.screenHeight, "wScreenHeight");
		_ds.display(this.fontSize, "cFontSize");
		_ds.display(this.rowSpacing, "cRowSpacing");
		_ds.display(this.charSetKey, "vCharSetKey");
		_ds.display(this.supportedImage, "cSupportedImage");
	}
	
	/**
	 * Returns null if super.clone throws CloneNotSupportedException.
	 */
	@Override
	public Object clone() {
		Object o = null;
		
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		
		return o;
	}
	
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BrokerDisplayInfo)) {
			return false;
		}
		BrokerDisplayInfo that = (BrokerDisplayInfo)o;
		return (JceUtil.equals(this.screenWidth, that.screenWidth))
			&& (JceUtil.equals(this.screenHeight, that.screenHeight))
			&& (JceUtil.equals(this.fontSize, that.fontSize))
			&& (JceUtil.equals(this.rowSpacing, that.rowSpacing))
			&& (JceUtil.equals(this.charSetKey, that.charSetKey))
			&& (JceUtil.equals(this.supportedImage, that.supportedImage));
	}
		
	/**
	 * Created lazily on the first readFrom and shared across all instances.
	 */
	static  byte[] defaultCharSetKey;
}
