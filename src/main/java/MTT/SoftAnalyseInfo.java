/*
 * Struct that holds the analysis result for one piece of software, encoded as Jce tags 0 to 5.
 * readFrom treats tags 0 to 3 as required and tags 4 and 5 as optional. writeTo writes every tag
 * except tag 4 when softSha1 is null. display and equals cover all six fields.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SoftAnalyseInfo extends JceStruct {

	public int safeTypeId = 0;

	public String safeTypeDesc = "";

	public String checkAdvise = "";

	public String checkDesc = "";

	public String softSha1 = "";

	public int analyseState = 0;

	public SoftAnalyseInfo() {
		this.setSafeTypeId(this.safeTypeId);
		this.setSafeTypeDesc(this.safeTypeDesc);
		this.setCheckAdvise(this.checkAdvise);
		this.setCheckDesc(this.checkDesc);
		this.setSoftSha1(this.softSha1);
		this.setAnalyseState(this.analyseState);
	}

	public void setSafeTypeId(int var) {
		this.safeTypeId = var;
	}

	@Override
	public void readFrom(JceInputStream _os) {
		// Tags 0 to 3 must be present in the stream.
		this.setSafeTypeId(_os.read(this.safeTypeId, 0, true));
		this.setSafeTypeDesc(_os.readString(1, true));
		this.setCheckAdvise(_os.readString(2, true));
		this.setCheckDesc(_os.readString(3, true));
		// Tags 4 and 5 are optional; for tag 5 the current analyseState is passed as the fallback,
		// so it stays 0 on a fresh instance when the tag is missing.
		this.setSoftSha1(_os.readString(4, false));
		this.setAnalyseState(_os.read(this.analyseState, 5, false));
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.safeTypeId, 0);
		_os.write(this.safeTypeDesc, 1);
		_os.write(this.checkAdvise, 2);
		_os.write(this.checkDesc, 3);
		// Only softSha1 gets a null check, so a null value is written by leaving tag 4 out, which
		// readFrom accepts because that tag is optional.
		if (this.softSha1 != null) {
			_os.write(this.softSha1, 4);
		}
		_os.write(this.analyseState, 5);
	}

	public void setSafeTypeDesc(String _var) {
		this.safeTypeDesc = _var;
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// safeTypeId is printed under the label safeTypeID.
		_ds.display(this.safeTypeId, "safeTypeID");
		_ds.display(this.safeTypeDesc, "safeTypeDesc");
		_ds.display(this.checkAdvise, "checkAdvise");
		_ds.display(this.checkDesc, "checkDesc");
		_ds.display(this.softSha1, "softSha1");
		_ds.display(this.analyseState, "analyseState");
	}

	public void setAnalyseState(int _var) {
		this.analyseState = _var;
	}

	public void setCheckAdvise(String _var) {
		this.checkAdvise = _var;
	}

	public void setCheckDesc(String _var) {
		this.checkDesc = _var;
	}

	@Override
	public Object clone() {
		// Returns null if super.clone throws and assertions are disabled.
		Object o = null;
		 try{
	 			o = super.clone();
	 		}catch (CloneNotSupportedException e){
	 			 assert false;
	 		}
		return o;
	}

	public void setSoftSha1(String _var) {
		this.softSha1 = _var;
	}

	@Override
	public boolean equals(Object _os) {
		if (!(_os instanceof SoftAnalyseInfo)) {
			return false;
		}
		SoftAnalyseInfo t = (SoftAnalyseInfo) _os;
		// All six fields must match through JceUtil.equals.
		return ((JceUtil.equals(this.safeTypeId, t.safeTypeId))
				&& (JceUtil.equals(this.safeTypeDesc, t.safeTypeDesc))
				&& (JceUtil.equals(this.checkAdvise, t.checkAdvise))
				&& (JceUtil.equals(this.checkDesc, t.checkDesc))
				&& (JceUtil.equals(this.softSha1, t.softSha1)) && (JceUtil.equals(
				this.analyseState, t.analyseState)));
	}

}
