/*
 * Holds the program's fixed strings: keys and flags, HTTP method names, resource category labels,
 * message texts and a long set of REST endpoint URLs. Each URL is built once, during class
 * initialization, by appending a relative path to final_domain. Static fields initialize top to
 * bottom, so domain and final_domain must stay above every URL field that reads them. Fields set
 * from a plain literal are compile-time constants and are copied into any class that uses them;
 * the URL fields are not, because they depend on a system property read at run time.
 */
package com.elrolor.technomanage.apiHandler;

/**
 * domain and img_domain are read from the system properties "technomanage.domain" and
 * "technomanage.img_domain" when this class loads, falling back to the values below; the endpoint
 * URLs built on them are set then too, so a property must be set before the class is first used.
 */
public class AppConstant {

    public static final String domain = System.getProperty("technomanage.domain", "https://edu-portal.example/");
    /**
     * All endpoint URLs are built from final_domain, not domain. Pointing them at another host
     * means setting the "technomanage.domain" property, which domain reads and this copies.
     */
    public static final String final_domain = domain;
    /**
     * No field in this class is built from img_domain, so changing it changes no endpoint URL
     * here. Its default ends in "/uploads/", so a relative file name appended to it lands directly
     * under that folder; a replacement value needs the same trailing slash.
     */
    public static final String img_domain = System.getProperty("technomanage.img_domain", "https://edu-files.example/uploads/");
    // Session Keys
    public static final String login_session = "login_session";
    /**
     * The stored text differs from the field name ("view_school_data", not "view_school_key"), and
     * only the text is compared. Every key in this group must stay distinct from the others, or
     * two entries would overwrite each other.
     */
    public static final String view_school_key = "view_school_data";
    public static final String project_name = "project_name";
    public static final String project_id = "project_id";
    /**
     * As with view_school_key, the stored key "img_uri" does not match the field name. Search for
     * the field, not the string, when tracing its uses.
     */
    public static final String img_uri_session = "img_uri";
    /**
     * HTTP method tokens are case-sensitive, so these must stay uppercase.
     */
    public static final String get_method = "GET";
    public static final String post_method = "POST";
    /**
     * Plain key string; it is a compile-time constant, so classes that reference it hold their own
     * copy and must be recompiled if the text changes.
     */
    public static final String rotation_key = "rotate";
    /**
     * Holds the text "true", not a boolean. Comparing it with equals matches only the exact
     * lowercase word, so "True" or "TRUE" would not match, unlike Boolean.parseBoolean.
     */
    public static final String status_true = "true";
    // URL for check version
    public static final String appversionURL = final_domain + "Api/WebApi/ApiAccount/GetSiteSetting?name=android_version";
    // Application Info
    public static final String full_url = "full_url";
    public static final String resource_url = final_domain + "MobileAccess/Resources";
    // Resource categories
    public static final String getting_started = "Getting-Started";
    public static final String tutorials = "Tutorials";
    public static final String power_point = "Power-Point";
    public static final String summary_skill = "Summary-Skills";
    public static final String student_workbook = "Student-Workbook";
    public static final String student_resource = "Student-Resource";
    public static final String teacher_resources = "Teacher-Resources";
    public static final String teacher_guide = "Teacher-Guide";
    // Response/Error Messages
    public static final String invalid_user = "Username or Password is incorrect!";
    public static final String already_login = "Already Logged In";
    // Account
    public static final String login_url = final_domain + "Api/WebApi/ApiAccount/Login";
    public static final String log_out_url = final_domain + "Api/WebApi/ApiAccount/Logout";


