/*
 * Lombok bean for one crew member of a movie, with hand-written equals and hashCode over movie id,
 * name and career, so Lombok generates only accessors and toString.
 */
package com.talnonix.Model.domain;

import com.talnonix.Enums.Career;
import lombok.Data;

import java.util.Objects;

@Data
public class Crew {

    private int movieId;
    private String name;
    private Career career;





    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Crew crew = (Crew) o;
        // Name and career of this instance are dereferenced directly, so both must be set before
        // comparing.
        if (movieId == crew.movieId && name.equals(crew.name) && career.equals(crew.career)) return true;
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, keeping equal crews in the same hash
        // bucket.
        return Objects.hash(movieId, name, career);
    }


}
