/*
 * Maps this module's layout resource ids to their generated data-binding classes, so the
 * data-binding runtime can build a binding from an inflated root view. INTERNAL_LAYOUT_ID_LOOKUP
 * first turns a layout id into a small local number. getDataBinder then switches on that number,
 * checks the root view's tag and constructs the matching BindingImpl. getLayoutId runs the mapping
 * the other way, from tag string back to resource id, through a lazily built HashMap. Layouts not
 * known here yield null or 0, and collectDependencies returns the two other mappers that cover
 * further layouts.
 */
package com.fenralia.app.newsmodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.newsmodule.databinding.BaoniaoNavlistPurtextitemFooterBindingImpl;
import com.fenralia.app.newsmodule.databinding.BaoniaoNavlistPurtextitemFooterNewsxBindingImpl;
import com.fenralia.app.newsmodule.databinding.BaoniaoNavlistPurtextitemFooterXBindingImpl;
import com.fenralia.app.newsmodule.databinding.FragmentTxqcLivenavBindingImpl;
import com.fenralia.app.newsmodule.databinding.LibRequestLoadingLayoutMediaBindingImpl;
import com.fenralia.app.newsmodule.databinding.TxqcAudioliveNavlayoutBindingImpl;
import com.fenralia.app.newsmodule.databinding.TxqcLivenavVideoliveadapterBindingImpl;
import com.fenralia.app.newsmodule.databinding.TxqcRaidoliveItemBindingImpl;
import com.fenralia.app.newsmodule.databinding.TxqcVideoliveChannelProgramBindingImpl;
import com.fenralia.app.newsmodule.databinding.TxqcVideoliveLeftviewLayoutBindingImpl;
import com.fenralia.app.newsmodule.databinding.TxqcVideoliveRightviewLayoutBindingImpl;
import com.fenralia.app.newsmodule.databinding.TxqcVideovodChannelitemBindingImpl;
import com.fenralia.app.newsmodule.databinding.YunfuActivityOrgInvalidateBindingImpl;
import com.fenralia.app.newsmodule.databinding.YunfuAdapterAddmemberBindingImpl;
import com.fenralia.app.newsmodule.databinding.YunfuAdapterMsghomeOrgmsgBindingImpl;
import com.fenralia.app.newsmodule.databinding.YunfuAdapterOrgmsgItemBindingImpl;
import com.fenralia.app.newsmodule.databinding.YunfuOrgmsgJoinorgNormalmsgBindingImpl;
import com.fenralia.app.newsmodule.databinding.YunfuStudyFormOrgitemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 18 with no gaps. 0 is left unused because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder reads 0 as "not a layout of this module".
   * Adding a layout takes four changes: a new number here, a put in the static block, a case in
   * the switch and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_BAONIAONAVLISTPURTEXTITEMFOOTER = 1;

  private static final int LAYOUT_BAONIAONAVLISTPURTEXTITEMFOOTERNEWSX = 2;

  private static final int LAYOUT_BAONIAONAVLISTPURTEXTITEMFOOTERX = 3;

  private static final int LAYOUT_FRAGMENTTXQCLIVENAV = 4;

  private static final int LAYOUT_LIBREQUESTLOADINGLAYOUTMEDIA = 5;

  private static final int LAYOUT_TXQCAUDIOLIVENAVLAYOUT = 6;

  private static final int LAYOUT_TXQCLIVENAVVIDEOLIVEADAPTER = 7;

  private static final int LAYOUT_TXQCRAIDOLIVEITEM = 8;

  private static final int LAYOUT_TXQCVIDEOLIVECHANNELPROGRAM = 9;

  private static final int LAYOUT_TXQCVIDEOLIVELEFTVIEWLAYOUT = 10;

  private static final int LAYOUT_TXQCVIDEOLIVERIGHTVIEWLAYOUT = 11;

  private static final int LAYOUT_TXQCVIDEOVODCHANNELITEM = 12;

  private static final int LAYOUT_YUNFUACTIVITYORGINVALIDATE = 13;

  private static final int LAYOUT_YUNFUADAPTERADDMEMBER = 14;

  private static final int LAYOUT_YUNFUADAPTERMSGHOMEORGMSG = 15;

  private static final int LAYOUT_YUNFUADAPTERORGMSGITEM = 16;

  private static final int LAYOUT_YUNFUORGMSGJOINORGNORMALMSG = 17;

  private static final int LAYOUT_YUNFUSTUDYFORMORGITEM = 18;

  /**
   * Keyed by R.layout resource id, with the local number as value. The capacity of 18 matches the
   * number of puts below, so a layout added without raising it only costs a resize.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Filled once when the class initializes, before any getDataBinder call can read it. The
    // R.layout values come from the module's generated R class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.baoniao_navlist_purtextitem_footer, LAYOUT_BAONIAONAVLISTPURTEXTITEMFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.baoniao_navlist_purtextitem_footer_newsx, LAYOUT_BAONIAONAVLISTPURTEXTITEMFOOTERNEWSX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.baoniao_navlist_purtextitem_footer_x, LAYOUT_BAONIAONAVLISTPURTEXTITEMFOOTERX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_txqc_livenav, LAYOUT_FRAGMENTTXQCLIVENAV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_request_loading_layout_media, LAYOUT_LIBREQUESTLOADINGLAYOUTMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txqc_audiolive_navlayout, LAYOUT_TXQCAUDIOLIVENAVLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txqc_livenav_videoliveadapter, LAYOUT_TXQCLIVENAVVIDEOLIVEADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txqc_raidolive_item, LAYOUT_TXQCRAIDOLIVEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txqc_videolive_channel_program, LAYOUT_TXQCVIDEOLIVECHANNELPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txqc_videolive_leftview_layout, LAYOUT_TXQCVIDEOLIVELEFTVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txqc_videolive_rightview_layout, LAYOUT_TXQCVIDEOLIVERIGHTVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txqc_videovod_channelitem, LAYOUT_TXQCVIDEOVODCHANNELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunfu_activity_org_invalidate, LAYOUT_YUNFUACTIVITYORGINVALIDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunfu_adapter_addmember, LAYOUT_YUNFUADAPTERADDMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunfu_adapter_msghome_orgmsg, LAYOUT_YUNFUADAPTERMSGHOMEORGMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunfu_adapter_orgmsg_item, LAYOUT_YUNFUADAPTERORGMSGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunfu_orgmsg_joinorg_normalmsg, LAYOUT_YUNFUORGMSGJOINORGNORMALMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunfu_study_form_orgitem, LAYOUT_YUNFUSTUDYFORMORGITEM);
  }

  /**
   * Resolves a layout with a single root view. For example, R.layout.txqc_raidolive_item maps to
   * 8; the view's tag must then equal "layout/txqc_raidolive_item_0", and a
   * TxqcRaidoliveItemBindingImpl is built over that view. A layout id missing from the lookup
   * skips the switch and returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the id was never put into the lookup, so the tag is not even read.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is recognized. A recognized layout whose root has no tag
      // fails at once with a RuntimeException rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BAONIAONAVLISTPURTEXTITEMFOOTER: {
          // Comparing the tag stops a view inflated from some other layout from being bound. A
          // mismatch throws IllegalArgumentException naming the expected layout and the tag
          // received. Every case below follows the same compare-then-construct pattern.
          if("layout/baoniao_navlist_purtextitem_footer_0".equals(tag)) {
            return new BaoniaoNavlistPurtextitemFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for baoniao_navlist_purtextitem_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_BAONIAONAVLISTPURTEXTITEMFOOTERNEWSX: {
          if("layout/baoniao_navlist_purtextitem_footer_newsx_0".equals(tag)) {
            return new BaoniaoNavlistPurtextitemFooterNewsxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for baoniao_navlist_purtextitem_footer_newsx is invalid. Received: " + tag);
        }
        case  LAYOUT_BAONIAONAVLISTPURTEXTITEMFOOTERX: {
          if("layout/baoniao_navlist_purtextitem_footer_x_0".equals(tag)) {
            return new BaoniaoNavlistPurtextitemFooterXBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for baoniao_navlist_purtextitem_footer_x is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTXQCLIVENAV: {
          if("layout/fragment_txqc_livenav_0".equals(tag)) {
            return new FragmentTxqcLivenavBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_txqc_livenav is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBREQUESTLOADINGLAYOUTMEDIA: {
          if("layout/lib_request_loading_layout_media_0".equals(tag)) {
            return new LibRequestLoadingLayoutMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lib_request_loading_layout_media is invalid. Received: " + tag);
        }
        case  LAYOUT_TXQCAUDIOLIVENAVLAYOUT: {
          if("layout/txqc_audiolive_navlayout_0".equals(tag)) {
            return new TxqcAudioliveNavlayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txqc_audiolive_navlayout is invalid. Received: " + tag);
        }
        case  LAYOUT_TXQCLIVENAVVIDEOLIVEADAPTER: {
          if("layout/txqc_livenav_videoliveadapter_0".equals(tag)) {
            return new TxqcLivenavVideoliveadapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txqc_livenav_videoliveadapter is invalid. Received: " + tag);
        }
        case  LAYOUT_TXQCRAIDOLIVEITEM: {
          if("layout/txqc_raidolive_item_0".equals(tag)) {
            return new TxqcRaidoliveItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txqc_raidolive_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TXQCVIDEOLIVECHANNELPROGRAM: {
          if("layout/txqc_videolive_channel_program_0".equals(tag)) {
            return new TxqcVideoliveChannelProgramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txqc_videolive_channel_program is invalid. Received: " + tag);
        }
        case  LAYOUT_TXQCVIDEOLIVELEFTVIEWLAYOUT: {
          if("layout/txqc_videolive_leftview_layout_0".equals(tag)) {
            return new TxqcVideoliveLeftviewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txqc_videolive_leftview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TXQCVIDEOLIVERIGHTVIEWLAYOUT: {
          if("layout/txqc_videolive_rightview_layout_0".equals(tag)) {
            return new TxqcVideoliveRightviewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txqc_videolive_rightview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TXQCVIDEOVODCHANNELITEM: {
          if("layout/txqc_videovod_channelitem_0".equals(tag)) {
            return new TxqcVideovodChannelitemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txqc_videovod_channelitem is invalid. Received: " + tag);
        }
        // Cases 13 to 18 cover the yunfu_ layouts. Each tag string compared here must equal the
        // key used for the same layout in InnerLayoutIdLookup, or getLayoutId and getDataBinder
        // would disagree about which tags are valid.
        case  LAYOUT_YUNFUACTIVITYORGINVALIDATE: {
          if("layout/yunfu_activity_org_invalidate_0".equals(tag)) {
            return new YunfuActivityOrgInvalidateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunfu_activity_org_invalidate is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNFUADAPTERADDMEMBER: {
          if("layout/yunfu_adapter_addmember_0".equals(tag)) {
            return new YunfuAdapterAddmemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunfu_adapter_addmember is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNFUADAPTERMSGHOMEORGMSG: {
          if("layout/yunfu_adapter_msghome_orgmsg_0".equals(tag)) {
            return new YunfuAdapterMsghomeOrgmsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunfu_adapter_msghome_orgmsg is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNFUADAPTERORGMSGITEM: {
          if("layout/yunfu_adapter_orgmsg_item_0".equals(tag)) {
            return new YunfuAdapterOrgmsgItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunfu_adapter_orgmsg_item is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNFUORGMSGJOINORGNORMALMSG: {
          if("layout/yunfu_orgmsg_joinorg_normalmsg_0".equals(tag)) {
            return new YunfuOrgmsgJoinorgNormalmsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunfu_orgmsg_joinorg_normalmsg is invalid. Received: " + tag);
        }
        // This is the last case. Only the puts above assign values, and they use exactly 1 to 18,
        // so a nonzero local number always hits a case that returns or throws and never falls out
        // of the switch.
        case  LAYOUT_YUNFUSTUDYFORMORGITEM: {
          if("layout/yunfu_study_form_orgitem_0".equals(tag)) {
            return new YunfuStudyFormOrgitemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunfu_study_form_orgitem is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when this module does not know the id. The null result tells the caller that
    // this mapper has no binding for it.
    return null;
  }

  /**
   * Variant for a layout whose root is several views. It builds no binding on any path: null or
   * empty arrays return null at once, an unknown id returns null without touching the views, and a
   * known id only has its first view's tag checked before null is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. A recognized id whose first view has no tag still throws, as
      // in the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to its R.layout id; for example,
   * "layout/yunfu_adapter_addmember_0" gives R.layout.yunfu_adapter_addmember. Null and unknown
   * tags both return 0, never a boxed null, so callers can test the result against 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * InnerBrLookup holds only id 0 mapped to "_all", mirroring BR._all. Any other id returns null
   * from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mapper of the base-adapters library and that of the reslib module, in that order, so
   * their layouts and BR ids can be resolved alongside this module's. A new list and new mapper
   * instances are created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenralia.app.reslib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so the map is built only when convertBrIdToString first touches it,
   * through Java's on-demand class initialization.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Same holder pattern, used by getLayoutId. Its 18 keys are exactly the tags getDataBinder
   * accepts, each mapped back to the resource id that INTERNAL_LAYOUT_ID_LOOKUP maps forward.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/baoniao_navlist_purtextitem_footer_0", R.layout.baoniao_navlist_purtextitem_footer);
      sKeys.put("layout/baoniao_navlist_purtextitem_footer_newsx_0", R.layout.baoniao_navlist_purtextitem_footer_newsx);
      sKeys.put("layout/baoniao_navlist_purtextitem_footer_x_0", R.layout.baoniao_navlist_purtextitem_footer_x);
      sKeys.put("layout/fragment_txqc_livenav_0", R.layout.fragment_txqc_livenav);
      sKeys.put("layout/lib_request_loading_layout_media_0", R.layout.lib_request_loading_layout_media);
      sKeys.put("layout/txqc_audiolive_navlayout_0", R.layout.txqc_audiolive_navlayout);
      sKeys.put("layout/txqc_livenav_videoliveadapter_0", R.layout.txqc_livenav_videoliveadapter);
      sKeys.put("layout/txqc_raidolive_item_0", R.layout.txqc_raidolive_item);
      sKeys.put("layout/txqc_videolive_channel_program_0", R.layout.txqc_videolive_channel_program);
      sKeys.put("layout/txqc_videolive_leftview_layout_0", R.layout.txqc_videolive_leftview_layout);
      sKeys.put("layout/txqc_videolive_rightview_layout_0", R.layout.txqc_videolive_rightview_layout);
      sKeys.put("layout/txqc_videovod_channelitem_0", R.layout.txqc_videovod_channelitem);
      sKeys.put("layout/yunfu_activity_org_invalidate_0", R.layout.yunfu_activity_org_invalidate);
      sKeys.put("layout/yunfu_adapter_addmember_0", R.layout.yunfu_adapter_addmember);
      sKeys.put("layout/yunfu_adapter_msghome_orgmsg_0", R.layout.yunfu_adapter_msghome_orgmsg);
      sKeys.put("layout/yunfu_adapter_orgmsg_item_0", R.layout.yunfu_adapter_orgmsg_item);
      sKeys.put("layout/yunfu_orgmsg_joinorg_normalmsg_0", R.layout.yunfu_orgmsg_joinorg_normalmsg);
      sKeys.put("layout/yunfu_study_form_orgitem_0", R.layout.yunfu_study_form_orgitem);
    }
  }
}
