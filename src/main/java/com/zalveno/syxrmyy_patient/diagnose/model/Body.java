/*
 * Plain data holder for one symptom, keeping the body part name, symptom name and symptom id as
 * strings behind getters and setters with no checks.
 */
package com.zalveno.syxrmyy_patient.diagnose.model;

public class Body {

    /**
     * 部位名称
     */
    private String partname;
    /**
     * 症状名称
     */
    private String symptom_name;

    /**
     * 症状id
     */
    private String symptom_id;

    public String getPartname() {
        return partname;
    }

    public void setPartname(String partname) {
        this.partname = partname;
    }

    public String getSymptom_name() {
        return symptom_name;
    }

    public void setSymptom_name(String symptom_name) {
        this.symptom_name = symptom_name;
    }

    /**
     * The id is a String, so comparisons against it must use string equality.
     */
    public String getSymptom_id() {
        return symptom_id;
    }

    public void setSymptom_id(String symptom_id) {
        this.symptom_id = symptom_id;
    }
}
