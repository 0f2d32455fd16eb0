/*
 * Renders a list of ComponentItem rows, choosing a layout and a binder for each row from the
 * item's numeric widget code. getView first applies a display rule read from the item's JSON: rows
 * with trigger 2 show only while the global isTodayFirst flag is set. It then inflates or reuses a
 * row view and passes it to decideShowComponentItem. Each setCPData method keeps one holder per
 * row view in the view's tag, pushes the adapter's catalogItem, fragmentName or small-video
 * listener into it, and binds the item. Holders that implement IEvent build up in events until
 * clearEvent destroys them and empties the list.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.project.shanshipin.listadpter.Component29HolderX;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.JingHuaItem;
import com.fenralia.app.model.news.kt.TypeX;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.fenralia.app.newsmodule.adaptor.jinghua.JingHuaItemViewHolder;
import com.fenralia.app.newsmodule.interfaces.OnSmallVideoPlayListner;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 对应组件数据适配器
 *
 */
public class ComponentListItemStyleAdaptor extends NewsListItemBaseAdaptor<ComponentItem> {


    /**
     * Copied into the holders' otherData for widgets 99991, 99993, 999911 and 999912 on every
     * bind, so a new value reaches those rows the next time each is bound.
     */
    public String fragmentName;

    /**
     * Tag that marks the empty row returned for items that are not rendered.
     */
    private static final Object HIDDEN_ROW = new Object();

    /**
     * Unlike the other constructors, this one passes no Context to the base class and sets no
     * catalogItem here.
     */
    public ComponentListItemStyleAdaptor() {
    }
    /**
     * Holders that implement IEvent, appended by decideShowComponentItem on every bind. Nothing
     * checks for duplicates, so a holder bound several times is listed several times, and the list
     * keeps growing until clearEvent runs.
     */
    public List<IEvent> events=new ArrayList<IEvent>();

    public ComponentListItemStyleAdaptor(Context context) {
        super(context);
    }

    /**
     * The stored catalogItem is pushed on each bind into the holders for widgets 99992, 99994,
     * 99996 to 99999, 999910, 999913, 999916, 999917, 999920, 999950 and 999964.
     */
    public ComponentListItemStyleAdaptor(Context mContext, CatalogItem catalogItem) {
        super(mContext);
        this.catalogItem = catalogItem;
    }

    /**
     * Forwarded only to the holder for widget 999913, and only when such a row is bound, so rows
     * already on screen get a newly set listener on their next bind.
     */
    OnSmallVideoPlayListner mOnSmallVideoPlayListner;
    public void setOnSmallVideoPlayListner(OnSmallVideoPlayListner onSmallVideoPlayListner){
       this.mOnSmallVideoPlayListner= onSmallVideoPlayListner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // If the item here is null, reading orginDataObject throws, and the catch below logs it
        // without stopping the method.
        ComponentItem item = getItem(position);
        try {
            JSONObject dataObject = item.orginDataObject;
            if (dataObject != null) {//渲染策略
                JSONObject otherFieldObject = dataObject.optJSONObject("other_field");
                // The default of 1 applies both when other_field is missing and when it has no
                // trigger key, so only an explicit 2 can hide a row. Example:
                // {"other_field":{"trigger":2}} with isTodayFirst false gives the empty
                // placeholder, while {"other_field":{}} renders normally.
                int triggerType = 1;
                if (otherFieldObject != null) {
                    triggerType = otherFieldObject.optInt("trigger", 1);

                }
                // Trigger 2 renders only when the global isTodayFirst flag is set. Otherwise an
                // empty row view is returned for this position.
                if (triggerType == 2) {
                    if (!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst) {
                        // A new bare View with no layout or holder is created each time instead of
                        // reusing convertView, so a recycled real row is never turned into the
                        // placeholder.
                        View hiddenRow = new View(parent.getContext());
                        // The tag lets a later getView call recognise this placeholder when
                        // ListView hands it back as convertView.
                        hiddenRow.setTag(HIDDEN_ROW);
                        return hiddenRow;
                    }
                }
            }
        } catch (Exception e) {
            // JSON or config failures only skip the hiding rule, and the row is still rendered
            // below.
            e.printStackTrace();
        }

        // A recycled placeholder carries HIDDEN_ROW instead of a holder, so a setCPData method
        // casting its tag would throw. Dropping it forces a fresh inflate for this position.
        if (convertView != null && convertView.getTag() == HIDDEN_ROW) {
            convertView = null;
        }
        // Reusing convertView assumes ListView only returns a view of the same view type, which
        // getItemViewType derives from the widget code. The holder casts in every setCPData method
        // depend on this.
        if (convertView == null) {
            if (getItem(position) == null) return null;
            // The layout comes from the item's widget code. Codes that getLayoutResID does not
            // list get the empty component layout and no binder.
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(getItem(position).getWidget()), null);
        }

