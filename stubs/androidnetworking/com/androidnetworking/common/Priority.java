/*
 * Stand-in for the upload client's Priority (stubs/androidnetworking): only the value the app passes.
 * OkHttp sends requests in the order they come, so the priority is only carried along.
 */
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
