/*
 * Carries four scalar fields, a short, a string and two ints, and encodes them as required JCE
 * tags 0 to 3 in field order. readFrom and writeTo must keep the same tag for each field, and
 * display and equals walk the fields in that same order.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Confirm extends JceStruct {

	/**
	 * These setters only reassign the values the instance initializer already set: 0, an empty
	 * string, 0 and 0.
	 */
	public Confirm() {
		setVersion(this.version);
		setSessionId(this.sessionId);
		setRequestId(this.requestId);
		setExpectSequenceId(this.expectSequenceId);
	}

	public void setRequestId(int i) {
		requestId = i;
	}

	@Override
	public void readFrom(JceInputStream inputStream) {
		// All four tags are required, and for each numeric tag the current field value is passed
		// to read, which picks the overload for that type.
		setVersion(inputStream.read(version, 0, true));
		// The session ID uses readString, so no current value is passed.
		setSessionId(inputStream.readString(1, true));
		setRequestId(inputStream.read(requestId, 2, true));
		setExpectSequenceId(inputStream.read(expectSequenceId, 3, true));
	}

	@Override
	public void writeTo(JceOutputStream outputStream) {
		outputStream.write(version, 0);
		outputStream.write(sessionId, 1);
		outputStream.write(requestId, 2);
		outputStream.write(expectSequenceId, 3);
	}

	public void setSessionId(String s) {
		sessionId = s;
	}

	@Override
	public void display(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.display(version, "wVersion");
		displayer.display(sessionId, "sSessionID");
		displayer.display(requestId, "iRequestID");
		displayer.display(expectSequenceId, "iExpectSequenceID");
	}

	public void setVersion(short value) {
		version = value;
	}

	public void setExpectSequenceId(int i) {
		expectSequenceId = i;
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
		if (!(obj instanceof Confirm)) {
			return false;
		}
		Confirm confirm = (Confirm) obj;
		return JceUtil.equals(version, confirm.version) && JceUtil.equals(sessionId, confirm.sessionId) && JceUtil.equals(requestId, confirm.requestId) && JceUtil.equals(expectSequenceId, confirm.expectSequenceId);
	}

	public short version;
	public String sessionId;
	public int requestId;
	public int expectSequenceId;

	{
		version = 0;
		sessionId = "";
		requestId = 0;
		expectSequenceId = 0;
	}
}
