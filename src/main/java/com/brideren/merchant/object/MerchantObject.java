/*
 * Holds one merchant row through setters. Only api_token has a getter, so every other field is
 * write-only through this class. active and the two dates are kept as text.
 */
package com.brideren.merchant.object;

/**
 * Merchant row of the local SQLite database, as MyDatabaseManager reads it.
 */
public class MerchantObject {

    private int id;
    private String name;
    private String email;
    private String phone;
    private String address;
    /**
     * Text here, but an int in the Room entity MerchantsObject.
     */
    private String active;
    private int admin_id;
    private String created_at;
    private String updated_at;
    /**
     * Returned exactly as set; it stays null if no value was set.
     */
    private String api_token;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getApi_token() {
        return api_token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }
}
