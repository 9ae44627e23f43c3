/*
 * Wraps one int, iMaxRetNum, in a Jce struct that writes and reads it under tag 0 and compares,
 * prints and shallowly clones it like the other structs here.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class STImagePolicy extends JceStruct {

	/**
	 * 最大拿图数目
	 */
	public int iMaxRetNum = 0;

	/**
	 * Passing the field back into its setter leaves the default of 0 in place.
	 */
	public STImagePolicy(){
		setIMaxRetNum(this.iMaxRetNum);
	}

	public void setIMaxRetNum(int value){
		this.iMaxRetNum = value;
	}

	@Override
	public boolean equals(Object o){
		if (!(o instanceof STImagePolicy)) {
			return false;
		}
		STImagePolicy t = (STImagePolicy) o;
		return (
			JceUtil.equals(this.iMaxRetNum, t.iMaxRetNum)
		);
	}

	@Override
	public void writeTo(JceOutputStream _os){
		_os.write(this.iMaxRetNum, 0);
	}

	@Override
	public void readFrom(JceInputStream _is){
		// The tag is required, and the decoded int under tag 0 replaces the current value.
		this.iMaxRetNum = (int) _is.read(this.iMaxRetNum, 0, true);
	}

	@Override
	public void display(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iMaxRetNum, "iMaxRetNum");
	}

	@Override
	public Object clone() {
		Object o = null;
		try	{
			o = super.clone();
		}catch(CloneNotSupportedException ex){
			assert false;
		}
		return o;
	}
}
