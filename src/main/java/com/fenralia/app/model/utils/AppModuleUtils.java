/*
 * Chooses and builds the content Fragment for a navigation entry or a catalog item. A fragment
 * class name is picked from the category and style, then created by reflection through
 * Fragment.instantiate. The news list banner fragment is the fallback when the class is unmapped
 * or cannot be created. setNewsFragmentCatalogArgs, getCatalogChildren and getNavigateArgs turn a
 * Navigate tree into CatalogItem objects inside a Bundle, which becomes the fragment's arguments.
 * Both entry points share the category-to-class map in ModuleReferenceConfig, and both log the
 * chosen class.
 */
package com.fenralia.app.model.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.reslib.enums.Nav2ParserKt;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.interfaces.ICatalogNav;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;

import java.util.ArrayList;
import java.util.List;

public class AppModuleUtils {

    /**
     * Passes a childrenSize of 1, so an entry with two or more category children opens the
     * second-level navigation.
     */
    public static Fragment getNavigateFragment(Navigate navigate, int position, Context context) {
        return getNavigateFragment(navigate, position, context, 1);
    }

    /**
     * Returns null only when both instantiations fail or an exception escapes the selection logic.
     * position is stored on the fragment when it is an HqyNavFragment.
     */
    public static Fragment getNavigateFragment(Navigate navigate, int position, Context context, int childrenSize) {
            try {
                String fragmentStr = null;
                Fragment fragment = null;
                // Categories "49" and "13" never get the second-level navigation. Any other
                // category gets it when it has second navigation or more than childrenSize
                // children; for example, 3 children with childrenSize 1 gives 3 > 1, so SecondNav
                // is chosen.
                if (!"49".equals(navigate.category) && !"13".equals(navigate.getCategory())
                        && (Nav2ParserKt.haveSecondNavigate(navigate) ||
                        (navigate.getCategoryChildren() != null && navigate.getCategoryChildren().size() > childrenSize))) {
                    fragmentStr = "com.fenralia.app.fbnavsk.SecondNav";
                } else {
                    // For a mapped category, the style can override the mapped class: category 6
                    // with style 3 or 1, category 5 with style 3 or 4, and category 30 with style
                    // 1. Every other combination uses the map entry.
                    if (ModuleReferenceConfig.moduleRefence.containsKey(navigate.getCategory())) {
                        if ("6".equals(navigate.getCategory())) {
                            if (3 == navigate.getStyle()) {
                                fragmentStr = "com.fenralia.app.newsmodule.fragment.navlive.NavigateLiveFragment";
                            } else if (1 == navigate.getStyle()) {
                                fragmentStr = "com.fenralia.app.newsmodule.fragment.component.ComponentListFragment";
                            } else {
                                fragmentStr = ModuleReferenceConfig.moduleRefence.get(navigate.getCategory());
                            }
                        } else if ("5".equals(navigate.getCategory()) && navigate.getStyle() == 3) {
                            fragmentStr = "com.torvarex.project.shanshipin.fragment.ShanShiPinProgramLib";
                        } else if ("5".equals(navigate.getCategory()) && navigate.getStyle() == 4) {
                            fragmentStr = "com.fenralia.app.newsmodule.fragment.video.vod.SmallVideoNewsListFragment";
                        } else if ("30".equals(navigate.getCategory()) && navigate.getStyle() == 1) {
                            //自媒体2模块导航第二种样式模块(显示一般的新闻资讯页面)
                            fragmentStr = "com.lanmelor.fragment.ZiMeiTi2NavType30Style1Fragment";
                        } else {
                            fragmentStr = ModuleReferenceConfig.moduleRefence.get(navigate.getCategory());
                        }
                    } else {
                        fragmentStr = "com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment";//返回默认的资讯列表页面
                    }
                }
                try {
                    // The chosen class and the fallback both receive arguments built from the same
                    // navigate entry. A failure in the fallback is swallowed and leaves fragment
                    // null.
                    fragment = Fragment.instantiate(context, fragmentStr, setNewsFragmentCatalogArgs(navigate, null));
                } catch (Exception e) {
                    try {
                        fragment = Fragment.instantiate(context, "com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment", setNewsFragmentCatalogArgs(navigate, null));
                    } catch (Exception p) {
                    }
                }
                if (fragment != null && (fragment instanceof HqyNavFragment)) {
                    ((HqyNavFragment) fragment).navigateIndex = position;
                }
                if (navigate != null && fragment != null) {
                    String s = "AppModuleUtils-getNavigateFragment->" +
                            "" + "Category->" + navigate.name + navigate.getCategory() + ",," + "fragment->" + fragment.getClass().getName();
                    LogUtil.e(s);
                }
                return fragment;
            } catch (Exception e) {
                e.printStackTrace();
            }

        return null;
    }


