/*
 * Layout inflater factory that builds each view, first through the activity's AppCompat delegate
 * and then by class name. For a view that declares android_factory2=true in the res-auto
 * namespace, it turns each watched attribute into an IAttribute and applies it immediately. Views
 * that yield at least one attribute stay in inflatedViews so updateView can reapply them.
 * removeDestoryView drops entries whose views are not attached to a window. destory marks the
 * factory disposed, after which onCreateView returns null and LayoutInflater falls back to its own
 * creation.
 */
package com.google.android.factory2.view.layoutInflate;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArraySet;
import androidx.core.view.ViewCompat;

import com.google.android.factory2.model.Attribute;
import com.google.android.factory2.model.Background;
import com.google.android.factory2.model.IAttribute;
import com.google.android.factory2.model.InflatedView;
import com.google.android.factory2.model.LayoutParam;
import com.google.android.factory2.model.TextSize;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**<pre>
 *       解析的时候依据属性配置去判断满足了，我们再创建对应的Attribute对象。
 *       这里需要注意缓存并且我们意识到我们不必要去关心所有的属性，只需要关心指定的属性列表内的，否则就是浪费cpu。
 * </pre>
 */

public class Factory2Impl implements InflateFactory2 {

    /**
     * Boolean attribute in the res-auto namespace that opts a view into attribute handling.
     */
    public static final String ANDROID_FACTORY2 = "android_factory2";
    public static final String DEFAULT_SCHEMA_NAME = "http://schemas.android.com/apk/res-auto";

    public static final String TAG = Factory2Impl.class.getSimpleName();
    /**
     * 1、定义属性集合
     */
    public Set<String> needCheckedAttributes = Collections.synchronizedSet(new ArraySet<String>());

    /**
     * Views kept for updateView; entries are added while holding this set's lock.
     */
    public Set<InflatedView> inflatedViews = Collections.synchronizedSet(new ArraySet<InflatedView>());

    /**
     * Constructor signature for createView.
     */
    private static final Class<?>[] constructorSignature = new Class[]{Context.class, AttributeSet.class};

    /**
     * 代理类实现我们的方法覆盖与重写。自如...
     */
    AppCompatActivity appCompatActivity;
    /**
     * Set by destory; once true, onCreateView returns null for every tag.
     */
    boolean isDispose = false;
    /**
     * 构造注入我们的appCompatActivity
     *
     * @param appCompatActivity
     */
    public Factory2Impl(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
        // Every AttributeNameEnum constant is watched, so a constant added there is watched here
        // and createAttribute must map it too.
        Attribute.AttributeNameEnum[] attributeNames = Attribute.AttributeNameEnum.values();
        for(Attribute.AttributeNameEnum attrEnum : attributeNames) {
            this.needCheckedAttributes.add(attrEnum.name());
        }
    }

    public boolean isDispose() {
        return isDispose;
    }

    /**
     * @return InflatedView List
     */
    protected final Set<InflatedView> getInflatedViews() {
        return this.inflatedViews;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Returning null makes LayoutInflater create the view itself.
        if (this.isDispose() || null == context) return null;

        View  view = null;

        if (null != this.appCompatActivity) {
            // The AppCompat delegate is tried first, so tags like TextView become their AppCompat
            // versions. The activity's own onCreateView is the next fallback.
            view = appCompatActivity.getDelegate().createView(parent, name, context, attrs);
            if (null == view) {
                view = appCompatActivity.onCreateView(parent, name, context, attrs);
            }
        }
        if (null == view) {
            // A name without a dot is a framework short name. View is looked up in android.view,
            // and others are tried in android.widget and then android.webkit, so Button resolves
            // to android.widget.Button.
            if (-1 == name.indexOf('.')) {
                if ("View".equalsIgnoreCase(name)) {
                    view = createView(name, context, attrs, "android.view.");
                }
                if (null == view) {
                    view = createView(name, context, attrs, "android.widget.");
                }
                if (null == view) {
                    view = createView(name, context, attrs, "android.webkit.");
                }

            } else {
                try{
                    // A fully qualified name is loaded through the context's class loader and
                    // built via the (Context, AttributeSet) constructor. On any failure,
                    // LayoutInflater.createView retries with no prefix.
                    Constructor<? extends View> constructor = context.getClassLoader().loadClass(name).asSubclass(View.class).getConstructor(constructorSignature);
                    constructor.setAccessible(true);
                    view = constructor.newInstance(context, attrs);
                } catch (Exception ex) {
                    view = createView(name, context, attrs, null);
                }
            }
       }
       // This also runs when view is still null; handleAttribute then does nothing.
       this.handleAttribute(attrs, view);

       return view;
    }

