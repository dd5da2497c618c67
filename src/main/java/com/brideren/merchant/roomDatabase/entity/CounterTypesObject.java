/*
 * Maps one counter-type record both to the Room table countertypes and to a Gson JSON object, and
 * each column and its JSON key share one snake_case name. No constructor is declared, so Room and
 * Gson both create instances through the implicit no-arg one. Room then fills the private fields
 * through the setters, while Gson writes the fields by reflection. Logic added to a setter would
 * therefore run on database reads but not on JSON parsing.
 */
package com.brideren.merchant.roomDatabase.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "countertypes")
public class CounterTypesObject {

    @SerializedName("unit")
    @ColumnInfo(name = "unit")
    @Expose
    private String unit;

    /**
     * deleted and active are plain ints with no range check here, so whatever integer the JSON
     * carries is stored unchanged; a missing key leaves 0.
     */
    @SerializedName("deleted")
    @ColumnInfo(name = "deleted")
    @Expose
    private int deleted;

    @SerializedName("updated_at")
    @ColumnInfo(name = "updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("active")
    @ColumnInfo(name = "active")
    @Expose
    private int active;

    @SerializedName("created_at")
    @ColumnInfo(name = "created_at")
    @Expose
    private String createdAt;

    @PrimaryKey(autoGenerate = true)
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("title")
    @ColumnInfo(name = "title")
    @Expose
    private String title;

    /**
     * unitprice is an int, so a fractional JSON value such as 12.5 makes Gson fail the parse
     * rather than round it.
     */
    @SerializedName("unitprice")
    @ColumnInfo(name = "unitprice")
    @Expose
    private int unitprice;

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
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

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUnitprice(int unitprice) {
        this.unitprice = unitprice;
    }

    public int getUnitprice() {
        return unitprice;
    }

    /**
     * Wraps every value in quotes, numbers included, and prints a null String as 'null', so a null
     * unit and the text null read the same.
     */
    @Override
    public String toString() {
        return "CounterTypesObject{unit = '" + unit + "',deleted = '" + deleted + "',updated_at = '" + updatedAt + "',active = '" + active + "',created_at = '" + createdAt + "',id = '" + id + "',title = '" + title + "',unitprice = '" + unitprice + "'}";
    }
}
