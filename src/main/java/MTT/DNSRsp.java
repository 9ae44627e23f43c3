/*
 * Wraps a single list of strings under required JCE tag 0 and decodes it through a template list
 * that all instances share.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class DNSRsp extends JceStruct {

	public DNSRsp() {
		setIpList(this.ipList);
	}

	@Override
	public void readFrom(JceInputStream inputStream) {
		// The template holds one empty string so read can tell the element type of the list; it is
		// built once and then reused.
		if (defaultIpList == null) {
			defaultIpList = new ArrayList();
			defaultIpList.add("");
		}
		setIpList((ArrayList) inputStream.read((Object) defaultIpList, 0, true));
	}

	@Override
	public void writeTo(JceOutputStream outputStream) {
		outputStream.write(ipList, 0);
	}

	@Override
	public void display(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.display(ipList, "vIPList");
	}

	public void setIpList(ArrayList list) {
		ipList = list;
	}

	@Override
	public Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return obj;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof DNSRsp)) {
			return false;
		}
		DNSRsp other = (DNSRsp) obj;
		return JceUtil.equals(ipList, other.ipList);
	}

	static ArrayList defaultIpList;
	public ArrayList ipList;

	{
		// Stays null until readFrom or setIpList assigns a list.
		ipList = null;
	}
}
