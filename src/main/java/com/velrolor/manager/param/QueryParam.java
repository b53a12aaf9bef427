package com.velrolor.manager.param;

public enum QueryParam {

    fee("fee"),
    staff("staff"),
    carNo("plateNbr"),
    count("count"),
    day("day"),
    month("month"),
    year("year"),
    sumInfo("sumInfo"),
    vin("vin"),
    workSeq("workSeq");
    
    private String key;

    private QueryParam(String s) {
        key = s;
    }

    public final String getKey() {
        return key;
    }
}
