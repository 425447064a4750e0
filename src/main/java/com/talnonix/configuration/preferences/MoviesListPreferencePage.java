package com.talnonix.configuration.preferences;

import com.talnonix.Enums.VisualField;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualLabelCombo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;

public class MoviesListPreferencePage extends VisualPreferencePage {

	private static final String PREFERENCES_FIELDS_TO_SHOW = I18Manager.getString("text.preferences_fields_to_show");
	private static final String PREFERENCES_LINE = I18Manager.getString("text.preferences_line");
	private static final String PREFERENCES_MOVIES_TITLES = I18Manager.getString("text.preferences_movies_titles");
	private static final String PREFERENCES_HIGHLIGHT_MOVIES_TITLES = I18Manager.getString("text.preferences_highlight_movies_titles");
	private static final String PREFERENCE_MINI_COVERS = I18Manager.getString("text.preferences_mini_covers");
	private static final String PREFERENCE_ENABLE_ZOOM_ON_MINI_COVERS = I18Manager.getString("text.preferences_enable_zoom_on_mini_covers");
	private static final String PREFERENCE_MOVIESLIST_BACKGROUND = I18Manager.getString("text.preferences_movieslist_background");
	private static final String PREFERENCE_SHOW_MOVIESLIST_BACKGROUND = I18Manager.getString("text.preferences_show_movieslist_background");
	
	
	private List<VisualField> allowedValuesForFirstField = List.of(	VisualField.TITLE,
			VisualField.ORIGINALTITLE)
			.stream()
			.sorted(
					Comparator.comparing(VisualField::getDisplayName)) // als String
					.toList();

	private List<VisualField> allowedValues = List.of(
			VisualField.ID,
			VisualField.KEY,
			VisualField.TITLE,
			VisualField.ORIGINALTITLE,
			VisualField.YEAR,
			VisualField.RATING,
			VisualField.LENGTH,
			VisualField.SIZE,
			VisualField.RESOLUTION,
			VisualField.USERDATAVALUE1,
			VisualField.USERDATAVALUE2,
			VisualField.USERDATAVALUE3,
			VisualField.USERDATAVALUE4,
			VisualField.USERDATAVALUE5,
			VisualField.USERDATAVALUE6,
			VisualField.USERDATAVALUE7,
			VisualField.USERDATAVALUE8,
			VisualField.BOX,
			VisualField.PACK,
			VisualField.PURCHASEDON,
			VisualField.PURCHASEDFROM,
			VisualField.PRICE,
			VisualField.PURCHASEDATE,
			VisualField.REGION,
			VisualField.DISKS,
			VisualField.AUDIOFORMAT,
			VisualField.BOXSET,
			VisualField.COUNTRY,
			VisualField.DIRECTOR,
			VisualField.PRODUCER,
			VisualField.WRITER,
			VisualField.MUSICIAN,
			VisualField.PHOTOGRAPHER,
			VisualField.GENRE,
			VisualField.LANGUAGE,
			VisualField.LOCATION,
			VisualField.MEDIA,
			VisualField.SUBTITLE,
			VisualField.VIDEOFORMAT)		
			.stream()
			.sorted(
					Comparator.comparing(VisualField::getDisplayName)) // als String
					.toList();


	/**
	 * Read once when the page is instantiated; entries 0 to 3 are used below, so the list needs at
	 * least four elements or get throws IndexOutOfBoundsException.
	 */
	private List<VisualField> currentValues = ConfigHandler.getOriginalViewFields();

	private Composite container;
	private VisualLabelCombo listField1;
	private VisualLabelCombo listField2;
	private VisualLabelCombo listField3;
	private VisualLabelCombo listField4;
	private Button highLightMovieTitlesButton;
	private Button zoomMiniCoversButton;	
	private Button moviesListMultiColorBackground;
	
	@Override
	protected Control createContents(Composite parent) {

		container = (Composite) super.createContents(parent);

		createFieldsForListsControl();
		highLightMovieTitles();
		zoomMiniCovers();
		showMoviesListMultiColorBackground();
		noDefaultAndApplyButton();
		
		return container;
	}

	private void createFieldsForListsControl() {

		Group group = super.createGroup(container, PREFERENCES_FIELDS_TO_SHOW);

		listField1 = super.createCombo(group, 
									PREFERENCES_LINE + " 1", 
									allowedValuesForFirstField.stream().map(e -> e.getDisplayName()).toList(),
									allowedValuesForFirstField.indexOf(currentValues.get(0)));

		listField2 = super.createCombo(group, 
									PREFERENCES_LINE + " 2", 
									allowedValues.stream().map(e -> e.getDisplayName()).toList(),
									allowedValues.indexOf(currentValues.get(1)));

		listField3 = super.createCombo(group, 
									PREFERENCES_LINE + " 3", 
									allowedValues.stream().map(e -> e.getDisplayName()).toList(),
									allowedValues.indexOf(currentValues.get(2)));

		listField4 = super.createCombo(group, 
									PREFERENCES_LINE + " 4", 
									allowedValues.stream().map(e -> e.getDisplayName()).toList(),
									allowedValues.indexOf(currentValues.get(3)));
	}
	
	private void highLightMovieTitles() {
		
		Group group = super.createGroup(container, PREFERENCES_MOVIES_TITLES);
		highLightMovieTitlesButton = createCheckBoxButton(	group, 
															PREFERENCES_HIGHLIGHT_MOVIES_TITLES,
															ConfigHandler.isHighLightMovieTitles());
	}

	private void zoomMiniCovers() {
		
		Group group = super.createGroup(container, PREFERENCE_MINI_COVERS);
		zoomMiniCoversButton = createCheckBoxButton(group, PREFERENCE_ENABLE_ZOOM_ON_MINI_COVERS,ConfigHandler.isShowMoviesListImagePreview());
	}
	
	private void showMoviesListMultiColorBackground() {
		Group group = super.createGroup(container, PREFERENCE_MOVIESLIST_BACKGROUND);
		moviesListMultiColorBackground = createCheckBoxButton(group, PREFERENCE_SHOW_MOVIESLIST_BACKGROUND,ConfigHandler.isMoviesListMultiColorBackground());
	}

	@Override
	public boolean performOk() {
		
		try {
			// Mapping goes by display name, so the sorted order of the allowed lists does not
			// affect what gets saved.
			VisualField field1 = VisualField.fromDisplayName(listField1.getContent());
			VisualField field2 = VisualField.fromDisplayName(listField2.getContent());
			VisualField field3 = VisualField.fromDisplayName(listField3.getContent());
			VisualField field4 = VisualField.fromDisplayName(listField4.getContent());

			// List.of throws NullPointerException if any lookup above returned null, and the catch
			// then skips saving both the fields and the checkboxes. Wrapping the list in an
			// ArrayList hands ConfigHandler a mutable copy instead of the immutable List.of
			// result.
			ConfigHandler.setOriginalViewFields(new ArrayList<>(List.of(field1, field2, field3, field4)));
	
			ConfigHandler.setHighLightMovieTitles(highLightMovieTitlesButton.getSelection());
			ConfigHandler.setShowMoviesListToolTip(zoomMiniCoversButton.getSelection());
			ConfigHandler.setMoviesListMultiColorBackground(moviesListMultiColorBackground.getSelection());

		} catch (NullPointerException e) {
			if (ConfigHandler.isDebugMode()) {
				e.printStackTrace();
			}
		}
		return super.performOk();
	}
}
