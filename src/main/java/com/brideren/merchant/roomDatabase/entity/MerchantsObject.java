/*
 * Room entity for the merchants table, which Gson can also fill. Each field uses the same name as
 * its column and its JSON key. Room accesses the private fields through paired getters and
 * setters. The api_token is stored in the same row as the merchant's name, contact details and
 * flags.
 */
package com.brideren.merchant.roomDatabase.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "merchants")
public class MerchantsObject {

    /**
     * A nonzero id, such as the one from JSON, is kept on insert; Room generates one only when the
     * field is 0.
     */
    @PrimaryKey(autoGenerate = true)
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("email")
    @ColumnInfo(name = "email")
    @Expose
    private String email;

    @SerializedName("address")
    @ColumnInfo(name = "address")
    @Expose
    private String address;

    @SerializedName("updated_at")
    @ColumnInfo(name = "updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("phone")
    @ColumnInfo(name = "phone")
    @Expose
    private String phone;

    @SerializedName("admin_id")
    @ColumnInfo(name = "admin_id")
    @Expose
    private int adminId;

    /**
     * A text column read back with getApiToken.
     */
    @SerializedName("api_token")
    @ColumnInfo(name = "api_token")
    @Expose
    private String apiToken;

    @SerializedName("name")
    @ColumnInfo(name = "name")
    @Expose
    private String name;

    /**
     * An int here, but text in the SQLite-side MerchantObject.
     */
    @SerializedName("active")
    @ColumnInfo(name = "active")
    @Expose
    private int active;

    @SerializedName("created_at")
    @ColumnInfo(name = "created_at")
    @Expose
    private String createdAt;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public int getAdminId() {
        return adminId;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public String getApiToken() {
        return apiToken;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getActive() {
        return active;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
