/*
 * Robolectric tests of the HTTP layer against an OkHttp MockWebServer. Before each test the
 * server's URL is stored as the base URL, and after each test the server is shut down. login
 * queues one canned response and sends a login through HttpHelper's ApiService, so a test can
 * inspect both the recorded request and the parsed ResultBean. The tests check that parameters
 * leave AES-encrypted in a keyValue form field and that an encrypted result is decrypted into a
 * User. A failing status with no result must pass through as it came.
 */
package com.drasatro.moice.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drasatro.moice.App;
import com.drasatro.moice.common.Constants;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.data.params.RegisterParams;
import com.drasatro.moice.utils.AES;
import com.drasatro.moice.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Requests made through HttpHelper in these tests reach the mock server because its
        // address is stored here as the base URL.
        SPUtils.put(App.getContext(), Constants.SP_BASE_URL, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private ResultBean<User> login(String answer) throws Exception {
        // One response is queued per login, matching the single takeRequest in the test that reads
        // it.
        server.enqueue(new MockResponse().setBody(answer));
        RegisterParams.Email email = new RegisterParams.Email();
        email.email = "a@b.c";
        email.password = "secret";
        RegisterParams params = new RegisterParams();
        params.setEmailRegisterQuery(email);
        return HttpHelper.getService(ApiService.class).login(params, "cookie").toBlocking().first();
    }

    @Test
    public void bodyLeavesEncryptedAndResultComesBackDecrypted() throws Exception {
        // The result field is itself an AES Base64 string, made with the same helper the app uses
        // to decrypt it.
        String result = AES.encryptByBase64("{\"guid\":\"g1\",\"email\":\"a@b.c\"}");
        ResultBean<User> bean = login("{\"status\":1,\"message\":\"ok\",\"result\":\"" + result + "\"}");

        RecordedRequest request = server.takeRequest();
        assertEquals("/User/PostUserLogin", request.getPath());
        assertEquals("cookie", request.getHeader(ApiService.COOKIE));
        String body = request.getBody().readUtf8();
        // The body is the form field keyValue holding URL-encoded ciphertext. Decoding and
        // decrypting it must give JSON with type 1 and the email, but not the plain password.
        assertTrue(body, body.startsWith("keyValue="));
        String json = AES.decryptByBase64(URLDecoder.decode(body.substring("keyValue=".length()), "UTF-8"));
        assertTrue(json, json.contains("\"type\":1") && json.contains("a@b.c") && !json.contains("secret"));

        assertEquals(1, bean.getStatus());
        assertEquals("g1", bean.getResult().getGuid());
        assertEquals("a@b.c", bean.getResult().getEmail());
    }

    @Test
    public void failedStatusPassesThroughUntouched() throws Exception {
        // A status 0 answer without a result field keeps its message, and getResult stays null.
        ResultBean<User> bean = login("{\"status\":0,\"message\":\"密码错误\"}");
        assertEquals(0, bean.getStatus());
        assertEquals("密码错误", bean.getMessage());
        assertNull(bean.getResult());
    }
}
