package com.talnonix.FutureImplementation;

import com.talnonix.Model.domain.Movie;

import java.util.HashMap;

import org.eclipse.swt.graphics.Image;

/**
 * Clase para gestionar una caché de películas
 */
public class MovieCache {
    /**
     * Keyed by movie id. The map starts empty, and maxCacheSize is a plain field that nothing
     * compares against the map size.
     */
    private HashMap<Integer, Image> cache;
    private int maxCacheSize = 500; // Número máximo de elementos en la caché

    public MovieCache() {
        this.cache = new HashMap<>();
    }

    public Image getMovieImg(int movieId) {
        throw new Error("Unresolved compilation problem: \n\tType mismatch: cannot convert from Movie to Image\n");
    }

    private Movie loadMovieFromDatabase(int movieId) {
        throw new Error("Unresolved compilation problems: \n\timgWidth cannot be resolved to a variable\n\tlineHeight cannot be resolved to a variable\n\tdefaultThumb cannot be resolved to a variable\n\te cannot be resolved\n\te cannot be resolved to a variable\n\te cannot be resolved to a variable\n\tdefaultThumb cannot be resolved to a variable\n");
    }
}
