/*
 * Builds a dialog that searches the selected script for candidate titles matching an edited title
 * and year, then returns the page of the chosen candidate. The constructor stores the starting
 * title and year, createMainControl builds the search group and results table, fills them from
 * ConfigHandler and wires the listeners. Searching fills the table, and Add, double click or OK
 * store the chosen candidate's page. Script and profile choices are written back to ConfigHandler
 * as soon as they change. Callers read getSelectedButton first, then getSelectedPage,
 * getSelectedScript and getSelectedScriptProfile.
 */
package com.talnonix.dialog;

import com.talnonix.Enums.Script;
import com.talnonix.Enums.ScriptProfile;
import com.talnonix.LabelProviders.importinfodialog.ImportInfoLabelProvider;
import com.talnonix.Resources.ImageResources;
import com.talnonix.Resources.StringResources;
import com.talnonix.Scripts.helpers.ScriptCandidatesList;
import com.talnonix.Scripts.interfaces.IVisualScript;
import com.talnonix.TalnoNixException;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderComposite;
import com.talnonix.view.customcontrols.VisualHeaderTable;
import com.talnonix.view.customcontrols.VisualLabelCombo;
import com.talnonix.view.customcontrols.VisualLabelText;
import com.talnonix.view.customcontrols.VisualLabelTextButton;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.widgets.ButtonFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableItem;

public class ImportInfoDialog extends TalnoNixDialog {
	
	private static final int DIALOG_WIDTH = 290;
	private static final int DIALOG_HEIGHT = 140;
	
	private static final String DLG_TITLE = I18Manager.getString("menu.import_info");
	private static final String DLG_MESSAGE = I18Manager.getString("message.import_info");
	private static final String DOWNLOAD_PARAMETERS = I18Manager.getString("text.download_parameters");
	private static final String FILTER_UNWANTED_CHARS = I18Manager.getString("text.filter_unwanted_chars");
	private static final String TITLE = I18Manager.getString("field.title");
	private static final String YEAR = I18Manager.getString("field.year");
	private static final String SCRIPT = I18Manager.getString("text.script");
	private static final String PROFILE = I18Manager.getString("text.profile");
	private static final String IMPORT_INFO = I18Manager.getString("text.import_info");
	private static final String IMPORT_INFO_TOOLTIP = I18Manager.getString("text.import_info_tooltip");
	private static final String SELECT_TITLE_TO_IMPORT = I18Manager.getString("text.select_title_to_import");
	private static final String PREVIEW_PAGE = I18Manager.getString("text.preview_page");
	private static final String IMPORT_INFO_NO_RESULTS = I18Manager.getString("text.import_info_no_results");
	private static final String NO_CONNECTION = I18Manager.getString("text.no_connection");
	
	private static final Image EDIT_IMG = ImageResources.getImageResource("edit16.png");
	private static final Image SEARCH_IMG = ImageResources.getImageResource("search.png");
	
	private VisualLabelTextButton titleControl;
	private VisualLabelText yearControl;
	private VisualLabelCombo scriptControl;
	private VisualLabelCombo profileControl;
	private Button importInfoButton;
	private VisualHeaderTable moviesTable;
	private IVisualScript selectedScript;
	private ScriptProfile selectedScriptProfile;
	private String selectedPage;
	private Button addInfoButton;
	/**
	 * State of the title field's edit button: true means the next press cleans the title, false
	 * means the next press restores the original title and year.
	 */
	private boolean notParsed=true;
	private List<Script> availableScripts;
	/**
	 * Original title and year, kept unchanged so the restore press of the edit button can put them
	 * back; a year of 0 means none was given.
	 */
	private String title;
	private int year;
	// 0 --> OK  -- 1 --> cancel_one  -- 7 --> cancel_all
	private int selectedButton = IDialogConstants.CANCEL_ID;

	private Button previewButton;
	
	public ImportInfoDialog() {
		super(DLG_TITLE, DLG_MESSAGE);
	}

	public ImportInfoDialog(String title, int year) {
		super(DLG_TITLE, DLG_MESSAGE);
		this.title= removeExtensionFromTitle(title);
		this.year= year;
	}