        // Binding runs for both fresh and recycled views, so the holder always shows this
        // position's item rather than the one it last displayed.
        decideShowComponentItem(parent,convertView, getItem(position));

        return convertView;
    }

    /**
     * Routes the widget code to its setCPData binder and, when the returned holder implements
     * IEvent, records it in events. Codes with no case bind nothing, leaving the view as inflated,
     * for example the empty layout from getLayoutResID's default. An exception inside the switch,
     * such as a tag that holds another holder type, is logged and the row keeps whatever it showed
     * before. The log call runs outside the try, so a null item throws here.
     */
    public void decideShowComponentItem(ViewGroup parent,View convertView, ComponentItem componentItem) {
        Log.i(getClass().getSimpleName(),"decideShowComponentItem  componentItem.getWidget()==>" + componentItem.getWidget());
        RecyclerView.ViewHolder dispatch =null;
        try {
            switch (componentItem.getWidget()) {
                case 99991:
                    dispatch= setCPData1(parent, convertView, componentItem);
                    break;
                case 99992:
                    dispatch=  setCPData2(parent, convertView, componentItem);
                    break;
                // Widgets 999912 and 99993 share one binder, and getLayoutResID gives both
                // list_component_content.
                case 999912:
                case 99993:
                    dispatch= setCPData3_12(parent, convertView, componentItem);
                    break;
                case 99994:
                    dispatch=  setCPData4( convertView, componentItem);
                    break;
                case 99995:
                    dispatch= setCPData5( convertView, componentItem);
                    break;
                case 99996:
                    dispatch=  setCPData6( convertView, componentItem);
                    break;
                case 99997:
                    dispatch=  setCPData7( convertView, componentItem);
                    break;
                case 99998:
                    dispatch= setCPData8( convertView, componentItem);
                    break;
                case 99999:
                    dispatch=  setCPData9( convertView, componentItem);
                    break;
                case 999910:
                    dispatch=  setCPData10( convertView, componentItem);
                    break;
                case 999911:
                    dispatch=  setCPData11( convertView, componentItem);
                    break;
                case 999913:
                    dispatch= setCPData13( convertView, componentItem);
                    break;
                case 999916:
                    dispatch= setCPData16( convertView, componentItem);
                    break;
                case 999917:
                    dispatch=  setCPData17( convertView, componentItem);
                    break;
                case 999919:
                    dispatch=  setCPData19(convertView, componentItem);
                    break;
                case 999920:
                    dispatch=  setCPData20( convertView, componentItem);
                    break;
                case 999921:
                    dispatch= setCPData21(convertView, componentItem);
                    break;
                case 999922:
                    dispatch= setCPData22( convertView, componentItem);
                    break;
                case 999923:
                    dispatch= setCPData23( convertView, componentItem);
                    break;
                case 999924:
                    dispatch=  setCPData24(convertView, componentItem);
                    break;
                case 999925:
                    dispatch=  setCPData25(convertView, componentItem);
                    break;
                case 999926:
                    dispatch=  setCPData26( convertView, componentItem);
                    break;
                case 999927:
                    dispatch=  setCPData27( convertView, componentItem);
                    break;
                case 999928:
                    dispatch=  setCPData28( convertView, componentItem);
                    break;
                // Widgets 999929 and 999933 share Component29HolderX and the component_type29
                // layout.
                case 999929:
                case 999933:
                    dispatch=  setCPData29_33( convertView, componentItem);
                    break;
                case 999930:
                    dispatch=  setCPData30( convertView, componentItem);
                    break;
                case 999931:
                    dispatch=  setCPData31(convertView, componentItem);
                    break;
                case 999932:
                    dispatch=  setCPData32(convertView, componentItem);
                    break;
                case 999934:
                    dispatch=  setCPData34(convertView, componentItem);
                    break;
                case 999935:
                    dispatch=  setCPData35(convertView, componentItem);
                    break;
                case 999936:
                    dispatch=  setCPData36(convertView, componentItem);
                    break;
                case 999939:
                    dispatch=  setCPData39(convertView, componentItem);
                    break;
                case 999949:
                    dispatch=  setCPData49(convertView, componentItem);
                    break;
                case 999950:
                    // The holder returned here is not assigned to dispatch, so this widget's
                    // holder never reaches events.
                    setCPData50(convertView, componentItem);
                    break;
                // Widget 999964 is bound by setCPData63, which uses Component64Holder.
                case 999964:
                    dispatch= setCPData63(convertView, componentItem);
                    break;
                case 999980:
                    dispatch=  setCPData80(convertView,componentItem);
                    break;
            }
            // instanceof is false for null, so a code with no case adds nothing.
            if (dispatch instanceof IEvent){
                events.add((IEvent) dispatch);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only delegates. Holders collected in events stay registered across data changes until
     * clearEvent is called.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Calls destroy on every recorded holder in insertion order, then empties the list, so a
     * holder recorded twice is destroyed twice. The holders stay cached in their views' tags and
     * are recorded again when those rows are next bound.
     */
    public void clearEvent() {
        for (IEvent event:events){
            event.destroy();
        }
        events.clear();
    }

    /**
     * Follows the shape shared by every setCPData method. The holder is created once per row view
     * and cached in its tag, so later binds of a recycled view reuse it and only setViewHolderData
     * runs again. The cast succeeds only if the tag is null or already a Component49Holder.
     */
    private RecyclerView.ViewHolder setCPData49(View root, ComponentItem componentItem) {

        Component49Holder componentHolder = (Component49Holder) root.getTag();
        if (componentHolder == null) {
            componentHolder = new Component49Holder(root);
            root.setTag(componentHolder);
        }
        componentHolder.setViewHolderData(componentItem);
        return componentHolder;

    }
    /**
     * Widget 999980, inflated from component_type80. No adapter state is pushed in before binding.
     */
    private RecyclerView.ViewHolder setCPData80(View root, ComponentItem componentItem) {

        Component80Holder componentHolder = (Component80Holder) root.getTag();
        if (componentHolder == null) {
            componentHolder = new Component80Holder(root);
            root.setTag(componentHolder);
        }
        componentHolder.setViewHolderData(componentItem);
        return componentHolder;

    }

    /**
     * Widget 999939. Its layout, list_component_content, is shared with seven other widgets, so
     * the tag cast here relies on their view types differing.
     */
    private RecyclerView.ViewHolder setCPData39(View root, ComponentItem componentItem) {

        Component39Holder componentHolder = (Component39Holder) root.getTag();
        if (componentHolder == null) {
            componentHolder = new Component39Holder(root);
            root.setTag(componentHolder);
        }
        componentHolder.setViewHolderData(componentItem);
        return componentHolder;

    }


    /**
     * Widget 999936. Like 999925 and 999926 below, it binds with no adapter state.
     */
    private RecyclerView.ViewHolder setCPData36(View root, ComponentItem componentItem) {


        Component36Holder componentHolder = (Component36Holder) root.getTag();
        if (componentHolder == null) {
            componentHolder = new Component36Holder(root);
            root.setTag(componentHolder);
        }
        componentHolder.setViewHolderData(componentItem);
        return componentHolder;
    }

    private RecyclerView.ViewHolder setCPData25(View root, ComponentItem componentItem) {


        Component25Holder componentHolder = (Component25Holder) root.getTag();
        if (componentHolder == null) {
            componentHolder = new Component25Holder(root);
            root.setTag(componentHolder);
        }
        componentHolder.setViewHolderData(componentItem);
        return componentHolder;
    }

    private RecyclerView.ViewHolder setCPData26(View root, ComponentItem componentItem) {

        Component26Holder componentHolder = (Component26Holder) root.getTag();
        if (componentHolder == null) {
            componentHolder = new Component26Holder(root);
            root.setTag(componentHolder);
        }
        componentHolder.setViewHolderData(componentItem);
        return componentHolder;

    }

    /**
     * Widget 999927 also inflates list_component_content, so the same view-type requirement holds
     * for its cast.
     */
    private RecyclerView.ViewHolder setCPData27(View convertView, ComponentItem componentItem) {


        Component27Holder componentHolder = (Component27Holder) convertView.getTag();
        if (componentHolder == null) {
            componentHolder = new Component27Holder(convertView);
            convertView.setTag(componentHolder);
        }
        componentHolder.setViewHolderData(componentItem);
        return componentHolder;
    }

    private RecyclerView.ViewHolder setCPData28(View convertView, ComponentItem componentItem) {

        Component28Holder componentHolder = (Component28Holder) convertView.getTag();
        if (componentHolder == null) {
            componentHolder = new Component28Holder(convertView);
            convertView.setTag(componentHolder);
        }
        componentHolder.setViewHolderData(componentItem);
        return componentHolder;

    }

    /**
     * One holder class serves both 999929 and 999933. A view recycled between those two codes
     * keeps its cached Component29HolderX.
     */
    private RecyclerView.ViewHolder setCPData29_33(View convertView, ComponentItem componentItem) {

        Component29HolderX componentHolder = (Component29HolderX) convertView.getTag();
        if (componentHolder == null) {
            componentHolder = new Component29HolderX(convertView);
            convertView.setTag(componentHolder);
        }
        componentHolder.setViewHolderData(componentItem);
        return componentHolder;
    }

    /**
     * Widget 999930, with component_type30.
     */
    private RecyclerView.ViewHolder setCPData30(View convertView, ComponentItem componentItem) {
        Component30Holder cpData30Holder = (Component30Holder) convertView.getTag();
        if (cpData30Holder == null) {
            cpData30Holder = new Component30Holder(convertView);
            convertView.setTag(cpData30Holder);
        }
        cpData30Holder.setViewHolderData(componentItem);
        return cpData30Holder;

    }

    /**
     * Widget 999931, with component_type31.
     */
    private RecyclerView.ViewHolder setCPData31(View convertView, ComponentItem componentItem) {

        Component31Holder componentHolder = (Component31Holder) convertView.getTag();
        if (componentHolder == null) {
            componentHolder = new Component31Holder(convertView);
            convertView.setTag(componentHolder);
        }
        componentHolder.setViewHolderData(componentItem);
        return componentHolder;

    }

    /**
     * Widget 999932, with component_type32.
     */
    private RecyclerView.ViewHolder setCPData32(View convertView, ComponentItem componentItem) {

        Component32Holder componentHolder = (Component32Holder) convertView.getTag();
        if (componentHolder == null) {
            componentHolder = new Component32Holder(convertView);
            convertView.setTag(componentHolder);
        }
        componentHolder.setViewHolderData(componentItem);
        return componentHolder;

    }

    /**
     * Widget 999934. Widget 999935 below follows the same pattern.
     */
    private RecyclerView.ViewHolder setCPData34(View root, ComponentItem componentItem) {

        Component34Holder componentHolder = (Component34Holder) root.getTag();
        if (componentHolder == null) {
            componentHolder = new Component34Holder(root);
            root.setTag(componentHolder);
        }
        componentHolder.setViewHolderData(componentItem);
        return componentHolder;
    }

    private RecyclerView.ViewHolder setCPData35(View root, ComponentItem componentItem) {

        Component35Holder componentHolder = (Component35Holder) root.getTag();
        if (componentHolder == null) {
            componentHolder = new Component35Holder(root);
            root.setTag(componentHolder);
        }
        componentHolder.setViewHolderData(componentItem);
        return componentHolder;

    }

    /**
     * catalogItem is reassigned on every bind, not only when the holder is created, so a cached
     * holder always holds the adapter's current value before setViewHolderData runs.
     */
    private RecyclerView.ViewHolder setCPData20(View convertView, ComponentItem componentItem) {
        Component20Holder cpData20Holder = (Component20Holder) convertView.getTag();
        if (cpData20Holder == null) {
            cpData20Holder = new Component20Holder(convertView);
            convertView.setTag(cpData20Holder);
        }
        cpData20Holder.catalogItem = catalogItem;
        cpData20Holder.setViewHolderData(componentItem);
        return cpData20Holder;

    }

    /**
     * Public, unlike most binders. This is the only holder constructed with a second argument,
     * true.
     */
    public RecyclerView.ViewHolder setCPData19(View convertView, ComponentItem componentItem) {

        Component19Holder component9Holder = (Component19Holder) convertView.getTag();
        if (component9Holder == null) {
            component9Holder = new Component19Holder(convertView,true);
            convertView.setTag(component9Holder);
        }
        component9Holder.setViewHolderData(componentItem);
        return component9Holder;
    }

    private RecyclerView.ViewHolder setCPData16(View convertView, ComponentItem componentItem) {
        Component16Holder componentHolder = (Component16Holder) convertView.getTag();
        if (componentHolder == null) {
            componentHolder = new Component16Holder(convertView);
            convertView.setTag(componentHolder);
        }
        componentHolder.catalogItem = catalogItem;
        componentHolder.setViewHolderData(componentItem);
        return componentHolder;

    }

    /**
     * Public, like setCPData19, setCPData22 and setCPData23. Same tag-cache pattern, with no
     * adapter state pushed in.
     */
    public RecyclerView.ViewHolder setCPData21(View convertView, ComponentItem componentItem) {

        Component21Holder component9Holder = (Component21Holder) convertView.getTag();
        if (component9Holder == null) {
            component9Holder = new Component21Holder(convertView);
            convertView.setTag(component9Holder);
        }
        component9Holder.setViewHolderData(componentItem);
        return component9Holder;

    }

    public RecyclerView.ViewHolder setCPData22(View convertView, ComponentItem componentItem) {


        Component22Holder component9Holder = (Component22Holder) convertView.getTag();
        if (component9Holder == null) {
            component9Holder = new Component22Holder(convertView);
            convertView.setTag(component9Holder);
        }
        component9Holder.setViewHolderData(componentItem);
        return component9Holder;

    }

    /**
     * Widget 999924, with component_type24.
     */
    private RecyclerView.ViewHolder setCPData24(View convertView, ComponentItem componentItem) {


        Component24Holder componentHolder = (Component24Holder) convertView.getTag();
        if (componentHolder == null) {
            componentHolder = new Component24Holder(convertView);
            convertView.setTag(componentHolder);
        }
        componentHolder.setViewHolderData(componentItem);
        return componentHolder;

    }

    /**
     * decideShowComponentItem does not keep this return value.
     */
    private RecyclerView.ViewHolder setCPData50(View convertView, ComponentItem componentItem) {


        Component50Holder componentHolder = (Component50Holder) convertView.getTag();
        if (componentHolder == null) {
            componentHolder = new Component50Holder(convertView);
            convertView.setTag(componentHolder);
        }
        componentHolder.catalogItem = catalogItem;
        componentHolder.setViewHolderData(componentItem);
        return componentHolder;

    }


    /**
     * Widget 999964. Here catalogItem goes in through a setter instead of a field, and before the
     * data bind like the others.
     */
    private RecyclerView.ViewHolder setCPData63(View convertView, ComponentItem componentItem) {

        Component64Holder componentHolder = (Component64Holder) convertView.getTag();
        if (componentHolder == null) {
            componentHolder = new Component64Holder(convertView);
            convertView.setTag(componentHolder);
        }
        componentHolder.setCatalogItem(catalogItem);
        componentHolder.setViewHolderData(componentItem);
        return componentHolder;

    }


    public RecyclerView.ViewHolder setCPData23(View convertView, ComponentItem componentItem) {

        Component23Holder component23Holder = (Component23Holder) convertView.getTag();
        if (component23Holder == null) {
            component23Holder = new Component23Holder(convertView);
            convertView.setTag(component23Holder);
        }
        component23Holder.setViewHolderData(componentItem);
        return component23Holder;
    }


    /**
     * Widget 999917. catalogItem is refreshed before binding, as in setCPData20.
     */
    private RecyclerView.ViewHolder setCPData17(View convertView, ComponentItem componentItem) {
        Component17Holder component17Holder = (Component17Holder) convertView.getTag();
        if (component17Holder == null) {
            component17Holder = new Component17Holder(convertView);
            convertView.setTag(component17Holder);
        }
        component17Holder.catalogItem = catalogItem;
        component17Holder.setViewHolderData(componentItem);
        return component17Holder;

    }


    /**
     * Widget 999913. The small-video listener is handed over only after setViewHolderData has
     * finished. It is the only binder that receives mOnSmallVideoPlayListner.
     */
    private RecyclerView.ViewHolder setCPData13(View root, ComponentItem componentItem) {
        Component13Holder component13Holder = (Component13Holder) root.getTag();
        if (component13Holder == null) {
            component13Holder = new Component13Holder(root);
            root.setTag(component13Holder);
        }
        component13Holder.catalogItem = catalogItem;
        component13Holder.setViewHolderData(componentItem);
        component13Holder.setOnSmallVideoPlayListner(mOnSmallVideoPlayListner);
        return component13Holder;

    }


    /**
     * Widget 999910, with catalogItem refreshed before binding.
     */
    private RecyclerView.ViewHolder setCPData10(View root, ComponentItem componentItem) {

        Component10Holder component10Holder = (Component10Holder) root.getTag();
        if (component10Holder == null) {
            component10Holder = new Component10Holder(root);
            root.setTag(component10Holder);
        }
        component10Holder.catalogItem = catalogItem;
        component10Holder.setViewHolderData(componentItem);
        return component10Holder;
    }

    /**
     * Widget 99999, with catalogItem refreshed before binding.
     */
    private RecyclerView.ViewHolder setCPData9(View root, ComponentItem componentItem) {

        Component9Holder component9Holder = (Component9Holder) root.getTag();
        if (component9Holder == null) {
            component9Holder = new Component9Holder(root);
            root.setTag(component9Holder);
        }
        component9Holder.catalogItem = catalogItem;
        component9Holder.setViewHolderData(componentItem);
        return component9Holder;


    }

    //精华块组件
    protected void showCatalogEssenceGridComponent(View root,ComponentItem componentItem ) {

        // Not reached from decideShowComponentItem. It uses the same tag-cached holder pattern but
        // returns nothing, so its holder never enters events.
        JingHuaItemViewHolder itemViewHolder = (JingHuaItemViewHolder) root.getTag();
        if (itemViewHolder == null) {
            itemViewHolder = new JingHuaItemViewHolder(root);
            root.setTag(itemViewHolder);
        }
        JingHuaItem jingHuaItem = new JingHuaItem();
        // A new JingHuaItem is built on each call. When the adapter has no catalogItem, an empty
        // CatalogItem stands in on the item, while the holder's own field below still receives the
        // adapter's value as is.
        jingHuaItem.catalogItem = catalogItem != null ? catalogItem : new CatalogItem();
        itemViewHolder.catalogItem = this.catalogItem;
        itemViewHolder.setItemJingHuaData(jingHuaItem, mContext);
    }

    /**
     * Widget 99995, with component_type5 and no adapter state pushed in.
     */
    protected RecyclerView.ViewHolder setCPData5(View root, ComponentItem componentItem) {
        Component5Holder component5Holder = (Component5Holder) root.getTag();
        if (component5Holder == null) {
            component5Holder = new Component5Holder(root);
            root.setTag(component5Holder);
        }
        component5Holder.setViewHolderData(componentItem);
        return component5Holder;

    }

    /**
     * Widget 99991. fragmentName goes into otherData before binding, so the holder reads the
     * current value during setViewHolderData.
     */
    protected RecyclerView.ViewHolder setCPData1(ViewGroup parent,View root, ComponentItem componentItem) {
        Component1Holder component1Holder = (Component1Holder) root.getTag();
        if (component1Holder == null) {
            component1Holder = new Component1Holder(root);
            root.setTag(component1Holder);
        }
        component1Holder.otherData = fragmentName;
        component1Holder.setViewHolderData(componentItem);
        return component1Holder;

    }

    /**
     * Widget 999911, with the same otherData handoff as setCPData1.
     */
    protected RecyclerView.ViewHolder setCPData11(View root, ComponentItem componentItem) {
        Component11Holder component1Holder = (Component11Holder) root.getTag();
        if (component1Holder == null) {
            component1Holder = new Component11Holder(root);
            root.setTag(component1Holder);
        }
        component1Holder.otherData = fragmentName;
        component1Holder.setViewHolderData(componentItem);
        return component1Holder;
    }

    /**
     * Widget 99992. It pushes catalogItem, not fragmentName.
     */
    protected RecyclerView.ViewHolder setCPData2(ViewGroup parent,View root, ComponentItem componentItem) {
        Component2Holder component2Holder = (Component2Holder) root.getTag();
        if (component2Holder == null) {
            component2Holder = new Component2Holder(root);
            root.setTag(component2Holder);
        }
        component2Holder.catalogItem = catalogItem;
        component2Holder.setViewHolderData(componentItem);
        return component2Holder;

    }

    /**
     * Serves 99993 and 999912. Both use Component3Holder and receive fragmentName.
     */
    protected RecyclerView.ViewHolder setCPData3_12(ViewGroup parent,View root, ComponentItem componentItem) {
        Component3Holder component3Holder = (Component3Holder) root.getTag();
        if (component3Holder == null) {
            component3Holder = new Component3Holder(root);
            root.setTag(component3Holder);
        }
        component3Holder.otherData = fragmentName;
        component3Holder.setViewHolderData(componentItem);
        return component3Holder;

    }


    /**
     * Widget 99996, with catalogItem refreshed before binding.
     */
    protected RecyclerView.ViewHolder setCPData6(View root, ComponentItem componentItem) {
        Component6Holder component6Holder = (Component6Holder) root.getTag();
        if (component6Holder == null) {
            component6Holder = new Component6Holder(root);
            root.setTag(component6Holder);
        }
        component6Holder.catalogItem = catalogItem;
        component6Holder.setViewHolderData(componentItem);
        return component6Holder;

    }

    /**
     * Widget 99994, with component_type4 and catalogItem refreshed before binding.
     */
    protected RecyclerView.ViewHolder setCPData4(View root, ComponentItem componentItem) {
        Component4Holder component4Holder = (Component4Holder) root.getTag();
        if (component4Holder == null) {
            component4Holder = new Component4Holder(root);
            root.setTag(component4Holder);
        }
        component4Holder.catalogItem = catalogItem;
        component4Holder.setViewHolderData(componentItem);
        return component4Holder;

    }

    /**
     * Widget 99997, with catalogItem refreshed before binding.
     */
    protected RecyclerView.ViewHolder setCPData7(View root, ComponentItem componentItem) {

        Component7Holder holder = (Component7Holder) root.getTag();
        if (holder == null) {
            holder = new Component7Holder(root);
            root.setTag(holder);
        }
        holder.catalogItem = catalogItem;
        holder.setViewHolderData(componentItem);
        return holder;
    }

    /**
     * Widget 99998, with catalogItem refreshed before binding.
     */
    protected RecyclerView.ViewHolder setCPData8(View root, ComponentItem componentItem) {
        Component8Holder holder = (Component8Holder) root.getTag();
        if (holder == null) {
            holder = new Component8Holder(root);
            root.setTag(holder);
        }
        holder.catalogItem = catalogItem;
        holder.setViewHolderData(componentItem);
        return holder;
    }


    protected void showTableChooseNavigateComponent(View root, ComponentItem componentItem) {
        // Not called from decideShowComponentItem. It binds with the catalog item using the
        // tag-cache pattern and returns nothing, so it never registers in events.
        ChooseTableComponentHolder chooseTableComponentHolder = (ChooseTableComponentHolder) root.getTag();
        if (chooseTableComponentHolder == null) {
            chooseTableComponentHolder = new ChooseTableComponentHolder(root);
            root.setTag(chooseTableComponentHolder);
        }
        chooseTableComponentHolder.catalogItem = catalogItem;
        chooseTableComponentHolder.setViewHolderData(componentItem);
    }


    @Override
    public int getViewTypeCount() {

        // ListView requires every value from getItemViewType to lie in 0 to count-1. Both values
        // come from TypeX, so the two must stay in step.
        return TypeX.INSTANCE.getComponentSize();
    }

    @Override
    public int getItemViewType(int position) {

        // Throws if the item at this position is null. Widgets with different holder classes must
        // map to different types here, because each setCPData method casts the recycled view's
        // tag.
        return TypeX.INSTANCE.getListItemViewType(getItem(position).getWidget());
    }


    public int getLayoutResID(int widget) {

        // Eight codes share list_component_content: 99991, 99992, 99993, 99996, 999912, 999927,
        // 999939 and 999964. Example: 999933 falls into 999929's case and returns
        // component_type29, while an unlisted code such as 12345 returns the empty component
        // layout.
        switch (widget) { 
            case 99991:
                return R.layout.list_component_content;
            case 99992:
                return R.layout.list_component_content;
            case 99993:
                return R.layout.list_component_content;
            case 99994:
                return R.layout.component_type4;
            case 99995:
                return R.layout.component_type5;
            case 99996:
                return R.layout.list_component_content;
            case 99997:
                return R.layout.component_type7;
            case 99998:
                return R.layout.component_type8;
            case 99999:
                return R.layout.component_type9;
            case 999910:
                return R.layout.component_type10;
            case 999911:
                return R.layout.component_type11;
            case 999912:
                return R.layout.list_component_content;
            case 999913:
                return R.layout.component_type13;
            case 999916:
                return R.layout.component_type16;
            case 999917:
                return R.layout.component_type17;
            case 999919:
                return R.layout.component_type19;
            case 999920:
                return R.layout.component_type20;
            case 999921:
                return R.layout.component_type21;
            case 999922:
                return R.layout.component_type22;
            case 999923:
                return R.layout.component_type23;
            case 999924:
                return R.layout.component_type24;
            case 999925:
                return R.layout.component_type25;
            case 999926:
                return R.layout.component_type26;
            case 999927:
                return R.layout.list_component_content;
            case 999928:
                return R.layout.component_type28;
            case 999929:
            case 999933:
                return R.layout.component_type29;
            case 999930:
                return R.layout.component_type30;
            case 999931:
                return R.layout.component_type31;
            case 999932:
                return R.layout.component_type32;
            case 999934:
                return R.layout.component_type34;
            case 999935:
                return R.layout.component_type35;
            case 999936:
                return R.layout.component_type36;
            case 999939:
                return R.layout.list_component_content;
            case 999949:
                return R.layout.component_type49;
            case 999950:
                return R.layout.component_type50;
            case 999964:
                return R.layout.list_component_content;
            case 999980:
                return R.layout.component_type80;
            default:
                return R.layout.aappfactory_itemliststyle_component_none;
        }
    }
}