    // students
    public static final String student_inbox_url = final_domain + "api/WebApi/ApiStudent/StudentInbox";
    public static final String student_outbox_url = final_domain + "api/WebApi/ApiStudent/StudentOutbox";
    public static final String student_list_notification_url = final_domain + "api/WebApi/ApiStudent/Notification";
    public static final String student_add_notification_url = final_domain + "api/WebApi/ApiStudent/AddNotification";
    public static final String student_resource_evaluation_url = final_domain + "api/WebApi/ApiStudent/ResourceEvaluation";
    public static final String student_sheet_url = final_domain + "api/WebApi/ApiStudent/GetStudentAnswerList";
    public static final String student_quiz_list_url = final_domain + "api/WebApi/ApiStudent/StudExamList";
    public static final String student_quiz_result_url = final_domain + "api/WebApi/ApiStudent/ExamTakerById";
    /**
     * This line and the next two use the ApiEvents controller and the "Api/" prefix, though they
     * sit in the student group. They cover the school-admin and teacher calendars as well as the
     * student one.
     */
    public static final String student_event_calendar_url = final_domain + "Api/WebApi/ApiEvents/GetStudentCalendar";
    public static final String school_admin_event_calendar_url = final_domain + "Api/WebApi/ApiEvents/GetSchoolCalendar";
    public static final String teacher_event_calendar_url = final_domain + "Api/WebApi/ApiEvents/GetTeacherCalendar";
    public static final String student_resource_evaluation_project_list = final_domain + "api/WebApi/ApiStudent/GetStudentResources";


    // teacher
    public static final String teacher_examList = final_domain + "Api/WebApi/ApiTeacher/GetAllExamList";
    public static final String teacher_quizQuestionList = final_domain + "Api/WebApi/ApiTeacher/GetAllQuestionList";
    public static final String teacher_deleteQuestions = final_domain + "Api/WebApi/ApiTeacher/DeleteMultipleTeacherQuestions";
    public static final String teacher_showSubjectList = final_domain + "Api/WebApi/ApiTeacher/ShowSubjectOrProjectList";
    public static final String teacher_add_question_url = final_domain + "Api/WebApi/ApiTeacher/AddNewTeacherQuestion";
    public static final String teacher_AddNewExam = final_domain + "Api/WebApi/ApiTeacher/AddNewExam";
    public static final String teacher_notification_inbox = final_domain + "Api/WebApi/ApiTeacher/TeacherInbox";
    public static final String teacher_notification_outbox = final_domain + "Api/WebApi/ApiTeacher/TeacherOutbox";
    public static final String teacher_notification_inbox_outbox_delete = final_domain + "Api/WebApi/ApiTeacher/DeleteTeacherInboxOutboxById";
    /**
     * The field name mentions student and teacher lists, but the path it holds is
     * "GetNotificationDetails". Go by the path when matching it to a server action.
     */
    public static final String teacher_studentlist_teacherlist = final_domain + "Api/WebApi/ApiTeacher/GetNotificationDetails";
    public static final String teacher_add_notification_url = final_domain + "Api/WebApi/ApiTeacher/AddNewTeacherNotification";
    public static final String teacher_dashboard_url = final_domain + "Api/WebApi/ApiTeacher/Dashboard";
    public static final String teacher_add_assignment = final_domain + "Api/WebApi/ApiTeacher/AddNewAssignment";
    public static final String teacher_view_assignment = final_domain + "Api/WebApi/ApiTeacher/ViewAssignment";
    public static final String teacher_view_student_assignment = final_domain + "Api/WebApi/ApiTeacher/ViewStudentAssignment";
    public static final String teacher_add_yearly_plan = final_domain + "Api/WebApi/ApiTeacher/AddNewYearlyPlan";
    public static final String teacher_yearly_plan_list = final_domain + "Api/WebApi/ApiTeacher/GetYearlyPlanById";
    public static final String teacher_yearly_plan_project_list = final_domain + "Api/WebApi/ApiTeacher/GetProjectNameById";


