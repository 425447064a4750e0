/*
 * Callback that receives the Movie row once an update of it succeeds.
 */
package com.talnonix.Model;

import com.talnonix.Model.domain.Movie;

public interface UpdateRowCallback {
    void onSuccess(Movie row);
}