    /**
     * The Bundle holds either a single "catalog" with its "id", or a "catalogs" list built from
     * the children. "title" and the serialized "navigate" are always set. The Bundle is returned
     * whether or not newsFragment is given.
     */
    public static Bundle setNewsFragmentCatalogArgs(Navigate navigate, Fragment newsFragment) {
        Bundle bundle = new Bundle();
        if ("Politics_Choose_Object".equals(navigate.getCategory())) {
            bundle.putBoolean("IsStep1Choose", true);
        }
        // Category 49 is always treated as a single catalog, matching its exclusion from
        // SecondNav. Any other category uses a single catalog only when it has neither children
        // nor second navigation.
        if ("49".equals(navigate.category) || (navigate.getCategoryChildren() == null && !Nav2ParserKt.haveSecondNavigate(navigate))) {
            CatalogItem catalogItem = getNavigateArgs(navigate);
            bundle.putParcelable("catalog", catalogItem);
            bundle.putString("id", catalogItem.getCatid());
            bundle.putString("title", navigate.getName());
        } else {
            // When second navigation exists but the children list is null, getCatalogChildren
            // returns an empty list.
            ArrayList<CatalogItem> catalogItems = getCatalogChildren(navigate.getCategoryChildren());
            bundle.putString("title", navigate.getName());
            bundle.putParcelableArrayList("catalogs", catalogItems);
        }
        bundle.putSerializable("navigate", navigate);
        if (newsFragment != null) {
            newsFragment.setArguments(bundle);
        }
        return bundle;
    }

    /**
     * Recurses into each child's own children list, so the CatalogItem tree has the same depth as
     * the navigation tree. A null list gives an empty result.
     */
    public static ArrayList<CatalogItem> getCatalogChildren(List<Navigate.CategoryChildren> categoryChildren) {
        ArrayList<CatalogItem> catalogItems = new ArrayList<>();
        if (categoryChildren != null) {
            for (Navigate.CategoryChildren children : categoryChildren) {
                CatalogItem catalogItem = getNavigateArgs(children);
                catalogItem.setIcon_width(children.getIcon_width());
                catalogItem.setIcon_height(children.getIcon_height());
                // The icon is copied only when it is not null, while the icon width and height are
                // always copied.
                if (children.getIcon() != null) {
                    catalogItem.setIcon(children.getIcon());
                }
                if (children.getCategoryChildrenList() != null && children.getCategoryChildrenList().size() > 0) {
                    catalogItem.setThree_navigate_string(children.getThree_navigate_string());
                    catalogItem.setCatalogItems(getCatalogChildren(children.getCategoryChildrenList()));
                }
                catalogItems.add(catalogItem);
            }
        }
        return catalogItems;
    }

    /**
     * Copies the shared ICatalogNav fields into a new CatalogItem, including the id as catid and
     * the category as catalog_type. Child icons and nested items are added afterwards by
     * getCatalogChildren.
     */
    public static CatalogItem getNavigateArgs(ICatalogNav Navigate) {
        CatalogItem catalogItem = new CatalogItem();
            catalogItem.setNavigate(Navigate.getNavigate());
        catalogItem.setCatalogStyle(Navigate.getStyle());
        catalogItem.setCatid(Navigate.getId());
        catalogItem.setLbsNavigateDataId(Navigate.getLbsNavigateDataId());
        catalogItem.setCatalog_type(Navigate.getCategory());
        catalogItem.setCatname(Navigate.getName());
        catalogItem.setLbs_ide(Navigate.getLbs_ide());
        catalogItem.setLbsItem(Navigate.getLbsItem());
        catalogItem.setSnavigate_type(Navigate.getSnavigate_type());
        catalogItem.setLbsItemList(Navigate.getLbsItemList());

        catalogItem.setAmbushArrayList(Navigate.getAmbushList());
        catalogItem.setStyleOther(Navigate.getStyleOther());
        catalogItem.setAfpAdCatalog(Navigate.getAfpAdCatalog());//广告栏目信息

        catalogItem.setIs_second_navigate(Navigate.getIs_second_navigate());
        //政务服务中 勾选地图切换的界面展示相应的地图界面
        catalogItem.setIs_select_politics_spider(Navigate.getIs_select_politics_spider());
        catalogItem.setSecond_is_home(Navigate.getSecond_is_home());
        catalogItem.setSecond_icon_info(Navigate.getSecondIconInfo());

        //政务服务information_list相关接口字段
        catalogItem.setPolitics_type(Navigate.getPolitics_type());
        catalogItem.setPolitics_identification(Navigate.getPolitics_identification());
        catalogItem.setPolitics_class_show(Navigate.getPolitics_class_show());
        catalogItem.setTag_name(Navigate.getTag_name());
        return catalogItem;
    }

