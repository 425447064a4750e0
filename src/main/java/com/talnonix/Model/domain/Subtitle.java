/*
 * Lombok @Data bean tying one subtitle language string to a movie id.
 */
package com.talnonix.Model.domain;

import lombok.Data;

@Data
public class Subtitle {


    private String subtitle;
    private int movieId;

}
