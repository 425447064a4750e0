/*
 * Lombok @Data bean tying one audio format string to a movie id.
 */
package com.talnonix.Model.domain;

import lombok.Data;

@Data
public class AudioFormat {

    private int movieId;
    private String audioFormat;

}
