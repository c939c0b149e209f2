/*
 * One row of an examination result: name, English name, result value, unit, a describer string and
 * a sign string, all read-only.
 */
package com.zalveno.syxrmyy_patient.query.model;

public class ExamineDetail {
    private String name;
    private String english_name;
    private String result;
    private String unit;
    private String describer;
    private String sign;

    public String getName() {
        return name;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public String getResult() {
        return result;
    }

    public String getUnit() {
        return unit;
    }

    public String getDescriber() {
        return describer;
    }

    public String getSign() {
        return sign;
    }
}
