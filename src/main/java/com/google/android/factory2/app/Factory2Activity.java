/*
 * Base activity that installs an InflateFactory2 on its LayoutInflater, using Factory2Impl unless
 * a subclass's getFactory2Impl supplies one, and destroys that factory when finish is called.
 */
package com.google.android.factory2.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.LayoutInflaterCompat;

import com.google.android.factory2.view.layoutInflate.Factory2Impl;
import com.google.android.factory2.view.layoutInflate.InflateFactory2;

public class Factory2Activity extends AppCompatActivity {

    private InflateFactory2 factory2Impl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        factory2Impl = this.getFactory2Impl();
        if (null == factory2Impl) {
            factory2Impl = new Factory2Impl(Factory2Activity.this);
        }
        // This must run before super.onCreate: a LayoutInflater accepts only one factory, and
        // AppCompat's setup in onCreate would otherwise install its own first.
        LayoutInflaterCompat.setFactory2(getLayoutInflater(), factory2Impl);

        super.onCreate(savedInstanceState);
    }

    protected final InflateFactory2 getFactory2(){
        return factory2Impl;
    }

    @Override
    public void finish() {
        super.finish();
        if (null != factory2Impl) {
            // Dropping the reference after destory lets the factory, and the activity it holds, be
            // collected.
            factory2Impl.destory();
            factory2Impl = null;
        }
    }

    /**
     * Custom Factory2 Interface,rewrite this method if you need
     */
    protected InflateFactory2 getFactory2Impl() {
        return null;
    }
}
