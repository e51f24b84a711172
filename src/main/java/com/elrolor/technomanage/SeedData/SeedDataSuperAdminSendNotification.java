/*
 * Turns a static array of six school names into SuperAdminSendNotificationListModel rows.
 * getListData builds one model per entry in order.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.superAdmin.SuperAdminSendNotificationListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataSuperAdminSendNotification {

    private static final String[] school_name = {
            "northfield",
            "northfield",
            "northfield",
            "northfield",
            "northfield",
            "northfield",
    };

    public static List<SuperAdminSendNotificationListModel> getListData() {
        List<SuperAdminSendNotificationListModel> list = new ArrayList<>();
        for (int i = 0; i < school_name.length; i++) {
            // Duplicate names are kept, so the six equal entries give six separate rows.
            list.add(new SuperAdminSendNotificationListModel(school_name[i]));
        }
        return list;
    }
}
