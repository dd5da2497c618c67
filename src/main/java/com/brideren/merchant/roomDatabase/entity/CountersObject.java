/*
 * Room entity for the counters table, which Gson can also fill from JSON. Each field's column name
 * and JSON key are the same. Room reads and writes the private fields through the paired getters
 * and setters. The clicked flag is not a column, so it exists only in memory. It is false on every
 * row Room reads until CounterListFragment sets it during a refresh.
 */
package com.brideren.merchant.roomDatabase.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "counters")
public class CountersObject {

    @PrimaryKey(autoGenerate = true)
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("merchant_id")
    @ColumnInfo(name = "merchant_id")
    @Expose
    private int merchantId;

    @SerializedName("countertype_id")
    @ColumnInfo(name = "countertype_id")
    @Expose
    private int countertypeId;

    @SerializedName("title")
    @ColumnInfo(name = "title")
    @Expose
    private String title;

    @SerializedName("phone")
    @ColumnInfo(name = "phone")
    @Expose
    private String phone;

    /**
     * An int here, but text in the SQLite-side CounterObject.
     */
    @SerializedName("unitcounting")
    @ColumnInfo(name = "unitcounting")
    @Expose
    private int unitcounting;

    @SerializedName("qr_image")
    @ColumnInfo(name = "qr_image")
    @Expose
    private String qrImage;

    /**
     * An int here, but text in CounterObject.
     */
    @SerializedName("active")
    @ColumnInfo(name = "active")
    @Expose
    private int active;

    @SerializedName("admin_id")
    @ColumnInfo(name = "admin_id")
    @Expose
    private int adminId;

    /**
     * Both timestamps are stored as text, exactly as received.
     */
    @SerializedName("updated_at")
    @ColumnInfo(name = "updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("created_at")
    @ColumnInfo(name = "created_at")
    @Expose
    private String createdAt;

    /**
     * The row the user selected in the counter list; not a column.
     */
    @Ignore
    private boolean isClicked;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setCountertypeId(int countertypeId) {
        this.countertypeId = countertypeId;
    }

    public int getCountertypeId() {
        return countertypeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setUnitcounting(int unitcounting) {
        this.unitcounting = unitcounting;
    }

    public int getUnitcounting() {
        return unitcounting;
    }

    public void setQrImage(String qrImage) {
        this.qrImage = qrImage;
    }

    public String getQrImage() {
        return qrImage;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getActive() {
        return active;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public int getAdminId() {
        return adminId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * CounterListFragment sets this on every refresh, true only for the stored counter id.
     */
    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public boolean isClicked() {
        return isClicked;
    }
}
