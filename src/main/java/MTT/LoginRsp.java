/*
 * Defines a login response that is encoded to and decoded from a tagged binary stream through
 * JceStruct. readFrom decodes twelve fields by tag number. For each array, list or nested struct
 * field it first builds a static template, once per class, and passes it to the stream to say what
 * type to decode. writeTo emits the same tag numbers and leaves out optional fields that are null.
 * Tags 0 to 5 are required on read, while tags 6, 7, 8 and 10 to 12 are optional. display, equals
 * and clone cover all twelve fields.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class LoginRsp
  extends JceStruct
{
  /**
   * Static templates shared by every instance. Each is created the first time readFrom reaches its
   * tag, then passed to the stream as the type template for that field on every later read.
   */
  static byte[] cache_auth;
  static byte[] cache_bigCharSetKey;
  static byte[] cache_charSetKey;
  static byte[] cache_guid;
  static byte[] cache_midCharSetKey;
  static ArrayList cache_proxyList;
  static byte[] cache_relayHttpsList;
  static ArrayList cache_relayList;
  static UpdateRsp cache_updateRsp;
  static VerifyRspExt cache_verifyRspExt;
  /**
   * The fields are public and can also be set through the setters. Each readFrom call assigns all
   * twelve fields.
   */
  public byte[] auth = null;
  public byte[] bigCharSetKey = null;
  public byte[] charSetKey = null;
  public byte[] guid = null;
  public byte[] midCharSetKey = null;
  public ArrayList proxyList = null;
  public byte[] relayHttpsList = null;
  public ArrayList relayList = null;
  public int statValue = 0;
  public int time = 0;
  public UpdateRsp updateRsp = null;
  public VerifyRspExt verifyRspExt = null;
  
  /**
   * Each setter is given the field's own initializer value, so a new instance keeps null
   * references and zero integers.
   */
  public LoginRsp()
  {
    setGuid(this.guid);
    setAuth(this.auth);
    setTime(this.time);
    setProxyList(this.proxyList);
    setRelayList(this.relayList);
    setUpdateRsp(this.updateRsp);
    setVerifyRspExt(this.verifyRspExt);
    setStatValue(this.statValue);
    setRelayHttpsList(this.relayHttpsList);
    setCharSetKey(this.charSetKey);
    setMidCharSetKey(this.midCharSetKey);
    setBigCharSetKey(this.bigCharSetKey);
  }
  
  @Override
  public Object clone()
  {
    // If super.clone throws, the assertion fails when assertions are enabled; otherwise null is
    // returned.
    Object localObject = null;
    try
    {
      localObject = super.clone();
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      assert false;
    }
    return localObject;
  }
  
  @Override
  public void display(StringBuilder paramStringBuilder, int paramInt)
  {
    // The labels passed here appear only in the display text and do not match the field names.
    // They play no part in encoding or decoding.
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.guid, "sGUID");
    localJceDisplayer.display(this.auth, "vAuth");
    localJceDisplayer.display(this.time, "iTime");
    localJceDisplayer.display(this.proxyList, "vProxyList");
    localJceDisplayer.display(this.relayList, "vRelayList");
    localJceDisplayer.display(this.updateRsp, "stUpdateRsp");
    localJceDisplayer.display(this.verifyRspExt, "stVerifyRspExt");
    localJceDisplayer.display(this.statValue, "iStatValue");
    localJceDisplayer.display(this.relayHttpsList, "vRelayHttpsList");
    localJceDisplayer.display(this.charSetKey, "vCharSetKey");
    localJceDisplayer.display(this.midCharSetKey, "vMidCharSetKey");
    localJceDisplayer.display(this.bigCharSetKey, "vBigCharSetKey");
  }
  
  /**
   * Compares all twelve fields through JceUtil; anything other than a LoginRsp is not equal.
   */
  @Override
  public boolean equals(Object paramObject)
  {
    if (!(paramObject instanceof LoginRsp)) {
      return false;
    }
    // The fields are checked in tag order, and the && chain stops at the first field that differs.
    paramObject = (LoginRsp)paramObject;
    return (JceUtil.equals(this.guid, ((LoginRsp)paramObject).guid)) && (JceUtil.equals(this.auth, ((LoginRsp)paramObject).auth)) && (JceUtil.equals(this.time, ((LoginRsp)paramObject).time)) && (JceUtil.equals(this.proxyList, ((LoginRsp)paramObject).proxyList)) && (JceUtil.equals(this.relayList, ((LoginRsp)paramObject).relayList)) && (JceUtil.equals(this.updateRsp, ((LoginRsp)paramObject).updateRsp)) && (JceUtil.equals(this.verifyRspExt, ((LoginRsp)paramObject).verifyRspExt)) && (JceUtil.equals(this.statValue, ((LoginRsp)paramObject).statValue)) && (JceUtil.equals(this.relayHttpsList, ((LoginRsp)paramObject).relayHttpsList)) && (JceUtil.equals(this.charSetKey, ((LoginRsp)paramObject).charSetKey)) && (JceUtil.equals(this.midCharSetKey, ((LoginRsp)paramObject).midCharSetKey)) && (JceUtil.equals(this.bigCharSetKey, ((LoginRsp)paramObject).bigCharSetKey));
  }
  
  public byte[] getAuth()
  {
    return this.auth;
  }
  
  public byte[] getGuid()
  {
    return this.guid;
  }
  
  public UpdateRsp getUpdateRsp()
  {
    return this.updateRsp;
  }
  
  public VerifyRspExt getVerifyRspExt()
  {
    return this.verifyRspExt;
  }
  
  @Override
  public void readFrom(JceInputStream paramJceInputStream)
  {
    // This one-byte array only tells the stream that tag 0 holds a byte array. It is created once
    // and reused by every later call.
    if (cache_guid == null)
    {
      cache_guid = (byte[])new byte[1];
      ((byte[])cache_guid)[0] = 0;
    }
    // The true argument marks tag 0 as required, as it does for tags 1 to 5 below.
    setGuid((byte[])paramJceInputStream.read(cache_guid, 0, true));
    if (cache_auth == null)
    {
      cache_auth = (byte[])new byte[1];
      ((byte[])cache_auth)[0] = 0;
    }
    setAuth((byte[])paramJceInputStream.read(cache_auth, 1, true));
    // For primitive fields the current value is passed as the default argument instead of a
    // template.
    setTime(paramJceInputStream.read(this.time, 2, true));
    if (cache_proxyList == null)
    {
      // A list holding one empty String gives the element type for the list on tag 3. relayList on
      // tag 4 builds its own template of the same form.
      cache_proxyList = new ArrayList();
      cache_proxyList.add("");
    }
    setProxyList((ArrayList)paramJceInputStream.read((Object)cache_proxyList, 3, true));
    if (cache_relayList == null)
    {
      cache_relayList = new ArrayList();
      cache_relayList.add("");
    }
    setRelayList((ArrayList)paramJceInputStream.read((Object)cache_relayList, 4, true));
    // A blank UpdateRsp serves as the struct template for tag 5, the last required field.
    if (cache_updateRsp == null) {
      cache_updateRsp = new UpdateRsp();
    }
    setUpdateRsp((UpdateRsp)paramJceInputStream.read(cache_updateRsp, 5, true));
    if (cache_verifyRspExt == null) {
      cache_verifyRspExt = new VerifyRspExt();
    }
    // From tag 6 on, every read passes false, marking the rest optional, so input that ends after
    // tag 5 can still be decoded.
    setVerifyRspExt((VerifyRspExt)paramJceInputStream.read(cache_verifyRspExt, 6, false));
    setStatValue(paramJceInputStream.read(this.statValue, 7, false));
    if (cache_relayHttpsList == null)
    {
      cache_relayHttpsList = (byte[])new byte[1];
      ((byte[])cache_relayHttpsList)[0] = 0;
    }
    setRelayHttpsList((byte[])paramJceInputStream.read(cache_relayHttpsList, 8, false));
    if (cache_charSetKey == null)
    {
      cache_charSetKey = (byte[])new byte[1];
      ((byte[])cache_charSetKey)[0] = 0;
    }
    // The tag numbers jump from 8 to 10 here. readFrom and writeTo must keep the same number for
    // each field, or a value written under one tag will not be read back into the same field.
    setCharSetKey((byte[])paramJceInputStream.read(cache_charSetKey, 10, false));
    if (cache_midCharSetKey == null)
    {
      cache_midCharSetKey = (byte[])new byte[1];
      ((byte[])cache_midCharSetKey)[0] = 0;
    }
    setMidCharSetKey((byte[])paramJceInputStream.read(cache_midCharSetKey, 11, false));
    if (cache_bigCharSetKey == null)
    {
      cache_bigCharSetKey = (byte[])new byte[1];
      ((byte[])cache_bigCharSetKey)[0] = 0;
    }
    setBigCharSetKey((byte[])paramJceInputStream.read(cache_bigCharSetKey, 12, false));
  }
  
  public void setAuth(byte[] paramArrayOfByte)
  {
    this.auth = paramArrayOfByte;
  }
  
  public void setBigCharSetKey(byte[] paramArrayOfByte)
  {
    this.bigCharSetKey = paramArrayOfByte;
  }
  
  public void setCharSetKey(byte[] paramArrayOfByte)
  {
    this.charSetKey = paramArrayOfByte;
  }
  
  public void setGuid(byte[] paramArrayOfByte)
  {
    this.guid = paramArrayOfByte;
  }
  
  public void setMidCharSetKey(byte[] paramArrayOfByte)
  {
    this.midCharSetKey = paramArrayOfByte;
  }
  
  public void setProxyList(ArrayList paramArrayList)
  {
    this.proxyList = paramArrayList;
  }
  
  public void setRelayHttpsList(byte[] paramArrayOfByte)
  {
    this.relayHttpsList = paramArrayOfByte;
  }
  
  public void setRelayList(ArrayList paramArrayList)
  {
    this.relayList = paramArrayList;
  }
  
  public void setStatValue(int paramInt)
  {
    this.statValue = paramInt;
  }
  
  public void setTime(int paramInt)
  {
    this.time = paramInt;
  }
  
  public void setUpdateRsp(UpdateRsp paramUpdateRsp)
  {
    this.updateRsp = paramUpdateRsp;
  }
  
  public void setVerifyRspExt(VerifyRspExt paramVerifyRspExt)
  {
    this.verifyRspExt = paramVerifyRspExt;
  }
  
  @Override
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    // Tags 0 to 5 are written without null checks, matching their required status in readFrom.
    paramJceOutputStream.write(this.guid, 0);
    paramJceOutputStream.write(this.auth, 1);
    paramJceOutputStream.write(this.time, 2);
    paramJceOutputStream.write(this.proxyList, 3);
    paramJceOutputStream.write(this.relayList, 4);
    paramJceOutputStream.write(this.updateRsp, 5);
    // Optional struct and array fields are written only when non-null, so a null value is left out
    // of the output. statValue is an int and is always written, even though it is optional on
    // read.
    if (this.verifyRspExt != null) {
      paramJceOutputStream.write(this.verifyRspExt, 6);
    }
    paramJceOutputStream.write(this.statValue, 7);
    if (this.relayHttpsList != null) {
      paramJceOutputStream.write(this.relayHttpsList, 8);
    }
    if (this.charSetKey != null) {
      paramJceOutputStream.write(this.charSetKey, 10);
    }
    if (this.midCharSetKey != null) {
      paramJceOutputStream.write(this.midCharSetKey, 11);
    }
    if (this.bigCharSetKey != null) {
      paramJceOutputStream.write(this.bigCharSetKey, 12);
    }
  }
}
