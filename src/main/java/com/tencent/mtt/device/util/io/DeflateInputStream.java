package com.tencent.mtt.device.util.io;

public class DeflateInputStream extends java.io.InputStream {
 public int read() { return -1; }
}
