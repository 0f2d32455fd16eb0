/*
 * Activity that only calls the superclass onCreate and sets no content view.
 */
package com.fenralia.app.interactsdk.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class InteractJoinActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
