/*
 * Builds a read-only statistics dialog for the current database, showing its folder name, data
 * file size, cover and actor counts, per-type item counts and per-state counts, plus a button that
 * opens the database folder. The constructor runs every query and file-system lookup up front and
 * stores the results in fields. createMainControl then only turns those stored values into
 * widgets, so the dialog shows a snapshot taken when it was constructed. Each of the three
 * sections is a titled header composite with a two-column grid, filled by createLabelContent,
 * which adds one title label and one value label per row.
 */
package com.talnonix.dialog;

import com.talnonix.Enums.Type;
import com.talnonix.Model.VisualModelImpl;
import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderComposite;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.greip.label.StyledLabel;

public class DataBaseInfoDialog extends TalnoNixDialog {

    private static final int DLG_WIDTH = 240;

    /**
     * These labels and the images below are static, so they are resolved once, when the class is
     * first loaded; I18Manager and ImageResources must already be usable by then.
     */
    private static final String DLG_TITLE = I18Manager.getString("menu.db_info");
    private static final String DLG_MESSAGE = I18Manager.getString("dlg.db_info.message");

    private static final String HEADER_BASIC_INFO = I18Manager.getString("dlg.db_info.header.basic_info");
    private static final String HEADER_CONTENT = I18Manager.getString("dlg.db_info.header.content");
    private static final String HEADER_STATUS = I18Manager.getString("dlg.db_info.header.status");

    private static final String NAME = I18Manager.getString("dlg.db_info.text.name");
    private static final String DB_SIZE = I18Manager.getString("dlg.db_info.text.db_size");
    private static final String COVERS = I18Manager.getString("dlg.db_info.text.covers");
    private static final String ACTORS = I18Manager.getString("dlg.db_info.text.actors");

    private static final String MOVIES = I18Manager.getString("type.movie.plural");
    private static final String SERIES = I18Manager.getString("type.series.plural");
    private static final String DOCUMENTARIES = I18Manager.getString("type.documentary.plural");
    private static final String OTHERS = I18Manager.getString("type.other.plural");

    private static final String SEEN = I18Manager.getString("filter.seen");
    private static final String LOANED = I18Manager.getString("filter.loaned");
    private static final String MARKED = I18Manager.getString("filter.marked");
    private static final String FAVORITE = I18Manager.getString("filter.favorite");

    private static final String OPEN_LOCATION = I18Manager.getString("dlg.db_info.text.open_location");

    private static final Image NAME_IMG = ImageResources.getImageResource("dataBase24 (4).png");
    private static final Image DB_SIZE_IMG = ImageResources.getImageResource("size24.png");
    private static final Image COVERS_IMG = ImageResources.getImageResource("cover_24.png");
    private static final Image ACTORS_IMG = ImageResources.getImageResource("person_24.png");

    private static final Image MOVIES_IMG = ImageResources.getImageResource(Type.MOVIE.getImage());
    private static final Image SERIES_IMG = ImageResources.getImageResource(Type.SERIES.getImage());
    private static final Image DOCUMENTARIES_IMG = ImageResources.getImageResource(Type.DOCUMENTARY.getImage());
    private static final Image OTHER_IMG = ImageResources.getImageResource(Type.OTHER.getImage());

    private static final Image SEEN_IMG = ImageResources.getImageResource("seen24.png");
    private static final Image LOANED_IMG = ImageResources.getImageResource("loaned24.png");
    private static final Image MARKED_IMG = ImageResources.getImageResource("marked24.png");
    private static final Image FAVORITE_IMG = ImageResources.getImageResource("favorite24.png");

    private static final Image FOLDER_IMG = ImageResources.getImageResource("folder24.png");

    // database info
    private File file = ConfigHandler.getCurrentDatabaseDir().toFile();
    /**
     * Counts every row in the movies table, not the sum of the four type counts, so rows whose
     * type matches none of the four queries are included here only.
     */
    private long totalCount;
    private long moviesCount;
    private long seriesCount;
    private long documentariesCount;
    private long othersCount;

