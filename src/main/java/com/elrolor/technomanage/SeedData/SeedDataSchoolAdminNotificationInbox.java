/*
 * Builds six sample inbox messages for a school admin. Each string is wrapped in a
 * SchoolAdminNotificationInboxListModel, in array order, inside a new list on each call.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminNotificationInboxListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataSchoolAdminNotificationInbox {
    private static final String[] message = new String[] {
            "northfield",
            "northfield",
            "northfield",
            "northfield",
            "northfield",
            "northfield",
    };
    public static List<SchoolAdminNotificationInboxListModel> getListData() {
        List<SchoolAdminNotificationInboxListModel> list = new ArrayList<>();
        for (int i = 0; i < message.length; i++) {
            // One model is added per message, so the returned list has exactly message.length
            // items, six here.
            list.add(new SchoolAdminNotificationInboxListModel(
                    message[i]
            ));
        }
        return list;
    }
}
