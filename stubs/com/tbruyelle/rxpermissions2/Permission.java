/* Stand-in for RxPermissions' Permission (not served): the outcome of a permission request. */
package com.tbruyelle.rxpermissions2;

/**
 * Unlike RxPermissions, defines no equals.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /** Denied, and the app may still explain why it asks (the user did not say "never"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
