/*
 * Plain bean for one recent transaction, with the same fields as TransactionsObject but without
 * the public type label or typeDetails. Amounts and timestamps are kept as strings. The only
 * constructor creates nested CounterObject and CounterTypeObject holders for the counter and
 * counter-type title and unit, and the flat accessors delegate to those holders.
 */
package com.brideren.merchant.object;

public class TransactionsRecentObject {

    private int id;
    private int user_id;
    private int mfsaccount_id;
    private int counter_id;
    private int serviceaccount_id;
    /**
     * Stored as text, so any numeric formatting or arithmetic is left to callers.
     */
    private String subtotal;
    private String processingfee;
    private String discount;
    private String total;
    private String unitprice;
    private String created_at;
    private String updated_at;
    private int mfstype_id;
    private String mfsaccount_accountkey;
    /**
     * Boxed, so it is null until setChecked is called; unboxing getChecked's result before then
     * throws a NullPointerException.
     */
    private Boolean isChecked;
    /**
     * Created in the constructor and never reassigned, since no setter replaces these references;
     * the accessors change them in place.
     */
    private CounterObject counter;
    private CounterTypeObject counterType;

    /**
     * Allocating both holders here lets the delegating accessors run on any instance.
     */
    public TransactionsRecentObject() {
        counter = new CounterObject();
        counterType = new CounterTypeObject();
    }

    /**
     * Delegates to the nested counter, so the value is whatever CounterObject stores as its title.
     */
    public String getCounterTitle() {
        return counter.getTitle();
    }

    public void setCounterTitle(String counterTitle) {
        counter.setTitle(counterTitle);
    }

    public String getCounterTypeTitle() {
        return counterType.getTitle();
    }

    public void setCounterTypeTitle(String counterTypeTitle) {
        counterType.setTitle(counterTypeTitle);
    }

    public String getCounterTypeUnit() {
        return counterType.getUnit();
    }

    /**
     * Shares the counterType holder with the counter-type title setter, so both values live on
     * that one object.
     */
    public void setCounterTypeUnit(String counterTypeUnit) {
        counterType.setUnit(counterTypeUnit);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getMfsaccount_id() {
        return mfsaccount_id;
    }

    public void setMfsaccount_id(int mfsaccount_id) {
        this.mfsaccount_id = mfsaccount_id;
    }

    public int getCounter_id() {
        return counter_id;
    }

    public void setCounter_id(int counter_id) {
        this.counter_id = counter_id;
    }

    public int getServiceaccount_id() {
        return serviceaccount_id;
    }

    public void setServiceaccount_id(int serviceaccount_id) {
        this.serviceaccount_id = serviceaccount_id;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getProcessingfee() {
        return processingfee;
    }

    public void setProcessingfee(String processingfee) {
        this.processingfee = processingfee;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUnitprice() {
        return unitprice;
    }

    public void setUnitprice(String unitprice) {
        this.unitprice = unitprice;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getMfstype_id() {
        return mfstype_id;
    }

    public void setMfstype_id(int mfstype_id) {
        this.mfstype_id = mfstype_id;
    }

    public String getMfsaccount_accountkey() {
        return mfsaccount_accountkey;
    }

    public void setMfsaccount_accountkey(String mfsaccount_accountkey) {
        this.mfsaccount_accountkey = mfsaccount_accountkey;
    }

    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }
}
