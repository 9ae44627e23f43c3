/*
 * Encodes a domain string and a port as required JCE tags 0 and 1, reading and writing them in
 * that order.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DNSReq extends JceStruct {

	/**
	 * The instance initializer has already set domain to empty and port to 0, so these calls keep
	 * those values.
	 */
	public DNSReq() {
		setDomain(this.domain);
		setPort(this.port);
	}

	public void setPort(int i) {
		port = i;
	}

	@Override
	public void readFrom(JceInputStream inputStream) {
		setDomain(inputStream.readString(0, true));
		// The current port value is passed to read only to select the int overload, and tag 1 is
		// required.
		setPort(inputStream.read(port, 1, true));
	}

	@Override
	public void writeTo(JceOutputStream outputStream) {
		outputStream.write(domain, 0);
		outputStream.write(port, 1);
	}

	public void setDomain(String s) {
		domain = s;
	}

	@Override
	public void display(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.display(domain, "sDomain");
		displayer.display(port, "iPort");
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
		if (!(obj instanceof DNSReq)) {
			return false;
		}
		DNSReq other = (DNSReq) obj;
		return JceUtil.equals(domain, other.domain) && JceUtil.equals(port, other.port);
	}

	public String domain;
	public int port;

	{
		domain = "";
		port = 0;
	}
}
