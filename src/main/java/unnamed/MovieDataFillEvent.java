package unnamed;

/**
 * Event type received by MoviesListPopupMenu.onMessageEvent. It carries no data.
 */
public class MovieDataFillEvent {

}
