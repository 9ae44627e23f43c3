/*
 * Concrete ResourceBase whose one-argument constructor puts its string into the inherited name
 * field.
 */
package com.tencent.mtt.engine.data;

import java.util.ArrayList;
import java.util.List;

public class Resource extends ResourceBase
{
    private List items = new ArrayList();

    public Resource()
    {

    }

    public Resource(String url)
    {
        name = url;
    }
}
