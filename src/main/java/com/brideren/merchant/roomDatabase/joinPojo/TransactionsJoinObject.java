package com.brideren.merchant.roomDatabase.joinPojo;

import com.brideren.merchant.roomDatabase.entity.TransactionsObject;

/**
 * A transaction joined with its counter and counter type. The type "load" marks the list's
 * load-more footer; rows read from the database have none.
 */
public class TransactionsJoinObject extends TransactionsObject {

    /**
     * These four fields sit outside TransactionsObject. counterUnitCounting has a setter but no
     * getter here.
     */
    private String counterTitle;
    private String counterUnitCounting;
    private String product;
    private String counterTypesUnit;

    /**
     * Sets the inherited type field. Only "load" marks the footer row.
     */
    public TransactionsJoinObject(String type) {
        this.type = type;
    }

    public String getCounterTitle() {
        return counterTitle;
    }

    public void setCounterTitle(String counterTitle) {
        this.counterTitle = counterTitle;
    }

    public void setCounterUnitCounting(String counterUnitCounting) {
        this.counterUnitCounting = counterUnitCounting;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getCounterTypesUnit() {
        return counterTypesUnit;
    }

    public void setCounterTypesUnit(String counterTypesUnit) {
        this.counterTypesUnit = counterTypesUnit;
    }
}
