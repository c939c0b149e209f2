/*
 * Describes an expert by id, name, avatar and specialty, all read-only.
 */
package com.zalveno.syxrmyy_patient.expert.model;

public class Expert {
    private String id;
    private String name;
    private String avatar;
    private String specialty;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSpecialty() {
        return specialty;
    }
}