    // super Admin
    public static final String super_admin_dashboard_url = final_domain + "Api/WebApi/ApiAdmin/Dashboard";
    public static final String super_admin_inbox_url = final_domain + "Api/WebApi/ApiAdmin/Inbox";
    public static final String super_admin_outbox_url = final_domain + "Api/WebApi/ApiAdmin/Outbox";
    public static final String super_admin_inbox_outbox_delete_url = final_domain + "Api/WebApi/ApiAdmin/DeleteInboxOutboxById";
    public static final String super_admin_add_notification_url = final_domain + "Api/WebApi/ApiAdmin/AddNewNotification";
    public static final String super_admin_country_list_url = final_domain + "Api/WebApi/ApiMaster/GetAllCountryList";
    /**
     * The path is "GetStateByCountry". Any country value has to be added by the caller in whatever
     * form the server expects, since this string carries no parameter slot.
     */
    public static final String super_admin_state_by_cid_url = final_domain + "Api/WebApi/ApiMaster/GetStateByCountry";
    public static final String super_admin_add_school_admin_url = final_domain + "Api/WebApi/ApiAdmin/AddNewSchoolAdmin";
    public static final String super_admin_add_school_url = final_domain + "Api/WebApi/ApiAdmin/AddNewSchool";
    public static final String super_admin_view_school_url = final_domain + "Api/WebApi/ApiAdmin/GetAllSchoolDetails";
    public static final String super_admin_view_school_admin_url = final_domain + "Api/WebApi/ApiAdmin/GetAllSchoolAdmin";
    public static final String super_admin_delete_school_url = final_domain + "Api/WebApi/ApiAdmin/DeleteSchoolById";
    public static final String super_admin_delete_school_admin_url = final_domain + "Api/WebApi/ApiAdmin/DeleteSchoolAdminById";
    /**
     * Despite the "update" in the field name, the path names a by-id lookup, "SchoolDetailsById".
     * The same holds on the next line, whose path is "GetSchoolAdminById".
     */
    public static final String super_admin_update_school_url = final_domain + "Api/WebApi/ApiAdmin/SchoolDetailsById";
    public static final String super_admin_update_school_admin_url = final_domain + "Api/WebApi/ApiAdmin/GetSchoolAdminById";
    public static final String super_admin_school_admin_url = final_domain + "Api/WebApi/ApiAdmin/GetSchoolAdminSchools";
    public static final String super_admin_grade_url = final_domain + "Api/WebApi/ApiAdmin/GetAllGradeDetail";
    public static final String super_admin_add_grade_url = final_domain + "Api/WebApi/ApiAdmin/AddNewGrade";
    public static final String super_admin_delete_grade_url = final_domain + "Api/WebApi/ApiAdmin/DeleteGradeById";
    public static final String super_admin_assign_grade_by_schoolID_url = final_domain + "Api/WebApi/ApiAdmin/GetAssignedGradeById";
    public static final String super_admin_section_url = final_domain + "Api/WebApi/ApiAdmin/GetAllSectionDetail";
    public static final String super_admin_add_section_url = final_domain + "Api/WebApi/ApiAdmin/AddNewSection";
    public static final String super_admin_delete_section_url = final_domain + "Api/WebApi/ApiAdmin/DeleteSectionById";
    public static final String super_admin_add_grade_section_url = final_domain + "Api/WebApi/ApiAdmin/AssignNewGradeSection";
    public static final String super_admin_delete_grade_section_url = final_domain + "Api/WebApi/ApiAdmin/DeleteGradeSectionById";
    /**
     * The field name says "assigned_projects", but the path is "AssignNewProject", a create
     * action. Listing assigned projects uses super_admin_get_assigned_projects_url or
     * super_admin_assigned_project_list_url further down.
     */
    public static final String super_admin_assigned_projects_url = final_domain + "Api/WebApi/ApiAdmin/AssignNewProject";
    public static final String super_admin_quiz_category_url = final_domain + "Api/WebApi/ApiAdmin/GetAllQuizCategory";
    public static final String super_admin_add_quiz_category_url = final_domain + "Api/WebApi/ApiAdmin/AddNewQuizCategory";
    public static final String super_admin_delete_quiz_category_url = final_domain + "Api/WebApi/ApiAdmin/DeleteQuizCategoryById";
    public static final String super_admin_question_type_url = final_domain + "Api/WebApi/ApiMaster/GetAllQuestionType";
    public static final String super_admin_quiz_skill_url = final_domain + "Api/WebApi/ApiAdmin/GetSkills";
    public static final String super_admin_edit_quiz_url = final_domain + "Api/WebApi/ApiAdmin/GetQuizQuestionById";
    public static final String super_admin_add_quiz_url = final_domain + "Api/WebApi/ApiAdmin/AddNewQuestion";
    public static final String super_admin_delete_quiz_url = final_domain + "Api/WebApi/ApiAdmin/DeleteMultipleQuestions";
    public static final String super_admin_add_quiz_list_url = final_domain + "Api/WebApi/ApiAdmin/QuizListByProjectId";
    public static final String super_admin_event_calendar_url = final_domain + "Api/WebApi/ApiEvents/Calendar";
    public static final String super_admin_edit_profile_url = final_domain + "Api/WebApi/ApiAdmin/GetProfileById";
    /**
     * The path is spelled "GetALlProjectDetails", with a capital L, and
     * super_admin_project_list_url below holds the same path. The two fields are separate strings,
     * so editing one leaves the other unchanged.
     */
    public static final String super_admin_projects_url = final_domain + "Api/WebApi/ApiAdmin/GetALlProjectDetails";
    public static final String super_admin_project_delete_url = final_domain + "Api/WebApi/ApiAdmin/DeleteProjectById";
    public static final String super_admin_get_subject_url = final_domain + "Api/WebApi/ApiAdmin/GetSubjectList";
    public static final String super_admin_add_subject_url = final_domain + "Api/WebApi/ApiAdmin/AddSubject";
    public static final String super_admin_delete_subject_url = final_domain + "Api/WebApi/ApiAdmin/DeleteSubjectById";
    public static final String super_admin_sessions_url = final_domain + "Api/WebApi/ApiMaster/GetAllSessionList";
    public static final String super_admin_add_yearly_plan_url = final_domain + "Api/WebApi/ApiAdmin/AddNewYearlyPlan";
    public static final String super_admin_view_yealy_plan_url = final_domain + "Api/WebApi/ApiAdmin/YearlyPlanById";
    public static final String super_admin_delete_yearlyplan_url = final_domain + "Api/WebApi/ApiAdmin/DeleteYearlyPlanById";
    public static final String super_admin_get_assigned_projects_url = final_domain + "Api/WebApi/ApiAdmin/GetAssignedProjectListById";
    public static final String super_admin_assigned_project_list_url = final_domain + "Api/WebApi/ApiAdmin/GetAllAssignedProjectList";
    public static final String super_admin_delete_assigned_project_url = final_domain + "Api/WebApi/ApiAdmin/DeleteAssignedProjectById";
    public static final String super_admin_save_profile_url = final_domain + "Api/WebApi/ApiAdmin/SaveMyProfile";
    /**
     * Same path as super_admin_projects_url above, so both fields produce identical URLs.
     */
    public static final String super_admin_project_list_url = final_domain + "Api/WebApi/ApiAdmin/GetALlProjectDetails";


