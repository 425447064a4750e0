/*
 * Mutable holder for nine user data strings, with public key names and Spanish default labels
 * numbered to match. Because an explicit constructor exists, Lombok adds no no-arg constructor, so
 * all nine values must be supplied at once and changed later through setters.
 */
package com.talnonix.Model.domain;

import lombok.Data;

@Data
public class DataBaseConfig {

    /**
     * Each key shares its digit with one userData field and one default label below, so key N
     * pairs with userDataN.
     */
    public static final String USERDATA_FIELDNAME1 = "UserDataFieldName1";
    public static final String USERDATA_FIELDNAME2 = "UserDataFieldName2";
    public static final String USERDATA_FIELDNAME3 = "UserDataFieldName3";
    public static final String USERDATA_FIELDNAME4 = "UserDataFieldName4";
    public static final String USERDATA_FIELDNAME5 = "UserDataFieldName5";
    public static final String USERDATA_FIELDNAME6 = "UserDataFieldName6";
    public static final String USERDATA_FIELDNAME7 = "UserDataFieldName7";
    public static final String USERDATA_FIELDNAME8 = "UserDataFieldName8";
    public static final String USERDATA_FIELDNAME9 = "UserDataFieldName9";

    /**
     * Default label text for each key of the same digit, such as key 3 defaulting to the third
     * label.
     */
    public static final String USERDATA_FIELDNAME1_DEFAULT_VALUE = "Datos de usuario 1";
    public static final String USERDATA_FIELDNAME2_DEFAULT_VALUE = "Datos de usuario 2";
    public static final String USERDATA_FIELDNAME3_DEFAULT_VALUE = "Datos de usuario 3";
    public static final String USERDATA_FIELDNAME4_DEFAULT_VALUE = "Datos de usuario 4";
    public static final String USERDATA_FIELDNAME5_DEFAULT_VALUE = "Datos de usuario 5";
    public static final String USERDATA_FIELDNAME6_DEFAULT_VALUE = "Datos de usuario 6";
    public static final String USERDATA_FIELDNAME7_DEFAULT_VALUE = "Datos de usuario 7";
    public static final String USERDATA_FIELDNAME8_DEFAULT_VALUE = "Datos de usuario 8";
    public static final String USERDATA_FIELDNAME9_DEFAULT_VALUE = "Datos de usuario 9";


    /**
     * Values are stored as given, so any of them may be null.
     */
    private String userData1;
    private String userData2;
    private String userData3;
    private String userData4;
    private String userData5;
    private String userData6;
    private String userData7;
    private String userData8;
    private String userData9;

    /**
     * Arguments are positional: the first goes to userData1 and the ninth to userData9, so
     * swapping two arguments silently swaps their slots.
     */
    public DataBaseConfig(String userData1, String userData2, String userData3, String userData4, String userData5, String userData6, String userData7, String userData8, String userData9) {
        this.userData1 = userData1;
        this.userData2 = userData2;
        this.userData3 = userData3;
        this.userData4 = userData4;
        this.userData5 = userData5;
        this.userData6 = userData6;
        this.userData7 = userData7;
        this.userData8 = userData8;
        this.userData9 = userData9;
    }
}
