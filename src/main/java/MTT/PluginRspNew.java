/*
 * Carries a list of PluginInfoNew records at JCE tag 0, read as required and written
 * unconditionally; getPluginInfos and setPluginInfos return and assign the same list reference
 * held in the field.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PluginRspNew extends JceStruct {
	public PluginRspNew() {
		pluginInfos = null;
		setPluginInfos(pluginInfos);
	}

	public ArrayList getPluginInfos() {
		return pluginInfos;
	}

	public void readFrom(JceInputStream jceinputstream) {
		// A shared one-element prototype list, created on the first decode, tells the stream to
		// decode each element as PluginInfoNew.
		if (defaultPluginInfos == null) {
			defaultPluginInfos = new ArrayList();
			PluginInfoNew plugininfonew = new PluginInfoNew();
			defaultPluginInfos.add(plugininfonew);
		}
		setPluginInfos((ArrayList) jceinputstream.read((Object) defaultPluginInfos, 0,
				true));
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(pluginInfos, 0);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(pluginInfos, "vPlugins");
	}

	public void setPluginInfos(ArrayList arraylist) {
		pluginInfos = arraylist;
	}

	public Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
		} catch (CloneNotSupportedException clonenotsupportedexception) {
			// If super.clone throws CloneNotSupportedException the assertion fails when assertions
			// are enabled; otherwise the method returns null.
			assert false;
		}
		return obj;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof PluginRspNew)) {
			return false;
		}
		PluginRspNew pluginrspnew = (PluginRspNew) obj;
		// Equality depends only on comparing the two lists through JceUtil.
		return JceUtil.equals(pluginInfos, pluginrspnew.pluginInfos);
	}

	public ArrayList pluginInfos;
	static ArrayList defaultPluginInfos;
}
