/*
 * Holds a graveyard's name and type as strings. The fields are package-private, so classes in this
 * package can also read or write them directly.
 */
package com.example.mamewb.Model;

public class ProgressHistorySetGet {
    String graveyardName;
    String GraveyardType;

    public String getGraveyardName() {
        return graveyardName;
    }

    public void setGraveyardName(String graveyardName) {
        this.graveyardName = graveyardName;
    }

    public String getGraveyardType() {
        return GraveyardType;
    }

    public void setGraveyardType(String graveyardType) {
        GraveyardType = graveyardType;
    }
}
