/*
 * A minimal department entry with only an id and a name.
 */
package com.zalveno.syxrmyy_patient.dept.model;

public class DeptsBean {
    private String id;
    private String dept_name;

    public String getId() {
        return id;
    }

    public String getDept_name() {
        return dept_name;
    }
}
