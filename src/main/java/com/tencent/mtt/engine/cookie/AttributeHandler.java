package com.tencent.mtt.engine.cookie;

/**
 * Interface for cookie attribute handlers.
 */
interface AttributeHandler {
    /**
     * <p>Apply the cookie attribute.
     * 
     * @param cookie The cookie to be updated
     * @param name The attribute name
     * @param value The attribute value
     * @throws IllegalArgumentException If an input parameter is illegal
     */
    void applyAttribute(Cookie cookie, String name, String value);
}
