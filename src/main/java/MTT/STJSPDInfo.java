/*
 * Pairs an int key with a byte array of content, written as tags 0 and 1 and read back with both
 * tags required.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class STJSPDInfo extends JceStruct {

	public int iKey = 0;

	/**
	 * 内容
	 */
	public byte[] sContent = null;

	/**
	 * New instances keep iKey at 0 and sContent at null.
	 */
	public STJSPDInfo(){
		setIKey(this.iKey);
		setSContent(this.sContent);
	}

	public void setIKey(int value){
		this.iKey = value;
	}

	public void setSContent(byte[] value){
		this.sContent = value;
	}

	@Override
	public boolean equals(Object o){
		if (!(o instanceof STJSPDInfo)) {
			return false;
		}
		STJSPDInfo t = (STJSPDInfo) o;
		return (
			JceUtil.equals(this.iKey, t.iKey)
			&& JceUtil.equals(this.sContent, t.sContent)
		);
	}

	@Override
	public void writeTo(JceOutputStream _os){
		_os.write(this.iKey, 0);
		_os.write(this.sContent, 1);
	}

	// type template for reading the byte array, created on first read
	static byte[] defaultContent;

	@Override
	public void readFrom(JceInputStream _is){
		this.iKey = (int) _is.read(this.iKey, 0, true);
		// The one-byte array is built once and kept static; its only role is to tell the stream
		// that tag 1 holds bytes.
		if (defaultContent == null) {
			defaultContent = new byte[1];
			defaultContent[0] = (byte)(0);
		}
		this.sContent = (byte[]) _is.read(defaultContent, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iKey, "iKey");
		_ds.display(this.sContent, "sContent");
	}

	@Override
	public Object clone() {
		Object o = null;
		try	{
			// The clone shares the same sContent array, so changing its bytes affects both copies.
			o = super.clone();
		}catch(CloneNotSupportedException ex){
			assert false;
		}
		return o;
	}
}
