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

   int[] getMainSashFormWeights();
   int[] getMovieDataMainSashFormWeights();
   int[] getMovieDataUpperSashFormWeights();
   int[] getMovieDataLowerSashFormWeights();

   void setMainSashFormWeights(int[] mainSashFormWeights);
   void setMovieDataMainSashFormWeights(int[] movieDataMainSashFormWeights);
   void setMovieDataUpperSashFormWeights(int[] movieDataUpperSashFormWeights);
   void setMovieDataLowerSashFormWeights(int[] movieDataLowerSashFormWeights);

    MainMenuView getMainMenuView();
    MainToolBarView getMainToolBarView();
    MoviesListView getMoviesListView();
    CoverView getCoverView();
    ActionBarView getActionBarView();
    UpperView getUpperView();
    CastView getCastView();
    LowerView getLowerView();

   void openTypeSelectionDialog(Consumer<Type> value);
   MonitorProgressDialog openMonitorProgressDialog(String message, Runnable method);
   MonitorProgressDialog openMonitorProgressDialog(String title, int conversionNumber, Runnable method);
   void openAddMoviesDialog(List<String> files, int totalToImport, Consumer<AddItemsRecord> addItemsRecordConsumer);
   MonitorProgressDialog openMonitorProgressDialogNoRunnable(String title);
   boolean openConfirmDialog(String title, String message);
   void openShorCutsDialog();
   void openInfoDialog(String title, String message);
   void openErrorDialog(String err_loading_the_movies, String string);
   ImportInfoDialog openImportInfoDialog(String title, int size);
   void openRenumberDialog(Consumer<RenumberResult> addRenumberResultConsumer);
   void openSimpleSearchDialog(Consumer<String> valueConsumer);
   void openAskDialog(Consumer<String> valueConsumer, String title, String msg, String buttons, String... checkbox);
   int openUpdatesInfoDialog(String title, String msg);
   Optional<Path> openSelectFileDialog(String title, String initialPath, String initialFile, String[] fileFilterList, String[] fileExtensionFilterList);
   java.util.Optional<Path> openGetPathDialog(String string, String initialPath);

}
