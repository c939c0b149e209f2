/*
 * Describes a disease by name, body part, medical department and content text, all read-only.
 */
package com.zalveno.syxrmyy_patient.diagnose.model;

public class Disease {
    private String disease_name;
    private String part;
    private String medical_dept;
    private String content;

    public String getDisease_name() {
        return disease_name;
    }

    public String getPart() {
        return part;
    }

    public String getMedical_dept() {
        return medical_dept;
    }

    public String getContent() {
        return content;
    }
}
