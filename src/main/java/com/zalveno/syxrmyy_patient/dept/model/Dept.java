/*
 * Describes a department by id, name and parent string, with its nested sub-departments as
 * DeptsBean entries.
 */
package com.zalveno.syxrmyy_patient.dept.model;

import java.util.List;

public class Dept {
    private String id;
    private String dept_name;
    private String parent;
    private List<DeptsBean> depts;

    public String getId() {
        return id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getParent() {
        return parent;
    }

    public List<DeptsBean> getDepts() {
        return depts;
    }
}