	/**
	 * Cuts from the last dot only when that dot comes after the last slash, so "movie.mkv" gives
	 * "movie" while "dir.v/movie" is kept whole; the argument must be non-null.
	 */
	private String removeExtensionFromTitle(String nombreArchivo) {
		// Encuentra la última aparición del punto "." en el nombre del archivo
		int ultimoPunto = nombreArchivo.lastIndexOf(".");

		// Verifica si hay una extensión
		if (ultimoPunto > nombreArchivo.lastIndexOf("/")) {
			// Crea una nueva cadena que no incluye la extensión
			return nombreArchivo.substring(0, ultimoPunto);
		} else {
			// Si no hay extensión, devuelve el nombre original
			return nombreArchivo;
		}
	}

	@Override
	protected void createMainControl(Composite composite) {
		GridLayoutUtil.onGridLayout(composite)
			.verticalSpacing(5);
		// The controls must exist before initContent fills them and before setListeners attaches
		// handlers to them.
		createSearchGroup(composite);
		createResultsTable(composite);
		initContent();
		setListeners();
	}

	private void createSearchGroup(Composite composite) {
		VisualHeaderComposite searchGroupComposite = new VisualHeaderComposite(composite);
		GridDataUtil.applyGridData(searchGroupComposite).withHorizontalFill();
		searchGroupComposite.setTitle(DOWNLOAD_PARAMETERS);
			
		Composite cmp = searchGroupComposite.getComposite();
		GridLayoutUtil.applyGridLayout(cmp)
			.margins(5,5)
			.verticalSpacing(5);
		
		// title
		titleControl = new VisualLabelTextButton(cmp);
		titleControl.setButtonImage(EDIT_IMG);
		titleControl.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		titleControl.setTitle(TITLE);
		titleControl.setButtonToolTip(FILTER_UNWANTED_CHARS);
		GridDataUtil.applyGridData(titleControl).withHorizontalFill();
		// year
		yearControl = new VisualLabelText(cmp, SWT.SEARCH | SWT.ICON_CANCEL);
		yearControl.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		yearControl.setTitle(YEAR);
		yearControl.addIntegerVerifyListener();
		GridDataUtil.applyGridData(yearControl).withHorizontalFill();
		// script
		scriptControl = new VisualLabelCombo(cmp, SWT.READ_ONLY);
		scriptControl.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		scriptControl.setTitle(SCRIPT);
		GridDataUtil.applyGridData(scriptControl).withHorizontalFill();
		// script profile
		profileControl = new VisualLabelCombo(cmp, SWT.READ_ONLY);
		profileControl.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		profileControl.setTitle(PROFILE);
		GridDataUtil.applyGridData(profileControl).withHorizontalFill();
		// search button
		importInfoButton = new Button(cmp, SWT.PUSH);
		importInfoButton.setFont(ConfigHandler.getDefaultFont(SWT.BOLD));
		importInfoButton.setImage(SEARCH_IMG);
		importInfoButton.setText(" " + IMPORT_INFO.toUpperCase());
		importInfoButton.setToolTipText(IMPORT_INFO_TOOLTIP);
		GridDataUtil.applyGridData(importInfoButton).withHorizontalFill();
	}

	private void createResultsTable(Composite composite) {
		moviesTable = new VisualHeaderTable(composite);
		moviesTable.setFont(ConfigHandler.getDefaultFont(SWT.BOLD));
		moviesTable.setTitle(SELECT_TITLE_TO_IMPORT);
		GridDataUtil.applyGridData(moviesTable)
			.withHorizontalFill()
			.heightHint(convertVerticalDLUsToPixels(DIALOG_HEIGHT));
		
		previewButton = ButtonFactory.newButton(SWT.PUSH)
		.text("  " + PREVIEW_PAGE)
		.create(composite);
		previewButton.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		previewButton.setImage(SEARCH_IMG);
		GridDataUtil.applyGridData(previewButton).withHorizontalFill();
	}
	
	private void initContent() {
		titleControl.setContent(title);
		titleControl.selectAll();
		titleControl.setFocus();
		// A year of 0 or below shows an empty field.
		yearControl.setContent((year>0)?String.valueOf(year):"");
		fillScripts();
		fillScriptProfiles();
		moviesTable.setLabelProvider(new ImportInfoLabelProvider(moviesTable.getTableViewer()));
	}
	
