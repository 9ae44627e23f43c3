package com.tencent.mtt.device;

public class ByteUtils {
}
