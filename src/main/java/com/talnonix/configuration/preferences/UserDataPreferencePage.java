/*
 * Shows a preference page with one text field for each of the nine user-data titles read from the
 * model, all inside a single titled group. createContents builds the page and keeps the titles
 * object and the nine fields. performOk relies on those fields, so it expects the page to have
 * been created first. On OK, each field's trimmed text is written into that titles object. The
 * model is updated only when the result differs from what the model returns at that moment.
 */
package com.talnonix.configuration.preferences;

import com.talnonix.Model.VisualModelImpl;
import com.talnonix.Model.domain.UserDataTitles;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualLabelText;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;

public class UserDataPreferencePage extends VisualPreferencePage {

	private static final String PREFERENCES_USERDATA_NAMES = I18Manager.getString("text.preferences_userdata_names");

	private Composite container;

	private UserDataTitles userDataTitles;

	private VisualLabelText userDataControl1;
	private VisualLabelText userDataControl2;
	private VisualLabelText userDataControl3;
	private VisualLabelText userDataControl4;
	private VisualLabelText userDataControl5;
	private VisualLabelText userDataControl6;
	private VisualLabelText userDataControl7;
	private VisualLabelText userDataControl8;
	private VisualLabelText userDataControl9;

	private VisualModelImpl model;

	public UserDataPreferencePage(VisualModelImpl model) {
		this.model = model;
	}

	@Override
	protected Control createContents(Composite parent) {
		// The base class builds and returns a Composite with a grid layout, so the cast holds and
		// the fields are added straight into it.
		container = (Composite) super.createContents(parent);

		createUserData();

		// Removes JFace's Restore Defaults and Apply buttons, so changes are saved only through
		// the dialog's OK.
		noDefaultAndApplyButton();

		return container;
	}

	private void createUserData() {
		// performOk writes back into this same object, so it must be set before the page can be
		// confirmed.
		userDataTitles = model.getUserDataTitles();

		// User data Titles
		Group group = super.createGroup(container, PREFERENCES_USERDATA_NAMES);

		// Each field starts with the model's current title; the labels come from keys
		// field.user_data_1 to field.user_data_9.
		userDataControl1 = createText(group, I18Manager.getString("field.user_data_1"),
				userDataTitles.getUserDataTitle1());
		userDataControl2 = createText(group, I18Manager.getString("field.user_data_2"),
				userDataTitles.getUserDataTitle2());
		userDataControl3 = createText(group, I18Manager.getString("field.user_data_3"),
				userDataTitles.getUserDataTitle3());
		userDataControl4 = createText(group, I18Manager.getString("field.user_data_4"),
				userDataTitles.getUserDataTitle4());
		userDataControl5 = createText(group, I18Manager.getString("field.user_data_5"),
				userDataTitles.getUserDataTitle5());
		userDataControl6 = createText(group, I18Manager.getString("field.user_data_6"),
				userDataTitles.getUserDataTitle6());
		userDataControl7 = createText(group, I18Manager.getString("field.user_data_7"),
				userDataTitles.getUserDataTitle7());
		userDataControl8 = createText(group, I18Manager.getString("field.user_data_8"),
				userDataTitles.getUserDataTitle8());
		userDataControl9 = createText(group, I18Manager.getString("field.user_data_9"),
				userDataTitles.getUserDataTitle9());
	}

	@Override
	public boolean performOk() {
		// If the page was never built, the fields are still null and the first getContent()
		// throws; the catch below handles that, printing the trace only in debug mode, and the
		// page still closes through super.performOk().
		try {
			// User data titles
			userDataTitles.setUserDataTitle1(userDataControl1.getContent().trim());
			userDataTitles.setUserDataTitle2(userDataControl2.getContent().trim());
			userDataTitles.setUserDataTitle3(userDataControl3.getContent().trim());
			userDataTitles.setUserDataTitle4(userDataControl4.getContent().trim());
			userDataTitles.setUserDataTitle5(userDataControl5.getContent().trim());
			userDataTitles.setUserDataTitle6(userDataControl6.getContent().trim());
			userDataTitles.setUserDataTitle7(userDataControl7.getContent().trim());
			userDataTitles.setUserDataTitle8(userDataControl8.getContent().trim());
			userDataTitles.setUserDataTitle9(userDataControl9.getContent().trim());

			// Updates the model only when something actually changed.
			if (!userDataTitles.equals(model.getUserDataTitles())) {
				model.updateUserDataTitle(userDataTitles);
			}
		} catch (NullPointerException e) {
			if (ConfigHandler.isDebugMode()) {
				e.printStackTrace();
			}
		}
		return super.performOk();
	}

	@Override
	public boolean performCancel() {

		return super.performCancel();
	}
}
