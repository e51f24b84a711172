/*
 * Lets a super admin create a quiz question or edit an existing one, and sends it to the server in
 * one request. initView wires the widgets and, when editing, preloads the question through
 * update(). It then starts a chain of AsyncTasks, each loading one list and starting the next:
 * subjects, categories, sessions, question types and skills. Spinner callbacks copy the chosen ids
 * into fields, and check-box callbacks keep the lists of answer keys. validation() reads all of
 * these, SuperAdminAddQuizApi sends them, and SuperAdminSaveQuizOutput reports the reply.
 */
package com.elrolor.technomanage.fragments.superAdmin;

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
import com.elrolor.technomanage.okHttp.SuperAdminAddQuestion;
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

/**
 * The fragment is its own listener for spinner selections, clicks and check changes, so each
 * callback switches on the view id to tell its sources apart.
 */
public class SuperAdminQuizQuestionFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Root view set in onCreateView; initView looks every widget up inside it, so initView must
     * only run after this is assigned.
     */
    View view;

    /**
     * Answer panels, one per question type; layoutView shows at most one of them and hides the
     * rest.
     */
    LinearLayout lnr_fill_blank, lnr_multi_choice, lnr_multi_selection, lnr_true_false, lnr_yes_no;
    RadioButton rdo_true, rdo_false, rdo_yes, rdo_no;
    /**
     * The mc widgets belong to the multiple-choice panel, the ms widgets to the multiple-selection
     * panel, and chk_fb with edt_fb to the fill-in-blank panel.
     */
    CheckBox chk_mc1, chk_mc2, chk_mc3, chk_mc4, chk_ms1, chk_ms2, chk_ms3, chk_ms4, chk_fb;
    EditText edt_mc1, edt_mc2, edt_mc3, edt_mc4, edt_ms1, edt_ms2, edt_ms3, edt_ms4, edt_fb;
    Spinner spn_qn_type, spn_category, spn_session, spn_subjects, spnStatus,spn_skill;
    TextView tv_submit;
    /**
     * Request values gathered by the callbacks and by validation(). question_id stays "0" unless
     * update() copies in the edited question's id. answer_key and mc1 to mc4 are rewritten per
     * type in validation() just before a send. type_flag holds the two-letter code of the visible
     * answer panel and is empty until a type is chosen.
     */
    String q_type = "", question_id = "0", base64Url = "", category_id, subject_id, session_id, type_id, answer_key = null, mc1 = null, mc2 = null, mc3 = null, mc4 = null, is_active, type_flag = "";
    EditText edt_qn_title;
    int selection_flag, update_flag = 0;
    /**
     * Request code for the gallery picker; onActivityResult only decodes an image when the result
     * carries this same code.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    Button btn_imageUpload;

    SessionModel sessionModel;
    List<SessionModel> sessionModelList;
    /**
     * Each String list is what a spinner displays, paired with a model list in the same order.
     * Both start with a placeholder at index 0, so a spinner position indexes straight into its
     * model list. answerKeyList and msAnswerKeyList hold the ticked option keys, "MC1" to "MC4",
     * for the multiple-choice and multiple-selection panels.
     */
    List<String> project_list, quiz_category_list, session_list, quiz_type_list, answerKeyList, msAnswerKeyList;

    CustomProgress customProgress;
    CustomAlert customAlert;
    JsonObjectHandler handler;
    List<SuperAdminManageProjectModel> superAdminManageProjectModelList;
    SuperAdminManageProjectModel superAdminManageProjectModel;
    LoginSession loginSession;
    LoginModel loginModel;
    List<TeacherYearlyPlanProjectListModel> teacherYearlyPlanProjectListModelList;
    TeacherYearlyPlanProjectListModel modelObject;
    SuperAdminQuizCategoryModel superAdminQuizCategoryModel;
    List<SuperAdminQuizCategoryModel> superAdminQuizCategoryModelList;
    /**
     * True when the fragment was opened with the boolean argument "key" set, which selects edit
     * mode.
     */
    boolean update_quiz;

    QuizTypeModel quizTypeModel;
    List<QuizTypeModel> quizTypeModelList;
    /**
     * Question being edited, taken from a static field of the list fragment. When it is non-null,
     * every list loader also preselects the matching spinner entry.
     */
    EditQuizModel editQuizModel;

    /**
     * Request object built anew on each submit and read by the background task that sends it.
     */
    SuperAdminAddQuestion superAdminAddQuestion;
    CourseModel skillModel;
    List<CourseModel> skillModelList;
    List<String> skill_list;







    /**
     * Raw PNG bytes of the picked image; only their Base64 form in base64Url is passed to the
     * request.
     */
    byte[] byteArray;
String message;
/**
 * Text of the chosen skill row, which is the skill's "Value" from the server; it is sent as is
 * rather than as an id.
 */
