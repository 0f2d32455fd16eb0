/*
 * Runs one sign-up end to end against a local server started fresh for each test and shut down
 * after it. SignUpController sends the request through the SDKs initialised just before. The test
 * then pumps the main looper until the listener reports, checks the user parsed from the answer,
 * and checks the single request the server recorded. It rebuilds the sign-re header from the
 * decoded form fields, the sign-timestamp and sign-guid headers and AppfacNetSDK.Sign, so a change
 * to any field, header or the sorting makes it fail.
 */
package com.fenralia.app.user.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import appserver.AppServer;
import appserver.BaseServer;

import com.alveto.appfactnet.basic.AppfacNetSDK;
import com.alveto.appfactnet.utils.Md5Encryption;
import com.alveto.appfactnet.utils.StringSort;
import com.fenralia.app.user.controller.SignUpController;
import com.fenralia.app.user.interfaces.ISignUpListener;
import com.fenralia.app.user.model.UserInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user net layer: a sign-up goes out form-encoded and signed by the interceptor, and the user comes back. */
@RunWith(RobolectricTestRunner.class)
public class AppfacUserSDKTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server instance, so server.posted() below holds only this test's
        // requests.
        server = BaseServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void signUpIsSignedAndAnswersTheUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppfacNetSDK.init(app, true);
        AppfacUserSDK.init(app);
        // Holds a UserInfo on success or the error message on failure. If an error string arrives,
        // the cast at the end of the wait fails with ClassCastException. If nothing arrives within
        // the 10 s limit, it stays null and getUserid throws NullPointerException.
        AtomicReference<Object> result = new AtomicReference<>();
        new SignUpController().signUp("读者", "secret", "", "13800000000", "", new ISignUpListener<UserInfo>() {
            public void signUpSuccess(UserInfo user) {
                result.set(user);
            }

            public void signUpError(String message) {
                result.set(message);
            }
        });
        // Idles the main looper every 20 ms so that callbacks posted there can run. It stops as
        // soon as either callback sets a result, or after 10 s.
        for (long end = System.currentTimeMillis() + 10000; result.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        UserInfo user = (UserInfo) result.get();
        assertEquals("501", user.getUserid());
        assertEquals("sp-501", user.getAccess_token());

        RecordedRequest request = server.posted().get(0);
        assertEquals("/api/register", request.getPath());
        Map<String, String> fields = new LinkedHashMap<>();
        // A form-encoded body has the same syntax as a query string, so prefixing a placeholder
        // URL lets HttpUrl decode the names and values. clone() reads a copy and leaves the
        // recorded body readable.
        HttpUrl form = HttpUrl.get("http://x/?" + request.getBody().clone().readUtf8());
        for (String name : form.queryParameterNames()) fields.put(name, form.queryParameter(name));
        assertEquals("13800000000", fields.get("mobile"));
        assertEquals(AppfacNetSDK.TenantId, fields.get("tenantid"));
        assertEquals("android", fields.get("client"));
        // The expected signature is the MD5 of the fields sorted into key=value form, then
        // "sign_timestamp=" and the timestamp header, the guid header and the Sign constant,
        // joined with no separators. The map's insertion order does not matter because sortMap
        // orders it.
        String expected = Md5Encryption.md5(StringSort.getMapSortKeyValue(StringSort.sortMap(fields))
                + "sign_timestamp=" + request.getHeader("sign-timestamp") + request.getHeader("sign-guid") + AppfacNetSDK.Sign);
        assertEquals(expected, request.getHeader("sign-re"));
        assertEquals(AppfacNetSDK.TenantId, request.getHeader("tenantid"));
    }
}
