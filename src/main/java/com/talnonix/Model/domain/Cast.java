/*
 * Lombok @Data bean for one cast credit of a movie: name and role.
 */
package com.talnonix.Model.domain;

import lombok.Data;

@Data
public class Cast {

    private int movieId;
    private String name;
    private String role;
}
