/*
 * Holds one transaction both as a row of the Room table recenttransactions and as a Gson JSON
 * object, and each persisted field uses one snake_case name for column and key. Its stored fields
 * and JSON keys match TransactionsObject field for field; only the table name and the unsaved
 * extras differ. The three @Ignore strings at the end carry counter display text that Room neither
 * stores nor reloads, so code must set them after each load. Instances come from the implicit
 * no-arg constructor, after which Room uses the setters and Gson writes fields directly.
 */
package com.brideren.merchant.roomDatabase.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "recenttransactions")
public class RecentTransactionsObject {

    @SerializedName("mfs_reference_key")
    @ColumnInfo(name = "mfs_reference_key")
    @Expose
    private String mfsReferenceKey;

    /**
     * discount and unitprice are ints while processingfee and total are doubles, so a fractional
     * discount such as 2.5 in the JSON fails Gson parsing instead of being truncated.
     */
    @SerializedName("discount")
    @ColumnInfo(name = "discount")
    @Expose
    private int discount;

    /**
     * The timestamp fields keep the raw JSON text, and nothing here parses or checks them; a key
     * absent from the JSON leaves its field at the Java default, null for these Strings and 0 for
     * the ints.
     */
    @SerializedName("created_at")
    @ColumnInfo(name = "created_at")
    @Expose
    private String createdAt;

    @SerializedName("mfsaccount_id")
    @ColumnInfo(name = "mfsaccount_id")
    @Expose
    private int mfsaccountId;

    @SerializedName("unitprice")
    @ColumnInfo(name = "unitprice")
    @Expose
    private int unitprice;

    @SerializedName("processingfee")
    @ColumnInfo(name = "processingfee")
    @Expose
    private double processingfee;

    @SerializedName("mfs_reference_value")
    @ColumnInfo(name = "mfs_reference_value")
    @Expose
    private String mfsReferenceValue;

    @SerializedName("mfsaccount_accountkey")
    @ColumnInfo(name = "mfsaccount_accountkey")
    @Expose
    private String mfsaccountAccountkey;

    @SerializedName("mfstype_id")
    @ColumnInfo(name = "mfstype_id")
    @Expose
    private int mfstypeId;

    @SerializedName("total")
    @ColumnInfo(name = "total")
    @Expose
    private double total;

    @SerializedName("updated_at")
    @ColumnInfo(name = "updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("processed_at")
    @ColumnInfo(name = "processed_at")
    @Expose
    private String processedAt;

    @SerializedName("user_id")
    @ColumnInfo(name = "user_id")
    @Expose
    private int userId;

    @SerializedName("serviceaccount_id")
    @ColumnInfo(name = "serviceaccount_id")
    @Expose
    private int serviceaccountId;

    /**
     * subtotal is a float, which holds about seven significant digits, so 1234567.89 parsed into
     * it reads back as 1234567.9, while the same value in total, a double, keeps every digit.
     */
    @SerializedName("subtotal")
    @ColumnInfo(name = "subtotal")
    @Expose
    private float subtotal;

    @PrimaryKey(autoGenerate = true)
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("counter_id")
    @ColumnInfo(name = "counter_id")
    @Expose
    private int counterId;

    @SerializedName("status")
    @ColumnInfo(name = "status")
    @Expose
    private int status;

    @Ignore
    private String counterTitle, counterTypesTitle, counterTypeUnit;

    public void setMfsReferenceKey(String mfsReferenceKey) {
        this.mfsReferenceKey = mfsReferenceKey;
    }

    public String getMfsReferenceKey() {
        return mfsReferenceKey;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getDiscount() {
        return discount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setMfsaccountId(int mfsaccountId) {
        this.mfsaccountId = mfsaccountId;
    }

    public int getMfsaccountId() {
        return mfsaccountId;
    }

    public void setUnitprice(int unitprice) {
        this.unitprice = unitprice;
    }

    public int getUnitprice() {
        return unitprice;
    }

    public void setProcessingfee(double processingfee) {
        this.processingfee = processingfee;
    }

    public double getProcessingfee() {
        return processingfee;
    }

    public void setMfsReferenceValue(String mfsReferenceValue) {
        this.mfsReferenceValue = mfsReferenceValue;
    }

    public String getMfsReferenceValue() {
        return mfsReferenceValue;
    }

    public void setMfsaccountAccountkey(String mfsaccountAccountkey) {
        this.mfsaccountAccountkey = mfsaccountAccountkey;
    }

    public String getMfsaccountAccountkey() {
        return mfsaccountAccountkey;
    }

    public void setMfstypeId(int mfstypeId) {
        this.mfstypeId = mfstypeId;
    }

    public int getMfstypeId() {
        return mfstypeId;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getTotal() {
        return total;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getProcessedAt() {
        return processedAt;
    }

    public void setProcessedAt(String processedAt) {
        this.processedAt = processedAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setServiceaccountId(int serviceaccountId) {
        this.serviceaccountId = serviceaccountId;
    }

    public int getServiceaccountId() {
        return serviceaccountId;
    }

    public void setSubtotal(float subtotal) {
        this.subtotal = subtotal;
    }

    public float getSubtotal() {
        return subtotal;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCounterId(int counterId) {
        this.counterId = counterId;
    }

    public int getCounterId() {
        return counterId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "RecentTransactionsObject{" +
                "mfs_reference_key = '" + mfsReferenceKey + '\'' +
                ",discount = '" + discount + '\'' +
                ",created_at = '" + createdAt + '\'' +
                ",mfsaccount_id = '" + mfsaccountId + '\'' +
                ",unitprice = '" + unitprice + '\'' +
                ",processingfee = '" + processingfee + '\'' +
                ",mfs_reference_value = '" + mfsReferenceValue + '\'' +
                ",mfsaccount_accountkey = '" + mfsaccountAccountkey + '\'' +
                ",mfstype_id = '" + mfstypeId + '\'' +
                ",total = '" + total + '\'' +
                ",updated_at = '" + updatedAt + '\'' +
                ",processed_at = '" + processedAt + '\'' +
                ",user_id = '" + userId + '\'' +
                ",serviceaccount_id = '" + serviceaccountId + '\'' +
                ",subtotal = '" + subtotal + '\'' +
                ",id = '" + id + '\'' +
                ",counter_id = '" + counterId + '\'' +
                ",status = '" + status + '\'' +
                "}";
    }

    /**
     * Returns null on any instance loaded by Room until setCounterTitle runs, and the same holds
     * for the two accessors below.
     */
    public String getCounterTitle() {
        return counterTitle;
    }

    public void setCounterTitle(String counterTitle) {
        this.counterTitle = counterTitle;
    }

    public String getCounterTypesTitle() {
        return counterTypesTitle;
    }

    public void setCounterTypesTitle(String counterTypesTitle) {
        this.counterTypesTitle = counterTypesTitle;
    }

    public String getCounterTypeUnit() {
        return counterTypeUnit;
    }

    public void setCounterTypeUnit(String counterTypeUnit) {
        this.counterTypeUnit = counterTypeUnit;
    }
}
