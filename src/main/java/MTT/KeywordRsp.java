/*
 * Response struct holding a keyword list at tag 0 and an int time value at tag 1, both required on
 * read and always written. On first use, readFrom builds a static one-element list template so the
 * stream decodes tag 0 as a list of strings, then it reads the int.
 */
package MTT;

import java.util.ArrayList;

public final class KeywordRsp extends com.qq.taf.jce.JceStruct {

/**
 * 关键词信息
 */
public ArrayList wordInfo;

public int keywordTime;

public KeywordRsp() {
    this.wordInfo = null;
    this.keywordTime = 0;
}


public void setKeywordTime(int keywordTime) {
  this.keywordTime = keywordTime;
}
    

@Override
public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
   // The template list holds a single empty string only to fix the element type. It is static and
   // shared by all instances.
   if(null == __cache_wordInfo) {
      __cache_wordInfo = new ArrayList();
      __cache_wordInfo.add("");
   }
   setWordInfo((ArrayList) jceInputStream.read((Object)__cache_wordInfo, 0, true));
   setKeywordTime(jceInputStream.read(keywordTime, 1, true));
}
static ArrayList __cache_wordInfo;

@Override
public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
  // wordInfo starts as null in the constructor and is written here without a null check.
  jceOutputStream.write(wordInfo, 0);
  jceOutputStream.write(keywordTime, 1);
}


@Override
public void display(StringBuilder sb, int _level) {
  com.qq.taf.jce.JceDisplayer _os = new com.qq.taf.jce.JceDisplayer(sb, _level);
  _os.display(wordInfo, "vWordInfo");
  _os.display(keywordTime, "iKeywordTime");
}


public void setWordInfo(ArrayList wordInfo) {
  this.wordInfo = wordInfo;
}
    


public Object clone() {
    Object o = null;
    try {
        o = super.clone();
    } catch (CloneNotSupportedException cne) {
        assert (false);
    }
    return o;
}



/**
 * Two responses are equal only when both the list, compared through JceUtil.equals, and
 * keywordTime match.
 */
public boolean equals(Object o) {
    if (!(o instanceof KeywordRsp)) {
        return false;
    }
    KeywordRsp other = (KeywordRsp) o;
    return (
            com.qq.taf.jce.JceUtil.equals(wordInfo, other.wordInfo)
            && com.qq.taf.jce.JceUtil.equals(keywordTime, other.keywordTime)
    );
}


}
