/*
 * Holds three ints, iReportTime, iReportTrigger and iSendUserID, and moves them through Jce under
 * tags 0, 1 and 2 in that order.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class STOperatorRsp extends JceStruct {

	/**
	 * 上报的时间戳
	 */
	public int iReportTime = 0;

	/**
	 * 上报的触发点
	 */
	public int iReportTrigger = 0;

	/**
	 * 发送的用户ID
	 */
	public int iSendUserID = 0;

	/**
	 * All three fields keep their default of 0.
	 */
	public STOperatorRsp(){
		setIReportTime(this.iReportTime);
		setIReportTrigger(this.iReportTrigger);
		setISendUserID(this.iSendUserID);
	}

	public void setIReportTime(int value){
		this.iReportTime = value;
	}

	public void setIReportTrigger(int value){
		this.iReportTrigger = value;
	}

	public void setISendUserID(int value){
		this.iSendUserID = value;
	}

	@Override
	public boolean equals(Object o){
		// Equality needs an STOperatorRsp with all three ints matching; other types and null give
		// false.
		if (!(o instanceof STOperatorRsp)) {
			return false;
		}
		STOperatorRsp t = (STOperatorRsp) o;
		return (
			JceUtil.equals(this.iReportTime, t.iReportTime)
			&& JceUtil.equals(this.iReportTrigger, t.iReportTrigger)
			&& JceUtil.equals(this.iSendUserID, t.iSendUserID)
		);
	}

	@Override
	public void writeTo(JceOutputStream _os){
		// These tag numbers must match the ones read in readFrom, for example iReportTrigger under
		// 1 on both sides.
		_os.write(this.iReportTime, 0);
		_os.write(this.iReportTrigger, 1);
		_os.write(this.iSendUserID, 2);
	}

	@Override
	public void readFrom(JceInputStream _is){
		// Each tag is read as required, and the current value only fixes the int type to decode.
		this.iReportTime = (int) _is.read(this.iReportTime, 0, true);
		this.iReportTrigger = (int) _is.read(this.iReportTrigger, 1, true);
		this.iSendUserID = (int) _is.read(this.iSendUserID, 2, true);
	}

	@Override
	public void display(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iReportTime, "iReportTime");
		_ds.display(this.iReportTrigger, "iReportTrigger");
		_ds.display(this.iSendUserID, "iSendUserID");
	}

	@Override
	public Object clone() {
		Object o = null;
		try	{
			// A shallow copy is enough here, since all three fields are primitives.
			o = super.clone();
		}catch(CloneNotSupportedException ex){
			assert false;
		}
		return o;
	}
}
