/*
 * Lombok @Data bean tying one video format string to a movie id.
 */
package com.talnonix.Model.domain;

import lombok.Data;

@Data
public class VideoFormat {


    private String videoFormat;
    private int movieId;

}