    /**
     * Returns null instead of throwing when no class exists under this prefix, letting
     * onCreateView try the next prefix.
     */
    View createView(String name, Context context, AttributeSet attrs, String prefix) {
        View view = null;
        try {
            view = LayoutInflater.from(context).createView(name, prefix, attrs);
        }catch (Exception ex) {
        }
        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        // The parentless Factory variant follows the same path.
        return onCreateView(null, name, context, attrs);
    }

    /**
     * 当视图声明了 android_factory2=true 时，为其中需要检查的属性创建对应的 Attribute 并立即应用。
     * @param attrs
     */
    @Override
    public void handleAttribute(AttributeSet attrs, View view) {
        // A missing flag counts as false, so unmarked views skip all attribute work.
        boolean isFactory2 = attrs.getAttributeBooleanValue(DEFAULT_SCHEMA_NAME, ANDROID_FACTORY2,false);

        if (isFactory2 && (view != null)) {
            int count = attrs.getAttributeCount();
            // Created lazily on the first watched name, so views with none allocate nothing.
            InflatedView inflatedView = null;
            for (int index = 0; index < count; index++){
                String attrName = attrs.getAttributeName(index);
                String attrValue = attrs.getAttributeValue(index);
                if (this.needCheckedAttributes.contains(attrName)) {
                    if (null == inflatedView) {
                        inflatedView = new InflatedView();
                    }
                    IAttribute attribute = this.createAttribute(attrName);
                    if (null == attribute) continue;
                    attribute.setAttributeName(attrName);
                    attribute.setAttributeValue(attrValue);
                    // For a compiled reference such as "@123", resId is 123, and its type and
                    // entry name are stored for subclasses. A literal such as "14sp" gives 0 and
                    // keeps only the raw value.
                    int resId = attribute.getAttributeId(view.getContext());
                    if (resId > 0) {
                        attribute.setAttributeRefResId(resId);
                        attribute.setAttributeType(view.getContext().getResources().getResourceTypeName(resId));
                        attribute.setAttributeRefName(view.getContext().getResources().getResourceEntryName(resId));
                    }
                    inflatedView.attributes.add(attribute);
                }
                // Logs every attribute of a marked view, whether it is watched or not.
                Log.w(TAG, "" + attrName + " , " + attrValue);
            }
            // The view is attached only after parsing, so updateView applies all of its attributes
            // once.
            if (inflatedView != null && inflatedView.attributes.size() > 0) {
                inflatedView.view = view;
                // The explicit lock matches the one removeDestoryView holds while iterating.
                synchronized (inflatedViews) {
                    this.inflatedViews.add(inflatedView);
                }
                inflatedView.updateView();
            }
        }
    }

    @Override
    public IAttribute createAttribute(String attrName) {
        Attribute.AttributeNameEnum attr;
        try {
            // valueOf throws for an unknown name; that is caught here and mapped to null.
            attr = Attribute.AttributeNameEnum.valueOf(attrName);
        } catch (Exception ex) {
            ex.printStackTrace();
            attr = null;
        }
        if (null == attr) return null;
        switch(attr) {
            case textSize: return new TextSize();
            // padding and layout_margin share one LayoutParam type.
            case padding:
            case layout_margin: return new LayoutParam();
            case background: return new Background();
            default:
                break;
        }
        return null;
    }

    @Override
    public void updateView() {
        // Reapplies each tracked view's attributes in turn; entries pruned by removeDestoryView
        // are no longer visited.
        for(InflatedView inflatedView : inflatedViews) {
            inflatedView.updateView();
        }
    }

    @Override
    public void removeDestoryView() {

        // inflatedViews is null after destory, so the call does nothing then.
        if (null == this.inflatedViews) return;
        synchronized (this.inflatedViews) {
            // Iterating a synchronized set needs its lock, taken above. iterator.remove drops
            // entries without a ConcurrentModificationException.
            Iterator<InflatedView> iterator = this.inflatedViews.iterator();
            while (null != iterator && iterator.hasNext()) {
                InflatedView inflatedView = iterator.next();
                // Any view not attached to a window at call time is removed, including one not yet
                // attached. Its attributes are cleared and its references nulled so the view and
                // its context can be collected.
                if (null != inflatedView.view && false == ViewCompat.isAttachedToWindow(inflatedView.view)) {
                    //1、defend memory leak.
                    inflatedView.attributes.clear();
                    inflatedView.attributes = null;
                    inflatedView.view = null;
                    //2、remove from inflatedViews
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void destory() {
        // The flag is set first so later onCreateView calls return null; then the activity and
        // both sets are released.
        this.isDispose = true;
        this.appCompatActivity = null;
        if (null != this.inflatedViews) {
            this.inflatedViews.clear();
            this.inflatedViews = null;
        }
        if (this.needCheckedAttributes != null) {
            this.needCheckedAttributes.clear();
            this.needCheckedAttributes = null;
        }

    }

}
