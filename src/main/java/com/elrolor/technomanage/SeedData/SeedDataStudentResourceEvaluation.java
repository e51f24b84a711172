/*
 * Holds a private array of five identical project-name strings for a student resource evaluation
 * view.
 */
package com.elrolor.technomanage.SeedData;

public class SeedDataStudentResourceEvaluation {
    private static final String[] name = new String[] {
            "project1",
            "project1",
            "project1",
            "project1",
            "project1",
    };
}