    /**
     * 设置各个模块的 fragment的Bundle args参数(顶部导航栏添加的自定义fragment也需要用)
     *
     * @param context
     * @param catalogItem
     * @return
     */
    public static Fragment getViewContentFragment(Context context, CatalogItem catalogItem) {
        // fragment stays null until a class is instantiated. The outer catch prints any exception
        // and returns whatever has been assigned so far, which may be null.
        Fragment fragment = null;
        String url;
        Bundle data = new Bundle();

        try {
            if (ModuleReferenceConfig.moduleRefence.containsKey(catalogItem.getCatalog_type())) {
                // Here a non-empty child list, outside category 49, selects the sub-navigation
                // fragment before any style check. The style overrides that follow mirror
                // getNavigateFragment.
                if (!"49".equals(catalogItem.getCatalog_type()) && catalogItem.getCatalogItems() != null && catalogItem.getCatalogItems().size() > 0) {
                    url = "com.fenralia.app.newsmodule.fragment.navigate.HammerNavigateSub";
                } else if ("6".equals(catalogItem.getCatalog_type())) {
                    if (3 == catalogItem.getCatalogStyle()) {
                        url = "com.fenralia.app.newsmodule.fragment.navlive.NavigateLiveFragment";
                    } else if (1 == catalogItem.getCatalogStyle()) {
                        url = "com.fenralia.app.newsmodule.fragment.component.ComponentListFragment";
                    } else {
                        url = ModuleReferenceConfig.moduleRefence.get(catalogItem.getCatalog_type());
                    }
                } else if ("5".equals(catalogItem.getCatalog_type()) && catalogItem.getCatalogStyle() == 3) {
                    url = "com.torvarex.project.shanshipin.fragment.ShanShiPinProgramLib";
                } else if ("5".equals(catalogItem.getCatalog_type()) && catalogItem.getCatalogStyle() == 4) {
                    url = "com.fenralia.app.newsmodule.fragment.video.vod.SmallVideoNewsListFragment";
                } else if ("30".equals(catalogItem.getCatalog_type()) && catalogItem.getCatalogStyle() == 1) {
                    //自媒体2模块导航第二种样式模块(显示一般的新闻资讯页面)
                    url = "com.lanmelor.fragment.ZiMeiTi2NavType30Style1Fragment";
                } else {
                    url = ModuleReferenceConfig.moduleRefence.get(catalogItem.getCatalog_type());
                }
                // A map entry that resolves to the SecondNav class is not created here; it drops
                // through to the default news list below.
                if (!"com.fenralia.app.fbnavsk.SecondNav".equals(url)) {
                    try {
                        // Unlike getNavigateFragment, the fragment is created without arguments
                        // and is given the Bundle afterwards.
                        fragment = Fragment.instantiate(context, url);
                    } catch (Exception e) {
                        try {
                            fragment = Fragment.instantiate(context, "com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment");
                        } catch (Exception r) {}
                    }

                    // The "catalogs" list holds just this one item, so fragments that read a list
                    // still receive one.
                    ArrayList<CatalogItem> catalogList = new ArrayList<>();
                    catalogList.add(catalogItem);
                    if ("Politics_Choose_Object".equals(catalogItem.getCatalog_type())) {
                        data.putBoolean("IsStep1Choose", true);
                    }
                    data.putParcelable("catalog", catalogItem);
                    data.putString("id", catalogItem.getCatid());
                    data.putParcelableArrayList("catalogs", catalogList);

                    fragment.setArguments(data);

                    if (catalogItem != null && fragment != null) {
                        String s = "AppModuleUtils-getViewContentFragment->" +
                                "" + "catalog_type->" + catalogItem.getTitle() + catalogItem.getCatalog_type() + ",," + "fragmentItem->" + fragment.getClass().getName();
                        LogUtil.e(s);
                    }
                    return fragment;
                }
            }
            //返回默认的资讯列表页面
            fragment = Fragment.instantiate(context, "com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment");
            // The default path sets only "catalog" and "id", with no "catalogs" list and no
            // IsStep1Choose flag.
            data.putParcelable("catalog", catalogItem);
            data.putString("id", catalogItem.getCatid());
            fragment.setArguments(data);
            if (catalogItem != null && fragment != null) {
                String s = "AppModuleUtils-getViewContentFragment->" +
                        "" + "catalog_type->" + catalogItem.getTitle() + catalogItem.getCatalog_type() + ",," + "fragment->" + fragment.getClass().getName();
                LogUtil.e(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }
}
