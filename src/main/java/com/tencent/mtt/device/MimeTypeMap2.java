package com.tencent.mtt.device;

public class MimeTypeMap2 {
}
