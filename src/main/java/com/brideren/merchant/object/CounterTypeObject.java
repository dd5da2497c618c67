package com.brideren.merchant.object;

/**
 * Counter type of a transaction row: its title and its unit.
 */
public class CounterTypeObject {

    /**
     * Both fields stay null until set, and nothing here requires either one.
     */
    private String title;
    private String unit;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
