/*
 * Carries a two-string response struct that JCE serializes by tag, with lastVersionMD5 at tag 0
 * and hotwords at tag 1. readFrom and writeTo use the same tag numbers, so output from one side
 * parses on the other. display, clone and equals cover the same two fields.
 */
package MTT;

//响应报文
public final class HotWordsRsp extends com.qq.taf.jce.JceStruct {

	public String lastVersionMD5;
	public String hotwords; //下发数据

	public HotWordsRsp() {
		this.lastVersionMD5 = "";
		this.hotwords = "";
	}

	/**
	 * Both reads pass true as the required flag, so the JCE reader treats a stream without tag 0
	 * or 1 as an error rather than keeping the empty-string defaults.
	 */
	@Override
	public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {

		setLastVersionMD5(jceInputStream.readString(0, true));
		setHotwords(jceInputStream.readString(1, true));
	}

	@Override
	public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
		jceOutputStream.write(lastVersionMD5, 0);
		jceOutputStream.write(hotwords, 1);
	}

	public void setLastVersionMD5(String lastVersionMD5) {
		this.lastVersionMD5 = lastVersionMD5;
	}

	@Override
	public void display(StringBuilder sb, int _level) {
		com.qq.taf.jce.JceDisplayer _os = new com.qq.taf.jce.JceDisplayer(sb, _level);
		_os.display(lastVersionMD5, "lastVersionMD5");
		_os.display(hotwords, "hotwords");
	}

	public void setHotwords(String hotwords) {
		this.hotwords = hotwords;
	}

	/**
	 * If CloneNotSupportedException is thrown, the assertion fires only when assertions are
	 * enabled; otherwise this returns null.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException cne) {
			assert (false);
		}
		return o;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof HotWordsRsp)) {
			return false;
		}
		HotWordsRsp other = (HotWordsRsp) o;
		return (com.qq.taf.jce.JceUtil.equals(lastVersionMD5, other.lastVersionMD5) && com.qq.taf.jce.JceUtil.equals(hotwords, other.hotwords));
	}

}
