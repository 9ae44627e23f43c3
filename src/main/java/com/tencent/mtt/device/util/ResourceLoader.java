package com.tencent.mtt.device.util;

import com.tencent.mtt.device.AssetPaths;
import com.tencent.mtt.device.StorageHelper;

import java.io.IOException;
import java.io.InputStream;

/** Opens bundled page resources (templates) in the user's language when available. */
public class ResourceLoader {

    public static InputStream openStream(String name) throws IOException {
        return StorageHelper.openAsset(AssetPaths.resolve(name));
    }
}
