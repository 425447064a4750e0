/*
 * Declares the main window's contract to its presenter: opening and running the shell loop, title
 * and focus, the weights of four sash forms, access to each sub-view, and the dialogs the
 * presenter can open. Dialogs report results either through a consumer, through a return value, or
 * by returning the dialog object itself for further use.
 */
package com.talnonix.view.interfaces;

import com.talnonix.Enums.Type;
import com.talnonix.Records.AddItemsRecord;
import com.talnonix.Records.RenumberResult;
import com.talnonix.dialog.ImportInfoDialog;
import com.talnonix.dialog.MonitorProgressDialog;
import com.talnonix.presenter.interfaces.Mediator;
import com.talnonix.ui.actionbarcontrol.ActionBarView;
import com.talnonix.ui.covercontrol.CoverView;
import com.talnonix.ui.lowercontrol.LowerView;
import com.talnonix.ui.movieslistcontrol.MoviesListView;
import com.talnonix.ui.toolbarcontrol.MainToolBarView;
import com.talnonix.ui.uppercontrol.UpperView;
import com.talnonix.view.MainMenuView;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

public interface MainView {

   void open();
   void doShellLoop();

   void setPresenter(Mediator main);
   void setShellTitle(String title);
   void setFocus();

   /**
    * Each getter pairs with the setter below for the same sash form, so weights can be read and
    * restored later.
    */
   int[] getMainSashFormWeights();
   int[] getMovieDataMainSashFormWeights();
   int[] getMovieDataUpperSashFormWeights();
   int[] getMovieDataLowerSashFormWeights();

   void setMainSashFormWeights(int[] mainSashFormWeights);
   void setMovieDataMainSashFormWeights(int[] movieDataMainSashFormWeights);
   void setMovieDataUpperSashFormWeights(int[] movieDataUpperSashFormWeights);
   void setMovieDataLowerSashFormWeights(int[] movieDataLowerSashFormWeights);

    /**
     * Sub-views are exposed so that the presenter can reach each panel through this one view.
     */
    MainMenuView getMainMenuView();
    MainToolBarView getMainToolBarView();
    MoviesListView getMoviesListView();
    CoverView getCoverView();
    ActionBarView getActionBarView();
    UpperView getUpperView();
    CastView getCastView();
    LowerView getLowerView();

   void openTypeSelectionDialog(Consumer<Type> value);
   /**
    * Both overloads take the work to run as a Runnable; the second also takes a count.
    */
   MonitorProgressDialog openMonitorProgressDialog(String message, Runnable method);
   MonitorProgressDialog openMonitorProgressDialog(String title, int counter, Runnable method);
   void openAddMoviesDialog(List<String> locations, int maxKey, Consumer<AddItemsRecord> addItemsRecordConsumer);
   MonitorProgressDialog openMonitorProgressDialogNoRunnable(String title);
   /**
    * Returns the user's answer directly instead of through a consumer.
    */
   boolean openConfirmDialog(String title, String message);
   void openShorCutsDialog();
   void openInfoDialog(String title, String message);
   void openErrorDialog(String title, String message);
   ImportInfoDialog openImportInfoDialog(String title, int year);
   void openRenumberDialog(Consumer<RenumberResult> addRenumberResultConsumer);
   void openSimpleSearchDialog(Consumer<String> valueConsumer);
   void openAskDialog(Consumer<String> valueConsumer, String title, String msg, String headerTitle, String... defaultText);
   int openUpdatesInfoDialog(String version, String improvements);
   /**
    * Returns an empty Optional when no path is obtained.
    */
   Optional<Path> openSelectFileDialog(String title, String initialPath, String initialFile, String[] fileFilterList, String[] fileExtensionFilterList);
   Optional<Path> openGetPathDialog(String title, String message);

}
