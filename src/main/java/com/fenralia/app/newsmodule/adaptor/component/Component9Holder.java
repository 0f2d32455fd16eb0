package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/**
 * 组件 9：与组件 8 相同的名称加 element 标题列表，使用自己的布局 component_type9
 */
public class Component9Holder extends Component8Holder {

    /**
     * Adds nothing; all binding comes from Component8Holder.
     */
    public Component9Holder(View itemView) {
        super(itemView);
    }
}
