package com.example.mamewb.Interface;

/**
 * Interface to get the item delete click position
 */

public interface UploadDeleteListener {
    /**
     * position is an index into the caller's list of the item being deleted.
     */
    void onItemDeleted(int position);
}
