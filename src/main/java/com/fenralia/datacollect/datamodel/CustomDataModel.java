/*
 * Holds caller-supplied key-value strings for a custom event, stored without copying.
 */
package com.fenralia.datacollect.datamodel;

import java.util.HashMap;

public class CustomDataModel {

    public HashMap<String, String> vData;

    public CustomDataModel(HashMap<String, String> vData) {
        this.vData = vData;
    }
}
