/*
 * Exposes a single-entry array of integer resource identifiers as a shared constant.
 */
package com.ex.excel;

public final class ResourceIds {
    public static final int[] ids = new int[]{
            2130903113
    };
}
