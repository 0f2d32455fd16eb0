/*
 * Parses three versions of the same field rules with parseMeta: one with a catalog filter and a
 * statement switched on, one with the statement's switch at 2 and no filter, and one with no
 * statement. It checks the required flags, the filter text, and when the statement counts as
 * required.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tip-off form rules a column sends: required flags, the catalog filter and the statement, which binds only when switched on. */
@RunWith(RobolectricTestRunner.class)
public class BaoLiaoLayerFieldTest {

    @Test
    public void readsRequiredFieldsCatalogFilterAndStatement() throws Exception {
        // required 1 reads as a must and 0 as optional, and realname, which has no required key,
        // also comes out false.
        String fields = "\"content\":{\"required\":1},\"location\":{\"required\":0},\"phone\":{\"required\":1},"
                + "\"realname\":{},\"catalogid\":{\"required\":1}";
        BaoLiaoLayerField rules = BaoLiaoLayerField.parseMeta(new JSONObject("{" + fields
                + ",\"select_catalog_id\":\"5,2\",\"statement\":{\"switch\":1,\"title\":\"Terms\",\"content\":\"Be accurate\"}}"));
        assertTrue(rules.contentIsMust);
        assertFalse(rules.locationMust);
        assertTrue(rules.phoneMust);
        assertFalse(rules.realNameMust);
        // The catalogid required flag is read through isLanMuMust instead of a field.
        assertTrue(rules.isLanMuMust());
        assertEquals("5,2", rules.getSelect_catalog_id());
        assertTrue(rules.getStatement().isRequire());
        assertEquals("Terms", rules.getStatement().getTitle());

        BaoLiaoLayerField plain = BaoLiaoLayerField.parseMeta(new JSONObject("{" + fields + ",\"statement\":{\"switch\":2,\"title\":\"Terms\"}}"));
        // Without select_catalog_id the filter comes back as an empty string, not null.
        assertEquals("", plain.getSelect_catalog_id());
        // Switch 2 leaves the statement not required even though a title is present; only the
        // switch 1 case above yields required.
        assertFalse(plain.getStatement().isRequire());

        BaoLiaoLayerField none = BaoLiaoLayerField.parseMeta(new JSONObject("{" + fields + "}"));
        // With no statement key, getStatement still returns an object, not required and with a
        // null title.
        assertFalse(none.getStatement().isRequire());
        assertNull(none.getStatement().getTitle());
    }
}
