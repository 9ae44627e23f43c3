/*
 * Response struct with a single int at tag 0, which is read as required and always written.
 * display labels it iRspPicSize, and equals compares only that value.
 */
package MTT;

public final class ImageRsp extends com.qq.taf.jce.JceStruct {

/**
 * 下发的图片大小
 */
public int rspPicSize;

public ImageRsp() {
    this.rspPicSize = 0;
}


public void setRspPicSize(int rspPicSize) {
    this.rspPicSize = rspPicSize;
}
    

/**
 * The current rspPicSize only selects the int overload. Because tag 0 is required, a message
 * without it is an error for the JCE reader rather than leaving the value at 0.
 */
@Override
public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
    setRspPicSize(jceInputStream.read(rspPicSize, 0, true));
}


@Override
public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
    jceOutputStream.write(rspPicSize, 0);
}


@Override
public void display(StringBuilder sb, int _level) {
    com.qq.taf.jce.JceDisplayer _os = new com.qq.taf.jce.JceDisplayer(sb, _level);
    _os.display(rspPicSize, "iRspPicSize");
}


/**
 * If CloneNotSupportedException is thrown, the assertion fires only when assertions are enabled;
 * otherwise this returns null.
 */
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
    if (!(o instanceof ImageRsp)) {
        return false;
    }
    ImageRsp other = (ImageRsp) o;
    return (com.qq.taf.jce.JceUtil.equals(rspPicSize, other.rspPicSize));
}


}
