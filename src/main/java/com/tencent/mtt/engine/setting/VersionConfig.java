package com.tencent.mtt.engine.setting;

public class VersionConfig {
}
