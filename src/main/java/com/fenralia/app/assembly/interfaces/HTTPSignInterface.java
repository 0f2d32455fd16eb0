package com.fenralia.app.assembly.interfaces;

import java.util.Map;

/**
 * Request parameters that add the shared signing keys and return the signature headers.
 */
public interface HTTPSignInterface {
    /**
     * The returned map is header names to values.
     */
    Map<String, String> addSign4ContainUnStringParams();
}
