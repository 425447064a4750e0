/*
 * Collects advanced search criteria for videos in a modal dialog and turns them into a map of
 * SelectBuilder queries to search strings, which callers read with getResult. The constructor
 * fills a lookup from display name to field query. createMainControl builds five read-only filter
 * combos, three field/contains/text rows and a from/to year pair. okPressed reads these controls
 * in that order before the parent closes the dialog. The filter combos and years go into one
 * SelectBuilder on Movies, stored with an empty string, and each chosen field with non-empty text
 * adds its own query keyed to its lowercased text.
 */
package com.talnonix.dialog;

import com.talnonix.Enums.AdvancedSearchFields;
import com.talnonix.Enums.Filter;
import com.talnonix.Model.helpers.SelectBuilder;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderComposite;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.stream.Collectors;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.greip.separator.LineStyle;
import org.greip.separator.Separator;

public class AdvancedSearchDialog extends TalnoNixDialog {

    /**
     * Width in dialog units, converted to pixels in getInitialSize; the height is left to the
     * layout.
     */
    private static final int DLG_WIDTH = 240;
    /**
     * These labels are resolved once, when the class is initialised, and every dialog instance
     * shares them.
     */
    private static final String DLG_TITLE = I18Manager.getString("menu.advanced_search");
    private static final String DLG_MESSAGE = I18Manager.getString("dlg.advanced_search.message");
    private static final String DLG_HEADER = I18Manager.getString("dlg.advanced_search.header");
    private static final String SEARCH_BETWEEN_YEAR = I18Manager.getString("dlg.advanced_search.search_between_years");
    private static final String FROM = I18Manager.getString("dlg.advanced_search.from");
    private static final String TO = I18Manager.getString("dlg.advanced_search.to");
    private static final String SELECT_FIELDS = I18Manager.getString("dlg.advanced_search.select_fields");
    private static final String SELECT_FIELD = I18Manager.getString("dlg.advanced_search.select_field");
    private static final String CONTAINS = I18Manager.getString("dlg.advanced_search.contains");

    /**
     * Selections are read back by index, so the order of items added in createMainControl must
     * match the case numbers in the matching process method.
     */
    private Combo selectTypesCombo;
    private Combo seenCombo;
    private Combo lentCombo;
    private Combo markedCombo;
    private Combo favoriteCombo;

    /**
     * Each field selector is paired with the search box on the same row; processResultCombo reads
     * each pair together.
     */
    protected Combo combo1;
    protected Text text1;
    protected Combo combo2;
    protected Text text2;
    protected Combo combo3;
    protected Text text3;

    /**
     * Holds the dialog's result: the combined filter query maps to an empty string, and each field
     * query maps to its lowercased search text. Iteration follows insertion order, so the filter
     * query comes before the field queries.
     */
    private HashMap<SelectBuilder, String> queriesList;

    /**
     * Maps display name to field query in ascending display-name order; its keys also become the
     * items of each field combo.
     */
    private HashMap<String, SelectBuilder> displayToQueryMap;
    private Text fromText;
    private Text toText;

    public AdvancedSearchDialog() {
        this(DLG_TITLE, DLG_MESSAGE);
    }

    /**
     * Fills displayToQueryMap and queriesList for both constructors; createCombo, okPressed and
     * getResult read them.
     */
    public AdvancedSearchDialog(String title, String subTitle) {
        super(title, subTitle);

        // Sorting before collecting into a LinkedHashMap keeps the combo items in alphabetical
        // order. If two fields share a display name, the merge function keeps the first one.
        displayToQueryMap = Arrays.stream(AdvancedSearchFields.values())
                .sorted(Comparator.comparing(AdvancedSearchFields::getDisplayName))
                .collect(Collectors.toMap(AdvancedSearchFields::getDisplayName, AdvancedSearchFields::getQuery,
                        (oldValue, newValue) -> oldValue, LinkedHashMap::new));


        queriesList = new LinkedHashMap<>();
    }

