/*
 * Shows the message centre by putting one MsgHomeFragment into the layout's msgFragmentContainer
 * and passing it two catalog entries in its arguments. The first entry is the system-notice title
 * with catalog type "source" and the second is the user-message title with type "person". Both are
 * stored as a parcelable list under the "catalogs" key.
 */
package com.fenralia.app.appfactory.activity.msg;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.fragment.msg.MsgHomeFragment;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.CatalogItem;

import java.util.ArrayList;

public class MsgCenterActivity extends BaseBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.msgcenter);
        MsgHomeFragment homeFragment = new MsgHomeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The arguments are attached after replace() is queued but before the commit below, so the
        // fragment already has its catalogs when the transaction runs.
        fragmentTransaction.replace(R.id.msgFragmentContainer, homeFragment);

        Bundle bundle = new Bundle();
        ArrayList<CatalogItem> catalogItems = new ArrayList<>();

        // The entries are added in a fixed order, system notices first and user messages second,
        // and the fragment receives them in that order.
        CatalogItem catalogItem = new CatalogItem();
        catalogItem.setCatname(getString(R.string.sysnotice));
        catalogItem.setCatalog_type("source");
        catalogItems.add(catalogItem);

        CatalogItem catalogItem2 = new CatalogItem();
        catalogItem2.setCatname(getString(R.string.usermsg));
        catalogItem2.setCatalog_type("person");
        catalogItems.add(catalogItem2);

        bundle.putParcelableArrayList("catalogs", catalogItems);
        homeFragment.setArguments(bundle);
        fragmentTransaction.show(homeFragment);
        // Commits synchronously without throwing if state was already saved, so the fragment is
        // attached before onCreate returns.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_msg_center;
    }
}
