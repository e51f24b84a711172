/*
 * Builds the teacher's screen for adding or editing one quiz question. It loads subjects, quiz
 * categories, sessions, question types and skills from the server through a chain of background
 * tasks, where each task starts the next only when its reply reports success. Each task fills a
 * display list and a parallel model list, with a placeholder at index 0, so a spinner position
 * indexes both lists. Spinner and checkbox callbacks record the chosen ids and answer keys in
 * shared fields, and the type spinner decides which answer panel is shown. On submit, validation()
 * checks the form, builds the answer key and option texts, and passes everything with an optional
 * Base64 image to TeacherAddQuestion on a background thread. In edit mode, update() fills the
 * widgets before the chain starts, and each task then selects the entry that matches the edited
 * question.
 */
package com.elrolor.technomanage.fragments.teacher;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.Teacher.TeacherYearlyPlanProjectListModel;
import com.elrolor.technomanage.model.student.CourseModel;
import com.elrolor.technomanage.model.superAdmin.EditQuizModel;
import com.elrolor.technomanage.model.superAdmin.QuizTypeModel;
import com.elrolor.technomanage.model.superAdmin.SessionModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminManageProjectModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminQuizCategoryModel;
import com.elrolor.technomanage.okHttp.TeacherAddQuestion;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherQuizQuestionFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Root view inflated in onCreateView; initView() finds every child widget inside it, so it
     * must be set first.
     */
    View view;
    TeacherAddQuestion teacherAddQuestion;
    RadioButton rdo_true, rdo_false, rdo_yes, rdo_no;
    CheckBox chk_mc1, chk_mc2, chk_mc3, chk_mc4, chk_ms1, chk_ms2, chk_ms3, chk_ms4, chk_fb;
    EditText edt_mc1, edt_mc2, edt_mc3, edt_mc4, edt_ms1, edt_ms2, edt_ms3, edt_ms4, edt_fb;
    LinearLayout lnr_true_false, lnr_yes_no, lnr_multi_choice, lnr_multi_selection, lnr_fill_blank;
    TextView tv_submit;
    /**
     * Except spnStatus, whose positions 1 and 2 are read directly, each spinner's adapter is built
     * by one of the list tasks after the network reply arrives.
     */
    Spinner spn_qn_type, spn_category, spn_session, spnStatus, spn_subjects, spn_skill;
    /**
     * Display lists for the spinners, each starting with a "..select..." placeholder and kept
     * index-aligned with the matching model list.
     */
    List<String> quiz_type_list, quiz_category_list, session_list, project_list, skill_list;
    List<QuizTypeModel> quizTypeModelList;
    List<SuperAdminQuizCategoryModel> superAdminQuizCategoryModelList;
    List<SuperAdminManageProjectModel> superAdminManageProjectModelList;
    EditText edt_qn_title;
    Button btn_imageUpload;
    JsonObjectHandler handler;
    String subject_id;
    SuperAdminManageProjectModel superAdminManageProjectModel;
    SuperAdminQuizCategoryModel superAdminQuizCategoryModel;
    LoginModel loginModel;
    LoginSession loginSession;
    CustomProgress customProgress;
    CustomAlert customAlert;
    String message;
    String is_active;
    List<SessionModel> sessionModelList;
    SessionModel sessionModel;
    QuizTypeModel quizTypeModel;
    /**
     * Text of the type spinner at the selected position, refreshed on every type selection.
     */
    String q_type = "";
    List<CourseModel> skillModelList;
    /**
     * answerKeyList holds the key ("MC1".."MC4") of the single ticked multi-choice box, and
     * msAnswerKeyList holds every ticked multi-selection key in tick order; validation() joins one
     * of them into answer_key.
     */
    List<String> answerKeyList, msAnswerKeyList;
    CourseModel skillModel;
    /**
     * Request code for the gallery pick; onActivityResult only decodes an image when the returned
     * code equals this.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * question_id stays "0" for a new question and becomes the edited question's id in update();
     * base64Url stays empty until an image is decoded.
     */
    String question_id = "0", category_id, type_id, session_id, base64Url = "";
    String skill_name;
    byte[] byteArray;
    /**
     * Built by validation() from the visible panel: "MC1" or "MC2" for true/false and yes/no, the
     * typed text for fill in the blank, and a comma-joined key list for multi-choice and
     * multi-selection.
     */
    String answer_key = null;
    /**
     * Option texts sent with the question. True/false and yes/no set only mc1 and mc2 to fixed
     * labels; the two multi types copy all four text boxes.
     */
    String mc1 = null, mc2 = null, mc3 = null, mc4 = null;
    int selection_flag;
    /**
     * Two-letter code of the answer panel on screen, set only in layoutView(). validation()
     * branches on it and it is also passed to TeacherAddQuestion. It is empty until a known type
     * is chosen, and a type code outside the five known ones leaves the earlier value in place.
     */
    String type_flag = "";
    int update_flag = 0;
    EditQuizModel editQuizModel;
    List<TeacherYearlyPlanProjectListModel> teacherYearlyPlanProjectListModelList;
    TeacherYearlyPlanProjectListModel modelObject;
    /**
     * Read from the "key" argument; true asks for edit mode, which is used only when the shared
     * edit model is present.
     */
    boolean update_quiz;

    /**
     * Inflates the layout and wires it through initView() before returning it, so every field that
     * holds a widget is set by the time the fragment is shown.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_teacher_quiz_question, container, false);
        initView();
        return view;
    }

    /**
     * Finds the widgets, registers this fragment as the listener for every spinner, radio button
     * and answer box except chk_fb, then creates the helpers and empty lists. Those lists must
     * exist before the first task runs, because onPostExecute clears and refills them. chk_fb has
     * no listener; validation() reads its checked state directly.
     */
    public void initView() {
        rdo_true = view.findViewById(R.id.rdo_true_superAdminQuizquestionFragment);
        rdo_false = view.findViewById(R.id.rdo_false_superAdminQuizquestionFragment);
        rdo_yes = view.findViewById(R.id.rdo_yes_superAdminQuizquestionFragment);
        rdo_no = view.findViewById(R.id.rdo_no_superAdminQuizquestionFragment);

        chk_mc1 = view.findViewById(R.id.chk_mc1_superAdminQuizQuestionFragment);
        chk_mc2 = view.findViewById(R.id.chk_mc2_superAdminQuizQuestionFragment);
        chk_mc3 = view.findViewById(R.id.chk_mc3_superAdminQuizQuestionFragment);
        chk_mc4 = view.findViewById(R.id.chk_mc4_superAdminQuizQuestionFragment);

        chk_ms1 = view.findViewById(R.id.chk_ms1_superAdminQuizQuestionFragment);
        chk_ms2 = view.findViewById(R.id.chk_ms2_superAdminQuizQuestionFragment);
        chk_ms3 = view.findViewById(R.id.chk_ms3_superAdminQuizQuestionFragment);
        chk_ms4 = view.findViewById(R.id.chk_ms4_superAdminQuizQuestionFragment);

        chk_fb = view.findViewById(R.id.chk_fb_superAdminQuizQuestionFragment);

        edt_mc1 = view.findViewById(R.id.edt_mc1_superAdminQuizQuestionFragment);
        edt_mc2 = view.findViewById(R.id.edt_mc2_superAdminQuizQuestionFragment);
        edt_mc3 = view.findViewById(R.id.edt_mc3_superAdminQuizQuestionFragment);
        edt_mc4 = view.findViewById(R.id.edt_mc4_superAdminQuizQuestionFragment);

        edt_ms1 = view.findViewById(R.id.edt_ms1_superAdminQuizQuestionFragment);
        edt_ms2 = view.findViewById(R.id.edt_ms2_superAdminQuizQuestionFragment);
        edt_ms3 = view.findViewById(R.id.edt_ms3_superAdminQuizQuestionFragment);
        edt_ms4 = view.findViewById(R.id.edt_ms4_superAdminQuizQuestionFragment);

        edt_fb = view.findViewById(R.id.edt_fb_superAdminQuizQuestionFragment);

        lnr_true_false = view.findViewById(R.id.lnr_true_false_superAdminAddQuestionFragment);
        lnr_fill_blank = view.findViewById(R.id.lnr_fill_blank_superAdminAddQuestionFragment);
        lnr_multi_choice = view.findViewById(R.id.lnr_multi_choice_superAdminAddQuestionFragment);
        lnr_multi_selection = view.findViewById(R.id.lnr_multi_selection_superAdminAddQuestionFragment);
        lnr_yes_no = view.findViewById(R.id.lnr_yes_no_superAdminAddQuestionFragment);

        spn_qn_type = view.findViewById(R.id.spn_qn_type_superAdminAddQuestionFragment);
        spn_category = view.findViewById(R.id.spn_category_superAdminquizQuestionFragment);
        spn_session = view.findViewById(R.id.spn_session_superAdminquizQuestionFragment);
        spn_subjects = view.findViewById(R.id.spn_subjects_superAdminquizQuestionFragment);
        tv_submit = view.findViewById(R.id.tv_submit_superAdminQuizCategoryFragment);
        edt_qn_title = view.findViewById(R.id.edt_qn_title_superAdminQuizQuestionFragment);
        spnStatus = view.findViewById(R.id.spn_status_superAdminQuizQuestionFragment);
        btn_imageUpload = view.findViewById(R.id.btn_upload_image_superAdminQuizquestionFragment);
        spn_skill = view.findViewById(R.id.spn_skill_superAdminQuizQuestionFragment);

        spn_qn_type.setOnItemSelectedListener(this);
        spn_category.setOnItemSelectedListener(this);
        spn_session.setOnItemSelectedListener(this);
        spn_subjects.setOnItemSelectedListener(this);
        spnStatus.setOnItemSelectedListener(this);
        spn_skill.setOnItemSelectedListener(this);

        rdo_yes.setOnCheckedChangeListener(this);
        rdo_no.setOnCheckedChangeListener(this);
        rdo_true.setOnCheckedChangeListener(this);
        rdo_false.setOnCheckedChangeListener(this);

        chk_mc1.setOnCheckedChangeListener(this);
        chk_mc2.setOnCheckedChangeListener(this);
        chk_mc3.setOnCheckedChangeListener(this);
        chk_mc4.setOnCheckedChangeListener(this);

        chk_ms1.setOnCheckedChangeListener(this);
        chk_ms2.setOnCheckedChangeListener(this);
        chk_ms3.setOnCheckedChangeListener(this);
        chk_ms4.setOnCheckedChangeListener(this);

        tv_submit.setOnClickListener(this);
        btn_imageUpload.setOnClickListener(this);

        customProgress = new CustomProgress();
        customAlert = new CustomAlert();
        handler = new JsonObjectHandler();
        superAdminManageProjectModelList = new ArrayList<>();
        loginSession = new LoginSession();
        project_list = new ArrayList<>();

        superAdminQuizCategoryModelList = new ArrayList<>();
        quiz_category_list = new ArrayList<>();
        session_list = new ArrayList<>();
        sessionModelList = new ArrayList<>();
        quizTypeModelList = new ArrayList<>();
        quiz_type_list = new ArrayList<>();
        answerKeyList = new ArrayList<>();
        msAnswerKeyList = new ArrayList<>();
        skillModelList = new ArrayList<>();
        skill_list = new ArrayList<>();
        teacherYearlyPlanProjectListModelList = new ArrayList<>();

        // getArguments() must be non-null or this throws; a missing "key" reads as false, which
        // means add mode.
        update_quiz = getArguments().getBoolean("key");
        if (update_quiz) {
            // The question to edit comes from a static field on TeacherQuestionListFragment; if it
            // is null, the form stays in add mode with question_id "0".
            editQuizModel = TeacherQuestionListFragment.quizModel;
            if (editQuizModel != null) {
                update_flag = 1;
                // This runs after the checked-change listeners are registered. The setChecked
                // calls in update() therefore also fill the key lists through onCheckedChanged, as
                // if the user had ticked the boxes.
                update();
            }
        }
        // Starts the list chain in both modes: subjects, then categories, sessions, types and
        // skills, each launched from the previous task's onPostExecute.
        new SubjectOrProjectListApi().execute();
    }

    /**
     * Copies the edited question into the text boxes, answer controls and status spinner. The
     * subject, category, session, type and skill spinners have no adapters yet, so the list tasks
     * select those entries later. The locals type_id, answer_key and mc1..mc4 hide the fields of
     * the same names, so the fields are not changed here.
     */
    public void update() {
        question_id = editQuizModel.getQ_id();
        edt_qn_title.setText(editQuizModel.getTitle());
        String type_id = editQuizModel.getType_id();
        String answer_key = editQuizModel.getAnswer_key();
        String mc1 = editQuizModel.getMc1();
        String mc2 = editQuizModel.getMc2();
        String mc3 = editQuizModel.getMc3();
        String mc4 = editQuizModel.getMc4();
        if (type_id.equalsIgnoreCase("100")) {//fill in the blank
            chk_fb.setChecked(true);
            edt_fb.setText(answer_key);
        } else if (type_id.equalsIgnoreCase("101")) {//multi choice
            // The boxes are chosen with substring tests on the raw key, not with this split list.
            // For multi-choice, each setChecked(true) fires onCheckedChanged, which unticks the
            // other boxes, so only the highest matching key stays ticked: "MC1,MC3" ticks box 1,
            // then box 3 unticks it, leaving answerKeyList as ["MC3"].
            List<String> answer_key_list = Arrays.asList(answer_key.split(","));
            if (answer_key.contains("MC1")) {
                chk_mc1.setChecked(true);
            }
            if (answer_key.contains("MC2")) {
                chk_mc2.setChecked(true);
            }
            if (answer_key.contains("MC3")) {
                chk_mc3.setChecked(true);
            }
            if (answer_key.contains("MC4")) {
                chk_mc4.setChecked(true);
            }
            edt_mc1.setText(mc1);
            edt_mc2.setText(mc2);
            edt_mc3.setText(mc3);
            edt_mc4.setText(mc4);
        } else if (type_id.equalsIgnoreCase("102")) {//yes/no
            // "MC1" means yes. Any other key, "MC2" included, ticks no, because there is no second
            // test.
            if (answer_key.equalsIgnoreCase("MC1")) {
                rdo_yes.setChecked(true);
            } else {
                rdo_no.setChecked(true);
            }
        } else if (type_id.equalsIgnoreCase("103")) {//true/false
            if (answer_key.equalsIgnoreCase("MC1")) {
                rdo_true.setChecked(true);
            } else {
                rdo_false.setChecked(true);
            }
        } else if (type_id.equalsIgnoreCase("104")) {//multi selection
            // Multi-selection boxes do not untick each other, so "MC2,MC4" leaves boxes 2 and 4
            // ticked and, through the listener, msAnswerKeyList as ["MC2","MC4"].
            List<String> answer_key_list = Arrays.asList(answer_key.split(","));
            if (answer_key.contains("MC1")) {
                chk_ms1.setChecked(true);
            }
            if (answer_key.contains("MC2")) {
                chk_ms2.setChecked(true);
            }
            if (answer_key.contains("MC3")) {
                chk_ms3.setChecked(true);
            }
            if (answer_key.contains("MC4")) {
                chk_ms4.setChecked(true);
            }
            edt_ms1.setText(mc1);
            edt_ms2.setText(mc2);
            edt_ms3.setText(mc3);
            edt_ms4.setText(mc4);
        }
        // "true" maps to status position 1 and "false" to position 2; any other value leaves the
        // placeholder, and validation() then refuses to submit. The field is_active is set only by
        // onItemSelected.
        String is_active = editQuizModel.getIs_active();
        if (is_active.equalsIgnoreCase("true")) {
            spnStatus.setSelection(1);
        } else if (is_active.equalsIgnoreCase("false")) {
            spnStatus.setSelection(2);
        }
    }

    /**
     * Keeps answerKeyList (multi-choice) and msAnswerKeyList (multi-selection) in step with the
     * ticked answer boxes of their type and makes each yes/no and true/false pair mutually exclusive.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // Ticking a multi-choice box adds its key, removes the other three and unticks their
            // boxes. Each untick calls back here with isChecked false and removes a key that is
            // already gone, so answerKeyList never holds more than one key. Ticking box 1 and then
            // box 3 goes ["MC1"] to ["MC1","MC3"] to ["MC3"].
            case R.id.chk_mc1_superAdminQuizQuestionFragment:
                if (isChecked) {
                    answerKeyList.add("MC1");
                    answerKeyList.remove("MC2");
                    answerKeyList.remove("MC3");
                    answerKeyList.remove("MC4");

                    chk_mc2.setChecked(false);
                    chk_mc3.setChecked(false);
                    chk_mc4.setChecked(false);
                } else {
                    answerKeyList.remove("MC1");
                }
                break;
            case R.id.chk_mc2_superAdminQuizQuestionFragment:
                if (isChecked) {
                    answerKeyList.add("MC2");
                    answerKeyList.remove("MC1");
                    answerKeyList.remove("MC3");
                    answerKeyList.remove("MC4");

                    chk_mc1.setChecked(false);
                    chk_mc3.setChecked(false);
                    chk_mc4.setChecked(false);
                } else {
                    answerKeyList.remove("MC2");
                }
                break;
            case R.id.chk_mc3_superAdminQuizQuestionFragment:
                if (isChecked) {
                    answerKeyList.add("MC3");
                    answerKeyList.remove("MC1");
                    answerKeyList.remove("MC2");
                    answerKeyList.remove("MC4");

                    chk_mc1.setChecked(false);
                    chk_mc2.setChecked(false);
                    chk_mc4.setChecked(false);
                } else {
                    answerKeyList.remove("MC3");
                }
                break;
            case R.id.chk_mc4_superAdminQuizQuestionFragment:
                if (isChecked) {
                    answerKeyList.add("MC4");
                    answerKeyList.remove("MC1");
                    answerKeyList.remove("MC2");
                    answerKeyList.remove("MC3");

                    chk_mc1.setChecked(false);
                    chk_mc2.setChecked(false);
                    chk_mc3.setChecked(false);
                } else {
                    answerKeyList.remove("MC4");
                }
                break;


            // Multi-selection boxes are independent. Each one adds or removes only its own key, in
            // msAnswerKeyList, so the list order follows the order in which boxes were ticked.
            case R.id.chk_ms1_superAdminQuizQuestionFragment:
                if (isChecked) {
                    msAnswerKeyList.add("MC1");
                } else {
                    msAnswerKeyList.remove("MC1");
                }
                break;
            case R.id.chk_ms2_superAdminQuizQuestionFragment:
                if (isChecked) {
                    msAnswerKeyList.add("MC2");
                } else {
                    msAnswerKeyList.remove("MC2");
                }
                break;
            case R.id.chk_ms3_superAdminQuizQuestionFragment:
                if (isChecked) {
                    msAnswerKeyList.add("MC3");
                } else {
                    msAnswerKeyList.remove("MC3");
                }
                break;
            case R.id.chk_ms4_superAdminQuizQuestionFragment:
                if (isChecked) {
                    msAnswerKeyList.add("MC4");
                } else {
                    msAnswerKeyList.remove("MC4");
                }
                break;

            // The true/false and yes/no buttons are paired by hand: checking one unchecks its
            // partner. The partner's own callback then sees itself unchecked and does nothing, so
            // there is no loop.
            case R.id.rdo_false_superAdminQuizquestionFragment:
                if (rdo_false.isChecked()) {
                    rdo_true.setChecked(false);
                }
                break;
            case R.id.rdo_no_superAdminQuizquestionFragment:
                if (rdo_no.isChecked()) {
                    rdo_yes.setChecked(false);
                }
                break;
            case R.id.rdo_true_superAdminQuizquestionFragment:
                if (rdo_true.isChecked()) {
                    rdo_false.setChecked(false);
                }
                break;
            case R.id.rdo_yes_superAdminQuizquestionFragment:
                if (rdo_yes.isChecked()) {
                    rdo_no.setChecked(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches by spinner id. For the list spinners, position 0 is the placeholder and is
     * skipped, so a previously chosen id stays in its field. Any other position indexes the model
     * list directly, because display and model lists were filled in the same order.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String typeCode = "";
        boolean trueOrFalse = false, yesOrNo = false, multiChoice = false, fillInTheBlank = false, multiSelection = false;

        switch (parent.getId()) {
            case R.id.spn_subjects_superAdminquizQuestionFragment:
                if (position != 0) {
                    subject_id = superAdminManageProjectModelList.get(position).getProject_id();
                }
                break;
            case R.id.spn_category_superAdminquizQuestionFragment:
                if (position != 0) {
                    category_id = superAdminQuizCategoryModelList.get(position).getCategory_id();
                }
                break;
            case R.id.spn_session_superAdminquizQuestionFragment:
                if (position != 0) {
                    session_id = sessionModelList.get(position).getSession_Id();
                }
                break;
            case R.id.spn_skill_superAdminQuizQuestionFragment:
                if (position != 0) {
                    // The skill name sent to the server is the displayed text, which the skill
                    // task took from each entry's "Value".
                    skill_name = spn_skill.getSelectedItem().toString();
                }
                break;
            case R.id.spn_qn_type_superAdminAddQuestionFragment:
                q_type = spn_qn_type.getItemAtPosition(position).toString();

                // The type code is compared case-insensitively with tf, yn, mc, fb and ms.
                // Position 0 or any other code leaves all five flags false, so layoutView() hides
                // every answer panel.
                typeCode = spn_qn_type.getSelectedItem().toString();
                if (position == 0) {
                    trueOrFalse = false;
                    yesOrNo = false;
                    multiChoice = false;
                    fillInTheBlank = false;
                    multiSelection = false;
                    selection_flag = 0;
                } else if (typeCode.equalsIgnoreCase("tf")) {
                    trueOrFalse = true;
                    yesOrNo = false;
                    multiChoice = false;
                    fillInTheBlank = false;
                    multiSelection = false;
                } else if (typeCode.equalsIgnoreCase("yn")) {
                    trueOrFalse = false;
                    yesOrNo = true;
                    multiChoice = false;
                    fillInTheBlank = false;
                    multiSelection = false;
                } else if (typeCode.equalsIgnoreCase("mc")) {
                    trueOrFalse = false;
                    yesOrNo = false;
                    multiChoice = true;
                    fillInTheBlank = false;
                    multiSelection = false;
                } else if (typeCode.equalsIgnoreCase("fb")) {
                    trueOrFalse = false;
                    yesOrNo = false;
                    multiChoice = false;
                    fillInTheBlank = true;
                    multiSelection = false;
                } else if (typeCode.equalsIgnoreCase("ms")) {
                    trueOrFalse = false;
                    yesOrNo = false;
                    multiChoice = false;
                    fillInTheBlank = false;
                    multiSelection = true;
                }

                if (position != 0) {
                    // type_id is copied only for a real type; choosing the placeholder afterwards
                    // keeps the previous id.
                    type_id = quizTypeModelList.get(position).getType_id();
                }
                layoutView(trueOrFalse, yesOrNo, multiChoice, fillInTheBlank, multiSelection);
                break;
            // Status positions are fixed: 1 is active ("true") and 2 is inactive ("false").
            // Position 0 leaves is_active unchanged.
            case R.id.spn_status_superAdminQuizQuestionFragment:
                if (position == 1) {
                    is_active = "true";
                } else if (position == 2) {
                    is_active = "false";
                }
                break;
            default:
                break;
        }
    }

    /**
     * The image button opens the gallery flow and the submit text runs validation(); other views
     * are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upload_image_superAdminQuizquestionFragment:
                importGalary();
                break;
            case R.id.tv_submit_superAdminQuizCategoryFragment:
                validation();
                break;
        }
    }

    /**
     * Hides all five answer panels first, then shows at most one, so switching type never leaves
     * two panels visible. type_flag changes only when a flag is true, which keeps it in step with
     * the panel being shown.
     */
    public void layoutView(boolean trueOrFalse, boolean yesOrNo, boolean multiChoice, boolean fillInTheBlank, boolean multiSelection) {
        lnr_true_false.setVisibility(View.GONE);
        lnr_yes_no.setVisibility(View.GONE);
        lnr_multi_choice.setVisibility(View.GONE);
        lnr_fill_blank.setVisibility(View.GONE);
        lnr_multi_selection.setVisibility(View.GONE);

        if (trueOrFalse) {
            lnr_true_false.setVisibility(View.VISIBLE);
            type_flag = "tf";
        } else if (fillInTheBlank) {
            lnr_fill_blank.setVisibility(View.VISIBLE);
            type_flag = "fb";
        } else if (yesOrNo) {
            lnr_yes_no.setVisibility(View.VISIBLE);
            type_flag = "yn";
        } else if (multiChoice) {
            lnr_multi_choice.setVisibility(View.VISIBLE);
            type_flag = "mc";
        } else if (multiSelection) {
            lnr_multi_selection.setVisibility(View.VISIBLE);
            type_flag = "ms";
        }
    }

    /**
     * Checks the form in a fixed order and shows a toast for the first problem only, then returns.
     * ArrayAdapter uses the position as the item id, so an id of 0 means the placeholder is still
     * selected. Once the common fields pass, the branch for type_flag builds answer_key and the
     * option texts and calls SuperAdminAddQuizApi(). If type_flag matches none of the five codes,
     * nothing is sent.
     */
    public void validation() {
        if (spn_subjects.getSelectedItemId() == 0) {
            Toast.makeText(getActivity(), "Please select subject", Toast.LENGTH_SHORT).show();
        } else if (spn_skill.getSelectedItemId() == 0 || spn_skill.getSelectedItemId() == AdapterView.INVALID_ROW_ID) {
            Toast.makeText(getActivity(), "Please select skill", Toast.LENGTH_SHORT).show();
        } else if (spn_session.getSelectedItemId() == 0) {
            Toast.makeText(getActivity(), "Please select session", Toast.LENGTH_SHORT).show();
        } else if (spn_category.getSelectedItemId() == 0) {
            Toast.makeText(getActivity(), "Please select category", Toast.LENGTH_SHORT).show();
        } else if (spn_qn_type.getSelectedItemId() == 0) {
            Toast.makeText(getActivity(), "Please select type", Toast.LENGTH_SHORT).show();
        } else if (edt_qn_title.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "Please put question title", Toast.LENGTH_SHORT).show();
        } else if (spnStatus.getSelectedItemId() == 0) {
            Toast.makeText(getActivity(), "Please select spn_status", Toast.LENGTH_SHORT).show();
        } else if (type_flag.equalsIgnoreCase("tf")) {
            // True is sent as "MC1" and false as "MC2", with mc1 and mc2 set to the labels those
            // keys point at.
            if (rdo_true.isChecked() || rdo_false.isChecked()) {
                if (rdo_true.isChecked()) {
                    answer_key = "MC1";
                } else {
                    answer_key = "MC2";
                }
                mc1 = "TRUE";
                mc2 = "FALSE";
                SuperAdminAddQuizApi();
            } else {
                Toast.makeText(getActivity(), "Please select tv_status", Toast.LENGTH_SHORT).show();
            }
        } else if (type_flag.equalsIgnoreCase("yn")) {
            if (rdo_yes.isChecked() || rdo_no.isChecked()) {
                if (rdo_yes.isChecked()) {
                    answer_key = "MC1";
                } else {
                    answer_key = "MC2";
                }
                mc1 = "YES";
                mc2 = "NO";
                SuperAdminAddQuizApi();
            } else {
                Toast.makeText(getActivity(), "Please select tv_status", Toast.LENGTH_SHORT).show();
            }
        } else if (type_flag.equalsIgnoreCase("fb")) {
            // Fill in the blank needs both the ticked box and non-empty text; the typed text
            // itself becomes the answer key.
            if (chk_fb.isChecked() && !edt_fb.getText().toString().equals("")) {
                answer_key = edt_fb.getText().toString();
                SuperAdminAddQuizApi();
            } else if (!chk_fb.isChecked()) {
                Toast.makeText(getActivity(), "Please select tv_status", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Please put answer", Toast.LENGTH_SHORT).show();
            }
        } else if (type_flag.equalsIgnoreCase("mc")) {
            // Multi-choice needs one ticked box and text in all four options. If any option is
            // empty, a toast names the first empty one and the method returns without sending.
            if (chk_mc1.isChecked() || chk_mc2.isChecked() || chk_mc3.isChecked() || chk_mc4.isChecked()) {
                if (!edt_mc1.getText().toString().equals("") && !edt_mc2.getText().toString().equals("") && !edt_mc3.getText().toString().equals("") && !edt_mc4.getText().toString().equals("")) {
                    mc1 = edt_mc1.getText().toString();
                    mc2 = edt_mc2.getText().toString();
                    mc3 = edt_mc3.getText().toString();
                    mc4 = edt_mc4.getText().toString();
                } else { if (edt_mc1.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please put answer1", Toast.LENGTH_SHORT).show();
                } else if (edt_mc2.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please put answer2", Toast.LENGTH_SHORT).show();
                } else if (edt_mc3.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please put answer3", Toast.LENGTH_SHORT).show();
                } else if (edt_mc4.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please put answer4", Toast.LENGTH_SHORT).show();
                }
                    return;
                }
                // Reset to empty so that a key built by an earlier submit is not prepended to this
                // one.
                answer_key = "";
                // Each key is added with a leading comma: ["MC2"] becomes ",MC2", which the next
                // step trims to "MC2".
                for (int i = 0; i < answerKeyList.size(); i++) {
                    answer_key = answer_key + "," + answerKeyList.get(i);
                }
                // drop the leading comma, if any key was collected
                if (!answer_key.isEmpty()) {
                    answer_key = answer_key.substring(1, answer_key.length());
                }
                SuperAdminAddQuizApi();
            } else {
                Toast.makeText(getActivity(), "Please select answer", Toast.LENGTH_SHORT).show();
            }
        } else if (type_flag.equalsIgnoreCase("ms")) {
            // Same rules as multi-choice, except that any number of boxes may be ticked.
            if (chk_ms1.isChecked() || chk_ms2.isChecked() || chk_ms3.isChecked() || chk_ms4.isChecked()) {
                if (!edt_ms1.getText().toString().equals("") && !edt_ms2.getText().toString().equals("") && !edt_ms3.getText().toString().equals("") && !edt_ms4.getText().toString().equals("")) {
                    mc1 = edt_ms1.getText().toString();
                    mc2 = edt_ms2.getText().toString();
                    mc3 = edt_ms3.getText().toString();
                    mc4 = edt_ms4.getText().toString();
                } else { if (edt_ms1.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please put answer1", Toast.LENGTH_SHORT).show();
                } else if (edt_ms2.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please put answer2", Toast.LENGTH_SHORT).show();
                } else if (edt_ms3.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please put answer3", Toast.LENGTH_SHORT).show();
                } else if (edt_ms4.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please put answer4", Toast.LENGTH_SHORT).show();
                }
                    return;
                }

                answer_key = "";
                // Keys keep their tick order: ticking box 3 and then box 1 gives ",MC3,MC1",
                // trimmed to "MC3,MC1".
                for (int i = 0; i < msAnswerKeyList.size(); i++) {
                    answer_key = answer_key + "," + msAnswerKeyList.get(i);
                }
                // drop the leading comma, if any key was collected
                if (!answer_key.isEmpty()) {
                    answer_key = answer_key.substring(1, answer_key.length());
                }
                SuperAdminAddQuizApi();
            } else {
                Toast.makeText(getActivity(), "Please select at lease one answer", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the gallery picker only when both storage read and write permissions are granted.
     * Otherwise it asks only for write permission, with request code 110, and returns without
     * opening the picker.
     */
    public void importGalary() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, RESULT_LOAD_IMAGE);
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
        }
    }

    /**
     * Decodes the picked image into a Bitmap and re-encodes it as PNG; PNG is lossless, so the
     * quality value 100 has no effect. The bytes are stored as Base64 with default flags, which
     * insert line breaks. Any failure clears both the bytes and base64Url, so a failed pick does
     * not leave an earlier image to be sent. A cancelled pick, a null intent or another request
     * code only shows "No Selection".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            Uri ImageURI = data.getData();

            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), ImageURI);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byteArray = stream.toByteArray();
                base64Url = Base64.encodeToString(byteArray, Base64.DEFAULT);
                btn_imageUpload.setText("Image Added");
            } catch (Exception e) {
                e.printStackTrace();
                byteArray = null;
                base64Url = "";
                btn_imageUpload.setText("Upload Image");
                Toast.makeText(getActivity(), "Image could not be added", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "No Selection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * First task in the list chain. It is the only one that shows the progress dialog, and it
     * hides the dialog in onPostExecute before starting the category task. The tasks that follow
     * run without a dialog.
     */
    public class SubjectOrProjectListApi extends AsyncTask<Void, Void, JSONObject> {

        /**
         * The login data is read from preferences in onPreExecute, on the main thread, and used in
         * doInBackground; the subject list URL is the base URL plus "/" and the user id.
         */
        String access_token, add_parameter, user_id;
        /**
         * This loginModel hides the fragment's field of the same name, so the subject task leaves
         * that field untouched.
         */
        LoginModel loginModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
                add_parameter = "/" + user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            String url = AppConstant.teacher_showSubjectList + add_parameter;
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(url, "GET", params, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            super.onPostExecute(response);
            customProgress.progressDialog(getActivity(), false);
            try {
                JSONObject jsonObject = response.optJSONObject("ApiStatus");
                if (jsonObject == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    // Unlike the later tasks, this uses getString, so a missing Status or Message
                    // throws a JSONException. That exception is caught, and the chain stops.
                    String api_status = jsonObject.getString("Status");
                    String api_message = jsonObject.getString("Message");

                    if (api_status.equals("true")) {
                        // optJSONArray returns null when "Project" is missing; the loop then
                        // throws, the catch swallows it, and the next tasks never start.
                        JSONArray jsonArray = response.optJSONArray("Project");
                        superAdminManageProjectModelList.clear();
                        project_list.clear();

                        // The placeholder goes in at index 0 of both lists, so spinner position i
                        // and superAdminManageProjectModelList index i refer to the same subject.
                        project_list.add("..select subject..");
                        superAdminManageProjectModel = new SuperAdminManageProjectModel();
                        superAdminManageProjectModel.setProject_name("..select subject..");
                        superAdminManageProjectModelList.add(superAdminManageProjectModel);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject projectObject = jsonArray.getJSONObject(i);
                            superAdminManageProjectModel = new SuperAdminManageProjectModel();
                            superAdminManageProjectModel.setProject_id(projectObject.optString("ID"));
                            superAdminManageProjectModel.setProject_name(projectObject.optString("ProjectName"));
                            superAdminManageProjectModel.setProject_category_id(projectObject.optString("ProjectCategoryID"));
                            superAdminManageProjectModel.setPhoto(projectObject.optString("PhotoLocation"));
                            superAdminManageProjectModel.setIs_active(projectObject.optString("IsActive"));
                            superAdminManageProjectModel.setIs_deleted(projectObject.optString("IsDeleted"));
                            superAdminManageProjectModel.setCreated_by(projectObject.optString("CreatedBy"));
                            superAdminManageProjectModel.setCreated_date(projectObject.optString("CreatedDate"));

                            superAdminManageProjectModelList.add(superAdminManageProjectModel);
                            project_list.add(projectObject.optString("ProjectName"));
                        }

                        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, project_list);
                        spn_subjects.setAdapter(arrayAdapter);
                        // In edit mode, the subject whose id matches the edited question is
                        // selected; if several match, the last match wins.
                        if (editQuizModel != null) {
                            for (int i = 0; i < superAdminManageProjectModelList.size(); i++) {
                                String project_id = superAdminManageProjectModelList.get(i).getProject_id();
                                if (editQuizModel.getProject_id().equals(project_id)) {
                                    spn_subjects.setSelection(i);
                                }
                            }
                        }
                        new SuperAdminQuizCategoryListApi().execute();
                    } else {
                        Toast.makeText(getActivity(), "Subject could not bind", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Second task in the chain; it reads the access token the same way and stores the login in the
     * fragment's shared loginModel field.
     */
    public class SuperAdminQuizCategoryListApi extends AsyncTask<Void, Void, JSONObject> {

        String access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            String url = AppConstant.super_admin_quiz_category_url;
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(url, "GET", params, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            super.onPostExecute(response);
            try {
                JSONObject jsonObject = response.optJSONObject("ApiStatus");
                if (jsonObject == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String api_status = jsonObject.optString("Status");
                    String api_message = jsonObject.optString("Message");

                    if (api_status.equals("true")) {
                        JSONArray jsonArray = response.optJSONArray("QuizCategory");
                        superAdminQuizCategoryModelList.clear();
                        quiz_category_list.clear();
                        // The placeholder model's title differs from the placeholder display text,
                        // but only the position matters, since index 0 is never used for lookups.
                        superAdminQuizCategoryModel = new SuperAdminQuizCategoryModel();
                        superAdminQuizCategoryModel.setTitle("select category");
                        superAdminQuizCategoryModelList.add(superAdminQuizCategoryModel);
                        quiz_category_list.add("..select category..");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject categoryObject = jsonArray.getJSONObject(i);
                            superAdminQuizCategoryModel = new SuperAdminQuizCategoryModel();

                            superAdminQuizCategoryModel.setTitle(categoryObject.optString("Title"));
                            superAdminQuizCategoryModel.setCategory_id(categoryObject.optString("CategoryId"));
                            superAdminQuizCategoryModel.setCreated_by(categoryObject.optString("CreatedBy"));
                            superAdminQuizCategoryModel.setCreated_date(categoryObject.optString("CreatedDate"));
                            superAdminQuizCategoryModel.setModified_by(categoryObject.optString("ModifiedBy"));
                            superAdminQuizCategoryModel.setModified_date(categoryObject.optString("ModifiedDate"));
                            superAdminQuizCategoryModel.setIs_active(categoryObject.optString("IsActive"));
                            superAdminQuizCategoryModel.setIs_deleted(categoryObject.optString("IsDeleted"));
                            superAdminQuizCategoryModel.setMarks(categoryObject.optString("Mark"));

                            superAdminQuizCategoryModelList.add(superAdminQuizCategoryModel);
                            quiz_category_list.add(categoryObject.optString("Title"));
                        }
                        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, quiz_category_list);
                        spn_category.setAdapter(arrayAdapter);
                        // In edit mode, the category whose id matches the edited question is
                        // selected, with the same last-match rule as the subjects.
                        if (editQuizModel != null) {
                            for (int i = 0; i < superAdminQuizCategoryModelList.size(); i++) {
                                String category_id = superAdminQuizCategoryModelList.get(i).getCategory_id();
                                if (editQuizModel.getCategory_id().equals(category_id)) {
                                    spn_category.setSelection(i);
                                }
                            }
                        }
                        new SuperAdminSessionApi().execute();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Third task in the chain; on success it starts the question type task.
     */
    public class SuperAdminSessionApi extends AsyncTask<Void, Void, JSONObject> {

        String access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            String url = AppConstant.super_admin_sessions_url;
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(url, "GET", params, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            super.onPostExecute(response);
            try {
                JSONObject jsonObject = response.optJSONObject("ApiStatus");
                if (jsonObject == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String api_status = jsonObject.optString("Status");
                    String api_message = jsonObject.optString("Message");

                    if (api_status.equals("true")) {
                        // Each session keeps its "SessionId" for onItemSelected, while the display
                        // list shows its "Title".
                        JSONArray jsonArray = response.optJSONArray("Session");
                        sessionModelList.clear();
                        session_list.clear();
                        sessionModel = new SessionModel();
                        sessionModel.setSession_name("..select session..");
                        session_list.add("..select session..");
                        sessionModelList.add(sessionModel);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject sessionObject = jsonArray.getJSONObject(i);
                            sessionModel = new SessionModel();
                            sessionModel.setSession_Id(sessionObject.optString("SessionId"));
                            sessionModel.setSession_name(sessionObject.optString("Title"));
                            sessionModelList.add(sessionModel);
                            session_list.add(sessionObject.optString("Title"));
                        }
                        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, session_list);
                        spn_session.setAdapter(arrayAdapter);
                        if (editQuizModel != null) {
                            for (int i = 0; i < sessionModelList.size(); i++) {
                                String session_id = sessionModelList.get(i).getSession_Id();
                                if (editQuizModel.getSession_id().equals(session_id)) {
                                    spn_session.setSelection(i);
                                }
                            }
                        }
                        new SuperAdminQuizTypeApi().execute();
                    } else {
                        Toast.makeText(getActivity(), "Subject could not bind", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fourth task in the chain; it loads the question types whose codes decide which answer panel
     * onItemSelected shows.
     */
    public class SuperAdminQuizTypeApi extends AsyncTask<Void, Void, JSONObject> {

        String access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            String url = AppConstant.super_admin_question_type_url;
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(url, "GET", params, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            super.onPostExecute(response);
            try {
                JSONObject jsonObject = response.optJSONObject("ApiStatus");
                if (jsonObject == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String api_status = jsonObject.optString("Status");
                    String api_message = jsonObject.optString("Message");

                    if (api_status.equals("true")) {
                        JSONArray jsonArray = response.optJSONArray("QuestionType");
                        quizTypeModelList.clear();
                        quiz_type_list.clear();
                        quiz_type_list.add("..select type..");
                        quizTypeModel = new QuizTypeModel();
                        quizTypeModel.setType_code("..select type..");
                        quizTypeModelList.add(quizTypeModel);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject typeObject = jsonArray.getJSONObject(i);
                            quizTypeModel = new QuizTypeModel();
                            quizTypeModel.setType_id(typeObject.optString("TypeId"));
                            quizTypeModel.setType_code(typeObject.optString("TypeCode"));
                            quizTypeModelList.add(quizTypeModel);
                            // The type spinner shows the raw "TypeCode", which onItemSelected
                            // compares with tf, yn, mc, fb and ms.
                            quiz_type_list.add(typeObject.optString("TypeCode"));
                        }
                        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, quiz_type_list);
                        spn_qn_type.setAdapter(arrayAdapter);
                        // update() sets neither type_flag nor type_id, so in edit mode this
                        // selection, handled by onItemSelected, is what shows the matching panel
                        // and sets both values used on submit.
                        if (editQuizModel != null) {
                            for (int i = 0; i < quizTypeModelList.size(); i++) {
                                String type_id = quizTypeModelList.get(i).getType_id();
                                if (editQuizModel.getType_id().equals(type_id)) {
                                    spn_qn_type.setSelection(i);
                                }
                            }
                        }
                        new QuizSkillApi().execute();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Last task in the chain; it fills the skill spinner and starts nothing further.
     */
    public class QuizSkillApi extends AsyncTask<Void, Void, JSONObject> {

        String access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            String url = AppConstant.super_admin_quiz_skill_url;
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(url, "GET", params, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            super.onPostExecute(response);
            try {
                JSONObject jsonObject = response.optJSONObject("ApiStatus");
                if (jsonObject == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String api_status = jsonObject.optString("Status");
                    String api_message = jsonObject.optString("Message");

                    if (api_status.equals("true")) {
                        JSONArray jsonArray = response.optJSONArray("SkillsList");
                        skillModelList.clear();
                        skill_list.clear();
                        // The placeholder is an empty CourseModel at index 0, which keeps
                        // skillModelList aligned with skill_list.
                        skillModel = new CourseModel();
                        skillModelList.add(skillModel);
                        skill_list.add("..select skill..");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject skillObject = jsonArray.getJSONObject(i);
                            skillModel = new CourseModel();
                            skillModel.setDisable(skillObject.optString("Disabled"));
                            skillModel.setGroup(skillObject.optString("Group"));
                            skillModel.setSelected(skillObject.optString("Selected"));
                            skillModel.setText(skillObject.optString("Text"));
                            skillModel.setValue(skillObject.optString("Value"));
                            skillModelList.add(skillModel);
                            // The spinner shows each skill's "Value", not its "Text", and that
                            // same string is what onItemSelected stores in skill_name.
                            skill_list.add(skillObject.optString("Value"));
                        }
                        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, skill_list);
                        spn_skill.setAdapter(arrayAdapter);
                        // The edited question's sub-subject is matched against each skill's
                        // "Value" to restore the selection.
                        if (editQuizModel != null) {
                            for (int i = 0; i < skillModelList.size(); i++) {
                                String value = skillModelList.get(i).getValue();
                                if (editQuizModel.getSub_subject().equals(value)) {
                                    spn_skill.setSelection(i);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the progress dialog, which SuperAdminSaveQuizOutput() hides, and builds the request
     * from the fields gathered by the listeners and by validation(). question_id decides whether
     * the server gets a new question ("0") or the id of the question being edited. It expects
     * skill_name to be non-null, which validation() ensures by requiring a skill to be selected.
     */
    public void SuperAdminAddQuizApi() {
        customProgress.progressDialog(getActivity(), true);
        String access_token = null;
        String user_id = null;

        if (loginSession != null) {
            loginModel = new LoginModel();
            loginModel = loginSession.getPreferences(getActivity(), "login_session");
            access_token = loginModel.access_token;
            user_id = loginModel.user_id;
        }
        teacherAddQuestion = new TeacherAddQuestion(question_id, category_id, user_id, subject_id, skill_name.toString(), session_id, edt_qn_title.getText().toString(), type_id,
                base64Url, answer_key, is_active, mc1, mc2, mc3, mc4, access_token, type_flag);

        // addQuestion() blocks, so it runs off the main thread, and its JSON result is handled on
        // the main thread.
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... voids) {
                return teacherAddQuestion.addQuestion();
            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                SuperAdminSaveQuizOutput(jsonObject);
            }
        }.execute();
    }

    /**
     * Hides the progress dialog first, so it closes even when parsing fails. A null reply throws
     * and is caught with no message. A reply without "ApiStatus" clears the stored login as an
     * expired session. Success shows "Question Added" in both add and edit mode, and a failure
     * shows the server's message. The form keeps its values after either result.
     */
    public void SuperAdminSaveQuizOutput(JSONObject response) {
        customProgress.progressDialog(getActivity(), false);
        try {
            JSONObject jsonObject = response.optJSONObject("ApiStatus");
            if (jsonObject == null) {
                loginSession.setPreferences(getActivity(), "login_session", null);
                message = "Your session has Expired!!";
                customAlert.customFinishAlert(getActivity(), message);
            } else {

                String api_status = jsonObject.optString("Status");
                String api_message = jsonObject.optString("Message");

                if (api_status.equals("true")) {
                    Toast.makeText(getActivity(), "Question Added", Toast.LENGTH_SHORT).show();
                } else {
                    // The server's own message is shown only for a reply whose Status is not
                    // "true".
                    Toast.makeText(getActivity(), api_message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
