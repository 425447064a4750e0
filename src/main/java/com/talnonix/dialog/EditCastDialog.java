/*
 * Lets the user edit a movie's cast as plain text, one "name (role)" entry per line, and turns the
 * edited text back into new Cast objects when OK is pressed. createControl writes the current cast
 * into a multi-line text control, okPressed parses it line by line into a fresh list, and
 * getCastValues hands that list back to the caller. The list is built only in okPressed, so after
 * a cancel it is still null.
 */
package com.talnonix.dialog;

import com.talnonix.Model.domain.Cast;
import com.talnonix.Model.domain.Movie;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderBigText;
import com.talnonix.view.layouts.GridDataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class EditCastDialog extends TalnoNixDialog {

    private static final int DLG_WIDTH = 250;

    private static final String DLG_TITLE = I18Manager.getString("dlg.edit_cast.title");
    private static final String DLG_MESSAGE = I18Manager.getString("dlg.edit_cast.message");

    private static final String HEADER = I18Manager.getString("dlg.edit_cast.header");

    private List<Cast> result;

    private VisualHeaderBigText castControl;

    private Movie movie;

    public EditCastDialog(Movie movie) {
        super(DLG_TITLE, DLG_MESSAGE);
        this.movie = movie;
    }

    @Override
    protected void createMainControl(Composite composite) {

        // Assumes the base dialog set a GridLayout on the composite; any other layout type would
        // make this cast fail.
        GridLayout layout = (GridLayout) composite.getLayout();
        layout.verticalSpacing = 0;
        composite.setLayout(layout);

        createControl(composite);
    }

    private void createControl(Composite composite) {
        castControl = new VisualHeaderBigText(composite);
        GridDataUtil.applyGridData(castControl).withFill().heightHint(convertHeightInCharsToPixels(18));
        castControl.setTitle(HEADER);

        // An entry with a blank role is written as the bare name, with no empty parentheses.
        String content = movie.getCastList().stream().map(cast -> {
            String value = cast.getName();
            if (!cast.getRole().isBlank()) {
                value +=  " (" + cast.getRole() + ")";
            }
            return value;
        }).collect(Collectors.joining(System.lineSeparator()));

        castControl.setContent(content);
    }

    @Override
    protected void okPressed() {
        // Splitting on the platform line separator matches how the text was joined in
        // createControl.
        String[] lines = castControl.getContent().split(System.lineSeparator());

        result = new ArrayList<>();

        for (String line : lines) {
            if (line.isBlank()) { continue; }

            // The name runs up to the first "(" and the role up to the last ")", so "Jane Roe
            // (Captain (ret.))" yields name "Jane Roe" and role "Captain (ret.)". A line with no
            // "(" becomes all name and an empty role.
            String name = StringUtils.substringBefore(line, "(");
            String remains = StringUtils.substringAfter(line, "(");
            String rol = StringUtils.substringBeforeLast(remains, ")");

            Cast cast = new Cast();
            cast.setName(name.trim());
            cast.setRole(rol.trim());
            // Each entry is a new object tied to this movie's id; nothing from the old cast list
            // is reused.
            cast.setMovieId(movie.getId());
            result.add(cast);
        }

        super.okPressed();
    }

    /**
     * Returns null until OK has been pressed.
     */
    public List<Cast> getCastValues() {
        return result;
    }

    @Override
    protected Point getInitialSize() {
        return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
    }
}
