package com.fenralia.app.assembly.util;

/**
 * A piece of code handed on to run later, with an optional value.
 */
public interface CodeSnippet {
    /**
     * The argument is whatever the caller supplies. Implementations cast it themselves.
     */
    void code(Object object);
}
