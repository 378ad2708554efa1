/*
 * Runs the code-login flow against a local backend. A code is requested for a phone number, then
 * logins are tried with a wrong code, the right one, the same one again, and with the backend
 * stopped. Each step sends a request with a callback from into and blocks in await, so one
 * AtomicReference carries every answer in turn. The backend is started and YueyunClient.init is
 * re-run before each test, and the backend is stopped after it.
 */
package com.dravivan.sdklib.module.auth;

import static com.dravivan.sdklib.SdkTestSupport.await;
import static com.dravivan.sdklib.SdkTestSupport.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravivan.sdklib.component.sdk.SdkProtocol;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.auth.IAuthService;

import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthLoginTest {

    private final AtomicReference<UIData> answer = new AtomicReference<>();
    private IAuthService auth;

    @Before
    public void startBackend() throws Exception {
        // Parses the client's own port setting so the backend listens where the SDK connects.
        LocalBackend.start(Integer.parseInt(YueyunConfigs.SERVER_PORT));
        YueyunClient.init(RuntimeEnvironment.getApplication(), "1", "1", false);
        auth = YueyunClient.getAuthService();
    }

    @After
    public void stopBackend() {
        LocalBackend.stop();
    }

    private String code(String phone) throws InterruptedException {
        auth.reqGetCode(YueyunConfigs.PRODUCT_ID, "1", "1", 2, phone, into(answer));
        UIData data = await(answer);
        assertEquals(0x10000004, data.getFuncId());
        // Returns the code on success and "error N" otherwise, so a failure can be compared as a
        // string, as the first assertion does.
        return data.getErrorCode() == 0 ? (String) data.getData() : "error " + data.getErrorCode();
    }

    @Test
    public void codeLoginThroughTheBackend() throws Exception {
        // This number is answered with error 8 instead of a code.
        assertEquals("error 8", code("13999999999"));
        String right = code("13800000001");
        // Picks a code that surely differs from the right one: if the right code is "000000" it
        // sends "111111", otherwise it sends "000000".
        auth.reqCodeLogin("13800000001", right.equals("000000") ? "111111" : "000000", into(answer));
        // A wrong code comes back as error 7.
        assertEquals(7, await(answer).getErrorCode());

        // a refused try does not spend the code
        auth.reqCodeLogin("13800000001", right, into(answer));
        UIData data = await(answer);
        assertEquals(0x12000001, data.getFuncId());
        assertEquals(0, data.getErrorCode());
        // After the login the client holds the account's id and profile, marks the login state and
        // records the account as the last user.
        assertEquals(10001, auth.getSelfId());
        assertEquals("Alice", auth.getSelfInfo().getUserName());
        assertTrue(SdkProtocol.isLoginStatus(RuntimeEnvironment.getApplication()));
        assertEquals("13800000001", auth.queryLastLoginUser().getAccount());
        assertEquals(10001, auth.queryLastLoginUser().getIid());

        // a code is good for one login only
        auth.reqCodeLogin("13800000001", right, into(answer));
        assertEquals(7, await(answer).getErrorCode());

        // With the backend stopped, the request still answers through the callback, with error -2,
        // rather than hanging or throwing.
        LocalBackend.stop();
        auth.reqCodeLogin("13800000001", right, into(answer));
        assertEquals(-2, await(answer).getErrorCode());
    }
}
