/*
 * Response struct for one item, with the id at tag 0, the version at tag 1 and string content at
 * tag 2. All three tags are required on read and written without null checks. Its first two tags
 * use the same numbers and types as ItemReq, and it adds the content. readFrom, writeTo, display
 * and equals all handle the three fields in the same order.
 */
package MTT;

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

public ItemRsp() {
    this.itemId = 0;
    this.lastUpdateTime = 0;
    this.content = "";
}


public void setItemId(int itemId) {
  this.itemId = itemId;
}
    

/**
 * All three tags are required, so an incoming message must carry the content string at tag 2 even
 * when it is empty.
 */
@Override
public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
   setItemId(jceInputStream.read(itemId, 0, true));
   setLastUpdateTime(jceInputStream.read(lastUpdateTime, 1, true));
   setContent(jceInputStream.readString(2, true));
}


/**
 * content is written without a null check; the constructor starts it as an empty string.
 */
@Override
public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
  jceOutputStream.write(itemId, 0);
  jceOutputStream.write(lastUpdateTime, 1);
  jceOutputStream.write(content, 2);
}


@Override
public void display(StringBuilder sb, int _level) {
  com.qq.taf.jce.JceDisplayer _os = new com.qq.taf.jce.JceDisplayer(sb, _level);
  _os.display(itemId, "itemId");
  _os.display(lastUpdateTime, "lastUpdateTime");
  _os.display(content, "content");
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



/**
 * Equality requires the id, the version and the content string to match.
 */
public boolean equals(Object o) {
    if (!(o instanceof ItemRsp)) {
        return false;
    }
    ItemRsp other = (ItemRsp) o;
    return (
            com.qq.taf.jce.JceUtil.equals(itemId, other.itemId)
            && com.qq.taf.jce.JceUtil.equals(lastUpdateTime, other.lastUpdateTime)
            && com.qq.taf.jce.JceUtil.equals(content, other.content)
    );
}


}
