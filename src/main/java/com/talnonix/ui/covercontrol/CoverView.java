/*
 * Lists what the presenter may ask of the cover widget: redraw, enable it or its delete item, and
 * open file, confirm, error, info and progress dialogs, with dialog results returned to the
 * caller.
 */
package com.talnonix.ui.covercontrol;

import com.talnonix.dialog.MonitorProgressDialog;

import java.nio.file.Path;
import java.util.function.Consumer;

public interface CoverView {

	void redraw();

	void setPresenter( CoverPresenter coverPresenter );

	void setEnabled( boolean b );

	void openAddCoverFromFileDialog( Consumer<Path> pathConsumer );

	boolean openConfirmDialog( String title, String message );

	void enableMenuItems( boolean b );

	void openErrorDialog( String title, String message );

	MonitorProgressDialog openMonitorProgressDialogNoRunnable( String title );

	void openInfoDialog(String title, String message);
}
