package com.brideren.merchant.roomDatabase.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room table "faqs"; the field names are the JSON keys and the column names.
 */
@Entity(tableName = "faqs")
public class FaqObject {

    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * These are public fields without annotations, so Room columns and Gson keys both take the
     * field names as they stand. Renaming a field changes both.
     */
    public String question;

    public String answer;

    public String type;

    public int admin_id;

    public String active;

    public String created_at;

    public String updated_at;
}
