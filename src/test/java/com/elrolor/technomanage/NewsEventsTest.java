/*
 * Robolectric tests of news, event types, events and the event calendar, for the super admin,
 * school admin, teacher and student home screens against the stub server. Work started by these
 * screens can still be queued on a pool thread after one settle(), so the class hides
 * AppTestBase's click, open and row with versions that settle twice, and a row lookup that returns
 * null. The helpers fill and save the forms, drive the date picker and build dates in the same
 * formats the app sends and the calendar tags its cells with. Each test checks the toast, the
 * server rows and what the screens show afterwards.
 */
package com.elrolor.technomanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.fragments.superAdmin.SuperAdminEventListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer;

@Config(qualifiers = "w480dp-h2000dp")
public class NewsEventsTest extends AppTestBase {

    /** settle(), then again after a pause: a task just handed to a new pool thread does not count as active yet. */
    private static void settleTwice() {
        settle();
        try {
            // The pause gives a newly submitted pool task time to start, so the second settle()
            // sees it as active and waits for it.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so that the interruption is not lost.
            Thread.currentThread().interrupt();
        }
        settle();
    }

    /** Clicks, then settles twice (hides AppTestBase.click(View), which settles once). */
    protected static void click(View view) {
        view.performClick();
        settleTwice();
    }

    /** The drawer item's screen, settled twice (hides AppTestBase.open, which settles once). */
    protected static View open(AppCompatActivity home, int item) {
        View screen = openDrawerItem(home, item).getView();
        settleTwice();
        return screen;
    }

    /** The list row that shows the text, or null (hides AppTestBase.row, which fails when no row has it). */
    protected static View row(View screen, int listId, String text) {
        RecyclerView list = screen.findViewById(listId);
        // Only rows that are laid out as children are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (screenText(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Returning null, rather than failing, lets tests use assertNull to show that a row is
        // gone after a delete.
        return null;
    }

    private static void saveNews(View form, String title, String description) {
        type(form, R.id.edt_title_add_news, title);
        type(form, R.id.edt_description_add_news, description);
        // Saving clicks through this class's click, so the request and the refreshed screen are
        // settled twice.
        click(form.findViewById(R.id.tv_save_add_news));
    }

    private static void saveEventType(View form, String name) {
        type(form, R.id.edt_event_type_eventTypeFragment, name);
        click(form.findViewById(R.id.tv_add_eventTypeFragment));
    }

