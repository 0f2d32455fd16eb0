/*
 * Stand-in for the Stonesun news SDK's NewsAgent (not served; a news recommendation service).
 * Recommendations come from the Stonesun servers, which are not rebuilt: a recommendation page is
 * an empty fragment, looked up by the name it was made under. The share and article-screen hooks would serve a
 * recommended article; with no articles they are not needed.
 */
package com.stonesun.newssdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.jzdata.uartestdemo.WebShare;
import com.jzdata.uartestdemo.WebViewContentActivity;

import java.util.HashMap;
import java.util.Map;

public class NewsAgent {
    private static final Map<String, Fragment> FRAGMENTS = new HashMap<>();

    private NewsAgent() {
    }

    public static void init(Activity activity) {
    }

    public static void setShowShare(WebShare webShare, String detailTitle) {
    }

    public static void setContentViewActivity(WebViewContentActivity viewer, String detailTitle) {
    }

    /** Makes a new recommendation page called name (for the channel tag). */
    public static synchronized void createDefaultRecomFragment(String name, String tag, String detailTitle) {
        FRAGMENTS.put(name, new RecomFragment());
    }

    /** The last recommendation page made under name, or null. */
    public static synchronized Fragment getDefaultRecomFragment(String name) {
        return FRAGMENTS.get(name);
    }

    /** A recommendation page with no recommendations. */
    public static class RecomFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }
}
