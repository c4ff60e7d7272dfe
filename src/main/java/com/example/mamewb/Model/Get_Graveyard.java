package com.example.mamewb.Model;

/**
 * Row data for a graveyard to verify. id is kept as a string.
 */
public class Get_Graveyard {
    String graveyard_name;
    String id;
    String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
