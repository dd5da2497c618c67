/*
 * Holds one counter row through setters. Only title and phone have getters, so the other fields
 * cannot be read back through this class. Every value is stored as given. Here active and
 * unitcounting are strings, while the Room entity CountersObject keeps both as ints.
 */
package com.brideren.merchant.object;

/**
 * Counter row of the local SQLite database; values are kept as MyDatabaseManager reads them.
 */
public class CounterObject {

    private int id;
    private int merchant_id;
    private int countertype_id;
    private String title;
    private String phone;
    /**
     * Text here, but an int column in CountersObject.
     */
    private String unitcounting;
    private String qr_image;
    private String active;
    private int admin_id;
    private String created_at;
    private String updated_at;
    /**
     * Has a setter but no getter in this class.
     */
    private boolean isChecked;

    public void setId(int id) {
        this.id = id;
    }

    public void setMerchant_id(int merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setCountertype_id(int countertype_id) {
        this.countertype_id = countertype_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUnitcounting(String unitcounting) {
        this.unitcounting = unitcounting;
    }

    public void setQr_image(String qr_image) {
        this.qr_image = qr_image;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setAdmin_id(int admin_id) {
        this.admin_id = admin_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
