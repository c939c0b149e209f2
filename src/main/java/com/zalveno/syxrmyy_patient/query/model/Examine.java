/*
 * A lab examination entry with id, name and date as strings, all read-only.
 */
package com.zalveno.syxrmyy_patient.query.model;

public class Examine {
    private String id;
    private String name;
    private String date;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }
}
