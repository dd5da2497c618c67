/*
 * Represents one transaction both as a row of the Room table transactions and as a Gson JSON
 * object, and each stored field shares one snake_case name for column and key. Its persisted
 * fields and keys are the same as RecentTransactionsObject's, so a parsed record carries the same
 * values into either table. Two extra @Ignore strings, type and typeDetails, hold values that are
 * never saved and must be set again after each load. Room and Gson create instances through the
 * implicit no-arg constructor; Room then fills fields through the setters, while Gson sets them by
 * reflection, bypassing any setter logic.
 */
package com.brideren.merchant.roomDatabase.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "transactions")
public class TransactionsObject {
    @SerializedName("mfs_reference_key")
    @ColumnInfo(name = "mfs_reference_key")
    @Expose
    private String mfsReferenceKey;

    /**
     * discount and unitprice are ints, so a fractional JSON value such as 3.5 makes Gson fail the
     * parse, while processingfee and total are doubles and accept it.
     */
    @SerializedName("discount")
    @ColumnInfo(name = "discount")
    @Expose
    private int discount;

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

    /**
     * Like created_at and updated_at, processed_at is kept as raw text with no parsing, and it is
     * null whenever the JSON lacks the key.
     */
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
     * subtotal is a float and keeps about seven significant digits: 1234567.89 reads back as
     * 1234567.9, while total, a double, keeps the full value.
     */
    @SerializedName("subtotal")
    @ColumnInfo(name = "subtotal")
    @Expose
    private float subtotal;

    /**
     * An id of 0, the int default, counts as unset, so Room has SQLite generate one on insert; a
     * nonzero id from the JSON is stored as given. The column name is the field name, id.
     */
    @PrimaryKey(autoGenerate = true)
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("counter_id")
    @ColumnInfo(name = "counter_id")
    @Expose
    private int counterId;

    @Ignore
    public String type;

    /**
     * Like type, typeDetails gets no column, so every row read back has it null until code sets it
     * again.
     */
    @Ignore
    private String typeDetails;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeDetails() {
        return typeDetails;
    }

    public void setTypeDetails(String typeDetails) {
        this.typeDetails = typeDetails;
    }

    /**
     * status is declared after the type accessors, but Room and Gson bind it by its annotations,
     * so its position changes neither its column name nor its JSON key.
     */
    @SerializedName("status")
    @ColumnInfo(name = "status")
    @Expose
    private int status;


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

    /**
     * Covers the persisted fields only, each value in quotes; type and typeDetails never appear,
     * so two instances that differ only in those print the same text.
     */
    @Override
    public String toString() {
        return "TransactionsObject{" +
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
}
