/*
 * Room entity for the mfstypes table, which Gson can also fill; the column names match the JSON
 * keys. No field is marked Ignore, so every field is a column, reached through its getter and
 * setter. The image is kept as the string the server sent.
 */
package com.brideren.merchant.roomDatabase.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "mfstypes")
public class MfsTypesObject {

    /**
     * Room generates an id on insert only when the field is 0; a nonzero id from JSON is stored
     * unchanged.
     */
    @PrimaryKey(autoGenerate = true)
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("title")
    @ColumnInfo(name = "title")
    @Expose
    private String title;

    @SerializedName("image")
    @ColumnInfo(name = "image")
    @Expose
    private String image;

    /**
     * An int flag, stored as received; nothing here checks its value.
     */
    @SerializedName("active")
    @ColumnInfo(name = "active")
    @Expose
    private int active;

    /**
     * Both timestamps are stored as text, exactly as received.
     */
    @SerializedName("created_at")
    @ColumnInfo(name = "created_at")
    @Expose
    private String createdAt;

    @SerializedName("updated_at")
    @ColumnInfo(name = "updated_at")
    @Expose
    private String updatedAt;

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

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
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

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
