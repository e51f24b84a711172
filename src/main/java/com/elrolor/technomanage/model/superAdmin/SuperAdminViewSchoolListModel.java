/*
 * Holds one school as text fields: name, code, address, contact details, head, registration
 * number, parent ids and active and deleted flags. It also holds a boolean checked and five more
 * text fields: value, text, disabled, group and selected. Nothing is parsed or validated, a field
 * never set stays null, and checked starts false.
 */
package com.elrolor.technomanage.model.superAdmin;

public class SuperAdminViewSchoolListModel {
    /**
     * school_id, school_code and school_name are separate values; setting one never changes
     * another.
     */
    String school_id;
    String school_name;
    String school_code;
    /**
     * The address is kept both as names (city, country, state, district) and as ids (country_id,
     * state_id). Nothing links the two forms, so an update to one leaves the other as it was.
     */
    String city;
    String country;
    String school_logo;
    String website_url;
    /**
     * school_email and website_url are stored as given; no format check is made here.
     */
    String school_email;
    String telephone;
    /**
     * is_active and is_deleted are text, not booleans, so a check must compare strings. is_deleted
     * has only a setter, so it cannot be read from outside this package.
     */
    String is_active;
    String branch_name;
    String street1;
    String street2;
    /**
     * state has a setter but no getter; outside this package country can be read as a name, but
     * state cannot.
     */
    String state;
    String school_head;
    String school_gov_reg_no;
    String is_deleted;
    String district;
    String country_id;
    String state_id;
    /**
     * university_id, institute_id and organisation_id are three independent text ids; any of them
     * may stay null.
     */
    String university_id;
    String institute_id;
    String organisation_id;
    /**
     * checked is the only primitive field, so it defaults to false rather than null, and its
     * getter uses the isChecked form for booleans.
     */
    boolean checked;
    /**
     * school_admin_id holds text only; this class does not check it against any admin record.
     */
    String school_admin_id;
    /**
     * value and text have getters and setters, while disabled, group and selected have only
     * setters. All five are text, so selected and disabled are strings rather than booleans and
     * are separate from checked.
     */
    String value;
    String text;
    String disabled;
    String group;
    String selected;

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getSchool_code() {
        return school_code;
    }

    public void setSchool_code(String school_code) {
        this.school_code = school_code;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSchool_logo() {
        return school_logo;
    }

    public void setSchool_logo(String school_logo) {
        this.school_logo = school_logo;
    }

    public String getWebsite_url() {
        return website_url;
    }

    public void setWebsite_url(String website_url) {
        this.website_url = website_url;
    }

    public String getSchool_email() {
        return school_email;
    }

    public void setSchool_email(String school_email) {
        this.school_email = school_email;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public String getStreet1() {
        return street1;
    }

    public void setStreet1(String street1) {
        this.street1 = street1;
    }

    public String getStreet2() {
        return street2;
    }

    public void setStreet2(String street2) {
        this.street2 = street2;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSchool_head() {
        return school_head;
    }

    public void setSchool_head(String school_head) {
        this.school_head = school_head;
    }

    public String getSchool_gov_reg_no() {
        return school_gov_reg_no;
    }

    public void setSchool_gov_reg_no(String school_gov_reg_no) {
        this.school_gov_reg_no = school_gov_reg_no;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getUniversity_id() {
        return university_id;
    }

    public void setUniversity_id(String university_id) {
        this.university_id = university_id;
    }

    public String getInstitute_id() {
        return institute_id;
    }

    public void setInstitute_id(String institute_id) {
        this.institute_id = institute_id;
    }

    public String getOrganisation_id() {
        return organisation_id;
    }

    public void setOrganisation_id(String organisation_id) {
        this.organisation_id = organisation_id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getSchool_admin_id() {
        return school_admin_id;
    }

    public void setSchool_admin_id(String school_admin_id) {
        this.school_admin_id = school_admin_id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
