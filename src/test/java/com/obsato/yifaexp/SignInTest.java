/*
 * Checks signing in by phone: a fresh install opens the sign-in screen with no current user, and
 * signing in leads to the tab screen with the phone shown under 我的. The third test deletes the
 * stored current-user file and initialises Bmob again, then expects a second sign-in with the same
 * phone to return the same account id.
 */
package com.obsato.yifaexp;

import static com.obsato.yifaexp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obsato.yifaexp.map.delivergood.navi.NaviMainActivity;
import com.obsato.yifaexp.model.UserForYifa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobUser;
import cn.smssdk.gui.RegisterActivity;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void freshInstallStartsOnTheSignInPage() {
        launch();
        assertTrue(top instanceof RegisterActivity);
        // No Bmob user is stored on a fresh install.
        assertNull(BmobUser.getCurrentUser(UserForYifa.class));
    }

    @Test
    public void signInByPhoneLandsOnTheTabsWithThePhoneUnderMine() {
        launch();
        signIn("13912345678");
        assertTrue(top instanceof NaviMainActivity);
        click("我的");
        assertEquals("13912345678", text(R.id.tvMainUserName));
    }

    @Test
    public void signingInAgainWithTheSamePhoneLogsIntoTheSameAccount() {
        launch();
        signIn("13912345678");
        String first = BmobUser.getCurrentUser(UserForYifa.class).getObjectId();
        // a new install on the same account: the device forgets who signed in
        new File(top.getFilesDir(), "bmob/current_user").delete();
        // Bmob is initialised again after the file is removed and before the app is relaunched.
        Bmob.initialize(top.getApplication(), "yifaexp");
        launch();
        assertTrue(top instanceof RegisterActivity);
        signIn("13912345678");
        assertTrue(top instanceof NaviMainActivity);
        // The same object id proves that signing in again found the existing account instead of
        // creating another one.
        assertEquals(first, BmobUser.getCurrentUser(UserForYifa.class).getObjectId());
    }
}
