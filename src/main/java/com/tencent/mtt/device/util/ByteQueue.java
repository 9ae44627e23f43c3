package com.tencent.mtt.device.util;

public class ByteQueue {
}
