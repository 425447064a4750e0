/*
 * Lombok @Data bean tying one box set name to a movie id.
 */
package com.talnonix.Model.domain;

import lombok.Data;

@Data
public class BoxSet {

    private String boxset;
    private int movieId;

}
