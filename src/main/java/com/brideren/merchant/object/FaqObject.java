/*
 * Holds one FAQ row through setters. Only question has a getter, so the answer, type, flags and
 * dates cannot be read back through this class.
 */
package com.brideren.merchant.object;

/**
 * FAQ row of the local SQLite database, as MyDatabaseManager reads it.
 */
public class FaqObject {

    private int id;
    private String question;
    private String answer;
    private String type;
    private int admin_id;
    /**
     * Kept as text here.
     */
    private String active;
    private String created_at;
    private String updated_at;

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAdmin_id(int admin_id) {
        this.admin_id = admin_id;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
