package com.brideren.merchant.roomDatabase.joinPojo;

/**
 * Result of a sum query; total is null when no row matched.
 */
public class Total {

    private Double total;

    /**
     * Null when no row matched, and unboxing it to a double then throws a NullPointerException.
     */
    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }
}