    //school admin
    public static final String school_admin_inbox_url = final_domain + "Api/WebApi/ApiSchoolAdmin/Inbox";
    public static final String school_admin_outbox_url = final_domain + "Api/WebApi/ApiSchoolAdmin/Outbox";
    public static final String school_admin_dashboard_url = final_domain + "Api/WebApi/ApiSchoolAdmin/Dashboard";
    public static final String school_admin_delete_inbox_outbox_url = final_domain + "Api/WebApi/ApiSchoolAdmin/DeleteInboxOutboxById";
    public static final String school_admin_view_teacher_url = final_domain + "Api/WebApi/ApiSchoolAdmin/GetTeacherDetail";
    public static final String school_admin_department_teacher_url = final_domain + "Api/WebApi/ApiSchoolAdmin/GetDepartmentTeacher";
    public static final String school_admin_teacher_assign_url = final_domain + "Api/WebApi/ApiSchoolAdmin/TeacherSubjectAssign";
    public static final String school_admin_department_url = final_domain + "Api/WebApi/ApiSchoolAdmin/GetDepartment";
    public static final String school_admin_add_teacher_url = final_domain + "Api/WebApi/ApiSchoolAdmin/AddNewTeacher";
    public static final String school_admin_update_student_url = final_domain + "Api/WebApi/ApiSchoolAdmin/GetStudentById";
    public static final String school_admin_view_student_url = final_domain + "Api/WebApi/ApiSchoolAdmin/GetAllStudentDetailById";
    public static final String school_admin_hod_assign_url = final_domain + "Api/WebApi/ApiSchoolAdmin/GetHODSubjectAssign";
    public static final String school_admin_assign_batch_url = final_domain + "Api/WebApi/ApiSchoolAdmin/GetAssignedSubject";
    public static final String school_admin_add_dept_url = final_domain + "Api/WebApi/ApiSchoolAdmin/AddNewDepartment";
    public static final String school_admin_add_student_url = final_domain + "Api/WebApi/ApiSchoolAdmin/AddNewStudent";
    public static final String school_admin_add_hod_assign_url = final_domain + "Api/WebApi/ApiSchoolAdmin/AddHODSubjectAssign";
    public static final String school_admin_del_assigned_subject_url = final_domain + "Api/WebApi/ApiSchoolAdmin/DeleteAssignSubject";
    public static final String school_admin_assign_subject_url = final_domain + "Api/WebApi/ApiSchoolAdmin/AssignNewSubject";
    public static final String school_admin_add_teacher_assign_url = final_domain + "Api/WebApi/ApiSchoolAdmin/AddTeacherSubjectAssign";
    public static final String school_admin_assigned_teacher_url = final_domain + "Api/WebApi/ApiSchoolAdmin/TeacherAssignGradeSectionById";
    public static final String school_admin_remove_assigned_teacher_url = final_domain + "Api/WebApi/ApiSchoolAdmin/DeleteAssignedTeacher";
    public static final String school_admin_add_assign_teacher_url = final_domain + "Api/WebApi/ApiSchoolAdmin/AddNewTeacherAssign";
    public static final String school_admin_assigned_student_url = final_domain + "Api/WebApi/ApiSchoolAdmin/GetStudentAssignById";
    public static final String school_admin_add_assigned_student_url = final_domain + "Api/WebApi/ApiSchoolAdmin/AssignNewStudent";
    public static final String school_admin_remove_assigned_student_url = final_domain + "Api/WebApi/ApiSchoolAdmin/DeleteAssignedStudentById";
    public static final String school_admin_assigned_project_url = final_domain + "Api/WebApi/ApiSchoolAdmin/GetAllAssignedProjects";
    public static final String school_admin_add_assigned_project_url = final_domain + "Api/WebApi/ApiSchoolAdmin/AssignNewProjects";
    public static final String school_admin_remove_assigned_project_url = final_domain + "Api/WebApi/ApiSchoolAdmin/DeleteAssignedProject";
    /**
     * This is the only path that ends in a slash. An id appended directly becomes its own path
     * segment: adding "7" gives ".../ApiSchoolAdmin/GetYearlyPlanById/7". Appending the same way
     * to a path without the slash would fuse the id onto the action name.
     */
    public static final String school_admin_view_yearly_plan_url = final_domain + "Api/WebApi/ApiSchoolAdmin/GetYearlyPlanById/";
    public static final String school_admin_delete_yearly_plan_url = final_domain + "Api/WebApi/ApiSchoolAdmin/DeleteYearlyPlanById";
    public static final String school_admin_send_notification_url = final_domain + "Api/WebApi/ApiSchoolAdmin/AddNewSchoolNotification";
    public static final String school_admin_bar_code_url = final_domain + "Api/WebApi/ApiSchoolAdmin/GenerateBarcode";
    public static final String school_admin_view_resource_url = final_domain + "Api/WebApi/ApiSchoolAdmin/ViewResource";
    public static final String school_admin_quiz_schedule_url = final_domain + "Api/WebApi/ApiSchoolAdmin/QuizSchedules";
    public static final String school_admin_batch_url = final_domain + "Api/WebApi/ApiSchoolAdmin/GetBatch";
    public static final String school_admin_add_batch_url = final_domain + "Api/WebApi/ApiSchoolAdmin/AddNewBatch";
    public static final String school_admin_course_url = final_domain + "Api/WebApi/ApiSchoolAdmin/GetCourse";
    public static final String school_admin_manage_batch_url = final_domain + "Api/WebApi/ApiSchoolAdmin/ManageBatches";
    public static final String school_admin_print_barcode_url = final_domain + "Api/WebApi/ApiSchoolAdmin/PrintBarcode";
    public static final String school_admin_section_url = final_domain + "Api/WebApi/ApiSchoolAdmin/GetSection";
    /**
     * From here the subject, class-timing and timetable endpoints switch to the ApiTimeTable
     * controller. The week-day endpoints in between stay on ApiSchoolAdmin.
     */
    public static final String school_admin_get_subject_url = final_domain + "Api/WebApi/ApiTimeTable/GetSubject";
    public static final String school_admin_get_class_timing_url = final_domain + "Api/WebApi/ApiTimeTable/GetClassTiming";
    public static final String school_admin_add_class_timing_url = final_domain + "Api/WebApi/ApiTimeTable/AddClassTiming";
    public static final String school_admin_default_week_days_url = final_domain + "Api/WebApi/ApiSchoolAdmin/GetDefaultWeekDay";
    public static final String school_admin_add_week_days_url = final_domain + "Api/WebApi/ApiSchoolAdmin/AddWeekDay";
    public static final String school_admin_get_time_table_url = final_domain + "Api/WebApi/ApiTimeTable/GetTimeTable";
    /**
     * The field is named for the timetable, but the path deletes a class timing
     * ("DeleteClassTiming").
     */
    public static final String school_admin_delete_time_table_url = final_domain + "Api/WebApi/ApiTimeTable/DeleteClassTiming";
    public static final String school_admin_assigned_project_by_Id_url = final_domain + "Api/WebApi/ApiSchoolAdmin/GetAllProjectAssignmentsById";
    public static final String school_admin_academic_year_url = final_domain + "Api/WebApi/ApiSchoolAdmin/GetAcademicYear";
    public static final String school_admin_add_academic_year_url = final_domain + "Api/WebApi/ApiSchoolAdmin/AddNewAcademicYear";

