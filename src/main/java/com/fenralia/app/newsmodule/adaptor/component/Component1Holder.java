/*
 * Shows a component's elements as pages of icon grids inside a BannerViewPager, with a row of dots
 * that marks the current page. Each bind in setViewHolderData clears the per-page lists and copies
 * the element list. It then sizes the pager and makes the dot count match the page count. With
 * more than one page it splits the elements into row × col slices, each with its own
 * GroupingPalaceAtapter, EmbedGridView and Gridviewslistenner; with one page it reuses a single
 * grid built in the constructor. Sizes are set at once if the view is already measured, otherwise
 * in a pre-draw listener that removes itself. A click maps the grid position to that element's
 * JSON, marks the selection in the adapters and hands the element to ComponentClickUtils.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.assembly.banner.BannerViewPager;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.widget.EmbedGridView;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lists adapters, gridViews and listViews are kept in step by index, so entry i of each
 * belongs to pager page i; the inner click listener reads adapters and the pager directly.
 */
public class Component1Holder extends BaseViewHolder {
    /**
     * Last item bound, compared by reference so binding the same object again does nothing.
     */
    private ComponentItem componentItem;
    private BaseComponentHolder holder;
    /**
     * Grid used only when the component has a single page; it is built in code, while multi-page
     * grids are inflated from a layout.
     */
    private EmbedGridView embedGridView;
    /**
     * Adapter of the single-page grid, created on the first single-page bind and then kept.
     */
    private GroupingPalaceAtapter groupingPalaceAtapter;
    private BannerViewPager bannerViewPager;
    private Assembly_viewpagerAdpter viewpagerAdpter;
    private List<View> listViews = new ArrayList<>();
    private List<GroupingPalaceAtapter> adapters = new ArrayList<>();
    private List<EmbedGridView> gridViews = new ArrayList<>();
    /**
     * Copy of the holder's element list for the current bind; page slices are taken from it with
     * subList, which gives views of this list, not copies.
     */
    final List<ArticleItem> bannerData = new ArrayList<>();
    /**
     * Page count from the component; 1 selects the single-grid path, any other value the paged
     * path.
     */
    private int page;
    private Gridviewslistenner gridviewslistenner;
    private LinearLayout dotContainer;

    public Component1Holder(View itemView) {
        super(itemView);
        // The base holder is given the component_type1 layout; getElementList() on it supplies the
        // elements for each bind.
        holder = new BaseComponentHolder(itemView, R.layout.component_type1);
        bannerViewPager = (BannerViewPager) Utility.findViewById(rootView, R.id.ass_viewpager);
        // Set once here, before any bind, on the pager found in rootView.
        bannerViewPager.whenMoreThan1Intercept = true;
        dotContainer = (LinearLayout) Utility.findViewById(rootView, R.id.dotContainer);

        // Columns stretch to fill the width, and the column width from dimen20 is the minimum that
        // the grid uses to fit columns.
        embedGridView = new EmbedGridView(getContext());
        embedGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        embedGridView.setGravity(Gravity.CENTER);
        embedGridView.setColumnWidth(getContext().getResources().getDimensionPixelSize(R.dimen.dimen20));
    }

