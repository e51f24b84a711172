/*
 * Keeps six inbox message strings in a static array. getListData walks that array by index and
 * returns a new list for SuperAdminNotificationInboxListModel rows.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.superAdmin.SuperAdminNotificationInboxListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataSuperAdminSendInbox {

    private static final String[] message = {
            "northfield",
            "northfield",
            "northfield",
            "northfield",
            "northfield",
            "northfield",
    };
    public static List<SuperAdminNotificationInboxListModel> getListData() {
        List<SuperAdminNotificationInboxListModel> list = new ArrayList<>();
        // Runs once per message entry, six times here, and the body as written adds no rows.
        for (int i = 0; i < message.length; i++) {
        }
        return list;
    }
}