String skill_name;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        view = inflater.inflate(R.layout.fragment_teacher_quiz_question, container, false);
        initView();
        return view;
    }

    /**
     * Wires every widget and creates all lists before anything can write to them. It then preloads
     * the edited question if there is one, and finally starts the first loader. The key lists are
     * created before update() runs because the check-change callbacks that update() triggers add
     * to answerKeyList and msAnswerKeyList.
     */
    public void initView() {
        rdo_true = (RadioButton) view.findViewById(R.id.rdo_true_superAdminQuizquestionFragment);
        rdo_false = (RadioButton) view.findViewById(R.id.rdo_false_superAdminQuizquestionFragment);
        rdo_yes = (RadioButton) view.findViewById(R.id.rdo_yes_superAdminQuizquestionFragment);
        rdo_no = (RadioButton) view.findViewById(R.id.rdo_no_superAdminQuizquestionFragment);

        chk_mc1 = (CheckBox) view.findViewById(R.id.chk_mc1_superAdminQuizQuestionFragment);
        chk_mc2 = (CheckBox) view.findViewById(R.id.chk_mc2_superAdminQuizQuestionFragment);
        chk_mc3 = (CheckBox) view.findViewById(R.id.chk_mc3_superAdminQuizQuestionFragment);
        chk_mc4 = (CheckBox) view.findViewById(R.id.chk_mc4_superAdminQuizQuestionFragment);
        chk_ms1 = (CheckBox) view.findViewById(R.id.chk_ms1_superAdminQuizQuestionFragment);
        chk_ms2 = (CheckBox) view.findViewById(R.id.chk_ms2_superAdminQuizQuestionFragment);
        chk_ms3 = (CheckBox) view.findViewById(R.id.chk_ms3_superAdminQuizQuestionFragment);
        chk_ms4 = (CheckBox) view.findViewById(R.id.chk_ms4_superAdminQuizQuestionFragment);
        chk_fb = (CheckBox) view.findViewById(R.id.chk_fb_superAdminQuizQuestionFragment);

        edt_mc1 = (EditText) view.findViewById(R.id.edt_mc1_superAdminQuizQuestionFragment);
        edt_mc2 = (EditText) view.findViewById(R.id.edt_mc2_superAdminQuizQuestionFragment);
        edt_mc3 = (EditText) view.findViewById(R.id.edt_mc3_superAdminQuizQuestionFragment);
        edt_mc4 = (EditText) view.findViewById(R.id.edt_mc4_superAdminQuizQuestionFragment);
        edt_ms1 = (EditText) view.findViewById(R.id.edt_ms1_superAdminQuizQuestionFragment);
        edt_ms2 = (EditText) view.findViewById(R.id.edt_ms2_superAdminQuizQuestionFragment);
        edt_ms3 = (EditText) view.findViewById(R.id.edt_ms3_superAdminQuizQuestionFragment);
        edt_ms4 = (EditText) view.findViewById(R.id.edt_ms4_superAdminQuizQuestionFragment);
        edt_fb = (EditText) view.findViewById(R.id.edt_fb_superAdminQuizQuestionFragment);

        lnr_true_false = (LinearLayout) view.findViewById(R.id.lnr_true_false_superAdminAddQuestionFragment);
        lnr_fill_blank = (LinearLayout) view.findViewById(R.id.lnr_fill_blank_superAdminAddQuestionFragment);
        lnr_multi_choice = (LinearLayout) view.findViewById(R.id.lnr_multi_choice_superAdminAddQuestionFragment);
        lnr_multi_selection = (LinearLayout) view.findViewById(R.id.lnr_multi_selection_superAdminAddQuestionFragment);
        lnr_yes_no = (LinearLayout) view.findViewById(R.id.lnr_yes_no_superAdminAddQuestionFragment);


        spn_qn_type = (Spinner) view.findViewById(R.id.spn_qn_type_superAdminAddQuestionFragment);

        spn_category = view.findViewById(R.id.spn_category_superAdminquizQuestionFragment);
        spn_session = view.findViewById(R.id.spn_session_superAdminquizQuestionFragment);
        spn_subjects = view.findViewById(R.id.spn_subjects_superAdminquizQuestionFragment);

        tv_submit = view.findViewById(R.id.tv_submit_superAdminQuizCategoryFragment);
        edt_qn_title = view.findViewById(R.id.edt_qn_title_superAdminQuizQuestionFragment);
        spnStatus = view.findViewById(R.id.spn_status_superAdminQuizQuestionFragment);
        btn_imageUpload = view.findViewById(R.id.btn_upload_image_superAdminQuizquestionFragment);
        spn_skill = (Spinner) view.findViewById(R.id.spn_skill_superAdminQuizQuestionFragment);



        // All six spinners report to onItemSelected, which tells them apart by view id. A spinner
        // also reports a selection made in code once it has an adapter, so the preselect loops in
        // the loaders reach the id fields the same way a tap would.
        spn_qn_type.setOnItemSelectedListener(this);
        spn_category.setOnItemSelectedListener(this);
        spn_session.setOnItemSelectedListener(this);
        spn_subjects.setOnItemSelectedListener(this);
        spnStatus.setOnItemSelectedListener(this);
        spn_skill.setOnItemSelectedListener(this);

        // The check listeners are attached here, before update() runs below, so the boxes that
        // update() checks fire onCheckedChanged and put their keys into the key lists just as a
        // tap would. Moving update() above this block would restore the ticks but leave
        // the key lists empty.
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

        // Submit runs validation(), and the upload button goes through importGalary() to the image
        // picker.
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
        // getArguments() returns null when no bundle was passed, so callers must always supply
        // one. A missing "key" reads as false, and the form starts empty for a new question.
        update_quiz = getArguments().getBoolean("key");

        if (update_quiz) {
            // Shared static state: the list fragment must have stored the question in its
            // quizModel before opening this screen. Otherwise the null check below silently falls
            // back to an empty form.
            editQuizModel = SuperAdminQuizQuestionListFragment.quizModel;
            if (editQuizModel != null) {
                update_flag = 1;
                // Fills the title and answer widgets now, while every spinner list is still empty;
                // the spinners are preselected later, each in its own loader's onPostExecute.
                update();
            }
        }

        // Starts the loader chain. Each loader starts the next only after its own list loaded with
        // status "true", so a failure anywhere leaves every later spinner without data.
        SubjectOrProjectListApi subjectOrProjectListApi = new SubjectOrProjectListApi();
        subjectOrProjectListApi.execute();
    }
    /**
     * Copies the edited question into the form. Type ids "100" to "104" select fill-in-blank,
     * multiple-choice, yes/no, true/false and multiple-selection, as the branches below show. The
     * locals here share names with fields, so the fields answer_key and mc1 to mc4 are not set by
     * this method; validation() rebuilds them on submit.
     */
    public void  update(){
        question_id = editQuizModel.getQ_id();
        edt_qn_title.setText(editQuizModel.getTitle());
        String type = editQuizModel.getType_id();
        String answer_key = editQuizModel.getAnswer_key();
        String mc1 = editQuizModel.getMc1();
        String mc2 = editQuizModel.getMc2();
        String mc3 = editQuizModel.getMc3();
        String mc4 = editQuizModel.getMc4();
        // For fill-in-blank the stored answer key is the answer text itself, the same form
        // validation() sends for type "fb".
        if (type.equalsIgnoreCase("100")) {
            chk_fb.setChecked(true);
            edt_fb.setText(answer_key);
        } else if (type.equalsIgnoreCase("101")) {//..check box list
            List<String> myList = new ArrayList<String>(Arrays.asList(answer_key.split(",")));
            // contains() is a substring test on the comma-joined key. Each tick runs
            // onCheckedChanged, which for these boxes unticks the other three. So a key "MC1,MC3"
            // first ticks box 1, then ticks box 3 and unticks box 1, leaving only MC3 ticked and
            // in answerKeyList.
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
            // Option texts go into the fields whichever boxes were ticked.
            edt_mc1.setText(mc1);
            edt_mc2.setText(mc2);
            edt_mc3.setText(mc3);
            edt_mc4.setText(mc4);

        } else if (type.equalsIgnoreCase("102")) {
            // Yes/no and true/false store "MC1" for the first choice; any other key, including an
            // empty one, ticks the second choice.
            if (answer_key.equalsIgnoreCase("MC1")) {
                rdo_yes.setChecked(true);
            } else {
                rdo_no.setChecked(true);
            }
        } else if (type.equalsIgnoreCase("103")) {
            if (answer_key.equalsIgnoreCase("MC1")) {
                rdo_true.setChecked(true);
            } else {
                rdo_false.setChecked(true);
            }
        } else if (type.equalsIgnoreCase("104")) {
            List<String> myList = new ArrayList<String>(Arrays.asList(answer_key.split(",")));

            // These boxes have no mutual exclusion in onCheckedChanged, so every key found in the
            // stored string stays ticked and is added to msAnswerKeyList.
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
        // Positions 1 and 2 are the same positions onItemSelected turns into "true" and "false".
        // Any other stored value leaves the status spinner where it is.
        String status = editQuizModel.getIs_active();
        if (status.equalsIgnoreCase("true")) {
            spnStatus.setSelection(1);
        } else {
            if (status.equalsIgnoreCase("false")) {
                spnStatus.setSelection(2);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.chk_mc1_superAdminQuizQuestionFragment:
                if (b) {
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
                if (b) {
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
                if (b) {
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
                if (b) {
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

            // The multiple-selection boxes write to their own msAnswerKeyList, with the same "MC1"
            // to "MC4" keys as the multiple-choice boxes. They only add or remove their own key.
            case R.id.chk_ms1_superAdminQuizQuestionFragment:
                // Keys are appended in tick order, so ticking box 3 and then box 1 gives
                // ["MC3","MC1"] and later the key "MC3,MC1". setChecked only fires on a real
                // change, so one box cannot add its key twice.
                if (b) {
                    msAnswerKeyList.add("MC1");
                } else {
                    msAnswerKeyList.remove("MC1");
                }
                break;

            case R.id.chk_ms2_superAdminQuizQuestionFragment:
                if (b) {
                    msAnswerKeyList.add("MC2");

                } else {
                    msAnswerKeyList.remove("MC2");
                }
                break;

            case R.id.chk_ms3_superAdminQuizQuestionFragment:
                if (b) {
                    msAnswerKeyList.add("MC3");
                } else {
                    msAnswerKeyList.remove("MC3");
                }
                break;

            case R.id.chk_ms4_superAdminQuizQuestionFragment:
                if (b) {
                    msAnswerKeyList.add("MC4");
                } else {
                    msAnswerKeyList.remove("MC4");
                }
                break;

            // Each pair is kept exclusive here: ticking one button unticks its partner, whose
            // callback then does nothing since it is no longer checked. No key list is touched,
            // because validation() reads these buttons directly.
            case R.id.rdo_yes_superAdminQuizquestionFragment:
                if (rdo_yes.isChecked()) {
                    rdo_no.setChecked(false);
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

            case R.id.rdo_false_superAdminQuizquestionFragment:
                if (rdo_false.isChecked()) {
                    rdo_true.setChecked(false);
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.spn_qn_type_superAdminAddQuestionFragment:
                boolean trueFalse = false, yesNo = false, multi_choice = false, fill_blank = false, multi_selection = false;
                // Both reads give the same text, the server's TypeCode. The comparisons below
                // ignore case, so "TF" also opens the true/false panel. A code matching none of
                // the five leaves every flag false and every panel hidden.
                q_type = spn_qn_type.getItemAtPosition(i).toString();
                String str = spn_qn_type.getSelectedItem().toString();
                // The placeholder passes all flags false to layoutView, which hides every panel.
                // type_flag keeps its last value, but validation() stops at the type check before
                // it reads type_flag.
                if (i == 0) {
                    selection_flag = 0;
                } else {
                    if (str.equalsIgnoreCase("tf")) {
                        trueFalse = true;

                    } else if (str.equalsIgnoreCase("yn")) {
                        yesNo = true;
                    } else if (str.equalsIgnoreCase("mc")) {
                        multi_choice = true;
                    } else if (str.equalsIgnoreCase("fb")) {
                        fill_blank = true;
                    } else if (str.equalsIgnoreCase("ms")) {
                        multi_selection = true;
                    }
                }
                if (i != 0) {
                    // type_id, the id sent with the request, comes from quizTypeModelList at the
                    // same position as the displayed code.
                    type_id = quizTypeModelList.get(i).getType_id();
                }
                layoutView(trueFalse, yesNo, multi_choice, fill_blank, multi_selection);
                break;

            case R.id.spn_status_superAdminQuizQuestionFragment:
                // Status positions map to the strings the request sends: 1 becomes "true" and 2
                // becomes "false". Position 0 leaves is_active unchanged, and validation() refuses
                // it.
                if (i == 1) {
                    is_active = "true";
                } else if (i == 2) {
                    is_active = "false";
                }
                break;

            case R.id.spn_category_superAdminquizQuestionFragment:
                // Category, session and subject ids come from the model lists at the same
                // position; the placeholder at 0 has no id and is skipped.
                if (i != 0) {
                    category_id = superAdminQuizCategoryModelList.get(i).getCategory_id();
                }
                break;

            case R.id.spn_session_superAdminquizQuestionFragment:
                if (i != 0) {
                    session_id = sessionModelList.get(i).getSession_Id();
                }
                break;

            case R.id.spn_subjects_superAdminquizQuestionFragment:
                if (i != 0) {
                    subject_id = superAdminManageProjectModelList.get(i).getProject_id();
                }
                break;
            case R.id.spn_skill_superAdminQuizQuestionFragment:
                if (i != 0) {
                    // Unlike the other spinners, the skill is kept as its displayed text rather
                    // than as a model id.
                    skill_name = spn_skill.getSelectedItem().toString();

                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit_superAdminQuizCategoryFragment:
                validation();
                break;

            case R.id.btn_upload_image_superAdminQuizquestionFragment:

                importGalary();
                break;
        }
    }

    /**
     * Hides all five panels first, then shows at most one and records its code in type_flag. With
     * the if-else chain only the first true flag counts, though onItemSelected never sets more
     * than one.
     */
    public void layoutView(boolean trueFalse, boolean yesNo, boolean multi_choice, boolean fill_blank, boolean multi_selection) {
        lnr_true_false.setVisibility(View.GONE);
        lnr_yes_no.setVisibility(View.GONE);
        lnr_multi_choice.setVisibility(View.GONE);
        lnr_fill_blank.setVisibility(View.GONE);
        lnr_multi_selection.setVisibility(View.GONE);

        if (trueFalse) {
            lnr_true_false.setVisibility(View.VISIBLE);
            type_flag = "tf";
        } else if (fill_blank) {
            lnr_fill_blank.setVisibility(View.VISIBLE);
            type_flag = "fb";
        } else if (yesNo) {
            lnr_yes_no.setVisibility(View.VISIBLE);
            type_flag = "yn";
        } else if (multi_choice) {
            lnr_multi_choice.setVisibility(View.VISIBLE);
            type_flag = "mc";
        } else if (multi_selection) {
            lnr_multi_selection.setVisibility(View.VISIBLE);
            type_flag="ms";
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first problem, with one toast per tap.
     * ArrayAdapter gives each row an id equal to its position, so id 0 means the placeholder is
     * still chosen. Once the shared fields pass, the branch for type_flag builds answer_key and
     * the option texts, then calls SuperAdminAddQuizApi. A type_flag matching no branch sends
     * nothing.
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
            if (rdo_true.isChecked() || rdo_false.isChecked()) {
                if (rdo_true.isChecked() || rdo_false.isChecked()) {
                    if (rdo_true.isChecked()) {
                        answer_key = "MC1";
                    } else {
                        answer_key = "MC2";
                    }
                    mc1 = "TRUE";
                    mc2 = "FALSE";
                    SuperAdminAddQuizApi();
                }
            } else {
                Toast.makeText(getActivity(), "Please select tv_status", Toast.LENGTH_SHORT).show();
            }

        } else if (type_flag.equalsIgnoreCase("yn")) {
            if (rdo_yes.isChecked() || rdo_no.isChecked()) {
                if (rdo_yes.isChecked() || rdo_no.isChecked()) {
                    if (rdo_yes.isChecked()) {
                        answer_key = "MC1";
                    } else {
                        answer_key = "MC2";
                    }
                    mc1 = "YES";
                    mc2 = "NO";
                    SuperAdminAddQuizApi();
                }
            } else {
                Toast.makeText(getActivity(), "Please select tv_status", Toast.LENGTH_SHORT).show();
            }

        } else if (type_flag.equalsIgnoreCase("fb")) {
            // The fill-in-blank box must be ticked and the text non-empty. The typed text itself
            // becomes answer_key, and no option texts are set in this branch.
            if (chk_fb.isChecked() && !edt_fb.getText().toString().equals("")) {
                answer_key = edt_fb.getText().toString();
                SuperAdminAddQuizApi();
            } else {
                // An unticked box takes precedence in the message even when the text is also
                // empty.
                if (!chk_fb.isChecked()) {
                    Toast.makeText(getActivity(), "Please select tv_status", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Please put answer", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (type_flag.equalsIgnoreCase("mc")) {
            // At least one box must be ticked. The key itself comes from answerKeyList, not from
            // the boxes, so the two must stay in step through onCheckedChanged.
            if (chk_mc1.isChecked() || chk_mc2.isChecked() || chk_mc3.isChecked() || chk_mc4.isChecked()) {

                // All four option texts are required. When any is empty, the first empty one is
                // named in a toast and the method returns without sending.
                if (!edt_mc1.getText().toString().equals("") && !edt_mc2.getText().toString().equals("") && !edt_mc3.getText().toString().equals("") && !edt_mc4.getText().toString().equals("")) {

                    mc1 = edt_mc1.getText().toString();
                    mc2 = edt_mc2.getText().toString();
                    mc3 = edt_mc3.getText().toString();
                    mc4 = edt_mc4.getText().toString();
                } else {
                    if (edt_mc1.getText().toString().equals("")) {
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
                // Joins the keys with a leading comma, then drops the first character: ["MC2"]
                // gives ",MC2" and then "MC2". An empty list stays "", because the isEmpty check
                // keeps substring(1) from running on an empty string.
                answer_key = "";
                for (int i = 0; i < answerKeyList.size(); i++) {
                    answer_key += "," + answerKeyList.get(i);
                }
                answer_key = answer_key.isEmpty() ? "" : answer_key.substring(1, answer_key.length());
                SuperAdminAddQuizApi();
            } else {
                Toast.makeText(getActivity(), "Please select answer", Toast.LENGTH_SHORT).show();
            }

        } else if (type_flag.equalsIgnoreCase("ms")) {
            // At least one box must be ticked; several ticks are allowed in this panel.
            if (chk_ms1.isChecked() || chk_ms2.isChecked() || chk_ms3.isChecked() || chk_ms4.isChecked()) {

                if (!edt_ms1.getText().toString().equals("") && !edt_ms2.getText().toString().equals("") && !edt_ms3.getText().toString().equals("") && !edt_ms4.getText().toString().equals("")) {

                    mc1 = edt_ms1.getText().toString();
                    mc2 = edt_ms2.getText().toString();
                    mc3 = edt_ms3.getText().toString();
                    mc4 = edt_ms4.getText().toString();
                } else {
                    if (edt_ms1.getText().toString().equals("")) {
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
                // Same join over msAnswerKeyList: ticks on box 1 and then box 3 give ",MC1,MC3"
                // and then "MC1,MC3". The order follows the ticks, not the box numbers.
                for (int i = 0; i < msAnswerKeyList.size(); i++) {
                    answer_key += "," + msAnswerKeyList.get(i);
                }
                answer_key = answer_key.isEmpty() ? "" : answer_key.substring(1, answer_key.length());
                SuperAdminAddQuizApi();
            } else {
                Toast.makeText(getActivity(), "Please select at least one answer", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Opens the system image picker only when both storage permissions are already granted.
     * Otherwise it asks for the write permission with request code 110 and returns, so this call
     * does not open the picker.
     */
    public void importGalary() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The result comes back to onActivityResult with RESULT_LOAD_IMAGE as its request
            // code.
            startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            try {
                // Decodes the whole image into memory, which is why OutOfMemoryError is caught
                // below along with decoding and stream failures.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect on the bytes.
                // Base64.DEFAULT inserts line breaks into the encoded text.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                byteArray = bos.toByteArray();
                base64Url = Base64.encodeToString(byteArray, Base64.DEFAULT);
                // The button text is the only sign to the user that an image is attached.
                btn_imageUpload.setText("Image Added");
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
                // Clearing both values on failure means no image is sent until a new one is
                // picked, even if one had been added before.
                byteArray = null;
                base64Url = "";
                btn_imageUpload.setText("Upload Image");
                Toast.makeText(getActivity(), "Image could not be added", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(getActivity(), "No Selection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the question built from the fields as they stand, so validation() must set answer_key,
     * mc1 to mc4 and type_flag first. The progress dialog opened here is closed in
     * SuperAdminSaveQuizOutput once the reply is back.
     */
    public void SuperAdminAddQuizApi() {
        customProgress.progressDialog(getActivity(), true);
        String user_id = null, access_token = null;
        // loginSession is created in initView, so this block runs whenever initView has. The
        // stored session supplies the user id and the token.
        if (loginSession != null) {
            loginModel = new LoginModel();
            loginModel = loginSession.getPreferences(getActivity(), "login_session");
            access_token = loginModel.access_token;
            user_id = loginModel.user_id;
        }
        // question_id is "0" for a new question and the edited question's id otherwise. Every
        // argument is a String, so a swap in this long list would still compile; the order must
        // match the SuperAdminAddQuestion constructor.
        superAdminAddQuestion = new SuperAdminAddQuestion(question_id, category_id, user_id, subject_id, skill_name, session_id, edt_qn_title.getText().toString(), type_id, base64Url, answer_key, is_active, mc1, mc2, mc3, mc4, access_token, type_flag);
        // addQuestion() runs off the main thread, and onPostExecute hands its result to
        // SuperAdminSaveQuizOutput on the main thread.
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... voids) {
                return superAdminAddQuestion.addQuestion();
            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                SuperAdminSaveQuizOutput(jsonObject);
            }
        }.execute();
    }

    /**
     * The dialog is closed before the try, so it closes even when the reply cannot be read. A
     * reply without an "ApiStatus" object is treated as an expired session: the stored login is
     * cleared and a finishing alert is shown. A null reply makes optJSONObject throw, and the
     * catch swallows it with no message to the user.
     */
    public void SuperAdminSaveQuizOutput(JSONObject savequizoutput) {
        customProgress.progressDialog(getActivity(), false);
        try {
            JSONObject apistatus = savequizoutput.optJSONObject("ApiStatus");
            if (apistatus == null) {
                loginSession.setPreferences(getActivity(), "login_session", null);
                message = "Your session has Expired!!";
                customAlert.customFinishAlert(getActivity(), message);
            } else {
                String status = apistatus.optString("Status");
                String message = apistatus.optString("Message");
                // Status is compared with the string "true". On any other value the server's own
                // message is shown.
                if (status.equals("true")) {
                    Toast.makeText(getActivity(), "Question Added", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Third loader in the chain. It fetches sessions, fills spn_session with a placeholder plus
     * one row per session, preselects the edited question's session and starts
     * SuperAdminQuizTypeApi.
     */
    public class SuperAdminSessionApi extends AsyncTask<Void, Void, JSONObject> {
        String access_token;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The token is read on the main thread before the request starts. It stays null if
            // loginSession is null.
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> parameter = new HashMap<>();
            JSONObject response_object = null;
            try {
                // An empty parameter map is passed, so the token is the only request input.
                // Logging a null response also throws here, so that case lands in the same catch
                // as a network failure.
                response_object = handler.makeHttpRequest(AppConstant.super_admin_sessions_url, "GET", parameter, access_token);
                Log.d("dashboard response.....", response_object.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // getActivity() is read once and checked, since the fragment may have been
                // detached while the request ran. The alert must appear on the main thread, hence
                // runOnUiThread.
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity, message);
                        }
                    });
                }
            }
            // Null on failure; onPostExecute then throws at optJSONObject, and its catch ends the
            // chain.
            return response_object;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            try {
                JSONObject apistatus = jsonObject.optJSONObject("ApiStatus");
                if (apistatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status = apistatus.optString("Status");
                    String message = apistatus.optString("Message");
                    if (status.equals("true")) {
                        // optJSONArray returns null when "Session" is missing; jsonArray.length()
                        // then throws into the catch and the spinner is not filled.
                        JSONArray jsonArray = jsonObject.optJSONArray("Session");
                        sessionModelList.clear();
                        session_list.clear();
                        // The placeholder model has no session id, so index 0 lines up with the
                        // "..select session.." row and is never matched below.
                        sessionModel = new SessionModel();
                        sessionModel.setSession_name("..select session..");
                        session_list.add("..select session..");
                        sessionModelList.add(sessionModel);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject sessionJson = jsonArray.getJSONObject(i);
                            sessionModel = new SessionModel();
                            sessionModel.setSession_Id(sessionJson.optString("SessionId"));
                            sessionModel.setSession_name(sessionJson.optString("Title"));
                            sessionModelList.add(sessionModel);
                            session_list.add(sessionJson.optString("Title"));
                        }
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, session_list);
                        spn_session.setAdapter(adapter);
                        // Compares each row's id with the edited question's. The loop does not
                        // stop at a hit, so the last matching row wins. Setting the selection then
                        // makes onItemSelected store session_id.
                        if (editQuizModel != null) {
                            for (int i = 0; i < sessionModelList.size(); i++) {
                                String session_id = sessionModelList.get(i).getSession_Id();
                                if (editQuizModel.getSession_id().equals(session_id)) {
                                    spn_session.setSelection(i);
                                }
                            }
                        }
                        // The next loader starts only here, after this list is in place.
                        SuperAdminQuizTypeApi quizTypeApi = new SuperAdminQuizTypeApi();
                        quizTypeApi.execute();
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
     * Fourth loader. It fetches question types, fills spn_qn_type with their TypeCode strings,
     * preselects the edited type and starts QuizSkillApi.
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
            HashMap<String, String> parameter = new HashMap<>();
            JSONObject response_object = null;
            try {
                // Same request and failure handling as in SuperAdminSessionApi, sent to the
                // question type endpoint.
                response_object = handler.makeHttpRequest(AppConstant.super_admin_question_type_url, "GET", parameter, access_token);
                Log.d("dashboard response.....", response_object.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity, message);
                        }
                    });
                }
            }
            return response_object;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            try {
                // Same session-expiry rule as every loader: no "ApiStatus" object clears the
                // stored login and shows a finishing alert.
                JSONObject apistatus = jsonObject.optJSONObject("ApiStatus");
                if (apistatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status = apistatus.optString("Status");
                    String message = apistatus.optString("Message");
                    if (status.equals("true")) {
                        // TypeCode becomes the displayed text that onItemSelected compares with
                        // "tf", "yn", "mc", "fb" and "ms"; TypeId is the value that gets sent.
                        JSONArray jsonArray = jsonObject.optJSONArray("QuestionType");
                        quizTypeModelList.clear();
                        quiz_type_list.clear();
                        quiz_type_list.add("..select type..");
                        quizTypeModel = new QuizTypeModel();
                        quizTypeModel.setType_code("..select type..");
                        quizTypeModelList.add(quizTypeModel);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject typeJson = jsonArray.getJSONObject(i);
                            quizTypeModel = new QuizTypeModel();
                            quizTypeModel.setType_id(typeJson.optString("TypeId"));
                            quizTypeModel.setType_code(typeJson.optString("TypeCode"));
                            quizTypeModelList.add(quizTypeModel);
                            quiz_type_list.add(typeJson.optString("TypeCode"));
                        }
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, quiz_type_list);
                        spn_qn_type.setAdapter(adapter);
                        // In edit mode, preselecting the type opens the matching answer panel
                        // through onItemSelected and layoutView; update() only filled the widgets
                        // inside that panel.
                        if (editQuizModel != null) {
                            for (int i = 0; i < quizTypeModelList.size(); i++) {
                                String type_id = quizTypeModelList.get(i).getType_id();
                                if (editQuizModel.getType_id().equals(type_id)) {
                                    spn_qn_type.setSelection(i);
                                }
                            }
                        }
                        QuizSkillApi quizSkillApi = new QuizSkillApi();
                        quizSkillApi.execute();
                    } else {
                        // Unlike the subject and session loaders, a false status here shows the
                        // server's message.
                        customAlert.customDoneAlert(getActivity(), message);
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
     * Last loader in the chain. It fetches skills into spn_skill and starts nothing after it.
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
            HashMap<String, String> parameter = new HashMap<>();
            JSONObject response_object = null;
            try {
                // Same request and failure handling as the other loaders, sent to the skill
                // endpoint.
                response_object = handler.makeHttpRequest(AppConstant.super_admin_quiz_skill_url, "GET", parameter, access_token);
                Log.d("dashboard response.....", response_object.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity, message);
                        }
                    });
                }
            }
            return response_object;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            try {
                JSONObject apistatus = jsonObject.optJSONObject("ApiStatus");
                if (apistatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status = apistatus.optString("Status");
                    String message = apistatus.optString("Message");
                    if (status.equals("true")) {


                        JSONArray jsonArray = jsonObject.optJSONArray("SkillsList");
                        skillModelList.clear();
                        skill_list.clear();
                        // The placeholder CourseModel has no fields set; its display row "..select
                        // skill.." is added separately.
                        skillModel = new CourseModel();
                        skillModelList.add(skillModel);
                        skill_list.add("..select skill..");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject skillJson = jsonArray.getJSONObject(i);
                            skillModel = new CourseModel();
                            skillModel.setDisable(skillJson.optString("Disabled"));
                            skillModel.setGroup(skillJson.optString("Group"));
                            skillModel.setSelected(skillJson.optString("Selected"));
                            skillModel.setText(skillJson.optString("Text"));
                            skillModel.setValue(skillJson.optString("Value"));
                            skillModelList.add(skillModel);
                            // The spinner shows each skill's "Value", not its "Text", and that
                            // same string is what onItemSelected stores in skill_name.
                            skill_list.add(skillJson.optString("Value"));
                        }
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, skill_list);
                        spn_skill.setAdapter(adapter);
                        // The edited question's sub-subject is matched against Value, the same
                        // string the skill spinner shows.
                        if (editQuizModel != null) {
                            for (int i = 0; i < skillModelList.size(); i++) {
                                String skill = skillModelList.get(i).getValue();
                                if (editQuizModel.getSub_subject().equals(skill)) {
                                    spn_skill.setSelection(i);
                                }
                            }
                        }
                    } else {
                        customAlert.customDoneAlert(getActivity(), message);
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
     * Second loader in the chain. It fetches quiz categories into spn_category, preselects the
     * edited category and starts SuperAdminSessionApi.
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
            HashMap<String, String> parameter = new HashMap<>();
            JSONObject response_object = null;
            try {
                // Same request and failure handling as the other loaders, sent to the category
                // endpoint.
                response_object = handler.makeHttpRequest(AppConstant.super_admin_quiz_category_url, "GET", parameter, access_token);
                Log.d("dashboard response.....", response_object.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity, message);
                        }
                    });
                }
            }
            return response_object;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            try {
                JSONObject apistatus = jsonObject.optJSONObject("ApiStatus");
                if (apistatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status = apistatus.optString("Status");
                    String message = apistatus.optString("Message");
                    if (status.equals("true")) {
                        // Each row keeps the full category record. Only the title is displayed,
                        // and only CategoryId is read back by onItemSelected.
                        JSONArray jsonArray = jsonObject.optJSONArray("QuizCategory");
                        superAdminQuizCategoryModelList.clear();
                        quiz_category_list.clear();
                        superAdminQuizCategoryModel = new SuperAdminQuizCategoryModel();
                        superAdminQuizCategoryModel.setTitle("select category");
                        superAdminQuizCategoryModelList.add(superAdminQuizCategoryModel);
                        quiz_category_list.add("..select category..");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject categoryJson = jsonArray.getJSONObject(i);
                            superAdminQuizCategoryModel = new SuperAdminQuizCategoryModel();
                            superAdminQuizCategoryModel.setTitle(categoryJson.optString("Title"));
                            superAdminQuizCategoryModel.setCategory_id(categoryJson.optString("CategoryId"));
                            superAdminQuizCategoryModel.setCreated_by(categoryJson.optString("CreatedBy"));
                            superAdminQuizCategoryModel.setCreated_date(categoryJson.optString("CreatedDate"));
                            superAdminQuizCategoryModel.setModified_by(categoryJson.optString("ModifiedBy"));
                            superAdminQuizCategoryModel.setModified_date(categoryJson.optString("ModifiedDate"));
                            superAdminQuizCategoryModel.setIs_active(categoryJson.optString("IsActive"));
                            superAdminQuizCategoryModel.setIs_deleted(categoryJson.optString("IsDeleted"));
                            superAdminQuizCategoryModel.setMarks(categoryJson.optString("Mark"));
                            superAdminQuizCategoryModelList.add(superAdminQuizCategoryModel);
                            quiz_category_list.add(categoryJson.optString("Title"));
                        }
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, quiz_category_list);
                        spn_category.setAdapter(adapter);
                        // assign edit model value..
                        if (editQuizModel != null) {
                            for (int i = 0; i < superAdminQuizCategoryModelList.size(); i++) {
                                String category_id = superAdminQuizCategoryModelList.get(i).getCategory_id();
                                if (editQuizModel.getCategory_id().equals(category_id)) {
                                    spn_category.setSelection(i);
                                }
                            }
                        }
                        // Sessions load only after the category list has loaded with status
                        // "true".
                        SuperAdminSessionApi superAdminSessionApi = new SuperAdminSessionApi();
                        superAdminSessionApi.execute();
                    } else {
                        customAlert.customDoneAlert(getActivity(), message);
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
     * First loader, started by initView. It fetches the subject list, fills spn_subjects and
     * starts SuperAdminQuizCategoryListApi. It is the only loader that shows a progress dialog,
     * opened in onPreExecute and closed in onPostExecute, so the later loaders run without one.
     */
    public class SubjectOrProjectListApi extends AsyncTask<Void, Void, JSONObject> {
        String user_id, access_token, add_parameter;
        /**
         * This field has the same name as the fragment's loginModel, so this loader does not
         * update the fragment's field.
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
            JSONObject response_object = null;
            HashMap<String, String> parameter = new HashMap<>();
            try {
                // Same failure handling as the other loaders: a thrown request shows the timeout
                // alert and returns null.
                response_object = handler.makeHttpRequest(AppConstant.super_admin_project_list_url, "GET", parameter, access_token);
                Log.d("dashboard response.....", response_object.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity, message);
                        }
                    });
                }
            }
            return response_object;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // Closing the dialog before parsing means it closes even when parsing fails.
            customProgress.progressDialog(getActivity(), false);
            try {
                JSONObject apistatus = jsonObject.optJSONObject("ApiStatus");
                if (apistatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    // getString, unlike optString in the other loaders, throws JSONException when
                    // Status or Message is missing; the catch below swallows it.
                    String status = apistatus.getString("Status");
                    String message = apistatus.getString("Message");
                    if (status.equals("true")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("ProjectList");
                        superAdminManageProjectModelList.clear();
                        project_list.clear();
                        project_list.add("..select subject..");
                        superAdminManageProjectModel = new SuperAdminManageProjectModel();
                        superAdminManageProjectModel.setProject_name("..select subject..");
                        superAdminManageProjectModelList.add(superAdminManageProjectModel);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject projectJson = jsonArray.getJSONObject(i);
                            superAdminManageProjectModel = new SuperAdminManageProjectModel();
                            // The project "ID" is what onItemSelected later reads as subject_id.
                            superAdminManageProjectModel.setProject_id(projectJson.optString("ID"));
                            superAdminManageProjectModel.setProject_name(projectJson.optString("ProjectName"));
                            superAdminManageProjectModel.setProject_category_id(projectJson.optString("ProjectCategoryID"));
                            superAdminManageProjectModel.setPhoto(projectJson.optString("PhotoLocation"));
                            superAdminManageProjectModel.setIs_active(projectJson.optString("IsActive"));
                            superAdminManageProjectModel.setIs_deleted(projectJson.optString("IsDeleted"));
                            superAdminManageProjectModel.setCreated_by(projectJson.optString("CreatedBy"));
                            superAdminManageProjectModel.setCreated_date(projectJson.optString("CreatedDate"));
                            superAdminManageProjectModelList.add(superAdminManageProjectModel);
                            project_list.add(projectJson.optString("ProjectName"));
                        }
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, project_list);
                        spn_subjects.setAdapter(adapter);
                        // Preselects the edited question's subject by comparing project ids; the
                        // placeholder's id is unset, so it cannot match a real id.
                        if (editQuizModel != null) {
                            for (int i = 0; i < superAdminManageProjectModelList.size(); i++) {
                                String sub_id = superAdminManageProjectModelList.get(i).getProject_id();
                                if (editQuizModel.getProject_id().equals(sub_id)) {
                                    spn_subjects.setSelection(i);
                                }
                            }
                        }
                        // Categories load only after subjects have loaded with status "true",
                        // which keeps the requests one at a time.
                        SuperAdminQuizCategoryListApi quizCategoryListApi = new SuperAdminQuizCategoryListApi();
                        quizCategoryListApi.execute();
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

}
