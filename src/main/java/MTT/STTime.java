/*
 * Holds two int averages, one for proxy and one for direct, and encodes them under tags 0 and 1
 * for Jce.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class STTime extends JceStruct {

	/**
	 * 代理平均时间
	 */
	public int iAvgProxyTime = 0;

	/**
	 * 直链平均时间
	 */
	public int iAvgDirectTime = 0;

	/**
	 * Both averages start at 0 and stay there until set.
	 */
	public STTime(){
		setIAvgProxyTime(this.iAvgProxyTime);
		setIAvgDirectTime(this.iAvgDirectTime);
	}

	public void setIAvgProxyTime(int value){
		this.iAvgProxyTime = value;
	}

	public void setIAvgDirectTime(int value){
		this.iAvgDirectTime = value;
	}

	@Override
	public boolean equals(Object o){
		if (!(o instanceof STTime)) {
			return false;
		}
		STTime t = (STTime) o;
		return (
			JceUtil.equals(this.iAvgProxyTime, t.iAvgProxyTime)
			&& JceUtil.equals(this.iAvgDirectTime, t.iAvgDirectTime)
		);
	}

	@Override
	public void writeTo(JceOutputStream _os){
		// iAvgProxyTime goes under tag 0 and iAvgDirectTime under tag 1; swapping them here
		// without the same change in readFrom would exchange the two values on decode.
		_os.write(this.iAvgProxyTime, 0);
		_os.write(this.iAvgDirectTime, 1);
	}

	@Override
	public void readFrom(JceInputStream _is){
		// Both tags are required, and each current value only signals that an int is expected.
		this.iAvgProxyTime = (int) _is.read(this.iAvgProxyTime, 0, true);
		this.iAvgDirectTime = (int) _is.read(this.iAvgDirectTime, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iAvgProxyTime, "iAvgProxyTime");
		_ds.display(this.iAvgDirectTime, "iAvgDirectTime");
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
