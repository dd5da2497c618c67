/*
 * Each JSON row is copied into a ContentValues and passed to MyDatabaseManager.insertData together
 * with the row's "id" value as the key. processDataArray relies on its caller to have opened the
 * database and read the columns first. processDataObject does both steps itself for a single row
 * and closes the database afterwards. Both paths share processRow and the one manager held by the
 * process-wide instance.
 */
package com.brideren.merchant.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Writes JSON rows from the server into MyDatabaseManager's tables, as upserts on id, keeping only
 * the keys that are columns of the table.
 */
public class ProcessData {

    private static ProcessData instance;
    private MyDatabaseManager myDB;

    private ProcessData(Context context) {
        myDB = MyDatabaseManager.getInstance(context);
    }

    public static synchronized ProcessData getInstance(Context context) {
        // The application context is stored, so the long-lived instance keeps no activity alive.
        if (instance == null)
            instance = new ProcessData(context.getApplicationContext());
        return instance;
    }

    /**
     * The database must be open; columnNames are the table's columns.
     */
    public void processDataArray(String tableName, ArrayList<String> columnNames, JSONArray jsonArray) throws JSONException {
        // A JSONException on any element ends the loop, and the rows before it stay written.
        for (int i = 0; i < jsonArray.length(); i++) {
            processRow(tableName, columnNames, jsonArray.getJSONObject(i));
        }
    }

    /**
     * Opens the database and reads the table's columns itself.
     */
    public void processDataObject(String tableName, JSONObject jsonObject) throws JSONException {
        myDB.open();
        try {
            Cursor cursor = myDB.getColumnNames(tableName);
            // Only the cursor's column names are needed, so it is closed at once.
            ArrayList<String> columnNames = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            cursor.close();
            processRow(tableName, columnNames, jsonObject);
        } finally {
            // The close sits in finally, so the database is closed even when processRow throws.
            myDB.close();
        }
    }

    private void processRow(String tableName, ArrayList<String> columnNames, JSONObject row) throws JSONException {
        ContentValues values = new ContentValues();
        Iterator<String> keys = row.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // A null columnNames keeps every key. With columns [id, name], the row {id:1,
            // name:"A", extra:2} drops extra.
            if (columnNames != null && !columnNames.contains(key)) continue;
            if (row.isNull(key)) {
                values.putNull(key);
            } else {
                // getString turns numbers and booleans into text, so 5.5 is stored as "5.5".
                values.put(key, row.getString(key));
            }
        }
        // A row without "id" throws here, and nothing from that row is written.
        myDB.insertData(values, tableName, "id", row.getString("id"));
    }
}
