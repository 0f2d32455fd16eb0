/*
 * Sends one GET through HttpUtil and one form POST through ArticleRepository to the session's
 * server. It then recomputes each request's sign-re header from the parameters the request carried
 * and its other sign headers. The GET is caught from its okhttp callback and the POST from the
 * requests recorded by the session. The two are compared to show that each request gets its own
 * sign-guid.
 */
package com.talberio.repository.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.fenralia.writelibrary.WriterSession;
import com.talberio.assistantwrite.utils.HttpUtil;
import com.talberio.common.tools.UserManager;
import com.talberio.repository.ArticleRepository;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every writer request is signed: MD5 of its sorted "key=value" pairs joined by "&", then "sign_timestamp=" and the
 * seconds sent in sign-timestamp, the sign-guid and the salt; the tenant, app id and API version always go with it.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {
    private WriterSession session;

    @Before
    public void setUp() throws Exception {
        session = new WriterSession();
    }

    @After
    public void tearDown() throws Exception {
        session.close();
    }

    private static String expectedSign(Map<String, String> params, Headers headers) throws Exception {
        StringBuilder text = new StringBuilder();
        // TreeMap orders the keys, so the pairs are joined in sorted order whatever order they
        // were sent in.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) text.append('&');
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        // No '&' separates the last pair from sign_timestamp, and timestamp, guid and salt follow
        // with no separator: {b=2, a=1} with timestamp T, guid G and salt S gives
        // "a=1&b=2sign_timestamp=TGS".
        text.append("sign_timestamp=").append(headers.get("sign-timestamp")).append(headers.get("sign-guid")).append(DataBridge.INSTANCE.getSIGN_SALT());
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
        // BigInteger drops leading zeros, so the hex is padded back to the full 32 digits of an
        // MD5 digest.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void signsQueryAndFormRequests() throws Exception {
        // The callback runs on okhttp's thread, so the request is handed to the test thread
        // through an AtomicReference.
        AtomicReference<Request> sent = new AtomicReference<>();
        HttpUtil.getDraftList(session.host, 4, 2, 18, UserManager.ORIGINAL_ACCOUNT_LOGIN, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {}

            @Override
            public void onResponse(Call call, Response response) {
                // The body is not needed, and closing the response releases the connection.
                response.close();
                sent.set(response.request());
            }
        });
        Request get = WriterSession.await(sent::get);
        HttpUrl url = get.url();
        Map<String, String> query = new TreeMap<>();
        // Each name is taken once, with its first value.
        for (String name : url.queryParameterNames()) query.put(name, url.queryParameter(name));
        assertEquals(WriterSession.TOKEN, query.get("own_user"));
        assertEquals(DataBridge.INSTANCE.getPARAM_TENANTID(), query.get("tenantid"));
        assertEquals("3.0.9", query.get("api_version"));
        assertEquals(10, get.header("sign-timestamp").length()); // whole seconds
        assertEquals(expectedSign(query, get.headers()), get.header("sign-re"));

        ArticleRepository.INSTANCE.offline(session.host, "501", WriterSession.TOKEN);
        RecordedRequest post = session.posted("/convergent/article/offline");
        Map<String, String> form = WriterSession.form(post);
        assertEquals("501", form.get("article_id"));
        assertEquals(expectedSign(form, post.getHeaders()), post.getHeader("sign-re"));
        // The sign-guid must not be reused between requests.
        assertNotEquals(get.header("sign-guid"), post.getHeader("sign-guid"));
    }
}
