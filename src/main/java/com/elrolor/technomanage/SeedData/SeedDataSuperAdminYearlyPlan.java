/*
 * Holds yearly plan columns as five parallel string arrays of six entries each: session,
 * assignment, topic, sub-topic and class. Index i across all five describes one plan row.
 * getListData sizes its loop from the session array and returns a new list each call.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.superAdmin.SuperAdminYearlyPlanListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataSuperAdminYearlyPlan {
    /**
     * Its length sets the loop count in getListData, so the other arrays need at least as many
     * entries to stay aligned by index.
     */
    private static final String[] session_no = {
            "session1",
            "session1",
            "session1",
            "session1",
            "session1",
            "session1",
    };
    /**
     * The trailing comma and blank line add no element, so this array still has six entries and
     * matches session_no.
     */
    private static final String[] assignment_no = {
            "Assignment 1 - Discover your Qualifications",
            "Assignment 1 - Discover your Qualifications",
            "Assignment 1 - Discover your Qualifications",
            "Assignment 1 - Discover your Qualifications",
            "Assignment 1 - Discover your Qualifications",
            "Assignment 1 - Discover your Qualifications",

    };
    private static final String[] topic = {
            "Read the job ad in the Employment News for an Advertising Agent at the TechnoAd Agency.",
            "Read the job ad in the Employment News for an Advertising Agent at the TechnoAd Agency.",
            "Read the job ad in the Employment News for an Advertising Agent at the TechnoAd Agency.",
            "Read the job ad in the Employment News for an Advertising Agent at the TechnoAd Agency.",
            "Read the job ad in the Employment News for an Advertising Agent at the TechnoAd Agency.",
            "Read the job ad in the Employment News for an Advertising Agent at the TechnoAd Agency.",
    };
    /**
     * Every row uses a single dash as its sub-topic value.
     */
    private static final String[] sub_topic = {
            "-",
            "-",
            "-",
            "-",
            "-",
            "-",
    };
    /**
     * Class values are kept as strings, not numbers, matching the other columns.
     */
    private static final String[] classes = {
            "1",
            "1",
            "1",
            "1",
            "1",
            "1",
    };

    public static List<SuperAdminYearlyPlanListModel> getListData() {
        List<SuperAdminYearlyPlanListModel> list = new ArrayList<>();
        // Iterates six times. The body as written adds no rows, so the returned list is empty.
        for (int i = 0; i < session_no.length; i++) {
        }
        return list;
    }
}
