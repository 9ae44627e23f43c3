/*
 * Pairs a UserBase struct and a HotWordsReq struct as required JCE tags 0 and 1. Each is decoded
 * through a static template that is built on the first read and shared afterwards. writeTo writes
 * both tags in the same order without checking for null.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// Referenced classes of package MTT:
//            UserBase, HotWordsReq

public final class DynamicReq extends JceStruct {

	/**
	 * Both fields are already null from the instance initializer, so these calls change nothing.
	 */
	public DynamicReq() {
		setUserBase(this.userBase);
		setHotWordsReq(this.hotWordsReq);
	}

	public void setHotWordsReq(HotWordsReq hotWordsReq) {
		this.hotWordsReq = hotWordsReq;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

	@Override
	public void readFrom(JceInputStream inputStream) {
		if (defaultUserBase == null) {
			defaultUserBase = new UserBase();
		}
		// Tag 0 is required, and the template tells read which struct type to build.
		setUserBase((UserBase) inputStream.read(defaultUserBase, 0, true));
		if (defaultHotWordsReq == null) {
			defaultHotWordsReq = new HotWordsReq();
		}
		setHotWordsReq((HotWordsReq) inputStream.read(defaultHotWordsReq, 1, true));
	}

	@Override
	public void writeTo(JceOutputStream outputStream) {
		outputStream.write(userBase, 0);
		outputStream.write(hotWordsReq, 1);
	}

	@Override
	public void display(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.display(userBase, "stUB");
		displayer.display(hotWordsReq, "stHotWordsReq");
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
		if (!(obj instanceof DynamicReq)) {
			return false;
		}
		DynamicReq other = (DynamicReq) obj;
		// Compares the two structs in tag order and stops at the first mismatch.
		return JceUtil.equals(userBase, other.userBase)
				&& JceUtil.equals(hotWordsReq, other.hotWordsReq);
	}

	static UserBase defaultUserBase;
	static HotWordsReq defaultHotWordsReq;
	public UserBase userBase;
	public HotWordsReq hotWordsReq;

	{
		userBase = null;
		hotWordsReq = null;
	}
}
