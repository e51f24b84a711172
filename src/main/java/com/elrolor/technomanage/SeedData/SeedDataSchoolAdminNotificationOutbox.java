/*
 * Builds six sample outbox messages for a school admin. Each string is wrapped in a
 * SchoolAdminNotificationOutboxListModel, in array order, inside a new list on each call.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminNotificationOutboxListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataSchoolAdminNotificationOutbox {
    private static final String[] message = new String[] {
            "northfield",
            "northfield",
            "northfield",
            "northfield",
            "northfield",
            "northfield",
    };
    public static List<SchoolAdminNotificationOutboxListModel> getListData() {
        List<SchoolAdminNotificationOutboxListModel> list = new ArrayList<>();
        for (int i = 0; i < message.length; i++) {
            // One model is added per message, so the returned list has exactly message.length
            // items, six here.
            list.add(new SchoolAdminNotificationOutboxListModel(
                    message[i]
            ));
        }
        return list;
    }
}