	private void fillScripts() {
		// The combo entries are added in this list's order, so a combo index is also an index into
		// availableScripts, which selectScript relies on.
		availableScripts = Stream.of(Script.values()).toList();
		availableScripts.forEach(availableScript->scriptControl.addContent(availableScript.getDisplayName()));
		Script script = ConfigHandler.getScript();
		int selectedIndex = availableScripts.indexOf(script);
		// A configured script that is not in the list falls back to the first entry.
		selectedIndex = (selectedIndex!=-1)?selectedIndex:0;
		scriptControl.setSelection(selectedIndex);
		selectedScript = availableScripts.get(selectedIndex).getScript();
	}
	
	private void fillScriptProfiles() {
		// Profiles are added in values() order, so an entry's combo index equals its ordinal;
		// setSelection below and scriptProfileSelection both depend on this.
		Stream.of(ScriptProfile.values()).forEach(profile->profileControl.addContent(profile.getDisplayName()));
		selectedScriptProfile = ConfigHandler.getScriptProfile();
		profileControl.setSelection(selectedScriptProfile.ordinal());
	}
	
	private void setListeners() {
		titleControl.addDefaultSelectionListener(e -> importCandidatesList());
		importInfoButton.addListener(SWT.Selection, e -> importCandidatesList());
		titleControl.addButtonSelectionListener(e -> filterUnwantedChars());
		// okPressed returns early when no row is selected, so a double click on an empty table
		// does nothing.
		moviesTable.getTable().addListener(SWT.MouseDoubleClick, e -> okPressed());
		scriptControl.addSelectionListener(e -> selectScript());
		profileControl.addSelectionListener(e -> scriptProfileSelection());
		previewButton.addListener(SWT.Selection, e -> previewPage());
	}
	
	private void importCandidatesList() {
		
		// The search runs on the UI thread, so the wait cursor covers the blocking call. It is
		// reset on both the result path and the TalnoNixException path.
		Cursor cursor = Display.getDefault().getSystemCursor(SWT.CURSOR_WAIT);
	    getShell().setCursor(cursor);
		
		String searchTerm = StringResources.canonicalize(titleControl.getContent());
		// toInt gives 0 for an empty or non-numeric field, so the search then runs with year 0.
		Integer year = NumberUtils.toInt(yearControl.getContent());
		try {
			List<ScriptCandidatesList> candidatesList = selectedScript.getCandidatesList(searchTerm, year);
			getShell().setCursor(null);
			// No results clears the table and disables Add, so an earlier result can't be added.
			if(candidatesList.isEmpty()) {
				moviesTable.setInput(Collections.emptyList());
				new InfoDialog(IMPORT_INFO, IMPORT_INFO_NO_RESULTS).open();
				addInfoButton.setEnabled(false);
			} else {//anadir boton_ok
				addInfoButton.setEnabled(true);
				moviesTable.setInput(candidatesList);
				// Selecting and focusing the first row lets Add or Enter act right away without a
				// click.
				if(moviesTable.getTable().getItemCount() > 0) {
					moviesTable.getTable().setSelection(0);
					moviesTable.getTable().setFocus();
				}
			}
			
		} catch (TalnoNixException e) {
			// On failure the table keeps its earlier rows and the Add button keeps its state.
			e.printStackTrace();
			getShell().setCursor(null);
			new ErrorDialog(NO_CONNECTION, e.getMessage()).open();
		}
	}
	
