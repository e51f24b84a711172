/*
 * Keeps six outbox message strings in a static array. getListData loops over that array and
 * returns a new list typed for SuperAdminNotificationOutboxListModel.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.superAdmin.SuperAdminNotificationOutboxListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataSuperAdminSendOutbox {
    private static final String[] message = {
            "northfield",
            "northfield",
            "northfield",
            "northfield",
            "northfield",
            "northfield",
    };
    public static List<SuperAdminNotificationOutboxListModel> getListData() {
        List<SuperAdminNotificationOutboxListModel> list = new ArrayList<>();
        // Runs six times, once per message, and the body as written adds nothing.
        for (int i = 0; i < message.length; i++) {
        }
        return list;
    }
}
