/*
 * Carries a JS event byte, the int iJSQD and a list of STJSPDInfo entries, encoded under tags 0, 1
 * and 2. readFrom depends on a static one-element template list so that the stream knows to decode
 * each element under tag 2 as an STJSPDInfo.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class STJSInfo extends JceStruct {

	/**
	 * JS事件
	 */
	public byte cJSEvent = 0;

	public int iJSQD = 0;

	/**
	 * STJSPDInfo 集合
	 */
	public ArrayList vSTPDInfo = null;

	/**
	 * The constructor keeps the defaults: 0, 0 and a null list until setVSTPDInfo is called.
	 */
	public STJSInfo(){
		setCJSEvent(this.cJSEvent);
		setIJSQD(this.iJSQD);
		setVSTPDInfo(this.vSTPDInfo);
	}

	public void setCJSEvent(byte value){
		this.cJSEvent = value;
	}

	public void setIJSQD(int value){
		this.iJSQD = value;
	}

	public void setVSTPDInfo(ArrayList value){
		this.vSTPDInfo = value;
	}

	@Override
	public boolean equals(Object o){
		if (!(o instanceof STJSInfo)) {
			return false;
		}
		STJSInfo t = (STJSInfo) o;
		return (
			JceUtil.equals(this.cJSEvent, t.cJSEvent)
			&& JceUtil.equals(this.iJSQD, t.iJSQD)
			&& JceUtil.equals(this.vSTPDInfo, t.vSTPDInfo)
		);
	}

	@Override
	public void writeTo(JceOutputStream _os){
		_os.write(this.cJSEvent, 0);
		_os.write(this.iJSQD, 1);
		_os.write(this.vSTPDInfo, 2);
	}

	// element type template for reading the list, created on first read
	static ArrayList defaultPdInfos;

	@Override
	public void readFrom(JceInputStream _is){
		this.cJSEvent = (byte) _is.read(this.cJSEvent, 0, true);
		this.iJSQD = (int) _is.read(this.iJSQD, 1, true);
		// The template is built once and shared by all instances; its single STJSPDInfo only fixes
		// the element type to decode.
		if (defaultPdInfos == null) {
			defaultPdInfos = new ArrayList();
			STJSPDInfo t0 = new STJSPDInfo();
			defaultPdInfos.add(t0);
		}
		this.vSTPDInfo = (ArrayList) _is.read(defaultPdInfos, 2, true);
	}

	@Override
	public void display(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.cJSEvent, "cJSEvent");
		_ds.display(this.iJSQD, "iJSQD");
		_ds.display(this.vSTPDInfo, "vSTPDInfo");
	}

	@Override
	public Object clone() {
		Object o = null;
		// The copy is shallow, so it shares the same vSTPDInfo list object with the original.
		try	{
			o = super.clone();
		}catch(CloneNotSupportedException ex){
			assert false;
		}
		return o;
	}
}
