/*
 * Holds one school admin's record as thirty-seven text fields, written through setters and mostly
 * read through getters: the school, name parts, contact details, login name and password, profile
 * picture, status, address by id and by name, identity papers, personal details and enrolment
 * numbers. No field is parsed or checked, so dates, ids and fee values keep whatever text the
 * caller sets. A field that is never set stays null.
 */
package com.elrolor.technomanage.model.superAdmin;

public class SuperAdminViewSchoolAdminListModel {
    /**
     * school_name and school_id both identify the school; setting one does not update the other,
     * so callers must keep the two consistent.
     */
    String school_name;
    /**
     * The name is split into first, middle and last parts. No combined name is built here, so a
     * display name must be joined by the caller, and m_name may be null.
     */
    String f_name;
    String m_name;
    String l_name;
    String gender;
    /**
     * mob_no and phone are separate fields, as is emerg_cont_no; each is free text with no format
     * check.
     */
    String mob_no;
    String city;
    String email;
    String login_name;
    String password;
    String profile_pic;
    /**
     * status is text, not a boolean or enum, so any value the caller sets is accepted.
     */
    String status;
    /**
     * user_id is a separate value from school_id and school_name; being a String, it must be
     * compared with equals, not ==.
     */
    String user_id;
    /**
     * The location is kept twice: country_id and state_id as ids, and country and state as names.
     * Nothing links the two, so changing one pair leaves the other as it was.
     */
    String country_id;
    String religion;
    String state_id;
    String street_address1;
    String street_address2;
    String district;
    String country;
    String state;
    /**
     * ssn and passport_no are free text; nothing here checks their format or that either is set.
     */
    String ssn;
    String phone;
    String emerg_cont_no;
    String passport_no;
    String nationality;
    String blood_grp;
    /**
     * dob, doj and doa are dates held as text in whatever format the caller sets; compare or sort
     * them only after parsing.
     */
    String dob;
    String birth_place;
    String language;
    String school_id;
    String doj;
    String doa;
    /**
     * admission_no, curriculum_year and registration_no are kept as text, so a value such as "007"
     * keeps its leading zeros.
     */
    String admission_no;
    String curriculum_year;
    String registration_no;
    String fee_paid;

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMob_no() {
        return mob_no;
    }

    public void setMob_no(String mob_no) {
        this.mob_no = mob_no;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    /**
     * religion, country, state and fee_paid have only setters, so code outside this package can
     * write them but not read them back.
     */
    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getStreet_address1() {
        return street_address1;
    }

    public void setStreet_address1(String street_address1) {
        this.street_address1 = street_address1;
    }

    public String getStreet_address2() {
        return street_address2;
    }

    public void setStreet_address2(String street_address2) {
        this.street_address2 = street_address2;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setState(String state) {
        this.state = state;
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

    public String getEmerg_cont_no() {
        return emerg_cont_no;
    }

    public void setEmerg_cont_no(String emerg_cont_no) {
        this.emerg_cont_no = emerg_cont_no;
    }

    public String getPassport_no() {
        return passport_no;
    }

    public void setPassport_no(String passport_no) {
        this.passport_no = passport_no;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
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

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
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

    public String getRegistration_no() {
        return registration_no;
    }

    public void setRegistration_no(String registration_no) {
        this.registration_no = registration_no;
    }

    public void setFee_paid(String fee_paid) {
        this.fee_paid = fee_paid;
    }
}
