/*
 * Robolectric tests that check what the school admin's forms keep or clear when they are used a
 * second time or edited without touching every field. Before each test, schoolAdmin() seeds one
 * school, and the test then inserts its own rows into the stub server. It opens a screen from the
 * drawer of a new SchoolAdminHomeActivity and acts through the AppTestBase helpers click, type,
 * pick and pickDate. Results are read back from the rows stored in server.table(...) or from the
 * state of the screen's widgets.
 */
package com.elrolor.technomanage;

import static com.elrolor.technomanage.SchoolAdminPeopleTest.person;
import static com.elrolor.technomanage.SchoolAdminPeopleTest.schoolAdmin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static stubserver.StubServer.map;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.Map;

/** What the school admin's forms keep or clear: notification recipients, class timings, barcode reset and the yearly plan's Save. */
@Config(qualifiers = "w480dp-h4000dp")
public class SchoolAdminFormStateTest extends AppTestBase {

    /**
     * The admin's stored user row, set before each test; its SchoolID ties every inserted row to
     * the same school.
     */
    private Map<String, Object> admin;
    private String school;

    /**
     * Runs before each test, so admin and school are set before any test body inserts rows that
     * name the school.
     */
    @Before
    public void school() {
        admin = schoolAdmin();
        // Kept as a string because every seeded row stores its values as strings, for example
        // "SchoolID" in grade_sections.
        school = admin.get("SchoolID").toString();
    }

    /**
     * Starts a new home activity for the admin on each call, so tests insert their rows first and
     * then call this.
     */
    private SchoolAdminHomeActivity home() {
        return startHome(SchoolAdminHomeActivity.class, admin);
    }

    /** A class timing screen whose batch 21 has Maths, and whose school has Monday and Tuesday. */
    private View classTiming() {
        // Subject 5 is the SubjectId used by the seeded class_timings row, and batch 21 is the
        // Morning batch that schoolAdmin() creates.
        server.insert("subjects", map("id", "5", "SubjectName", "Maths", "IsActive", "true"));
        server.insert("batch_subjects", map("Batch", "21", "Subject", "5", "SchoolID", school));
        // Week day 31 has DayNo 1 and day 32 has DayNo 2. A test that picks Tuesday therefore
        // expects WeekDayId 32 in the saved row.
        server.insert("week_days", map("id", "31", "SchoolID", school, "DayNo", "1", "IsActive", "true"));
        server.insert("week_days", map("id", "32", "SchoolID", school, "DayNo", "2", "IsActive", "true"));
        return open(home(), R.id.menu_class_timing_schoolAdmin);
    }

    @Test
    public void sendNotificationOpensWithNothingTickedAfterASend() {
        // Every person() gets the last name Rao, so the lists show "Meera Rao", "Asha Rao" and so
        // on.
        for (String[] p : new String[][]{{"Teacher", "Meera"}, {"Teacher", "Vikram"}, {"Student", "Asha"},
                {"Student", "Ravi"}}) {
            person(p[0], p[1], school);
        }
        SchoolAdminHomeActivity home = home();
        View send = open(home, R.id.id_nav_sub_item_send_notification_school_admin);
        // Ticks just one teacher row and one student row by their own check boxes.
        click(row(send, R.id.list_school_admin_send_notification_teacher_name, "Meera Rao"),
                R.id.checkbox_view_fragment_send_notification_teacher);
        click(row(send, R.id.list_school_admin_send_notification_student_name, "Asha Rao"),
                R.id.checkbox_view_fragment_school_admin_send_notification_student);
        type(send, R.id.edt_msg_schoolAdminSendNotificationFragment, "First");
        click(send, R.id.btn_save_schoolAdminSendNotificationFragment);
        // The receivers are stored as a single string joined by ", ", with the teachers before the
        // students.
        assertEquals("Meera Rao, Asha Rao", server.table("notifications").get(0).get("RecieverList"));

        // Reopens the screen from the drawer. The ticks from the first send must not still be set
        // here.
        send = open(home, R.id.id_nav_sub_item_send_notification_school_admin);
        assertFalse(((CheckBox) row(send, R.id.list_school_admin_send_notification_teacher_name, "Meera Rao")
                .findViewById(R.id.checkbox_view_fragment_send_notification_teacher)).isChecked());
        // Ticks the two select-all boxes this time. The second send must then name all four
        // people: teachers first, each group in insert order.
        click(send, R.id.chk_teacher_schoolAdminSendNotificationFragment);
        click(send, R.id.chk_student_schoolAdminSendNotificationFragment);
        type(send, R.id.edt_msg_schoolAdminSendNotificationFragment, "Second");
        click(send, R.id.btn_save_schoolAdminSendNotificationFragment);
        assertEquals("Meera Rao, Vikram Rao, Asha Rao, Ravi Rao", server.table("notifications").get(1).get("RecieverList"));
    }

