/*
 * Opens the preferences dialog with three top-level pages (general, movie list and user data),
 * each with a translated title and an icon. Only the user data page receives the model. After the
 * user closes the dialog with OK, a confirm dialog asks about restarting, and the caller's
 * runnable runs only if both dialogs return the accepting result.
 */
package com.talnonix.configuration.preferences;

import com.talnonix.Model.VisualModelImpl;
import com.talnonix.Resources.ImageResources;
import com.talnonix.dialog.ConfirmDialog;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.MainViewImpl;

import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

public class PreferencesManager {

	private static final String PREFERENCES_MAIN_TAB = I18Manager.getString("text.preferences_main_tab");
	private static final String PREFERENCES_MOVIESLIST_TAB = I18Manager.getString("text.preferences_movieslist_tab");
	private static final String PREFERENCES_USERDATA_TAB = I18Manager.getString("text.preferences_userdata_tab");

	public static void show(VisualModelImpl model, Runnable runnable) {

		// The dialog is parented to the main window's static shell.
		Shell shell = MainViewImpl.shell;

		// Preferences Manager & nodes
		PreferenceManager preferenceManager = new PreferenceManager();
		
		MainPreferencePage mainPage = new MainPreferencePage();
		mainPage.setTitle(PREFERENCES_MAIN_TAB);
		mainPage.setImageDescriptor(ImageDescriptor.createFromImage(ImageResources.getImageResource("home24.png"))); 
		PreferenceNode mainNode = new PreferenceNode("mainNode", mainPage);
		
		MoviesListPreferencePage moviesListPage = new MoviesListPreferencePage();
		moviesListPage.setTitle(PREFERENCES_MOVIESLIST_TAB);					
		moviesListPage.setImageDescriptor(ImageDescriptor.createFromImage(ImageResources.getImageResource("preferencesMoviesList.png"))); 
		PreferenceNode moviesListNode =  new PreferenceNode("moviesListNode", moviesListPage);
		
		UserDataPreferencePage userDataPage = new UserDataPreferencePage(model);
		userDataPage.setTitle(PREFERENCES_USERDATA_TAB);					
		userDataPage.setImageDescriptor(ImageDescriptor.createFromImage(ImageResources.getImageResource("userData.png"))); 
		PreferenceNode userDataNode = new PreferenceNode("userDataNode", userDataPage);		
				
		// Pages are added to the root in this order, which is the order they take in the tree;
		// none is nested under another.
		preferenceManager.addToRoot(mainNode);
		preferenceManager.addToRoot(moviesListNode);
		preferenceManager.addToRoot(userDataNode);
		
		VisualPreferenceDialog dialog = new VisualPreferenceDialog(shell, preferenceManager);
		// create() builds the dialog's controls, so the tree viewer exists before its label
		// provider is replaced and the tree is expanded; open() then shows the dialog.
		dialog.create();
		
		// Custom label provider to set the default font and the page images for the nodes
		dialog.getTreeViewer().setLabelProvider(new CustomLabelProvider());
		dialog.getTreeViewer().expandAll();
				
		if (dialog.open() == Window.OK) {
			
			String title = I18Manager.getString("text.confirm_restart");
			String msg = I18Manager.getString("message.confirm_restart");
			ConfirmDialog dlg = new ConfirmDialog(title, msg);

			// A result of 0 counts as confirmation; any other result returns without running the
			// runnable.
			if (dlg.open() == 0) {
				runnable.run();
			}
		}
	}

}
