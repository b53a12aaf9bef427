/*
 * Paging constants. Each entry holds either a reply key or a page size, so getKey returns null for
 * the size entries and getSize returns 0 for the key entries.
 */
package com.velrolor.manager.param;

public enum PageParam {
    totalCount("totalCount"),
    result("result"),
    pageSize(10),
    pageSize12(12),
    totalPages("totalPages");

    private int size;
    private String key;

    private PageParam(int size) {
        this.size = size;
    }

    private PageParam(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }

    public final int getSize() {
        return size;
    }
}
