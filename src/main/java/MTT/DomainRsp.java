/*
 * Decodes and encodes domain settings: a required list of strings at tag 0 and a required int at
 * tag 1, followed by optional lists at tags 2 to 5. The lists at tags 2 to 4 hold strings and the
 * list at tag 5 holds ExtDomain structs, as the templates built in readFrom show. writeTo leaves
 * out each optional list that is null, so those tags are absent when the data is read back. The
 * templates are static, so every instance shares them after the first read.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

// Referenced classes of package MTT:
//            ExtDomain

public final class DomainRsp extends JceStruct {

	/**
	 * These setters only store the null and 0 values already left by the instance initializer.
	 */
	public DomainRsp() {
		setDomains(this.domains);
		setDomainTime(this.domainTime);
		setStatUrls(this.statUrls);
		setReportUrls(this.reportUrls);
		setLbsDomains(this.lbsDomains);
		setExtDomains(this.extDomains);
	}

	public void setDomainTime(int i) {
		domainTime = i;
	}

	@Override
	public void readFrom(JceInputStream inputStream) {
		// Each template holds one element only to tell read the element type; an empty string
		// marks a list of strings.
		if (defaultDomains == null) {
			defaultDomains = new ArrayList();
			defaultDomains.add("");
		}
		setDomains((ArrayList) inputStream.read((Object) defaultDomains, 0, true));
		// Tag 1 is required, and the current domainTime value selects the int overload of read.
		setDomainTime(inputStream.read(domainTime, 1, true));
		if (defaultStatUrls == null) {
			defaultStatUrls = new ArrayList();
			defaultStatUrls.add("");
		}
		// Tags 2 to 5 are read with false, so a message that holds only tags 0 and 1 still
		// decodes.
		setStatUrls((ArrayList) inputStream.read((Object) defaultStatUrls, 2, false));
		if (defaultReportUrls == null) {
			defaultReportUrls = new ArrayList();
			defaultReportUrls.add("");
		}
		setReportUrls((ArrayList) inputStream.read((Object) defaultReportUrls, 3, false));
		if (defaultLbsDomains == null) {
			defaultLbsDomains = new ArrayList();
			defaultLbsDomains.add("");
		}
		setLbsDomains((ArrayList) inputStream.read((Object) defaultLbsDomains, 4, false));
		if (defaultExtDomains == null) {
			defaultExtDomains = new ArrayList();
			// Unlike the other templates, this one holds an ExtDomain, which makes tag 5 a list of
			// structs.
			ExtDomain extDomain = new ExtDomain();
			defaultExtDomains.add(extDomain);
		}
		setExtDomains((ArrayList) inputStream.read((Object) defaultExtDomains, 5, false));
	}

	@Override
	public void writeTo(JceOutputStream outputStream) {
		// Tags 0 and 1 are always written, matching the required reads.
		outputStream.write(domains, 0);
		outputStream.write(domainTime, 1);
		// An optional list that is null is left out rather than written, so its tag is absent on
		// the wire.
		if (statUrls != null) {
			outputStream.write(statUrls, 2);
		}
		if (reportUrls != null) {
			outputStream.write(reportUrls, 3);
		}
		if (lbsDomains != null) {
			outputStream.write(lbsDomains, 4);
		}
		if (extDomains != null) {
			outputStream.write(extDomains, 5);
		}
	}

	@Override
	public void display(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.display(domains, "vDomain");
		displayer.display(domainTime, "iDomainTime");
		displayer.display(statUrls, "vStatUrl");
		displayer.display(reportUrls, "vReportUrl");
		displayer.display(lbsDomains, "vLbsDomain");
		displayer.display(extDomains, "vExtDomain");
	}

	public void setDomains(ArrayList list) {
		domains = list;
	}

	public void setStatUrls(ArrayList list) {
		statUrls = list;
	}

	public void setReportUrls(ArrayList list) {
		reportUrls = list;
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

	public void setLbsDomains(ArrayList list) {
		lbsDomains = list;
	}

	public void setExtDomains(ArrayList list) {
		extDomains = list;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof DomainRsp)) {
			return false;
		}
		DomainRsp other = (DomainRsp) obj;
		return JceUtil.equals(domains, other.domains)
				&& JceUtil.equals(domainTime, other.domainTime)
				&& JceUtil.equals(statUrls, other.statUrls)
				&& JceUtil.equals(reportUrls, other.reportUrls)
				&& JceUtil.equals(lbsDomains, other.lbsDomains)
				&& JceUtil.equals(extDomains, other.extDomains);
	}

	static ArrayList defaultDomains;
	static ArrayList defaultStatUrls;
	static ArrayList defaultReportUrls;
	static ArrayList defaultLbsDomains;
	static ArrayList defaultExtDomains;
	public ArrayList domains;
	public int domainTime;
	public ArrayList statUrls;
	public ArrayList reportUrls;
	public ArrayList lbsDomains;
	public ArrayList extDomains;

	{
		domains = null;
		domainTime = 0;
		statUrls = null;
		reportUrls = null;
		lbsDomains = null;
		extDomains = null;
	}
}