    @Test
    public void editingOnlyTheDayKeepsAnAfternoonPeriodsTimes() {
        // Stores an afternoon period in 12-hour form on Monday (week day 31) for class-section 11,
        // batch 21 and subject 5.
        server.insert("class_timings", map("StartTime1", "02:00 PM", "EndTime1", "02:50 PM", "SchoolGradeSectionAssociationID",
                "11", "BatchId", "21", "SubjectId", "5", "WeekDayId", "31", "SchoolID", school));
        View screen = classTiming();
        click(row(screen, R.id.list_class_time_schoolAdminClassTimingFragment, "Maths"), R.id.iv_edit_classTimeView);
        // The edit form shows the stored 02:00 PM in 24-hour form as "14:00".
        assertEquals("14:00", text(screen, R.id.tv_start_time_schoolAdminClassTimingFragment));
        pick(screen, R.id.spn_week_days_schoolAdminClassTimingFragment, "Tuesday");
        // Only the day was changed. Row 0 must keep 02:00 PM and 02:50 PM while its WeekDayId
        // moves from 31 to 32.
        click(screen, R.id.tv_add_schoolAdminClassTimingFragment);
        Map<String, Object> period = server.table("class_timings").get(0);
        assertEquals("02:00 PM 02:50 PM 32",
                period.get("StartTime1") + " " + period.get("EndTime1") + " " + period.get("WeekDayId"));
    }

    @Test
    public void aNoonPeriodIsSavedAsPmAndEditsBackToNoon() {
        View screen = classTiming();
        // Class "5" and section "A" are the names seeded by schoolAdmin(). The batch is picked by
        // position 1, not by its text.
        pick(screen, R.id.spn_class_schoolAdminClassTimingFragment, "5");
        pick(screen, R.id.spn_section_schoolAdminClassTimingFragment, "A");
        pick(screen, R.id.spn_batch_schoolAdminClassTimingFragment, 1);
        pick(screen, R.id.spn_subject_schoolAdminClassTimingFragment, "Maths");
        ((TextView) screen.findViewById(R.id.tv_start_time_schoolAdminClassTimingFragment)).setText("12:30");
        ((TextView) screen.findViewById(R.id.tv_end_time_schoolAdminClassTimingFragment)).setText("13:15");
        // The times are written straight into the text views in 24-hour form, without going
        // through a time picker.
        click(screen, R.id.tv_add_schoolAdminClassTimingFragment);
        Map<String, Object> period = server.table("class_timings").get(0);
        // Noon must stay PM: 12:30 is saved as 12:30 PM, and 13:15 is saved as 01:15 PM.
        assertEquals("12:30 PM 01:15 PM", period.get("StartTime1") + " " + period.get("EndTime1"));
        click(row(screen, R.id.list_class_time_schoolAdminClassTimingFragment, "Maths"), R.id.iv_edit_classTimeView);
        // Editing converts back to 24-hour form, so 12:30 PM shows as "12:30" and not "00:30".
        assertEquals("12:30", text(screen, R.id.tv_start_time_schoolAdminClassTimingFragment));
    }

