package unnamed;

/**
 * Marks a method that receives events. Only MoviesListPopupMenu uses it.
 */
public @interface Subscribe {

}
