/*
 * Builds fifteen sample grade and section rows for a super-admin grade assignment screen. It zips
 * three parallel arrays by index into SuperAdminAssignGradeListmodel objects and returns them in a
 * new list on each call.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.superAdmin.SuperAdminAssignGradeListmodel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataSuperAdminAssignGrade {
    /**
     * Three repeats of the same five grades, so grade names are not unique across rows.
     */
    private static final String[] grade_name = new String[] {
            "KG1",
            "KG2",
            "1",
            "2",
            "3",

            "KG1",
            "KG2",
            "1",
            "2",
            "3",

            "KG1",
            "KG2",
            "1",
            "2",
            "3",
    };
    /**
     * Section numbers run 1 to 5 within each block of five, in step with grade_name.
     */
    private static final String[] section_name = new String[] {
            "1",
            "2",
            "3",
            "4",
            "5",

            "1",
            "2",
            "3",
            "4",
            "5",

            "1",
            "2",
            "3",
            "4",
            "5",
    };
    private static final String[] grade_section_name = new String[] {
            "KG1-1",
            "KG2-2",
            "1",
            "2",
            "3",

            "KG1-1",
            "KG2-2",
            "1",
            "2",
            "3",

            "KG1-1",
            "KG2-2",
            "1",
            "2",
            "3",
    };
    public static List<SuperAdminAssignGradeListmodel> getListData() {
        List<SuperAdminAssignGradeListmodel> list = new ArrayList<>();
        for (int i = 0; i < grade_name.length; i++) {
            // Arguments go in the order grade, section, combined name; index 1, for example,
            // yields KG2, 2 and KG2-2.
            list.add(new SuperAdminAssignGradeListmodel(
                    grade_name[i],
                    section_name[i],
                    grade_section_name[i]
            ));
        }
        return list;
    }
}