    @Test
    public void aSecondPeriodAddedWithoutTouchingTheBatchKeepsIt() {
        View screen = classTiming();
        pick(screen, R.id.spn_class_schoolAdminClassTimingFragment, "5");
        pick(screen, R.id.spn_section_schoolAdminClassTimingFragment, "A");
        pick(screen, R.id.spn_batch_schoolAdminClassTimingFragment, 1);
        // Each pass re-picks only the subject; class, section and batch stay as they were chosen
        // once. start.replace turns "09:00" into "09:45" and "11:00" into "11:45".
        for (String start : new String[]{"09:00", "11:00"}) {
            pick(screen, R.id.spn_subject_schoolAdminClassTimingFragment, "Maths");
            ((TextView) screen.findViewById(R.id.tv_start_time_schoolAdminClassTimingFragment)).setText(start);
            ((TextView) screen.findViewById(R.id.tv_end_time_schoolAdminClassTimingFragment))
                    .setText(start.replace(":00", ":45"));
            click(screen, R.id.tv_add_schoolAdminClassTimingFragment);
        }
        // Both Adds must store a row, and the second row must still carry batch 21 even though the
        // batch spinner was not picked again.
        assertEquals(2, server.table("class_timings").size());
        assertEquals("21", server.table("class_timings").get(1).get("BatchId"));
    }

    @Test
    public void barcodeResetClearsTheChoicesAndTheList() {
        // Places Asha in class-section 11 (5-A) and batch 21, so the search on 5, A and
        // "A:Morning" finds her.
        server.insert("student_assignments", map("UserID", person("Student", "Asha", school).get("id"),
                "SchoolGradeSectionAssociationID", "11", "BatchId", "21", "SchoolID", school));
        View screen = open(home(), R.id.id_nav_sub_item_generate_barcode_school_admin);
        pick(screen, R.id.spn_class_schoolAdminBarcodeFragment, "5");
        pick(screen, R.id.spn_section_schoolAdminBarcodeFragment, "A");
        // Batch entries read as section name, a colon, then batch name.
        pick(screen, R.id.spn_batch_schoolAdminBarcodeFragment, "A:Morning");
        pick(screen, R.id.spn_barcode_type_schoolAdminBarcodeFragment, "QR Code");
        click(screen, R.id.tv_search_schoolAdminBarcodeFragment);
        // Looks up Asha's row after the search and before the reset.
        row(screen, R.id.list_fragment_school_admin_generate_bar_code, "Asha Rao");
        click(screen, R.id.tv_reset_schoolAdminBarcodeFragment);
        // After the reset, every one of the four spinners must be back at position 0.
        for (int id : new int[]{R.id.spn_class_schoolAdminBarcodeFragment, R.id.spn_section_schoolAdminBarcodeFragment,
                R.id.spn_batch_schoolAdminBarcodeFragment, R.id.spn_barcode_type_schoolAdminBarcodeFragment}) {
            assertEquals(0, ((Spinner) screen.findViewById(id)).getSelectedItemPosition());
        }
        // The result list must show no text at all after the reset.
        assertEquals("", screenText(screen.findViewById(R.id.list_fragment_school_admin_generate_bar_code)));
    }

    @Test
    public void yearlyPlanSaveComparesTheLoadedDates() {
        // An active project 1 for this school gives the project spinner the entry that is picked
        // at position 1.
        server.insert("school_projects", map("SchoolID", school, "TechnoKidsProjectID", "1", "IsActive", "true"));
        // The stored plan runs from 2030-06-15 to 2031-03-31.
        server.insert("yearly_plans", map("ProjectID", "1", "SchoolID", school, "CurriculamYear", "2029-30",
                "StartDate", "2030-06-15T00:00:00", "EndDate", "2031-03-31T00:00:00", "ClassesPerWeek", "3"));
        View screen = open(home(), R.id.id_nav_item_view_yearly_plan_school_admin);
        pick(screen, R.id.spn_projects_schoolAdminYearlyPlanFragment, 1);
        // The first Save is made with the dates exactly as loaded.
        click(screen, R.id.tv_save_schoolAdminYearlyPlanFragment);
        // Moves the end date to 2030-06-01, which is before the loaded start of 2030-06-15. The
        // second Save must then be refused with the toast below.
        pickDate(screen, R.id.tv_endDate_schoolAdminYearlyPlanFragment, LocalDate.of(2030, 6, 1));
        click(screen, R.id.tv_save_schoolAdminYearlyPlanFragment);
        assertEquals("End date should be greater then Start date", toast());
    }
}