    private static void pickDate(View dateView, Calendar day) {
        click(dateView);
        // The click on the date field has just opened this DatePickerDialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH counts from zero, as DatePickerDialog.updateDate does, so the value
        // passes through unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Pressing OK is what hands the picked date to the form's listener.
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Calendar.add carries into the next month, so on the 30th of a 31-day month inDays(3) gives
     * the 2nd of the next month.
     */
    private static Calendar inDays(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    private static String iso(Calendar day) {
        // The time part is a literal T00:00:00 whatever the Calendar's hour is, so the string
        // matches the stored DateFrom and DateTo values.
        return new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.US).format(day.getTime());
    }

    @Test
    public void teacherAddsNewsAndEditsIt() {
        Map<String, Object> teacher = addUser("Teacher", "tina", "pw", "1");
        TeacherHomeActivity home = startHome(TeacherHomeActivity.class, teacher);
        View form = open(home, R.id.menu_add_news_superAdmin);
        saveNews(form, "Sports day", "All classes play");
        assertEquals("Data saved successfully", toast());
        // A successful save clears the title field.
        assertEquals("", text(form, R.id.edt_title_add_news));
        Map<String, Object> news = server.table("news").get(0);
        assertEquals("Sports day", news.get("Title"));
        assertEquals(teacher.get("id"), news.get("CreatedBy"));

        View list = open(home, R.id.menu_news_listing_superAdmin);
        View row = row(list, R.id.list_news, "Sports day");
        assertTrue(screenText(row).contains("tina Teacher"));
        click(row.findViewById(R.id.btn_edit_newsListView));
        // The edit button swaps the edit form into the home screen's frame, so the form is read
        // from there.
        View edit = screen(home, R.id.frame_teacherHomeActivity);
        assertEquals("Sports day", text(edit, R.id.edt_title_add_news));
        saveNews(edit, "Sports week", "All classes play");
        assertEquals(1, server.table("news").size());
        // news still refers to the row fetched before the edit, so this passes only if the server
        // updates that row in place; together with the size of 1, it shows the edit did not add a
        // row.
        assertEquals("Sports week", news.get("Title"));
        assertTrue(screenText(screen(home, R.id.frame_teacherHomeActivity)).contains("Sports week"));
    }

    @Test
    public void schoolAdminPublishesNewsAndDeletesIt() {
        SchoolAdminHomeActivity home = startHome(SchoolAdminHomeActivity.class, addUser("SchoolAdmin", "sam", "pw", "1"));
        saveNews(open(home, R.id.menu_add_news_superAdmin), "Exams", "Start in May");
        View list = open(home, R.id.menu_news_listing_superAdmin);
        TextView publish = row(list, R.id.list_news, "Exams").findViewById(R.id.tv_publish_newsListView);
        assertEquals("Publish", publish.getText().toString());
        // Publishing sets IsPublished to "true" and relabels the row's button.
        click(publish);
        assertEquals("true", server.table("news").get(0).get("IsPublished"));
        assertEquals("Published", text(row(list, R.id.list_news, "Exams"), R.id.tv_publish_newsListView));

        click(row(list, R.id.list_news, "Exams").findViewById(R.id.btn_delete_newsListView));
        assertEquals("News Deleted Successfully", toast());
        assertTrue(server.table("news").isEmpty());
        assertNull(row(list, R.id.list_news, "Exams"));
    }

    @Test
    public void eventTypesAreListedAddedEditedAndDeleted() {
        // The user with id "1" is opened in the super admin home screen.
        SuperAdminHomeActivity home = startHome(SuperAdminHomeActivity.class, server.byId("users", "1"));
        View screen = open(home, R.id.menu_add_event_type_listing_superAdmin);
        saveEventType(screen, "Sports");
        assertEquals("Saved Successfully", toast());
        saveEventType(screen, "Exam");
        // Editing loads the type's name back into the same field that adds types.
        click(row(screen, R.id.list_eventTypeFragment, "Sports").findViewById(R.id.btn_edit_eventTypeView));
        assertEquals("Sports", text(screen, R.id.edt_event_type_eventTypeFragment));
        saveEventType(screen, "Games");
        // The next add makes a new type instead of overwriting the one just edited.
        saveEventType(screen, "Trip");
        assertEquals(3, server.table("event_types").size());
        // "Sports" was the first type saved, so it holds id "1" and now reads "Games". Trip's save
        // makes a third row, which gives three types: Games, Exam and Trip.
        assertEquals("Games", server.byId("event_types", "1").get("EventType"));
        assertTrue(screenText(screen).contains("Games") && screenText(screen).contains("Trip"));

        click(row(screen, R.id.list_eventTypeFragment, "Exam").findViewById(R.id.btn_delete_eventTypeView));
        assertEquals("Deleted Successfully", toast());
        assertEquals(2, server.table("event_types").size());
        assertNull(row(screen, R.id.list_eventTypeFragment, "Exam"));
    }

    @Test
    public void eventIsAddedListedEditedAndDeleted() {
        Map<String, Object> admin = addUser("SchoolAdmin", "sam", "pw", "1");
        SchoolAdminHomeActivity home = startHome(SchoolAdminHomeActivity.class, admin);
        // An event type has to exist first so that the event form's type spinner has an entry to
        // pick.
        saveEventType(open(home, R.id.menu_add_event_type_listing_superAdmin), "Sports");
        View form = open(home, R.id.menu_add_event_superAdmin);
        type(form, R.id.edt_title_addEventFragment, "Sports meet");
        ((Spinner) form.findViewById(R.id.spn_visibility_addEventFragment)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spn_event_type_addEventFragment)).setSelection(1);
        // Settling lets the spinners' selection listeners run before the rest of the form is
        // filled.
        settle();
        type(form, R.id.edt_location_addEventFragment, "Main ground");
        // The dates go through the picker, one and three days ahead, so the stored values can be
        // checked with iso(inDays(…)).
        pickDate(form.findViewById(R.id.tv_date_from_addEventFragment), inDays(1));
        pickDate(form.findViewById(R.id.tv_date_to_addEventFragment), inDays(3));
        type(form, R.id.edt_description_addEventFragment, "Races and games");
        click(form.findViewById(R.id.tv_save_event_addEventFragment));
        assertEquals("Saved Successfully", toast());
        Map<String, Object> event = server.table("events").get(0);
        // Only these fields are copied into the second map, so any other columns the server adds
        // have no effect on the comparison. Visibility position 1 must store IsPublic "true", and
        // type position 1 must store EventTypeId "1".
        assertEquals(StubServer.map("Title", "Sports meet", "IsPublic", "true", "EventTypeId", "1", "DateFrom",
                iso(inDays(1)), "DateTo", iso(inDays(3)), "Location", "Main ground", "CreatedBy", admin.get("id")),
                StubServer.map("Title", event.get("Title"), "IsPublic", event.get("IsPublic"), "EventTypeId",
                        event.get("EventTypeId"), "DateFrom", event.get("DateFrom"), "DateTo", event.get("DateTo"),
                        "Location", event.get("Location"), "CreatedBy", event.get("CreatedBy")));

        View list = open(home, R.id.menu_events_superAdmin);
        // The event list rows use the news list's edit and delete button ids.
        click(row(list, R.id.list_event, "Sports meet").findViewById(R.id.btn_edit_newsListView));
        View edit = screen(home, R.id.frame_schoolAdminHomeActivity);
        assertEquals("Main ground", text(edit, R.id.edt_location_addEventFragment));
        type(edit, R.id.edt_title_addEventFragment, "Sports week");
        ((Spinner) edit.findViewById(R.id.spn_event_type_addEventFragment)).setSelection(1);
        settle();
        click(edit.findViewById(R.id.tv_save_event_addEventFragment));
        assertEquals(1, server.table("events").size());
        // event is the row read before the edit, so this checks an in-place update. DateTo keeps
        // its old value because no date was picked again.
        assertEquals("Sports week", event.get("Title"));
        assertEquals(iso(inDays(3)), event.get("DateTo"));
        list = screen(home, R.id.frame_schoolAdminHomeActivity);
        assertTrue(screenText(list).contains("Sports week"));

        click(row(list, R.id.list_event, "Sports week").findViewById(R.id.btn_delete_newsListView));
        assertEquals("Deleted Successfully", toast());
        assertTrue(server.table("events").isEmpty());
        assertNull(row(list, R.id.list_event, "Sports week"));
    }