    @Override
    protected void createMainControl(Composite composite) {
        VisualHeaderComposite about = new VisualHeaderComposite(composite);
        GridDataUtil.applyGridData(about).withHorizontalFill();
        about.setTitle(DLG_HEADER);

        Composite aboutComposite = about.getComposite();
        GridLayoutUtil.applyGridLayout(aboutComposite).verticalSpacing(10).margins(5, 5);

        // Item indices map to processTypesCombo: 0 adds no condition and 1 to 4 each add one type
        // condition.
        selectTypesCombo = new Combo(aboutComposite, SWT.READ_ONLY);
        selectTypesCombo.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
        GridDataFactory.fillDefaults().grab(true, false).span(2, 1).applyTo(selectTypesCombo);
        selectTypesCombo.add(Filter.ALL.getDisplayName());
        selectTypesCombo.add(Filter.MOVIES.getDisplayName());
        selectTypesCombo.add(Filter.SERIES.getDisplayName());
        selectTypesCombo.add(Filter.DOCUMENTARIES.getDisplayName());
        selectTypesCombo.add(Filter.OTHERS.getDisplayName());
        // Preselecting index 0 keeps getSelectionIndex from returning -1, which the process
        // methods reject with an exception.
        selectTypesCombo.select(0);

        // Index 0 combines both options and adds no condition, while 1 and 2 add the true and
        // false condition. The lent, marked and favorite combos below follow the same three-item
        // pattern.
        seenCombo = new Combo(aboutComposite, SWT.READ_ONLY);
        seenCombo.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
        GridDataFactory.fillDefaults().grab(true, false).span(2, 1).applyTo(seenCombo);
        seenCombo.add(Filter.SEEN.getDisplayName() + " / " + Filter.NOT_SEEN.getDisplayName());
        seenCombo.add(Filter.SEEN.getDisplayName());
        seenCombo.add(Filter.NOT_SEEN.getDisplayName());
        seenCombo.select(0);

        lentCombo = new Combo(aboutComposite, SWT.READ_ONLY);
        lentCombo.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
        GridDataFactory.fillDefaults().grab(true, false).span(2, 1).applyTo(lentCombo);
        lentCombo.add(Filter.LOANED.getDisplayName() + " / " + Filter.NOT_LOANED.getDisplayName());
        lentCombo.add(Filter.LOANED.getDisplayName());
        lentCombo.add(Filter.NOT_LOANED.getDisplayName());
        lentCombo.select(0);


        markedCombo = new Combo(aboutComposite, SWT.READ_ONLY);
        markedCombo.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
        GridDataFactory.fillDefaults().grab(true, false).span(2, 1).applyTo(markedCombo);
        markedCombo.add(Filter.MARKED.getDisplayName() + " / " + Filter.NOT_MARKED.getDisplayName());
        markedCombo.add(Filter.MARKED.getDisplayName());
        markedCombo.add(Filter.NOT_MARKED.getDisplayName());
        markedCombo.select(0);


        favoriteCombo = new Combo(aboutComposite, SWT.READ_ONLY);
        favoriteCombo.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
        GridDataFactory.fillDefaults().grab(true, false).span(2, 1).applyTo(favoriteCombo);
        favoriteCombo.add(Filter.FAVORITE.getDisplayName() + " / " + Filter.NOT_FAVORITE.getDisplayName());
        favoriteCombo.add(Filter.FAVORITE.getDisplayName());
        favoriteCombo.add(Filter.NOT_FAVORITE.getDisplayName());
        favoriteCombo.select(0);


        Separator separator = new Separator(aboutComposite, SWT.HORIZONTAL);
        separator.setFont(ConfigHandler.getDefaultFont(SWT.BOLD));
        separator.setText(" " + SELECT_FIELDS);
        separator.setLineStyle(LineStyle.Dot);
        GridDataUtil.applyGridData(separator).withHorizontalFill();


        // Three columns hold one row per field: selector combo, 'contains' label and search box.
        Composite optionsComposite = new Composite(aboutComposite, SWT.NONE);
        GridLayoutFactory.fillDefaults().numColumns(3).margins(0, 0).applyTo(optionsComposite);
        GridDataFactory.fillDefaults().grab(true, true).span(2, 1).applyTo(optionsComposite);

        combo1 = createCombo(optionsComposite);
        combo1.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
        createLabelContains(optionsComposite);
        text1 = createText(optionsComposite);
        text1.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));

        combo2 = createCombo(optionsComposite);
        combo2.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
        createLabelContains(optionsComposite);
        text2 = createText(optionsComposite);
        text2.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));

        combo3 = createCombo(optionsComposite);
        combo3.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
        createLabelContains(optionsComposite);
        text3 = createText(optionsComposite);
        text3.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));

        separator = new Separator(aboutComposite, SWT.HORIZONTAL);
        separator.setFont(ConfigHandler.getDefaultFont(SWT.BOLD));
        separator.setText(" " + SEARCH_BETWEEN_YEAR);
        separator.setLineStyle(LineStyle.Dot);
        GridDataUtil.applyGridData(separator).withHorizontalFill();

        // Four columns: from label, from box, to label, to box.
        Composite yearsComposite = new Composite(aboutComposite, SWT.NONE);
        GridLayoutFactory.fillDefaults().numColumns(4).margins(0, 0).applyTo(yearsComposite);
        GridDataFactory.fillDefaults().grab(true, true).span(2, 1).applyTo(yearsComposite);

        Label fromLabel = new Label(yearsComposite, SWT.NONE);
        fromLabel.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
        fromLabel.setText(FROM + ":");

        fromText = new Text(yearsComposite, SWT.BORDER);
        fromText.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
        GridDataUtil.applyGridData(fromText).withHorizontalFill();
        // Four characters fit a four-digit year, and processYears still skips anything that is not
        // all digits.
        fromText.setTextLimit(4);

        Label toLabel = new Label(yearsComposite, SWT.NONE);
        toLabel.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
        toLabel.setText(TO + ":");

        toText = new Text(yearsComposite, SWT.BORDER);
        toText.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
        GridDataUtil.applyGridData(toText).withHorizontalFill();
        toText.setTextLimit(4);
    }

    private Combo createCombo(Composite newComposite) {
        Combo combo = new Combo(newComposite, SWT.READ_ONLY);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(combo);
        // Item 0 is this placeholder, so the map keys start at index 1. processResultCombo looks
        // the query up by item text rather than by index, so the offset needs no adjustment.
        combo.add(SELECT_FIELD);

        String[] comboItems = displayToQueryMap.keySet().toArray(new String[0]);

        for (String value : comboItems) {
            combo.add(value);
        }

        combo.select(0);
        return combo;
    }

    private void createLabelContains(Composite newComposite) {
        Label containsLabel = new Label(newComposite, SWT.NONE);
        containsLabel.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
        GridDataFactory.fillDefaults().grab(false, false).align(SWT.FILL, SWT.CENTER).applyTo(containsLabel);
        containsLabel.setText(CONTAINS.toLowerCase());
    }

    private Text createText(Composite newComposite) {
        // SWT.SEARCH with ICON_CANCEL asks for a search-style field with a clear button where the
        // platform supports it.
        Text text = new Text(newComposite, SWT.SEARCH | SWT.ICON_CANCEL);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(text);
        return text;
    }

    @Override
    protected void okPressed() {


        // Every filter and year condition below is added to this builder, which selects only the
        // id column of Movies.
        SelectBuilder sb = new SelectBuilder("Movies").column("id");

        //process combo
        sb = processTypesCombo(sb);
        sb = processSeenCombo(sb);
        sb = processLentCombo(sb);
        sb = processMarkedCombo(sb);
        sb = processFavoriteCombo(sb);

        // Years are applied after the combo filters. For example, from '1990' and to '2000' add
        // year>=1990 and year<=2000, and with every combo at index 0 these are the only
        // conditions.
        processYears(sb);


        // Stored before the field rows so it comes first in the insertion-ordered map; it needs no
        // search text, so its value is empty.
        queriesList.put(sb, "");


        // Rows are read top to bottom, and a later row that picks the same field as an earlier one
        // replaces that entry's text.
        processResultCombo(combo1, text1);
        processResultCombo(combo2, text2);
        processResultCombo(combo3, text3);
        // This call must stay last, because the parent closes the dialog and disposes the widgets
        // read above.
        super.okPressed();
    }

    private void processYears(SelectBuilder sb) {
        // Only numeric years are put into the query
        String from = fromText.getText().trim();
        // matches needs the whole trimmed string to be digits, so '1990' passes while '199a', '-5'
        // or an empty box add no condition. Only such digit-only text is concatenated into the
        // where clause.
        if (from.matches("\\d+")) {
            sb.where("year>=" + from);
        }

        String to = toText.getText().trim();
        if (to.matches("\\d+")) {
            sb.where("year<=" + to);
        }


    }

    private SelectBuilder processTypesCombo(SelectBuilder sb) {
        SelectBuilder builder;
        // getSelectionIndex gives -1 when nothing is selected; that value, or any index past the
        // five items, falls to default and throws.
        int selection = selectTypesCombo.getSelectionIndex();
        switch (selection) {
            case 0 -> builder = sb;
            case 1 -> builder = sb.where("type='MOVIE'");
            case 2 -> builder = sb.where("type='SERIES'");
            case 3 -> builder = sb.where("type='DOCUMENTARY'");
            case 4 -> builder = sb.where("type='OTHER'");
            default -> throw new IllegalArgumentException("Unexpected value: " + selection);
        }
        return builder;
    }

    private SelectBuilder processSeenCombo(SelectBuilder sb) {
        SelectBuilder builder;
        int selection = seenCombo.getSelectionIndex();
        switch (selection) {
            case 0 -> builder = sb;
            case 1 -> builder = sb.where("seen=true");
            case 2 -> builder = sb.where("seen=false");
            default -> throw new IllegalArgumentException("Unexpected value: " + selection);
        }
        return builder;
    }

    /**
     * Uses the same index mapping as processSeenCombo, applied to the loaned column.
     */
    private SelectBuilder processLentCombo(SelectBuilder sb) {
        SelectBuilder builder;
        int selection = lentCombo.getSelectionIndex();
        switch (selection) {
            case 0 -> builder = sb;
            case 1 -> builder = sb.where("loaned=true");
            case 2 -> builder = sb.where("loaned=false");
            default -> throw new IllegalArgumentException("Unexpected value: " + selection);
        }
        return builder;
    }

    private SelectBuilder processMarkedCombo(SelectBuilder sb) {
        SelectBuilder builder;
        int selection = markedCombo.getSelectionIndex();
        switch (selection) {
            case 0 -> builder = sb;
            case 1 -> builder = sb.where("marked=true");
            case 2 -> builder = sb.where("marked=false");
            default -> throw new IllegalArgumentException("Unexpected value: " + selection);
        }
        return builder;
    }

    private SelectBuilder processFavoriteCombo(SelectBuilder sb) {
        SelectBuilder builder;
        int selection = favoriteCombo.getSelectionIndex();
        switch (selection) {
            case 0 -> builder = sb;
            case 1 -> builder = sb.where("favorite=true");
            case 2 -> builder = sb.where("favorite=false");
            default -> throw new IllegalArgumentException("Unexpected value: " + selection);
        }
        return builder;
    }


    /**
     * Adds nothing when the placeholder at index 0 is selected or the trimmed text is empty.
     * Otherwise the text is trimmed and lowercased, so '  Star Wars ' is stored as 'star wars'
     * under the query for the chosen display name.
     */
    private void processResultCombo(Combo combo, Text text) {
        System.out.println("proceso:" + combo.getText() + "..." + text.getText());
        String comboText = combo.getText();
        String cadena = text.getText().trim().toLowerCase();
        if (combo.getSelectionIndex() == 0) {
            return;
        }

        if (!cadena.isEmpty()) {

            SelectBuilder query = displayToQueryMap.get(comboText);
            queriesList.put(query, cadena);
        }
    }

    /**
     * Width is fixed at DLG_WIDTH dialog units, and SWT.DEFAULT lets the shell compute the height
     * from its content.
     */
    protected Point getInitialSize() {
        return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
    }

    /**
     * Gets the result of the dialog.
     *
     * @return The result of the dialog.
     */
    public HashMap<SelectBuilder, String> getResult() {
        // Returns the map itself, not a copy. It is filled only by okPressed, so it stays empty if
        // the dialog is cancelled.
        return queriesList;
    }


}
