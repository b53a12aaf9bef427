package com.velrolor.manager.param;

public enum PageParam {
    totalCount("totalCount"),
    result("result"),
    pageSize(10),
    pageSize12(12),
    totalPages("totalPages");

    private int size;
    private String key;

    private PageParam(int i) {
        size = i;
    }

    private PageParam(String s) {
        key = s;
    }

    public final String getKey() {
        return key;
    }

    public final int getSize() {
        return size;
    }
}
