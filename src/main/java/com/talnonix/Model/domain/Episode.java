/*
 * Lombok @Data bean for one episode of a movie, with its season and episode numbers, flags, plot,
 * file path and runtime.
 */
package com.talnonix.Model.domain;

import lombok.Data;

@Data
public class Episode {

    private int id;
    private int movieId;
    private int seasonNumber;
    private int episodeNumber;
    private boolean seen;
    private String title;
    private boolean available;
    private String plot;
    private String path;
    private int runtime;
}
