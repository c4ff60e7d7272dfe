/*
 * Callback that asks for a document to be attached under a given request code.
 */
package com.example.mamewb.Interface;

public  interface DocumetListener {
    void onDocumentAttachRequest(int requestCode);
}