    private long seenCount;
    private long markedCount;
    private long lentCount;
    private long favoriteCount;

    private long coversNumber;
    /**
     * The size shown is that of this one data file, not of the whole database folder or its
     * thumbnails.
     */
    private File dbFile = ConfigHandler.getCurrentDatabaseDir().resolve("TalnoNix.dat").toFile();
    private String finalDbFileSize;
    private long actorsNumber;

    public DataBaseInfoDialog(VisualModelImpl model) {
        super(DLG_TITLE, DLG_MESSAGE);

        // FileUtils.sizeOf expects the file to exist; the dialog therefore assumes the database
        // file is present when it is opened.
        long fileSize = FileUtils.sizeOf(dbFile);
        // byteCountToDisplaySize rounds down to a whole unit, so for example 1,572,864 bytes is
        // shown as "1 MB", not "1.5 MB".
        finalDbFileSize = FileUtils.byteCountToDisplaySize(fileSize);
        totalCount = model.countBySql("Select count(*) from movies");
        moviesCount = model.countBySql("Select count(*) from movies where type='MOVIE'");
		seriesCount = model.countBySql("Select count(*) from movies where type='SERIES'");
		documentariesCount = model.countBySql("Select count(*) from movies where type='DOCUMENTARY'");
		othersCount = model.countBySql("Select count(*) from movies where type='OTHER'");

        seenCount = model.countBySql("Select count(*) from movies where seen=true");
        markedCount = model.countBySql("Select count(*) from movies where marked=true");
        lentCount = model.countBySql("Select count(*) from movies where loaned=true");
        favoriteCount = model.countBySql("Select count(*) from movies where favorite=true");

        // Counts distinct names, so the same person cast in several movies counts once.
        actorsNumber = model.countBySql("select count(distinct name) from Cast");

        // File.list returns null when the thumbs folder is missing or cannot be read, which is
        // treated as zero covers. Every entry in the folder counts, whatever its type.
        String[] filesList = ConfigHandler.getCurrentDatabaseThumbsDir().toFile().list();
		coversNumber = filesList == null ? 0 : filesList.length;
    }

    @Override
    protected void createMainControl(Composite composite) {

        // The base dialog's composite is expected to already have a grid layout; only its vertical
        // spacing is changed here.
        GridLayoutUtil.onGridLayout(composite).verticalSpacing(5);

		// The sections are stacked in call order, so reordering these calls reorders them on
		// screen.
		createDbInfo(composite);

        createTypes(composite);

        createStates(composite);

        createOpenLocation(composite);
    }

    private void createDbInfo(Composite composite) {
        VisualHeaderComposite searchGroupComposite = new VisualHeaderComposite(composite);
        GridDataUtil.applyGridData(searchGroupComposite).withHorizontalFill();
        searchGroupComposite.setTitle(HEADER_BASIC_INFO);

        Composite cmp = searchGroupComposite.getComposite();

        // Two equal-width columns match the two labels that createLabelContent adds for each row.
        GridLayoutUtil.applyGridLayout(cmp).margins(5, 5).verticalSpacing(5).columnsEqualWidth(true).numColumns(2);

        // This is the name of the database folder, not of the data file whose size is shown next.
        createLabelContent(cmp, NAME, file.getName(), NAME_IMG);
        createLabelContent(cmp, DB_SIZE, finalDbFileSize, DB_SIZE_IMG);
        createLabelContent(cmp, COVERS, String.valueOf(coversNumber), COVERS_IMG);
        createLabelContent(cmp, ACTORS, String.valueOf(actorsNumber), ACTORS_IMG);
    }

