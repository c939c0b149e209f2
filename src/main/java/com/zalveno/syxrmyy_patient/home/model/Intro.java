/*
 * An immutable title and content pair, set once in the constructor.
 */
package com.zalveno.syxrmyy_patient.home.model;

public class Intro {
    private String title;
    private String content;

    public Intro(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
