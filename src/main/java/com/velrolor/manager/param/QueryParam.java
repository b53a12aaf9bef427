/*
 * Query field constants with string keys. Every key equals its entry's name except carNo, whose
 * key is "plateNbr".
 */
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

    private QueryParam(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }
}
