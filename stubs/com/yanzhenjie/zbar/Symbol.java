/*
 * Stand-in for ZBar's Symbol (see Image for why the served one cannot run here): one code found in a picture.
 */
package com.yanzhenjie.zbar;

public class Symbol {

    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