	private void filterUnwantedChars() {
		
		// Each press alternates between cleaning the title and restoring the original title and
		// year.
		if(notParsed) {
			// Runs before cleaning, because deleteTail and secondPass remove the year digits it
			// looks for.
			checkYear();
			//0-canonicalize
			String nameWithoutExtension = FilenameUtils.getBaseName(StringResources.toCanonical(titleControl.getContent().toLowerCase()));
			//1 eliminate accent marks
			 String normalized = normalizeText(nameWithoutExtension);
			// Worked case: a base name "the.matrix.1999.dvdrip" loses everything from "1999" on,
			// giving "the.matrix."; the dots then become spaces, and since trim ran first, the
			// result is "the matrix " with a trailing space.
			String firstPass = deleteTail(normalized);
			String secondPass = secondPass(firstPass);
			String thirdPass= replaceStrangeChars(secondPass);
			thirdPass= thirdPass.replaceAll("_", " ");
			thirdPass= thirdPass.trim();
			
			// Dots are replaced only after trim, so a trailing dot leaves a trailing space.
			thirdPass= thirdPass.replaceAll("\\.", " ");
			 String cleanedText = removeSpecialChars(thirdPass);
			titleControl.setContent(cleanedText);
			notParsed = false;
		}else {
			notParsed= true;
			titleControl.setContent(this.title);
			yearControl.setContent((this.year==0)?"":this.year+"");
		}
	}

	private String normalizeText(String text) {
        // Only Unicode combining marks are removed, so an accent is dropped only when it reaches
        // here as a separate mark; a precomposed accented letter passes through unchanged.
        return text.replaceAll("\\p{M}", "");
    }

	private void checkYear() {
		// A year already passed to the constructor is never overwritten.
		if(this.year != 0) return;
		int number = 0;
		// Takes the first four-digit number starting with 19 or 20, e.g. "Alien (1979)" gives
		// 1979; with no match, number stays 0 and the year field is left as it is.
		Pattern p = Pattern.compile("((?:19|20)(?:\\d){2})\\)?");
		Matcher m = p.matcher(titleControl.getContent());
		if(m.find()) {
			number = NumberUtils.toInt(m.group(1), 0);
		}
		if(number>0) {
			yearControl.setContent(number+"");
		}
	}

