/*
 * Wraps one HotWordsRsp struct as required JCE tag 0, decoded through a static template built on
 * the first read and written back under the same tag.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// Referenced classes of package MTT:
//            HotWordsRsp

public final class DynamicRsp extends JceStruct {

	/**
	 * hotWordsRsp is null here, set so by the instance initializer, and it stays null until
	 * readFrom or the setter assigns it.
	 */
	public DynamicRsp() {
		setHotWordsRsp(this.hotWordsRsp);
	}

	public void setHotWordsRsp(HotWordsRsp hotWordsRsp) {
		this.hotWordsRsp = hotWordsRsp;
	}

	@Override
	public void readFrom(JceInputStream inputStream) {
		if (defaultHotWordsRsp == null) {
			defaultHotWordsRsp = new HotWordsRsp();
		}
		// The template only names the struct type to decode, and tag 0 is required.
		setHotWordsRsp((HotWordsRsp) inputStream.read(defaultHotWordsRsp, 0, true));
	}

	@Override
	public void writeTo(JceOutputStream outputStream) {
		outputStream.write(hotWordsRsp, 0);
	}

	@Override
	public void display(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		// The label stHotRsp names this field in the printed output.
		displayer.display(hotWordsRsp, "stHotRsp");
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
		if (!(obj instanceof DynamicRsp)) {
			return false;
		}
		DynamicRsp other = (DynamicRsp) obj;
		return JceUtil.equals(hotWordsRsp, other.hotWordsRsp);
	}

	static HotWordsRsp defaultHotWordsRsp;
	public HotWordsRsp hotWordsRsp;

	{
		hotWordsRsp = null;
	}
}
