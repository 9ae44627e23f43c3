/*
 * Request struct that pairs an item id at tag 0 with a locally cached time or version value at tag
 * 1, both required ints. writeTo emits them in tag order and readFrom expects both. display and
 * equals use the same two fields.
 */
package MTT;

public final class ItemReq extends com.qq.taf.jce.JceStruct {

/**
 * Item的id
 */
public int itemId;

/**
 * Item本地缓存的时间&版本
 */
public int lastUpdateTime;

public ItemReq() {
    this.itemId = 0;
    this.lastUpdateTime = 0;
}


public void setItemId(int itemId) {
  this.itemId = itemId;
}
    

/**
 * Each read passes the field's current value to select the int overload. With the required flag
 * set to true, a missing tag is an error for the reader rather than a silent 0.
 */
@Override
public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
   setItemId(jceInputStream.read(itemId, 0, true));
   setLastUpdateTime(jceInputStream.read(lastUpdateTime, 1, true));
}


@Override
public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
  jceOutputStream.write(itemId, 0);
  jceOutputStream.write(lastUpdateTime, 1);
}


@Override
public void display(StringBuilder sb, int _level) {
  com.qq.taf.jce.JceDisplayer _os = new com.qq.taf.jce.JceDisplayer(sb, _level);
  _os.display(itemId, "itemId");
  _os.display(lastUpdateTime, "lastUpdateTime");
}


public void setLastUpdateTime(int lastUpdateTime) {
  this.lastUpdateTime = lastUpdateTime;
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
 * Two requests are equal only if both itemId and lastUpdateTime match.
 */
public boolean equals(Object o) {
    if (!(o instanceof ItemReq)) {
        return false;
    }
    ItemReq other = (ItemReq) o;
    return (
            com.qq.taf.jce.JceUtil.equals(itemId, other.itemId)
            && com.qq.taf.jce.JceUtil.equals(lastUpdateTime, other.lastUpdateTime)
    );
}


}
