/*
 * Holds nine parallel string arrays of quiz question columns, each with six entries, where index i
 * across the arrays describes one question row. getListData creates a list and loops over the
 * session array's length, and the rows it returns are only those added inside that loop.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.superAdmin.SuperAdminQuizQuestionListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataSuperAdminQuizQuestionList {



    /**
     * Entry i here lines up with entry i of every other array in this class, so reordering one
     * array alone breaks the rows.
     */
    private static final String[] subject = {
            "a",
            "b",
            "c",
            "d",
            "e",
            "f",
    };
    private static final String[] sub_subject = {
            "aa",
            "bb",
            "cc",
            "dd",
            "ee",
            "ff",
    };
    private static final String[] session = {
            "aa",
            "bb",
            "cc",
            "dd",
            "ee",
            "ff",
    };
    private static final String[] category = {
            "category1",
            "category1",
            "category1",
            "category1",
            "category1",
            "category1",
    };
    private static final String[] marks = {
            "category1",
            "category1",
            "category1",
            "category1",
            "category1",
            "category1",
    };
    private static final String[] title = {
            "title1",
            "title2",
            "title1",
            "title1",
            "title1",
            "title1",
    };
    private static final String[] type = {
            "type1",
            "type2",
            "type1",
            "type1",
            "type1",
            "type1",
    };
    private static final String[] added_by = {
            "image",
            "image",
            "image",
            "image",
            "image1",
            "image1",
    };
    private static final String[] status = {
            "remark",
            "remark",
            "remark",
            "remark",
            "remark",
            "remark",
    };
    /**
     * A new ArrayList is created on each call. With the loop body as shown it receives no entries,
     * so callers get an empty list.
     */
    public static List<SuperAdminQuizQuestionListModel> getListData() {
        List<SuperAdminQuizQuestionListModel> list = new ArrayList<>();
        // The bound comes from session, which has six entries, so the loop runs six times.
        for (int i = 0; i < session.length; i++) {
        }
        return list;
    }
}
