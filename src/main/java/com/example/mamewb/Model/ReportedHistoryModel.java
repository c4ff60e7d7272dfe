/*
 * Holds one reported history entry: graveyard type, graveyard name and id. All three are stored as
 * unchecked strings and stay null until set.
 */
package com.example.mamewb.Model;

public class ReportedHistoryModel {

    String graveyard_type;
    String graveyard_name;
    /**
     * The id is kept as a String, so callers compare and pass it as text.
     */
    String id;

    public String getGraveyard_type() {
        return graveyard_type;
    }

    public void setGraveyard_type(String graveyard_type) {
        this.graveyard_type = graveyard_type;
    }

    public String getGraveyard_name() {
        return graveyard_name;
    }

    public void setGraveyard_name(String graveyard_name) {
        this.graveyard_name = graveyard_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