    @Test
    public void eventWithoutDatesGetsNewDatesOnEdit() {
        server.insert("event_types", StubServer.map("SchoolID", "0", "EventType", "Sports"));
        // Both dates are null, and the description column is spelled "Descripton", as the rows
        // written by event() also spell it.
        Map<String, Object> event = server.insert("events", StubServer.map("CreatedBy", "1", "SchoolID", "0",
                "CreatedDate", "2024-01-02T10:00:00", "Title", "Fair", "DateFrom", null, "DateTo", null,
                "Location", "Hall", "EventTypeId", "1", "IsPublic", "false", "Descripton", "Stalls"));
        SuperAdminHomeActivity home = startHome(SuperAdminHomeActivity.class, server.byId("users", "1"));
        View list = open(home, R.id.menu_events_superAdmin);
        click(row(list, R.id.list_event, "Fair").findViewById(R.id.btn_edit_newsListView));
        // Opening the edit form for an event without dates leaves the static edit model's default
        // dates as empty strings instead of failing.
        assertEquals("", SuperAdminEventListFragment.updateEventModel.getDefault_from_date());
        assertEquals("", SuperAdminEventListFragment.updateEventModel.getDefault_to_date());
        View edit = screen(home, R.id.frame_superAdminHomeActivity);
        ((Spinner) edit.findViewById(R.id.spn_event_type_addEventFragment)).setSelection(1);
        settle();
        pickDate(edit.findViewById(R.id.tv_date_from_addEventFragment), inDays(2));
        pickDate(edit.findViewById(R.id.tv_date_to_addEventFragment), inDays(4));
        click(edit.findViewById(R.id.tv_save_event_addEventFragment));
        assertEquals("Saved Successfully", toast());
        // Dates picked on the edit form fill the empty ones on the same row.
        assertEquals(iso(inDays(2)), event.get("DateFrom"));
        assertEquals(iso(inDays(4)), event.get("DateTo"));
    }

    @Test
    public void addFormsRefuseAnEmptyTitle() {
        SuperAdminHomeActivity home = startHome(SuperAdminHomeActivity.class, server.byId("users", "1"));
        saveNews(open(home, R.id.menu_add_news_superAdmin), "", "Text");
        assertEquals("Please enter title", toast());
        saveEventType(open(home, R.id.menu_add_event_type_listing_superAdmin), "");
        assertEquals("Event type should not be blank", toast());
        View form = open(home, R.id.menu_add_event_superAdmin);
        // The location is filled in so that only the missing title can stop the save.
        type(form, R.id.edt_location_addEventFragment, "Hall");
        click(form.findViewById(R.id.tv_save_event_addEventFragment));
        assertEquals("Title should not be blank", toast());
        // None of the three refused saves may have written a row.
        assertTrue(server.table("news").isEmpty() && server.table("event_types").isEmpty()
                && server.table("events").isEmpty());
    }

