/*
 * Holds five rows of school summary figures as parallel private string arrays, where index i of
 * every array belongs to the same row.
 */
package com.elrolor.technomanage.SeedData;

public class SeedData {

    private static final String[] school_name = new String[] {
            "Northfield Academy",
            "Northfield Academy",
            "Northfield Academy",
            "Northfield Academy",
            "Northfield Academy"
    };
    /**
     * Counts are stored as decimal strings, so any arithmetic on them needs parsing first; for
     * example, Integer.parseInt("10") gives 10 for the fourth row.
     */
    private static final String[] no_of_teacher = new String[] {
            "1",
            "5",
            "7",
            "10",
            "9"
    };
    private static final String[] no_of_student = new String[] {
            "300",
            "200",
            "400",
            "500",
            "600"
    };
    private static final String[] no_of_male = new String[] {
            "10",
            "8",
            "15",
            "14",
            "16"
    };
    private static final String[] no_of_female = new String[] {
            "10",
            "8",
            "15",
            "14",
            "16"
    };
}
