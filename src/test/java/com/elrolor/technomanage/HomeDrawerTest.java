/*
 * Starts the super admin home for the stored user with id 1, picks the edit-profile drawer item,
 * and checks both the fragment swapped in and the action bar title.
 */
package com.elrolor.technomanage;

import static org.junit.Assert.assertEquals;

import com.elrolor.technomanage.fragments.superAdmin.SuperAdminEditProfileFragment;

import org.junit.Test;

public class HomeDrawerTest extends AppTestBase {

    @Test
    public void drawerItemSwapsTheScreenAndTitle() {
        SuperAdminHomeActivity home = startHome(SuperAdminHomeActivity.class, server.byId("users", "1"));
        assertEquals(SuperAdminEditProfileFragment.class,
                openDrawerItem(home, R.id.id_nav_item_edit_profile_super_admin).getClass());
        assertEquals("Edit Profile", home.getSupportActionBar().getTitle().toString());
    }
}
