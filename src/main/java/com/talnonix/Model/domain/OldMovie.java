/*
 * Mutable record of one film's catalogue data: credits, viewing, loan and file details, plus ten
 * free user values; Lombok's @Data adds accessors, equals, hashCode and toString over every field.
 */
package com.talnonix.Model.domain;

import com.talnonix.Enums.Type;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class OldMovie {

    public long id, key = 0;
    /**
     * directors has no initializer, so it starts null while the other text fields here start
     * empty.
     */
    public String title = "", canonical = "", originalTitle = "", directors, genres = "", producers = "", musicians = "";
    public String writers = "", photographers = "";
    public int year;
    public String countries = "";
    public Type type = Type.MOVIE;
    /**
     * rating stays null until set, unlike the primitive fields.
     */
    public BigDecimal rating;
    public int length;
    public boolean seen;
    public Date seenDate;
    public boolean marked;
    public String reasonMarked = "";
    public boolean favorite;
    public boolean lent;
    public String lentTo = "";
    public Date loanDate;
    /**
     * Unlike seenDate and loanDate, this uses java.sql.Date.
     */
    public java.sql.Date addedDate;
    public String plot = "", boxSet = "", url = "", trailer = "", cast = "", comments = "";
    public String location = "", media = "", path = "", size = "", languages = "", subtitles = "";
    public String videoFormats = "", audioFormats = "", resolution = "";
    public String userDataValue1 = "", userDataValue2 = "", userDataValue3 = "", userDataValue4 = "", userDataValue5 = "", userDataValue6 = "", userDataValue7 = "", userDataValue8 = "", userDataValue9 = "", userDataValue10 = "";

}
