/*
 * A single no-argument callback, onNext, which passes no data to the implementer.
 */
package com.talberio.assistantwrite.interfaces;

public interface UpLoadNextListener {
    public void onNext();
}
