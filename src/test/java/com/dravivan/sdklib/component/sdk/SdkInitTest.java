/*
 * Boots the SDK client with the build's version values and checks the result. init must register
 * the modules in a fixed order and use the local server settings, and every service getter must
 * then return an object. The calls run in the order the checks need: init first, then the getters,
 * then initDatabase, after which the user table must exist.
 */
package com.dravivan.sdklib.component.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dravivan.app.BuildConfig;
import com.dravivan.sdklib.component.database.DatabaseManager;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {

    @Test
    public void initRegistersModulesAndOpensTheUserDatabase() {
        YueyunClient.init(RuntimeEnvironment.getApplication(), BuildConfig.appMainVersion, BuildConfig.appSubVersion, false);

        // friend, group, im, auth, qlcontent, club, event, live, then property from module_configs
        int[] mids = Arrays.copyOf(SdkManager.getInstance().getProcessMids(), 9);
        // copyOf pads a shorter array with zeros, so fewer than nine registered modules fails here
        // too, while modules after the ninth are ignored.
        assertArrayEquals(new int[]{0x13, 0x17, 0x15, 0x12, 0x30, 0x29, 0x31, 0x32, 0x22}, mids);
        // The sorted list must start with the same first three modules.
        assertArrayEquals(new int[]{0x13, 0x17, 0x15}, Arrays.copyOf(SdkManager.getInstance().getSortedProcessMids(), 3));
        // the local settings, not the addresses the code names
        assertTrue(YueyunConfigs.SERVER_IP.equals("127.0.0.1") && YueyunConfigs.SERVER_PORT.equals("28010"));

        Object[] services = {YueyunClient.getAuthService(), YueyunClient.getFriendService(), YueyunClient.getImService(),
                YueyunClient.getGroupService(), YueyunClient.getClubService(), YueyunClient.getQLContentService(),
                YueyunClient.getEventService(), YueyunClient.getQlLiveService(), YueyunClient.getPropertySercice(),
                YueyunClient.getOrgService(), YueyunClient.getPushService(), YueyunClient.getCircleService(),
                YueyunClient.getArticalService(), YueyunClient.getEntService(), YueyunClient.getOldEntService(),
                YueyunClient.getClassSercice(), YueyunClient.getContentService(), YueyunClient.getThPartService()};
        // Each of the eighteen getters must return an object.
        for (Object service : services) {
            assertNotNull(service);
        }

        // After initDatabase(1001), the database the manager holds must contain
        // UserBasicInfoTable.
        YueyunClient.initDatabase(1001);
        assertTrue(DatabaseManager.tableExist(DatabaseManager.getInstance().getDatabase(), "UserBasicInfoTable"));
    }
}
