/*
 * Holds a static array of six project names for teacher assignment views.
 */
package com.elrolor.technomanage.SeedData;

public class SeedDataTeacherViewAssignment {
    private static final String[] project_name = {
            "project1",
            "project1",
            "project1",
            "project1",
            "project1",
            "project1",
    };
}
