/*
 * Domain response in which every tag, 0 to 3, is optional and the list at tag 0 holds ExtDomain
 * structs. There is no initializer block, so the constructor sets the fields: status starts at -1,
 * the list at null and the other ints at 0.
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

public final class DomainRspNew extends JceStruct {

	public DomainRspNew() {
		domains = null;
		domainTime = 0;
		status = -1;
		domainVer = 0;
		setDomains(domains);
		setDomainTime(domainTime);
		setStatus(status);
		setDomainVer(domainVer);
	}

	public void setDomainTime(int i) {
		domainTime = i;
	}

	@Override
	public void readFrom(JceInputStream inputStream) {
		if (defaultDomains == null) {
			defaultDomains = new ArrayList();
			ExtDomain extDomain = new ExtDomain();
			defaultDomains.add(extDomain);
		}
		setDomains((ArrayList) inputStream.read((Object) defaultDomains, 0, false));
		// Each scalar read passes the field's current value, so a missing tag leaves that field
		// unchanged; for example, decoding data that holds only tags 0 and 1 into a new object
		// leaves status at -1 and domainVer at 0.
		setDomainTime(inputStream.read(domainTime, 1, false));
		setStatus(inputStream.read(status, 2, false));
		setDomainVer(inputStream.read(domainVer, 3, false));
	}

	@Override
	public void writeTo(JceOutputStream outputStream) {
		// Only the list can be null, so only it is guarded; the three ints are always written,
		// even when they still hold their constructor values.
		if (domains != null) {
			outputStream.write(domains, 0);
		}
		outputStream.write(domainTime, 1);
		outputStream.write(status, 2);
		outputStream.write(domainVer, 3);
	}

	@Override
	public void display(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.display(domains, "vDomain");
		displayer.display(domainTime, "iDomainTime");
		displayer.display(status, "iStatus");
		displayer.display(domainVer, "iDomainVer");
	}

	public void setDomains(ArrayList list) {
		domains = list;
	}

	public void setStatus(int i) {
		status = i;
	}

	public void setDomainVer(int i) {
		domainVer = i;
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
		if (!(obj instanceof DomainRspNew)) {
			return false;
		}
		DomainRspNew other = (DomainRspNew) obj;
		return JceUtil.equals(domains, other.domains)
				&& JceUtil.equals(domainTime, other.domainTime)
				&& JceUtil.equals(status, other.status)
				&& JceUtil.equals(domainVer, other.domainVer);
	}

	static ArrayList defaultDomains;
	public ArrayList domains;
	public int domainTime;
	public int status;
	public int domainVer;
}
