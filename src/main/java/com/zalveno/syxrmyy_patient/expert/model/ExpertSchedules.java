/*
 * Mutable holder for thirteen schedule fields, each exposed through a getter and setter with no
 * checks or conversion. Field names are snake_case and match the getters. Reflection-based JSON
 * mapping such as Gson, used elsewhere in this app, therefore binds keys spelled the same way.
 */
package com.zalveno.syxrmyy_patient.expert.model;

public class ExpertSchedules {
    private String expert_id;
    private String dept_id;
    private String dept_name;
    private String branch_name;
    private String register_name;
    /**
     * The int fields default to 0 until set, so a 0 read back cannot be told apart from a value
     * never filled in.
     */
    private int work_status;
    /**
     * Held as a whole-number int, so any fractional fee would have to be scaled before it is
     * stored here.
     */
    private int registry_fee;
    /**
     * Kept as a raw String; nothing here parses or validates the date format.
     */
    private String date;
    private int half;
    private int register_type;
    private String expert_name;
    /**
     * Separate from expert_id; both are free-form Strings, and no uniqueness is enforced here.
     */
    private String id;
    private int branch;

    public int getWork_status() {
        return work_status;
    }

    public void setWork_status(int work_status) {
        this.work_status = work_status;
    }

    public int getRegistry_fee() {
        return registry_fee;
    }

    public void setRegistry_fee(int registry_fee) {
        this.registry_fee = registry_fee;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public int getRegister_type() {
        return register_type;
    }

    public void setRegister_type(int register_type) {
        this.register_type = register_type;
    }

    public String getRegister_name() {
        return register_name;
    }

    public void setRegister_name(String register_name) {
        this.register_name = register_name;
    }

    public int getHalf() {
        return half;
    }

    public void setHalf(int half) {
        this.half = half;
    }

    public int getBranch() {
        return branch;
    }

    public void setBranch(int branch) {
        this.branch = branch;
    }

    public String getExpert_id() {
        return expert_id;
    }

    public void setExpert_id(String expert_id) {
        this.expert_id = expert_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public String getExpert_name() {
        return expert_name;
    }

    public void setExpert_name(String expert_name) {
        this.expert_name = expert_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
