package com.example.mamewb.Model;

/**
 * Row data for a graveyard near the current position; distance is in metres.
 */
public class RangeModel {
    String graveyard_name;
    String id;
    String distance;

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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
