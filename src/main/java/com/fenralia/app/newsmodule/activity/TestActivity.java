/*
 * Hosts a test layout whose container gets a RelatedVideoH and then a RelatedVideoGrid, each built
 * in code with this activity as its context. Nothing else is set on either view.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.view.RelatedVideoGrid;
import com.fenralia.app.newsmodule.view.RelatedVideoH;

public class TestActivity extends AppCompatActivity {

    LinearLayout mTestContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        initView();
    }

    private void initView() {
        // Both views are added to this container in order, so their order follows the container's
        // own layout.
        mTestContainer = findViewById(R.id.test_container);


        //横向滚动控件
        RelatedVideoH related = new RelatedVideoH(this);
        mTestContainer.addView(related);

        RelatedVideoGrid grid = new RelatedVideoGrid(this);
        mTestContainer.addView(grid);

    }
}
