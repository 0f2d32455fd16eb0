package com.fenralia.app.newsmodule.fragment

//不占顶部statusBarHeight高度的fragment
interface NoPaddingTopFragment {

}