    private void createTypes(Composite composite) {
        VisualHeaderComposite searchGroupComposite = new VisualHeaderComposite(composite);
        GridDataUtil.applyGridData(searchGroupComposite).withHorizontalFill();
        // The header text is used as a format pattern, so it needs a placeholder for the total
        // count; without one the total is not shown.
        searchGroupComposite.setTitle(String.format(HEADER_CONTENT, totalCount));

        Composite cmp = searchGroupComposite.getComposite();

        GridLayoutUtil.applyGridLayout(cmp).margins(5, 5).verticalSpacing(5).columnsEqualWidth(true).numColumns(2);

        // The values were counted in the constructor, so edits made while the dialog is open are
        // not reflected.
        createLabelContent(cmp, MOVIES, String.valueOf(moviesCount), MOVIES_IMG);
        createLabelContent(cmp, SERIES, String.valueOf(seriesCount), SERIES_IMG);
        createLabelContent(cmp, DOCUMENTARIES, String.valueOf(documentariesCount), DOCUMENTARIES_IMG);
        createLabelContent(cmp, OTHERS, String.valueOf(othersCount), OTHER_IMG);
    }

    private void createStates(Composite composite) {
        VisualHeaderComposite searchGroupComposite = new VisualHeaderComposite(composite);
        GridDataUtil.applyGridData(searchGroupComposite).withHorizontalFill();
        searchGroupComposite.setTitle(HEADER_STATUS);

        Composite cmp = searchGroupComposite.getComposite();

        GridLayoutUtil.applyGridLayout(cmp).margins(5, 5).verticalSpacing(5).columnsEqualWidth(true).numColumns(2);

        createLabelContent(cmp, SEEN, String.valueOf(seenCount), SEEN_IMG);
        createLabelContent(cmp, LOANED, String.valueOf(lentCount), LOANED_IMG);
        createLabelContent(cmp, MARKED, String.valueOf(markedCount), MARKED_IMG);
        createLabelContent(cmp, FAVORITE, String.valueOf(favoriteCount), FAVORITE_IMG);
    }

    private void createOpenLocation(Composite composite) {
        // The button goes straight into the main composite rather than into a section, so it
        // appears below the three sections.
        Button button = new Button(composite, SWT.PUSH);
        button.setText("  " + OPEN_LOCATION.toUpperCase());
        button.setImage(FOLDER_IMG);
        button.setFont(ConfigHandler.getDefaultFont(SWT.BOLD));
        GridDataUtil.applyGridData(button).withHorizontalFill();
        // The path is read again when the button is clicked rather than taken from the file field,
        // and Program.launch hands it to the desktop's default handler, normally a file browser.
        button.addListener(SWT.Selection, e -> Program.launch(ConfigHandler.getCurrentDatabaseDir().toString()));
    }

    /**
     * Adds one grid row made of two cells, so it must be called on a composite laid out with two
     * columns; otherwise titles and values lose their pairing.
     */
    private void createLabelContent(Composite composite, String title, String content, Image image) {

        StyledLabel titleLabel = new StyledLabel(composite, SWT.NONE);

        // StyledLabel reads the text as markup, so the title is put in italics and ends with a
        // colon; a title that itself contains markup characters would also be read as markup.
        title = "<i> " + title + ":</i>";

        titleLabel.setFont(ConfigHandler.getDefaultFont(SWT.NONE));
        titleLabel.setText(title);
        if (image != null) { titleLabel.setImage(image); }

        StyledLabel contentLabel = new StyledLabel(composite, SWT.NONE);
        contentLabel.setFont(ConfigHandler.getDefaultFont(SWT.NONE));

        contentLabel.setText(content);

        // Only the value cell grabs spare horizontal space, keeping the value column stretched
        // while titles stay at their natural width.
        GridDataFactory.fillDefaults().grab(true, false).applyTo(contentLabel);
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // Replaces the default button bar with the one createOkButtonBar builds, since the dialog
        // only displays data.
        super.createOkButtonBar(parent);
    }

    @Override
    protected Point getInitialSize() {
        // Fixes the width from dialog units and lets the shell compute the height needed for that
        // width.
        return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
    }
}
