package com.tencent.mtt.device.util;

public class ResourceLoader {
}
