/*
 * Checks the input checks in Utility for mobile numbers, e-mail addresses and identity numbers,
 * and the collapsing of doubled slashes in a URL.
 */
package com.fenralia.app.assembly.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The checks the sign-up, binding and real-name screens make on what the user typed, and URL joining. */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void validatesMobileEmailAndIdentityNumber() {
        assertTrue(Utility.isMobileNO("13800138000"));
        // This number is rejected for its second digit; the next one is rejected for having only
        // ten digits.
        assertFalse(Utility.isMobileNO("12800138000"));
        assertFalse(Utility.isMobileNO("1380013800"));
        assertTrue(Utility.isEmail("reader.one@news.example.cn"));
        assertFalse(Utility.isEmail("reader@news"));
        // The final check character may be X in either case. The same seventeen digits ending in 1
        // fail, so that character is checked against the rest. The fifteen-digit form passes.
        assertTrue(Utility.isIDNumber("11010519491231002X"));
        assertTrue(Utility.isIDNumber("11010519491231002x"));
        assertFalse(Utility.isIDNumber("110105194912310021"));
        assertTrue(Utility.isIDNumber("110105491231002"));
        // The scheme's double slash is kept, and only the doubled slashes in the path collapse.
        assertEquals("http://127.0.0.1:8080/api/list", Utility.replaceUrl("http://127.0.0.1:8080//api//list"));
    }
}
