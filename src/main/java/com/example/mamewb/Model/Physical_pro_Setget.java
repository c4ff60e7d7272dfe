package com.example.mamewb.Model;

/**
 * Row data for a graveyard awaiting its progress photo. id is kept as a string.
 */
public class Physical_pro_Setget {
    String graveyard_name;
    String graveyard_type;
    String id;

    public String getGraveyard_name() {
        return graveyard_name;
    }

    public void setGraveyard_name(String graveyard_name) {
        this.graveyard_name = graveyard_name;
    }

    public String getGraveyard_type() {
        return graveyard_type;
    }

    public void setGraveyard_type(String graveyard_type) {
        this.graveyard_type = graveyard_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
