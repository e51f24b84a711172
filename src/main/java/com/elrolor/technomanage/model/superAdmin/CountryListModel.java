/*
 * Holds a country's name, id, code and telephone code as strings through setters only, so outside
 * this package the values can be written but not read back.
 */
package com.elrolor.technomanage.model.superAdmin;

public class CountryListModel {
    String country_name;
    String country_id;
    String country_code;
    /**
     * Kept as a string, so text such as a leading plus sign or leading zeros survives, which a
     * numeric type would drop.
     */
    String country_tel_code;

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCountry_tel_code(String country_tel_code) {
        this.country_tel_code = country_tel_code;
    }
}
