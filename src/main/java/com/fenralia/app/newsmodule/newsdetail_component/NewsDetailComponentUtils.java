/*
 * Builds the lower part of a news detail screen from component descriptors. addComponentList maps
 * each item's widget code to a view, binds that view to the article, appends it to the container
 * and fades it in. Widget 1006 works differently: it hides the container and swaps a live-list
 * fragment into the activity layout. The varargs carry a GetProgramData for 1006 in params[0], a
 * string for 1015 in params[1] and an optional View in params[2].
 */
package com.fenralia.app.newsmodule.newsdetail_component;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentLiveListFragment;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentLiveLookBackView;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentRecommendNewsView;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentRelatedNewsView;
import com.fenralia.app.newsmodule.newsdetail_component.comment.CommentComponent;
import com.fenralia.app.newsmodule.newsdetail_component.comment.RelativeBaoLiao;
import com.fenralia.app.newsmodule.view.PartVideoIntroduction;
import com.fenralia.app.newsmodule.view.RelatedVideoGrid;
import com.fenralia.app.newsmodule.view.RelatedVideoH;

import java.util.ArrayList;

public class NewsDetailComponentUtils {

    static final String TAG = NewsDetailComponentUtils.class.getSimpleName();

    /**
     * Components are added in list order, so the list order sets their top-to-bottom order inside
     * the container.
     */
    public static void addComponentList(ViewGroup container, ArrayList<ComponentItem> componentItemList, ArticleItem articleItem, Context context, FragmentManager fragmentManager, int subject_id, Object... params) {

        // A null list or a null context adds nothing, and null entries are skipped.
        for (int i = 0; componentItemList != null && i < componentItemList.size() && context != null; i++) {
            // A failure in one item is logged and the loop moves on to the next item. Most cases
            // call setData before addView, so a view whose binding throws is never added.
            try {
                if(componentItemList.get(i) == null)
                    continue;
                View view = null;
                switch (componentItemList.get(i).getWidget()) {
                    case 1001:
                        view = new ComponentRelatedNewsView(context);
                        ((ComponentRelatedNewsView) view).showSwitch = articleItem.mShowSwitch;
                        ((ComponentRelatedNewsView) view).setData("" + articleItem.getId(), componentItemList.get(i), subject_id);
                        container.addView(view);
                        break;
                    case 1002:
                        view = new RelatedVideoGrid(context);
                        ((RelatedVideoGrid) view).setData("" + articleItem.getId(), componentItemList.get(i), subject_id);
                        container.addView(view);
                        break;
                    case 1003:
                        view = new RelatedVideoH(context);
                        ((RelatedVideoH) view).setData("" + articleItem.getId(), componentItemList.get(i), subject_id);
                        container.addView(view);
                        break;
                    // 直播间滴推荐接口
                    case 1006:{
                        // This case adds no view to the container, so view stays null and no fade
                        // runs.
                        try {
                            // The container is hidden before the fragment is set up, so if a later
                            // step throws, for example because params is empty, the container
                            // stays hidden.
                            container.setVisibility(View.GONE);
                            ComponentLiveListFragment fragment = new ComponentLiveListFragment();
                            // params[0] must be a ComponentLiveListFragment.GetProgramData; any
                            // other type throws ClassCastException, which the outer catch logs.
                            fragment.programGetHandle = (ComponentLiveListFragment.GetProgramData) params[0];
                            Bundle args = new Bundle();
                            args.putString("componentId", "" + componentItemList.get(i).getId());
                            args.putString("article_id", articleItem.getId() + "");
                            // needPay is true when the article has a non-empty goods ID.
                            args.putBoolean("needPay", !TextUtils.isEmpty(articleItem.getGoodsID()));//收费判断标识
                            args.putString("vid", articleItem.getVid());
                            args.putString("channelName", articleItem.getTitle());
                            args.putParcelable("item", articleItem);
                            fragment.setArguments(args);

                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            try {
                                ((Activity) context).getWindow().getDecorView().findViewById(R.id.liveListContent).setVisibility(View.VISIBLE);
                                ((Activity) context).getWindow().getDecorView().findViewById(R.id.scrollContent).setVisibility(View.GONE);

                                transaction.replace(R.id.liveListContent, fragment, "ComponentLiveListFragment");
                                transaction.show(fragment);
                                // Runs the transaction synchronously and does not throw if the
                                // activity state is already saved.
                                transaction.commitNowAllowingStateLoss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.w(TAG, e.toString());
                        }

                    }break;
                    case 1010:
                        view = new ComponentRecommendNewsView(context);
                        ((ComponentRecommendNewsView) view).showSwitch = articleItem.mShowSwitch;
                        ((ComponentRecommendNewsView) view).setData("" + articleItem.getId(), componentItemList.get(i), subject_id);
                        container.addView(view);
                        break;
                    case 1013:
                    case 1007:
                        // Both codes share one view type, and the widget code is passed on so that
                        // the view can tell the two apart.
                        view = new ComponentLiveLookBackView(context,componentItemList.get(i).getWidget());
                        ((ComponentLiveLookBackView) view).setData(articleItem, "" + articleItem.getId(), componentItemList.get(i), articleItem.getVid(), subject_id);
                        container.addView(view);
                        break;
                    case 1014:
                        //视频介绍
                        if (articleItem.getType() == 1) continue;
                        PartVideoIntroduction partVideoIntroduction = new PartVideoIntroduction(context);
                        partVideoIntroduction.setData(articleItem, componentItemList.get(i));
                        container.addView(partVideoIntroduction);
                        view = partVideoIntroduction;
                        break;
                    case 1015:
                        //相关爆料
                        RelativeBaoLiao relativeBaoLiao = new RelativeBaoLiao(context, params.length > 2 && params[2] instanceof View ? (View)params[2] : null);
                        // String.valueOf turns a null params[1] into the text "null", and a
                        // missing params[1] becomes an empty string.
                        relativeBaoLiao.bindData(articleItem, componentItemList.get(i), params.length > 1 ? String.valueOf(params[1]) : "");
                        container.addView(relativeBaoLiao);
                        view = relativeBaoLiao;
                        break;
                    case 1004:
                    case 1005:
                        //评论
                        view = new CommentComponent(context, fragmentManager, subject_id);
                        ((CommentComponent) view).setDetailComponent(articleItem, componentItemList.get(i));
                        container.addView(view);
                        break;

                    // Unknown widget codes add nothing and leave view null.
                    default:
                        break;
                }
                // Every added view starts fully transparent and fades in to full opacity after a
                // delay of 200 × 4 = 800 ms.
                if (view != null) {
                    view.setAlpha(0f);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f);
                    animator.setStartDelay(200l * 4l);
                    animator.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.w(TAG, e.toString());
            }


        }

    }

}
