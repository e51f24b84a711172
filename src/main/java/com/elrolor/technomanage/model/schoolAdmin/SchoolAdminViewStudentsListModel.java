/*
 * Carries one student record for the school admin's student list as plain strings. The implicit
 * no-argument constructor leaves every field null until its setter is called. No method validates,
 * trims or converts a value, so numbers, dates and flags stay exactly the text that was set, and
 * any parsing falls to the caller. The fields have package access, so code in this package can
 * read or write them directly, while code elsewhere must go through the accessors.
 */
package com.elrolor.technomanage.model.schoolAdmin;

public class SchoolAdminViewStudentsListModel {
    /**
     * Kept apart from f_name, m_name and l_name, and no setter updates one from the others. A list
     * can therefore show a full_name that disagrees with the parts unless the caller sets all
     * four.
     */
    String full_name;
    /**
     * The id is text, so equals compares it exactly, but compareTo orders it by characters: "10"
     * sorts before "9".
     */
    String user_id;
    String grade_section;
    String city;
    String mobile_no;
    String email;
    String photo;
    String gender;
    String street_add1;
    String steet_add2;
    String distict;
    String ssn;
    String phone;
    String blood_grp;
    /**
     * dob, doj and doa are held as text with no format check. compareTo orders them by characters,
     * not by time, unless every value uses the same fixed-width layout.
     */
    String dob;
    String birth_place;
    String language;
    String religion;
    String emerg_cont;
    String passport_no;
    String login_name;
    String nationality;
    String doj;
    String doa;
    String admission_no;
    String curriculum_year;
    String reg_no;
    /**
     * fee_paid has a setter but no getter, so code outside this package can write it but cannot
     * read it back through this class.
     */
    String fee_paid;
    /**
     * getPassword returns exactly the string last passed to setPassword, unchanged.
     */
    String password;
    /**
     * is_deleted and is_active are text flags, not booleans. Any check must compare strings, and
     * null means the setter was never called.
     */
    String is_deleted;
    String is_active;
    /**
     * Like fee_paid and is_deleted, this field can be set from outside the package but not read
     * back.
     */
    String student_associated_no;
    String f_name;
    String m_name;
    String l_name;
    String batch_name;

    public String getFull_name() {
        return full_name;
    }

    /**
     * Changes only full_name; f_name, m_name and l_name keep their old values.
     */
    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGrade_section() {
        return grade_section;
    }

    public void setGrade_section(String grade_section) {
        this.grade_section = grade_section;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getStreet_add1() {
        return street_add1;
    }

    public void setStreet_add1(String street_add1) {
        this.street_add1 = street_add1;
    }

    public String getSteet_add2() {
        return steet_add2;
    }

    public void setSteet_add2(String steet_add2) {
        this.steet_add2 = steet_add2;
    }

    public String getDistict() {
        return distict;
    }

    public void setDistict(String distict) {
        this.distict = distict;
    }

    public String getSsn() {
        return ssn;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBlood_grp() {
        return blood_grp;
    }

    public void setBlood_grp(String blood_grp) {
        this.blood_grp = blood_grp;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getBirth_place() {
        return birth_place;
    }

    public void setBirth_place(String birth_place) {
        this.birth_place = birth_place;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getEmerg_cont() {
        return emerg_cont;
    }

    public void setEmerg_cont(String emerg_cont) {
        this.emerg_cont = emerg_cont;
    }

    public String getPassport_no() {
        return passport_no;
    }

    public void setPassport_no(String passport_no) {
        this.passport_no = passport_no;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getDoj() {
        return doj;
    }

    public void setDoj(String doj) {
        this.doj = doj;
    }

    public String getDoa() {
        return doa;
    }

    public void setDoa(String doa) {
        this.doa = doa;
    }

    public String getAdmission_no() {
        return admission_no;
    }

    public void setAdmission_no(String admission_no) {
        this.admission_no = admission_no;
    }

    public String getCurriculum_year() {
        return curriculum_year;
    }

    public void setCurriculum_year(String curriculum_year) {
        this.curriculum_year = curriculum_year;
    }

    public String getReg_no() {
        return reg_no;
    }

    public void setReg_no(String reg_no) {
        this.reg_no = reg_no;
    }

    public void setFee_paid(String fee_paid) {
        this.fee_paid = fee_paid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public void setStudent_associated_no(String student_associated_no) {
        this.student_associated_no = student_associated_no;
    }

    /**
     * f_name, m_name and l_name are separate values. Joining them into a display name is left to
     * the caller, who must allow for any of them being null.
     */
    public String getF_name() {
        return f_name;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }

    public String getM_name() {
        return m_name;
    }

    public void setM_name(String m_name) {
        this.m_name = m_name;
    }

    public String getL_name() {
        return l_name;
    }

    public void setL_name(String l_name) {
        this.l_name = l_name;
    }

    public String getBatch_name() {
        return batch_name;
    }

    public void setBatch_name(String batch_name) {
        this.batch_name = batch_name;
    }
}
