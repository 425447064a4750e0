package com.talnonix.Model.domain;

import com.talnonix.Enums.Type;
import lombok.Data;
import org.apache.commons.lang3.StringUtils;

import java.nio.file.Path;
import java.util.List;

/**
 * One row of Movies: a property per column, so select * maps and bind fills every :name. The
 * list fields below the columns are comma-joined values of the related tables.
 */
@Data
public class Movie {
    private int id;
    private int tmdbId;
    private String imdbId;
    private int key;
    private String title;
    private String canonical;
    private String originalTitle;
    private int year;
    private Type type;
    private int rating;
    private int length;
    private boolean seen;
    private String seenOn;
    private String seenDate;
    private boolean marked;
    private String reasonMarked;
    private boolean favorite;
    private boolean loaned;
    private String loanedTo;
    private String loanedDate;
    private String addedDate;
    private String plot;
    private String url;
    private String trailer;
    private String comments;
    private String path;
    private String size;
    private String resolution;
    private String userDataValue1;
    private String userDataValue2;
    private String userDataValue3;
    private String userDataValue4;
    private String userDataValue5;
    private String userDataValue6;
    private String userDataValue7;
    private String userDataValue8;
    private String userDataValue9;
    private String box;
    private String pack;
    private String purchasedOn;
    private String purchasedFrom;
    private String price;
    private String purchaseDate;
    private String region;
    private int disks;
    private String notes;

    private String genres;
    private String countries;
    private String directors;
    private String producers;
    private String writers;
    private String musicians;
    private String photographers;
    private String media;
    private String boxSets;
    private String languages;
    private String subtitles;
    private String videoFormats;
    private String audioFormats;
    private String locations;
    private List<Cast> castList;

    /**
     * Cover and thumbnail file name, relative to their folders: the id left-padded with zeros to
     * six digits, so 42 gives 000042.jpg.
     */
    public Path getCoverFileName() {
        return Path.of(StringUtils.leftPad(String.valueOf(id), 6, '0') + ".jpg");
    }
}
