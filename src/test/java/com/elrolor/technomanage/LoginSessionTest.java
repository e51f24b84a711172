/*
 * Round-trips a LoginModel through LoginSession's preferences under the key login_session, with no
 * server involved, and checks that storing null clears it.
 */
package com.elrolor.technomanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.session.LoginSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {

    @Test
    public void storedLoginIsReadBackAndClearedOnLogOut() {
        Context context = RuntimeEnvironment.getApplication();
        LoginModel model = new LoginModel();
        model.user_id = "7";
        model.roll = "Teacher";
        model.access_token = "token";
        LoginSession session = new LoginSession();
        session.setPreferences(context, "login_session", model);

        // A fresh LoginSession reads the values back, so they live in the preferences and not in
        // the instance that wrote them.
        LoginModel stored = new LoginSession().getPreferences(context, "login_session");
        assertEquals("7", stored.user_id);
        assertEquals("Teacher", stored.roll);
        assertEquals("token", stored.access_token);

        // Storing null is how a log out clears the session; a read afterwards gives null.
        session.setPreferences(context, "login_session", null);
        assertNull(session.getPreferences(context, "login_session"));
    }
}