    @Override
    public void setViewHolderData(ComponentItem componentItem) {
        // Skips all work when the holder is rebound with the very same item instance, which also
        // keeps existing dots, adapters and sizes.
        if (componentItem == this.componentItem) return;
        this.componentItem = componentItem;
        holder.setComponent(componentItem);
        // All four lists are cleared before refilling, so every page adapter and grid of the paged
        // path is rebuilt on each new item.
        bannerData.clear();//清空banner的数据
        adapters.clear();   //清空宫格的数据适配
        listViews.clear();
        gridViews.clear();
        bannerData.addAll(holder.getElementList());

        page = componentItem.getPage();
        //设置高度，
        if (page == 1) {
            // Single page: height = width × row / 4, multiplied before dividing in integer math; a
            // 1080 px pager with 2 rows gets 540 px.
            if (bannerViewPager.getMeasuredWidth() > 0) {
                bannerViewPager.getLayoutParams().height = bannerViewPager.getMeasuredWidth() * componentItem.getRow() / 4;
                bannerViewPager.requestLayout();
            } else {
                // The pager is not measured yet, so the height is set just before the first draw;
                // the listener removes itself so it runs once, and returning true lets that draw
                // go ahead.
                bannerViewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        bannerViewPager.getLayoutParams().height = bannerViewPager.getMeasuredWidth() * componentItem.getRow() / 4;
                        bannerViewPager.requestLayout();
                        bannerViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }
        } else {
            if (bannerViewPager.getMeasuredWidth() > 0) {
                // Paged: height = width × row / (row + 2); for 1080 px, 2 rows gives 540 px and 3
                // rows gives 648 px. The grid sizing further down may set the height again.
                bannerViewPager.getLayoutParams().height = bannerViewPager.getMeasuredWidth() * componentItem.getRow() / (componentItem.getRow() + 2);
                bannerViewPager.requestLayout();
            } else {
                bannerViewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        bannerViewPager.getLayoutParams().height = bannerViewPager.getMeasuredWidth() * componentItem.getRow() / (componentItem.getRow() + 2);
                        bannerViewPager.requestLayout();
                        bannerViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }
        }

        // Number of elements per page; for 2 rows and 5 columns each page holds 10.
        int groupSize = componentItem.getRow() * componentItem.getCol();

        //调整圆点和 圆点的容器
        int childcount = dotContainer.getChildCount();
        // Extra dots are taken off the end until the count equals page; with 4 dots and 2 pages,
        // two are removed.
        if (childcount > page) {
            for (int i = page; i < childcount; i++) {
                dotContainer.removeViewAt(dotContainer.getChildCount() - 1);
            }
        }
        int dimen6 = getContext().getResources().getDimensionPixelSize(R.dimen.dimen6);
        // New dots are only added when there is more than one page. The dot at index 0 starts as
        // the active one (tint color, dimen14 wide); each later dot starts inactive (fixed color,
        // dimen5 wide) with a dimen6 start margin.
        while (childcount < page && page > 1) {
            ImageView dot = new ImageView(getContext());

            if (childcount == 0) {
                Drawable background = Utility.tintDrawable(DefaultBgUtil.getTintColor(getContext()), ContextCompat.getDrawable(getContext(), R.drawable.dot_shape));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.dimen14), getContext().getResources().getDimensionPixelSize(R.dimen.dimen5));
                dot.setLayoutParams(layoutParams);
                dot.setBackground(background);
            } else {
                Drawable background = Utility.tintDrawable(Color.parseColor("#FFD8D8D8"), ContextCompat.getDrawable(getContext(), R.drawable.dot_shape));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.dimen5), getContext().getResources().getDimensionPixelSize(R.dimen.dimen5));
                layoutParams.setMarginStart(dimen6);
                dot.setLayoutParams(layoutParams);
                dot.setBackground(background);
            }

            dotContainer.addView(dot, childcount);
            childcount++;
        }

        // Replaced on every bind; it restyles every dot, making the dot whose index equals the
        // selected page active (dimen12 wide) and the rest inactive.
        bannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dotContainer.getChildCount(); i++) {
                    ImageView childAt = (ImageView) dotContainer.getChildAt(i);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                    Drawable background = null;
                    // Dots and pages share indexes, so dot i stands for page i.
                    if (i == position){
                        background = Utility.tintDrawable(DefaultBgUtil.getTintColor(getContext()), ContextCompat.getDrawable(getContext(), R.drawable.dot_shape));
                        layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.dimen12);
                    }else {
                        background = Utility.tintDrawable(Color.parseColor("#FFD8D8D8"), ContextCompat.getDrawable(getContext(), R.drawable.dot_shape));
                        layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.dimen5);
                    }
                    childAt.setLayoutParams(layoutParams);
                    childAt.setBackground(background);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Once the dots are laid out a fresh layout pass is asked for at once; otherwise it waits
        // for the pager's next pre-draw.
        if(dotContainer.getMeasuredWidth() > 0) {
            dotContainer.requestLayout();
        } else {
            bannerViewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    dotContainer.requestLayout();
                    bannerViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }

        if (page != 1) {  //如果有，则证明页数大于1
            if (adapters.size() > page) {  //这个的作用是  减少页数的意思
                for (int i = adapters.size(); i < page; i++) {
                    adapters.remove(adapters.size() - 1);
                }
            }

            // A page adapter is made for each page index whose start offset i × groupSize does not
            // exceed the element count; with 20 elements and groupSize 10, pages 0, 1 and 2 are
            // made, the last one empty.
            for (int i = adapters.size(); i < page && page > 1; i++) {
                if ((i * groupSize) > bannerData.size())
                    break;
                adapters.add(new GroupingPalaceAtapter(getContext()));//就创建一个新的adapter
            }

            //填充数据,这里开始分页.
            //只要页数是大于1的.就走这里
            for (int i = 0; i < page && page > 1; i++) {
                // The same limit as the loop above, so adapters.get(i) always has a matching entry
                // here.
                if ((i * groupSize) > bannerData.size())
                    break;
                GroupingPalaceAtapter groupingPalaceAtapter = adapters.get(i);
                int max = 0;
                if (bannerData.size() > 0) { //如果banner中有数据
                    max = bannerData.size();//banner的总量
                    //取出这一页的数据
                    List<ArticleItem> article2 = null;
                    // A full page takes [i × groupSize, (i + 1) × groupSize); the last page takes
                    // what is left. With 23 elements and groupSize 10, page 2 gets elements 20 to
                    // 22.
                    if ((i + 1) * groupSize <= max)
                        article2 = bannerData.subList(i * groupSize, (i + 1) * groupSize);
                    else
                        article2 = bannerData.subList(i * groupSize, bannerData.size());
                    groupingPalaceAtapter.setListContentData(article2);//给数据
                } else {
                    groupingPalaceAtapter.setListContentData(new ArrayList<>());
                }
                // Cleared on every page adapter before its refresh.
                groupingPalaceAtapter.appfac = false;
                groupingPalaceAtapter.notifyDataSetChanged();
            }


            if (gridViews.size() > adapters.size()) {
                for (int i = gridViews.size(); i < adapters.size(); i++) {
                    gridViews.remove(gridViews.size() - 1);
                    listViews.remove(listViews.size() - 1);
                }
            }
            // One grid is inflated per page adapter and appended to both gridViews and listViews,
            // so grid i shows adapter i and becomes pager page i.
            for (int i = gridViews.size(); i < adapters.size(); i++) {
                //填充GridView
                final EmbedGridView embedGridView = (EmbedGridView) LayoutInflater.from(rootView.getContext()).inflate(R.layout.ass_itrm_gonggestyle, null);
                //设置GridView的列数
                embedGridView.setNumColumns(componentItem.getCol());
                //将GridView添加到集合中
                gridViews.add(embedGridView);
                //设置适配器
                gridViews.get(i).setAdapter(adapters.get(i));
                // Copy of the loop index for use inside the pre-draw listener.
                final int a = i;
                listViews.add(gridViews.get(i));

                gridviewslistenner = new Gridviewslistenner();

                // Offset of the page's first element, so the listener maps position to element
                // viewsize + position; position 3 on page 1 with groupSize 10 is element 13.
                gridviewslistenner.viewsize = groupSize * i;  //这一页在element中的起始位置
                 gridviewslistenner.componentItem = componentItem;
                 gridviewslistenner.index = i;

                gridViews.get(i).setOnItemClickListener(gridviewslistenner);


                //添加完先测量  宫格图标的高度  ，通过每个图标  /row
                if (gridViews.get(i).getWidth() > 0) {
                    // Grid height is set to width / (row × 5) from its layout params. The pager
                    // height then becomes the first cell's measured height × row + line spacing; a
                    // 120 px cell, 2 rows and 16 px spacing give 256 px.
                    gridViews.get(i).getLayoutParams().height = gridViews.get(i).getLayoutParams().width / (componentItem.getRow() * 5);
                    gridViews.get(i).requestLayout();
                    // With no cells yet there is no height to read, so pager sizing is skipped for
                    // this page.
                    if (gridViews.get(i).getChildCount() == 0)
                        continue;
                    int itemheight = gridViews.get(i).getChildAt(0).getMeasuredHeight();
                    int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.gongge_linespace);
                    bannerViewPager.getLayoutParams().height = itemheight * componentItem.getRow() + dimensionPixelSize;
                    bannerViewPager.requestLayout();
                } else {
                    // Same sizing as above, deferred until this grid's first pre-draw, and only
                    // when it has at least one cell.
                    embedGridView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            gridViews.get(a).getLayoutParams().height = gridViews.get(a).getLayoutParams().width / (componentItem.getRow() * 5);
                            gridViews.get(a).requestLayout();
                            if (gridViews.get(a).getChildCount() > 0) {
                                int itemheight = gridViews.get(a).getChildAt(0).getMeasuredHeight();
                                int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.gongge_linespace);
                                bannerViewPager.getLayoutParams().height = itemheight * componentItem.getRow() + dimensionPixelSize;
                                bannerViewPager.requestLayout();
                            }
                            embedGridView.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    });
                }

            }
            // The pager adapter is created only once and reused on later binds. Only its view list
            // is replaced, and setting it again drops the pages of an earlier bind.
            if (viewpagerAdpter == null) {
                viewpagerAdpter = new Assembly_viewpagerAdpter(listViews);
            }
            // The shared adapter gets the current listViews, and setting it again on the pager
            // reloads all pages.
            viewpagerAdpter.mListViews = listViews;
            bannerViewPager.setAdapter(viewpagerAdpter);
            // The offscreen limit equals the page count, so every grid page stays created while
            // swiping.
            bannerViewPager.setOffscreenPageLimit(listViews.size());
            viewpagerAdpter.notifyDataSetChanged();


            for (int i = 0; i < adapters.size(); i++) {
                // Every page adapter gets isTable from widget code 999911; only the first page
                // starts with its cell 0 selected.
                adapters.get(i).isTable = componentItem.getWidget()==999911;
                if (i == 0) {
                    adapters.get(i).selectIndex = 0;

                }
                adapters.get(i).notifyDataSetChanged();

            }
        } else {
            // Single page: the field grid gets the column count and shows every element through
            // one adapter.
            embedGridView.setNumColumns(componentItem.getCol());

            // The dots are hidden here; the dot loop above also leaves at most one dot when page
            // is 1.
            dotContainer.setVisibility(View.GONE); //只有一页的时候，不显示圆点

            // Created and attached on the first single-page bind only; later binds just replace
            // its data.
            if (groupingPalaceAtapter == null) {
                groupingPalaceAtapter = new GroupingPalaceAtapter(getContext());
                embedGridView.setAdapter(groupingPalaceAtapter);
            }

            List<ArticleItem> article2 = null;
            if (bannerData.size() > 0) {
                article2 = bannerData.subList(0, bannerData.size());
                groupingPalaceAtapter.setListContentData(article2);
            } else {
                groupingPalaceAtapter.setListContentData(new ArrayList<>());
            }
            groupingPalaceAtapter.notifyDataSetChanged();
            // Added to adapters so this grid is handled in the same list as paged grids.
            adapters.add(groupingPalaceAtapter);

            if (embedGridView.getWidth() > 0) {
                // Height is width / 5 from the layout params. The deferred version also sets the
                // pager height to the first cell's height × row, once a cell exists.
                embedGridView.getLayoutParams().height = embedGridView.getLayoutParams().width / 5;
                embedGridView.requestLayout();
            } else {
                embedGridView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        embedGridView.getLayoutParams().height = embedGridView.getLayoutParams().width / 5;
                        embedGridView.requestLayout();
                        embedGridView.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (embedGridView.getChildCount() == 0) return true;
                        int itemheight = embedGridView.getChildAt(0).getMeasuredHeight();
                        int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.gongge_linespace);
                        bannerViewPager.getLayoutParams().height = itemheight * componentItem.getRow();
                        bannerViewPager.requestLayout();
                        return true;
                    }
                });
            }
            // The single grid is added to the pager's view list on every bind. The pager adapter is
            // created only once, and setting it again drops the pages of an earlier bind.
            listViews.add(embedGridView);
            if (viewpagerAdpter == null) {
                viewpagerAdpter = new Assembly_viewpagerAdpter(listViews);
                // The offscreen limit is only set when the adapter is first created here.
                bannerViewPager.setOffscreenPageLimit(listViews.size());
            }
            bannerViewPager.setAdapter(viewpagerAdpter);
            viewpagerAdpter.notifyDataSetChanged();
        }

        // Set on the single-page grid on every bind. Its position is the element index itself,
        // since one grid holds all elements; the element list is parsed again from the raw data on
        // each click.
        embedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                groupingPalaceAtapter.selectIndex = position;
                groupingPalaceAtapter.notifyDataSetInvalidated(); //刷新适配器

                JSONObject compment = null;
                try {
                    // On a parse error the stack trace is printed and a null element is passed on
                    // to the click helpers.
                    compment = new JSONObject(componentItem.getOrginData()).optJSONArray("element").optJSONObject(position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // When this helper returns true the click is fully handled and neither open path
                // below runs.
                if (ComponentClickUtils.handleJumpToOtherApplication(getContext(), compment)) return;

                // Widget code 999911 goes to the table handler, which also gets otherData as a
                // string; any other widget opens the item through OpenItemComponent.
                if (componentItem.getWidget() == 999911) {  //如果是表格部件
                    ComponentClickUtils.handleTableComponentClick(getContext(), componentItem, compment, otherData + "", true);
                } else {
                    ComponentClickUtils.OpenItemComponent(getContext(), componentItem, compment);
                }

            }
        });

    }

    /**
     * Click listener for one page of the paged path; fields are set just after construction,
     * before it is attached to its grid.
     */
    class Gridviewslistenner implements AdapterView.OnItemClickListener {

        int viewsize;//当前gridview的数据在element中的起始位置
        JSONObject compment;
        ComponentItem componentItem;
        int index;
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            try {
                // Reads from the already parsed orginDataObject with the page offset added; errors
                // are printed and the element from the previous click, or null, is used.
                compment = componentItem.orginDataObject.optJSONArray("element").optJSONObject(viewsize + position);

            } catch(Exception e){
                e.printStackTrace();

            }

            //调整
            for (int i = 0; i < adapters.size(); i++) {
                GroupingPalaceAtapter groupingPalaceAtapter = adapters.get(i);
                groupingPalaceAtapter.selectIndex = -1; //调整
                if (i == bannerViewPager.getCurrentItem()) {
                    groupingPalaceAtapter.selectIndex = position;

                }
                groupingPalaceAtapter.notifyDataSetChanged();
            }

            // Same dispatch as the single-page listener: widget code 999911 goes to the table
            // handler, any other widget to OpenItemComponent.
            if (componentItem.getWidget() == 999911) {  //如果是表格部件
                ComponentClickUtils.handleTableComponentClick(getContext(), componentItem, compment, otherData + "", true);
            } else {
                ComponentClickUtils.OpenItemComponent(getContext(), componentItem, compment);
            }


        }
    }
}
