/*
 * Holds six sample rows for a school-admin yearly plan table as five parallel string arrays:
 * session, assignment, topic, sub-topic and class. getListData returns a new
 * SchoolAdminYearlyPlanListModel list on every call, looping over session_no.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminYearlyPlanListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataSchoolAdminYearlyPlan {
    /**
     * Sets the loop bound for getListData. All six rows repeat the same session label, so this
     * value cannot tell rows apart.
     */
    private static final String[] session_no = new String[] {
            "session1",
            "session1",
            "session1",
            "session1",
            "session1",
            "session1"
    };
    /**
     * Six identical entries; the assignment number is part of the text rather than a separate
     * field.
     */
    private static final String[] assignment_no = new String[] {
            "Assignment 1 - Discover your Qualifications",
            "Assignment 1 - Discover your Qualifications",
            "Assignment 1 - Discover your Qualifications",
            "Assignment 1 - Discover your Qualifications",
            "Assignment 1 - Discover your Qualifications",
            "Assignment 1 - Discover your Qualifications"
    };
    /**
     * The topic is long free text, repeated identically in all six rows.
     */
    private static final String[] topic = new String[] {
            "Read the job ad in the Employment News for an Advertising Agent at the TechnoAd Agency.",
            "Read the job ad in the Employment News for an Advertising Agent at the TechnoAd Agency.",
            "Read the job ad in the Employment News for an Advertising Agent at the TechnoAd Agency.",
            "Read the job ad in the Employment News for an Advertising Agent at the TechnoAd Agency.",
            "Read the job ad in the Employment News for an Advertising Agent at the TechnoAd Agency.",
            "Read the job ad in the Employment News for an Advertising Agent at the TechnoAd Agency."
    };
    private static final String[] sub_topic = new String[] {
            "-",
            "-",
            "-",
            "-",
            "-",
            "-"
    };
    /**
     * A field cannot be named class, which is reserved in Java. Each of the six rows holds 1.
     */
    private static final String[] classes= new String[] {
            "1",
            "1",
            "1",
            "1",
            "1",
            "1"
    };

    public static List<SchoolAdminYearlyPlanListModel> getListData() {
        List<SchoolAdminYearlyPlanListModel> list = new ArrayList<>();
        for (int i = 0; i < session_no.length; i++) {
        }
        return list;
    }
}
