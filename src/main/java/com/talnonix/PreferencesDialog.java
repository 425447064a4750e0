/*
 * Standalone preferences window in which a tree on the left lists pages and a stack of composites
 * shows the page for the selected item. Each tree item carries its page composite under the
 * "composite" data key, and selecting an item brings that composite to the top of the stack
 * layout. The main method runs its own SWT event loop until the window is closed.
 */
package com.talnonix;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class PreferencesDialog {

	private Shell shell;
	private Tree tree;
	private Composite compositeContainer;
	private StackLayout stackLayout;

	public PreferencesDialog(Display display) {
		shell = new Shell(display);
		shell.setText("Preferencias");
		shell.setLayout(new FillLayout());

		// The tree must exist before the container is built, since the pages are attached there to
		// tree items 0 and 1.
		createTree();
		createCompositeContainer();

		shell.open();
	}

	private void createTree() {
		tree = new Tree(shell, SWT.BORDER | SWT.SINGLE);
		tree.setSize(100, -1);

		TreeItem generalItem = new TreeItem(tree, SWT.NONE);
		generalItem.setText("General");

		TreeItem appearanceItem = new TreeItem(tree, SWT.NONE);
		appearanceItem.setText("Apariencia");

		tree.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Reads the page stored on the item; selection events only arrive after
				// construction, so the container and stack layout are already set.
				TreeItem selectedItem = (TreeItem) e.item;
				Composite selectedComposite = (Composite) selectedItem.getData("composite");
				stackLayout.topControl = selectedComposite;
				// Calling layout is what makes StackLayout actually show the new top control.
				compositeContainer.layout();

			}
		});
	}

	private void createCompositeContainer() {
		compositeContainer = new Composite(shell, SWT.NONE);
		stackLayout = new StackLayout();
		compositeContainer.setLayout(stackLayout);

		Composite generalComposite = new Composite(compositeContainer, SWT.NONE);
		generalComposite.setLayout(new FillLayout());
		Label generalLabel = new Label(generalComposite, SWT.NONE);
		generalLabel.setText("Preferencias generales");
		// Item 0 is the General entry created first in createTree, so the item order there must
		// match these indexes.
		tree.getItem(0).setData("composite", generalComposite);

		Composite appearanceComposite = new Composite(compositeContainer, SWT.NONE);
		appearanceComposite.setLayout(new FillLayout());
		Label appearanceLabel = new Label(appearanceComposite, SWT.NONE);
		appearanceLabel.setText("Preferencias de apariencia");
		tree.getItem(1).setData("composite", appearanceComposite);

		// The General page is shown until the user picks another item.
		stackLayout.topControl = generalComposite;
		compositeContainer.layout();
	}

	public static void main(String[] args) {
		Display display = new Display();
		PreferencesDialog dialog = new PreferencesDialog(display);

		// Dispatches pending events and sleeps when none are waiting, until the shell is disposed.
		while (!dialog.shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}
}
