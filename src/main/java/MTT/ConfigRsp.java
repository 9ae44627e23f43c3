/*
 * Holds six nested response structs and converts them to and from the JCE tagged stream, using
 * tags 0 to 5 in field order. readFrom requires tags 0 through 4 and treats tag 5 as optional.
 * writeTo mirrors this by leaving out tag 5 when pluginRspNew is null. The static template fields
 * are built on the first read and then shared by every instance, while display and equals walk the
 * same six fields.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ConfigRsp extends JceStruct {

	/**
	 * The instance initializer runs before this body, so each setter here only stores the null the
	 * field already holds; all six fields stay null until readFrom or a setter fills them.
	 */
	public ConfigRsp() {
		setBrowserRsp(this.browserRsp);
		setSearchRsp(this.searchRsp);
		setKeywordRsp(this.keywordRsp);
		setDomainRsp(this.domainRsp);
		setPluginRsp(this.pluginRsp);
		setPluginRspNew(this.pluginRspNew);
	}

	public void setBrowserRsp(BrowserRsp browserRsp) {
		this.browserRsp = browserRsp;
	}

	public void setDomainRsp(DomainRsp domainRsp) {
		this.domainRsp = domainRsp;
	}

	public void setKeywordRsp(KeywordRsp keywordRsp) {
		this.keywordRsp = keywordRsp;
	}

	public void setPluginRsp(PluginRsp pluginRsp) {
		this.pluginRsp = pluginRsp;
	}

	public void setPluginRspNew(PluginRspNew pluginRspNew) {
		this.pluginRspNew = pluginRspNew;
	}

	public void setSearchRsp(SearchRsp searchRsp) {
		this.searchRsp = searchRsp;
	}

	@Override
	public void readFrom(JceInputStream inputStream) {
		// Each template is built once and passed to read so the stream knows which struct type to
		// decode for that tag; the true flag marks tags 0 to 4 as required.
		if (defaultBrowserRsp == null) {
			defaultBrowserRsp = new BrowserRsp();
		}
		setBrowserRsp((BrowserRsp) inputStream.read(defaultBrowserRsp, 0, true));
		if (defaultSearchRsp == null) {
			defaultSearchRsp = new SearchRsp();
		}
		setSearchRsp((SearchRsp) inputStream.read(defaultSearchRsp, 1, true));
		if (defaultKeywordRsp == null) {
			defaultKeywordRsp = new KeywordRsp();
		}
		setKeywordRsp((KeywordRsp) inputStream.read(defaultKeywordRsp, 2, true));
		if (defaultDomainRsp == null) {
			defaultDomainRsp = new DomainRsp();
		}
		setDomainRsp((DomainRsp) inputStream.read(defaultDomainRsp, 3, true));
		if (defaultPluginRsp == null) {
			defaultPluginRsp = new PluginRsp();
		}
		setPluginRsp((PluginRsp) inputStream.read(defaultPluginRsp, 4, true));
		if (defaultPluginRspNew == null) {
			defaultPluginRspNew = new PluginRspNew();
		}
		// Tag 5 is read with false, so data that lacks it still decodes.
		setPluginRspNew((PluginRspNew) inputStream.read(defaultPluginRspNew, 5, false));
	}

	@Override
	public void writeTo(JceOutputStream outputStream) {
		// Tag numbers here must match readFrom, because a reader matches values by tag.
		outputStream.write(browserRsp, 0);
		outputStream.write(searchRsp, 1);
		outputStream.write(keywordRsp, 2);
		outputStream.write(domainRsp, 3);
		outputStream.write(pluginRsp, 4);
		if (pluginRspNew != null) {
			outputStream.write(pluginRspNew, 5);
		}
	}

	@Override
	public void display(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.display(browserRsp, "stBrowserRsp");
		displayer.display(searchRsp, "stSearchRsp");
		displayer.display(keywordRsp, "stKeywordRsp");
		displayer.display(domainRsp, "stDomainRsp");
		displayer.display(pluginRsp, "stPluginRsp");
		displayer.display(pluginRspNew, "stPluginRspNew");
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
		if (!(obj instanceof ConfigRsp)) {
			return false;
		}
		ConfigRsp other = (ConfigRsp) obj;
		// Fields are compared in tag order, and the chain stops at the first mismatch.
		return JceUtil.equals(browserRsp, other.browserRsp) && JceUtil.equals(searchRsp, other.searchRsp) && JceUtil.equals(keywordRsp, other.keywordRsp) && JceUtil.equals(domainRsp, other.domainRsp) && JceUtil.equals(pluginRsp, other.pluginRsp) && JceUtil.equals(pluginRspNew, other.pluginRspNew);
	}

	static BrowserRsp defaultBrowserRsp;
	static SearchRsp defaultSearchRsp;
	static KeywordRsp defaultKeywordRsp;
	static DomainRsp defaultDomainRsp;
	static PluginRsp defaultPluginRsp;
	static PluginRspNew defaultPluginRspNew;
	public BrowserRsp browserRsp;
	public SearchRsp searchRsp;
	public KeywordRsp keywordRsp;
	public DomainRsp domainRsp;
	public PluginRsp pluginRsp;
	public PluginRspNew pluginRspNew;

	{
		browserRsp = null;
		searchRsp = null;
		keywordRsp = null;
		domainRsp = null;
		pluginRsp = null;
		pluginRspNew = null;
	}
}
