/*
 * Reports the byte size of ApplicationCache.db inside the given directory as its timestamp.
 * File.length returns 0 when that file does not exist.
 */
package com.tencent.mtt.engine;

import java.io.File;

public class CacheFileSizeProvider
    implements TimestampProvider
{

    public CacheFileSizeProvider(String s)
    {
        cacheDir = s;
    }

    @Override
    public long getTimestamp()
    {
        return (new File((new StringBuilder()).append(cacheDir).append(File.separator).append("ApplicationCache.db").toString())).length();
    }

    private String cacheDir;
}
