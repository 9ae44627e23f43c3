/*
 * Bundles a UserBase, a list of STTotal entries and four scalar and string fields, all encoded
 * under tags 0 to 5. readFrom keeps two static templates, a UserBase and a one-element STTotal
 * list, built on the first read and reused by every instance, so the stream knows which struct
 * types to decode for tags 0 and 1.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class STOperator extends JceStruct {

	/**
	 * 用户基础信息
	 */
	public UserBase stUB = null;

	/**
	 * 统计数据集
	 */
	public ArrayList stTotal = null;

	/**
	 * MCC
	 */
	public short iMCC = 0;

	/**
	 * MNC
	 */
	public short iMNC = 0;

	/**
	 * 当前操作的userid
	 */
	public String sOpUserID = "";

	/**
	 * 上报的时间戳
	 */
	public int iReportTime = 0;

	/**
	 * Defaults stay in place: stUB and stTotal null, iMCC and iMNC 0, sOpUserID empty, iReportTime
	 * 0.
	 */
	public STOperator(){
		setStUB(this.stUB);
		setStTotal(this.stTotal);
		setIMCC(this.iMCC);
		setIMNC(this.iMNC);
		setSOpUserID(this.sOpUserID);
		setIReportTime(this.iReportTime);
	}

	public void setStUB(UserBase value){
		this.stUB = value;
	}

	public void setStTotal(ArrayList value){
		this.stTotal = value;
	}

	public void setIMCC(short value){
		this.iMCC = value;
	}

	public void setIMNC(short value){
		this.iMNC = value;
	}

	public void setSOpUserID(String value){
		this.sOpUserID = value;
	}

	public void setIReportTime(int value){
		this.iReportTime = value;
	}

	@Override
	public boolean equals(Object o){
		if (!(o instanceof STOperator)) {
			return false;
		}
		STOperator t = (STOperator) o;
		return (
			JceUtil.equals(this.stUB, t.stUB)
			&& JceUtil.equals(this.stTotal, t.stTotal)
			&& JceUtil.equals(this.iMCC, t.iMCC)
			&& JceUtil.equals(this.iMNC, t.iMNC)
			&& JceUtil.equals(this.sOpUserID, t.sOpUserID)
			&& JceUtil.equals(this.iReportTime, t.iReportTime)
		);
	}

	@Override
	public void writeTo(JceOutputStream _os){
		// Fields go out in tag order 0 to 5, and a reader must use this same numbering, as
		// readFrom does.
		_os.write(this.stUB, 0);
		_os.write(this.stTotal, 1);
		_os.write(this.iMCC, 2);
		_os.write(this.iMNC, 3);
		_os.write(this.sOpUserID, 4);
		_os.write(this.iReportTime, 5);
	}

	// type templates for reading, created on first read
	static UserBase defaultStUB;
	static ArrayList defaultStTotal;

	@Override
	public void readFrom(JceInputStream _is){
		// The UserBase template is only a type hint for tag 0; the decoded struct is what gets
		// stored in stUB.
		if (defaultStUB == null) {
			defaultStUB = new UserBase();
		}
		this.stUB = (UserBase) _is.read(defaultStUB, 0, true);
		if (defaultStTotal == null) {
			defaultStTotal = new ArrayList();
			STTotal t0 = new STTotal();
			defaultStTotal.add(t0);
		}
		this.stTotal = (ArrayList) _is.read(defaultStTotal, 1, true);
		// The remaining four tags are plain numbers and a string, each required like tags 0 and 1.
		this.iMCC = (short) _is.read(this.iMCC, 2, true);
		this.iMNC = (short) _is.read(this.iMNC, 3, true);
		this.sOpUserID = (String) _is.readString(4, true);
		this.iReportTime = (int) _is.read(this.iReportTime, 5, true);
	}

	@Override
	public void display(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.stUB, "stUB");
		_ds.display(this.stTotal, "stTotal");
		_ds.display(this.iMCC, "iMCC");
		_ds.display(this.iMNC, "iMNC");
		_ds.display(this.sOpUserID, "sOpUserID");
		_ds.display(this.iReportTime, "iReportTime");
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
