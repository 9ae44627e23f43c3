package MTT;

/**
 * Item response with id, version time and content. Tags 0 to 2 are all required on read and
 * written without checks.
 */
public final class ItemRsp extends com.qq.taf.jce.JceStruct {

/**
 * Item的id
 */
public int itemId;

/**
 * Item的版本
 */
public int lastUpdateTime;

/**
 * Item的内容
 */
public String content;

/**
 * content starts empty rather than null, so a new instance still has a string for tag 2.
 */
public ItemRsp() {
    this.itemId = 0;
    this.lastUpdateTime = 0;
    this.content = "";
}


public void setItemId(int itemId) {
  this.itemId = itemId;
}
    

/**
 * The read order 0, 1, 2 matches the write order.
 */
@Override
public void a(com.qq.taf.jce.JceInputStream jceInputStream) {
   setItemId(jceInputStream.a(itemId, 0, true));
   setLastUpdateTime(jceInputStream.a(lastUpdateTime, 1, true));
   setContent(jceInputStream.a(2, true));
}


@Override
public void a(com.qq.taf.jce.JceOutputStream jceOutputStream) {
  jceOutputStream.a(itemId, 0);
  jceOutputStream.a(lastUpdateTime, 1);
  jceOutputStream.a(content, 2);
}


@Override
public void a(StringBuilder sb, int _level) {
  com.qq.taf.jce.JceDisplayer _os = new com.qq.taf.jce.JceDisplayer(sb, _level);
  _os.a(itemId, "itemId");
  _os.a(lastUpdateTime, "lastUpdateTime");
  _os.a(content, "content");
}


public void setLastUpdateTime(int lastUpdateTime) {
  this.lastUpdateTime = lastUpdateTime;
}
    

public void setContent(String content) {
  this.content = content;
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



public boolean equals(Object o) {
    if (!(o instanceof ItemRsp)) {
        return false;
    }
    ItemRsp other = (ItemRsp) o;
    return (
            com.qq.taf.jce.JceUtil.a(itemId, other.itemId)
            && com.qq.taf.jce.JceUtil.a(lastUpdateTime, other.lastUpdateTime)
            && com.qq.taf.jce.JceUtil.a(content, other.content)
    );
}


}