	private String deleteTail(String firstTxt) {
		// The lazy group stops at the first marker or at the first four digits (optionally
		// preceded by a brace or bracket), e.g. "movie name 2004 xvid" gives "movie name "; with
		// no match the text is returned whole.
		Pattern p = Pattern.compile("(.*?)(@|dvdrip|xvid|cd[0-9]|dvdscr|brrip|divx|limited|dts|unrated|proper|webrip|hdrip|bluray|\\.avi|[\\{\\(\\[]?[0-9]{4})", Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(firstTxt);
		if(m.find()) {
			return m.group(1);
		}
		return firstTxt;
	}
	
	private String secondPass(String firstPass) {
		// The lazy tail matches nothing, so the effect is to delete every 19xx or 20xx digit
		// group, e.g. "a 2010 b" becomes "a  b".
		Pattern p = Pattern.compile("(19\\d\\d|20\\d\\d)(.*?)");
		Matcher m = p.matcher(firstPass);
		String value = m.replaceAll("");
		return value;
	}
	
	private String replaceStrangeChars(String firstPass) {
		// Deletes each pair made of '[', '.' or '+' followed directly by ']'.
		Pattern p = Pattern.compile("[\\[.+]\\]");
		Matcher m = p.matcher(firstPass);
		String value = m.replaceAll("");
		return value;
	}
	
	private String removeSpecialChars(String text) {
		// Keeps only letters, decimal digits and whitespace, e.g. "l'été!" becomes "lété".
		Pattern p = Pattern.compile("[^\\p{L}\\p{Nd}\\s]");
	    Matcher m = p.matcher(text);
	    String value =  m.replaceAll("");
	    return value;
    }
	
	private void selectScript() {
		int selection = scriptControl.getSelection();
		// The index maps straight into availableScripts because of the order used in fillScripts.
		Script script = availableScripts.get(selection);
		selectedScript = script.getScript();
		ConfigHandler.setScript(script);
		// Rows from the previous script are cleared, so a result can't be used with a different
		// script.
		moviesTable.setInput(Collections.emptyList());
	}
	
	private void scriptProfileSelection() {
		// Maps the combo index back to the enum through the ordinal order set in
		// fillScriptProfiles.
		selectedScriptProfile = ScriptProfile.values()[profileControl.getSelection()]; 
		ConfigHandler.setScriptProfile(selectedScriptProfile);
		if(selectedScriptProfile == ScriptProfile.CUSTOM) {
			// Opens the field selection dialog only for the custom profile.
			new SelectCustomScriptFieldsDialog().open();
		}
	}
	
	private void previewPage() {
		// Uses only the first selected row; with nothing selected, nothing is launched, otherwise
		// the page is handed to the platform's default program.
		Optional<ScriptCandidatesList> value = Optional.ofNullable((ScriptCandidatesList)moviesTable.getTableViewer().getStructuredSelection().getFirstElement());		
		value.map(e -> e.getPage()).ifPresent(page->Program.launch(page));
	}

	@Override
	protected void okPressed() {
		
		TableItem[] itemList = moviesTable.getTable().getItems();
		int listHaveChouse = moviesTable.getTable().getSelectionIndex();
		// nothing selected (e.g. double click on an empty table)
		if(listHaveChouse < 0) {
			return;
		}
		// The item array and the selection index both come from the same table, so the index is
		// within range.
		TableItem data = itemList[listHaveChouse];
		// Each row's data is the ScriptCandidatesList the viewer was given in
		// importCandidatesList.
		ScriptCandidatesList selectedCandidate = (ScriptCandidatesList) data.getData();
		this.selectedPage = selectedCandidate.getPage();
		// Set before super.okPressed so callers see OK_ID once the dialog has closed.
		selectedButton = IDialogConstants.OK_ID;
		super.okPressed();
	}	
	
	/**
	 * Create contents of the button bar.
	 * @param parent
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		parent.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// ABORT_ID tells callers to stop the whole run, not only this title.
		Button cancelAllButton = createButton(parent, IDialogConstants.ABORT_ID, " "+I18Manager.getString("dlg.button_cancel_all")+" ", false);
		cancelAllButton.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		cancelAllButton.setImage(ImageResources.getImageResource("delete24.png"));
		GridDataUtil.applyGridData(cancelAllButton).withFill();
		cancelAllButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				selectedButton = IDialogConstants.ABORT_ID;
				close();
			}
		});
		// createButton adds a column to the parent layout for each button, but this plain Label
		// does not, so numColumns is raised by hand; the Label grabs the spare width and pushes
		// the later buttons to the right.
		Label spacer = new Label(parent, SWT.NONE);
		spacer.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		
		GridLayout layout = (GridLayout) parent.getLayout();
		layout.numColumns++;
		// Equal column widths would stop the spacer from taking the extra space.
		layout.makeColumnsEqualWidth = false;
		
		// Not OK_ID, which buttonPressed answers with okPressed too: the listener below runs it once.
		addInfoButton = createButton(parent, IDialogConstants.CLIENT_ID, " "+I18Manager.getString("dlg.button_add")+" ", false);
		addInfoButton.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		addInfoButton.setImage(ImageResources.getImageResource("okButton.png"));
		GridDataUtil.applyGridData(addInfoButton).withFill();
		addInfoButton.setEnabled(false);
		addInfoButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				okPressed();
			} 
		});

		cancelButton = createButton(parent, IDialogConstants.CANCEL_ID, " "+I18Manager.getString("dlg.button_cancel")+" ", false);
		cancelButton.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		cancelButton.setImage(ImageResources.getImageResource("cancelButton.png"));
		GridDataUtil.applyGridData(cancelButton).withFill();
		cancelButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				selectedButton = IDialogConstants.CANCEL_ID;
				close();
			} 
		});
	}
	
	@Override
	protected Point getInitialSize() {
		//disable ok button
		addInfoButton.setEnabled(false);
		return getShell().computeSize(convertHorizontalDLUsToPixels(DIALOG_WIDTH), SWT.DEFAULT);
	}
	
	/**
	 * Reflects the last script picked in the combo, even when the dialog was cancelled.
	 */
	public IVisualScript getSelectedScript() {
		return selectedScript;
	}
	
	public ScriptProfile getSelectedScriptProfile() {
		return selectedScriptProfile;
	}
	
	/**
	 * Stays null unless okPressed got past its selection check.
	 */
	public String getSelectedPage() {
		return selectedPage;
	}
	
	/**
	 * Starts as CANCEL_ID, so any close that skips the three button handlers reads as a cancel.
	 */
	public int getSelectedButton() {
		return selectedButton;
	}
}
