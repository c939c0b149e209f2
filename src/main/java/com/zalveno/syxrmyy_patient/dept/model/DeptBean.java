/*
 * One row of the flattened department list, either a section header or a selectable
 * sub-department, told apart by type.
 */
package com.zalveno.syxrmyy_patient.dept.model;

import com.zalveno.syxrmyy_patient.common.util.Constant;

public class DeptBean {


    private String title_id;
    private String title_name;
    private String item_id;
    private String item_name;

    /**
     * Constant.TITLE or Constant.ITEM as the list uses it; setType alone does not move id and name
     * between the two field pairs.
     */
    private int type;

    /**
     * Stores id and name in the title_* fields for Constant.TITLE or in the item_* fields for
     * Constant.ITEM, leaving the other pair null. Any other type value fills neither pair, though
     * type itself is still recorded.
     */
    public DeptBean(String id, String name, int type) {
        this.type = type;
        switch (type) {
            case Constant.TITLE:
                title_id = id;
                title_name = name;
                break;
            case Constant.ITEM:
                item_id = id;
                item_name = name;
                break;
        }
    }

    public String getTitle_id() {
        return title_id;
    }

    public void setTitle_id(String title_id) {
        this.title_id = title_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