    /**
     * The day of the current month, formatted dd-MM-yyyy like the calendar cell tags. Calendar is
     * lenient, so day(31) in a 30-day month gives the 1st of the next month.
     */
    private static String day(int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(day.getTime());
    }

    /**
     * Inserts a one-day event in the current month. Location and description are the title plus "
     * place" and " notes", which the day dialog is checked for.
     */
    private static void event(String title, Object createdBy, String schoolId, String isPublic, int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        server.insert("events", StubServer.map("CreatedBy", createdBy, "SchoolID", schoolId, "CreatedDate",
                iso(Calendar.getInstance()), "Title", title, "DateFrom", iso(day), "DateTo", iso(day),
                "Location", title + " place", "EventTypeId", "1", "IsPublic", isPublic, "Descripton", title + " notes"));
    }

    private static Activity openCalendar(Class<? extends AppCompatActivity> homeClass, Map<String, Object> user) {
        AppCompatActivity home = startHome(homeClass, user);
        openDrawerItem(home, R.id.menu_calendar_superAdmin);
        // The calendar drawer item only fires an Intent, so the calendar activity is built from it
        // and then settled twice to load its events.
        Activity calendar = Robolectric.buildActivity(EventCalendarActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        settleTwice();
        return calendar;
    }

    private static String calendarText(Activity calendar) {
        return screenText(calendar.findViewById(R.id.myCalendar));
    }

    @Test
    public void everyRoleSeesItsEventsOnTheCalendar() {
        Map<String, Object> admin = addUser("SchoolAdmin", "sam", "pw", "1");
        Map<String, Object> teacher = addUser("Teacher", "tina", "pw", "1");
        Map<String, Object> student = addUser("Student", "stu", "pw", "1");
        // Four events on days 1 to 4: a public one by user "1" under school "0", a public one by
        // the admin, a private one by the teacher, and a public one by an admin added with last
        // argument "2".
        event("Founders day", "1", "0", "true", 1);
        event("Sports meet", admin.get("id"), "1", "true", 2);
        event("Staff meeting", teacher.get("id"), "1", "false", 3);
        event("Other fair", addUser("SchoolAdmin", "other", "pw", "2").get("id"), "2", "true", 4);

        // The super admin sees the public events of both schools but not the teacher's private
        // one.
        String all = calendarText(openCalendar(SuperAdminHomeActivity.class, server.byId("users", "1")));
        assertTrue(all.contains("Founders day") && all.contains("Sports meet") && all.contains("Other fair"));
        assertFalse(all.contains("Staff meeting"));
        // The school admin sees the "0" event and its own school's public event, but not the other
        // school's or the private one.
        String school = calendarText(openCalendar(SchoolAdminHomeActivity.class, admin));
        assertTrue(school.contains("Founders day") && school.contains("Sports meet"));
        assertFalse(school.contains("Other fair") || school.contains("Staff meeting"));

        Activity calendar = openCalendar(StudentHomeActivity.class, student);
        // The students' calendar hides the checkbox row.
        assertEquals(View.INVISIBLE, calendar.findViewById(R.id.lnr_check_box_container_eventCalendarActivity).getVisibility());
        String students = calendarText(calendar);
        assertTrue(students.contains("Founders day") && students.contains("Sports meet"));
        assertFalse(students.contains("Other fair") || students.contains("Staff meeting"));
        TextView cell = calendar.findViewById(R.id.myCalendar).findViewWithTag(day(2));
        // The cell for day 2, which has "Sports meet", must have a plain ColorDrawable background
        // of exactly this ARGB value.
        assertEquals(0xFFFF8D19, ((ColorDrawable) cell.getBackground()).getColor());
        // Clicking a day cell opens a dialog with that day's events: title, location, notes and
        // the day itself.
        click(cell);
        String dialog = screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog.contains("Sports meet") && dialog.contains("Sports meet place")
                && dialog.contains("Sports meet notes") && dialog.contains(day(2)));

        calendar = openCalendar(TeacherHomeActivity.class, teacher);
        assertTrue(calendarText(calendar).contains("Sports meet"));
        // Ticking the private box switches the teacher's calendar to the teacher's own private
        // event and hides the public ones.
        click(calendar.findViewById(R.id.chk_private_eventCalendarActivity));
        String own = calendarText(calendar);
        assertTrue(own.contains("Staff meeting"));
        assertFalse(own.contains("Sports meet") || own.contains("Founders day"));
        click(calendar.findViewById(R.id.myCalendar).findViewWithTag(day(3)));
        assertTrue(screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Staff meeting"));
    }
}