    // events

    public static final String  add_events_url=final_domain+"Api/WebApi/ApiEvents/AddEvent";
    public static final String  get_events_url=final_domain+"Api/WebApi/ApiEvents/GetALlEvents";
    public static final String  get_event_type_url=final_domain+"Api/WebApi/ApiEvents/GetAllEventType";
    public static final String  delete_event_type_url=final_domain+"Api/WebApi/ApiEvents/DeleteEventTypeById";
    public static final String  add_event_type_url=final_domain+"Api/WebApi/ApiEvents/AddEventType";
    public static final String  delete_event_url=final_domain+"Api/WebApi/ApiEvents/DeleteEventById";



    /**
     * Mailbox endpoints, all under the ApiMailbox controller. They are not grouped by role, so the
     * same URLs serve any signed-in user type that calls them.
     */
    public static final String  inbox_url=final_domain+"Api/WebApi/ApiMailbox/GetInbox";
    public static final String  sent_mail_url=final_domain+"Api/WebApi/ApiMailbox/GetSentMail";
    public static final String  draft_url=final_domain+"Api/WebApi/ApiMailbox/GetDraft";
    public static final String  message_url=final_domain+"Api/WebApi/ApiMailbox/Message";
    public static final String  read_message_url=final_domain+"Api/WebApi/ApiMailbox/ReadMessagesById";
    public static final String  receivers_url=final_domain+"Api/WebApi/ApiMailbox/GetUsersMail";
    public static final String  compose_mail_url=final_domain+"Api/WebApi/ApiMailbox/ComposeMail";
    public static final String  mail_details_url=final_domain+"Api/WebApi/ApiMailbox/GetMailDetailById";
    public static final String  reply_mail_url=final_domain+"Api/WebApi/ApiMailbox/ReplyMail";
    public static final String  delete_mail_url=final_domain+"Api/WebApi/ApiMailbox/DeleteMail";



    // news
    public static final String  news_list_url=final_domain+"Api/WebApi/ApiNews/NewsListing";
    public static final String  add_news_url=final_domain+"Api/WebApi/ApiNews/AddNews";
    public static final String  publish_news=final_domain+"Api/WebApi/ApiNews/PublishNews";
    public static final String  delete_news=final_domain+"Api/WebApi/ApiNews/DeleteNews";
    /**
     * The last URL field. Like every URL here, it resolves against whatever final_domain held when
     * this class was first initialized.
     */
    public static final String  get_news_by_id_url=final_domain+"Api/WebApi/ApiNews/GetNewsById";


}
