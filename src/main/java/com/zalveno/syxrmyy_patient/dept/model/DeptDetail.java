/*
 * Holds a department's detail page: a title, body text and a list of Imgs, each read-only.
 */
package com.zalveno.syxrmyy_patient.dept.model;

import com.zalveno.syxrmyy_patient.common.webview.Imgs;

import java.util.List;

public class DeptDetail {
    private String title;
    private String body;
    private List<Imgs> imgs;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public List<Imgs> getImgs() {
        return imgs;
    }
}
