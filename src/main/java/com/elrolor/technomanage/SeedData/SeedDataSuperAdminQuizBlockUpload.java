/*
 * Supplies a fixed set of six quiz block upload rows for the super admin screens. Nine parallel
 * string arrays each hold one column, and getListData zips them by index into
 * SuperAdminQuizBlockUploadListModel objects, so entry i of every array together forms row i. The
 * arrays are static and final, and each call builds a new list from them.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.superAdmin.SuperAdminQuizBlockUploadListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataSuperAdminQuizBlockUpload {

    /**
     * Its length alone sets how many rows getListData builds. Every other array must have at least
     * this many entries, or indexing past their end throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] qid = {
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
    };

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
    private static final String[] image_location = {
            "image",
            "image",
            "image",
            "image",
            "image1",
            "image1",
    };
    private static final String[] remark = {
            "remark",
            "remark",
            "remark",
            "remark",
            "remark",
            "remark",
    };
    /**
     * Returns a new ArrayList on each call, so a caller that changes the list does not change what
     * later calls return.
     */
    public static List<SuperAdminQuizBlockUploadListModel> getListData() {
        List<SuperAdminQuizBlockUploadListModel> list = new ArrayList<>();
        for (int i = 0; i < qid.length; i++) {
            // Arguments are passed by position in this order. Swapping two arrays here silently
            // moves values into the wrong model fields, because every field is a String.
            list.add(new SuperAdminQuizBlockUploadListModel(qid[i],subject[i],sub_subject[i],session[i],category[i], title[i], type[i], image_location[i], remark[i]));
        }
        return list;
    }
}
