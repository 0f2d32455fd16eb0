/*
 * Opens the dues form for an article item of type 100. It checks that the date wheel panel starts
 * hidden, appears when the date field is tapped, and hides again on confirm, leaving the field
 * filled with a year and a month.
 */
package com.fenralia.app.newsmodule.activity;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dues form (a feed item of type 100): the year and month wheels show only while the date is being chosen. */
@RunWith(RobolectricTestRunner.class)
public class PayPayPayTest {

    @Test
    public void dateWheelsShowOnlyWhileChoosing() {
        com.fenralia.app.reslib.util.DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication()); // as the app's start does
        ArticleItem dues = new ArticleItem();
        dues.setType(100);
        dues.setTitle("党费缴纳");
        // The item travels as the data extra, so ArticleItem has to be Parcelable or Serializable
        // for putExtra to accept it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayPayPay.class).putExtra("data", dues);
        PayPayPay form = Robolectric.buildActivity(PayPayPay.class, intent).setup().get();
        View wheels = form.findViewById(R.id.payDateChooseView);
        // Before any tap the wheels must be GONE, which takes no layout space, rather than merely
        // invisible.
        assertEquals(View.GONE, wheels.getVisibility());

        tap(form.findViewById(R.id.payDate));
        assertEquals(View.VISIBLE, wheels.getVisibility());
        tap(form.findViewById(R.id.tv_sure));
        assertEquals(View.GONE, wheels.getVisibility());
        // The pattern takes four digits before 年 and one or two digits before 月, so a one-digit
        // month passes without a leading zero.
        assertTrue(((TextView) form.findViewById(R.id.payDate)).getText().toString().matches("\\d{4}年\\d{1,2}月"));
    }
}
