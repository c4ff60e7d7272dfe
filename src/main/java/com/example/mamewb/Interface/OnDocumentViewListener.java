package com.example.mamewb.Interface;

/**
 * This listener used for view of uploaded document
 */

public interface OnDocumentViewListener {
    /**
     * position is an index into the caller's list of uploaded documents.
     */
    void onDocumentViewSelected(int position);
}
