/*
 * Shells made through createShell are recorded, and the rule wraps each test so that, whether it
 * passes or throws, they are all disposed and the list emptied before the next test starts.
 */
package com.talnonix.view.formDataTest;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Gives tests shells on the default display and disposes them after each test.
 */
public class DisplayHelper implements TestRule {

	private final List<Shell> shells = new ArrayList<>();

	public Shell createShell() {
		Shell shell = new Shell(Display.getDefault());
		shells.add(shell);
		return shell;
	}

	@Override
	public Statement apply(Statement base, Description description) {
		return new Statement() {
			@Override
			public void evaluate() throws Throwable {
				try {
					base.evaluate();
				} finally {
					// Clearing afterwards keeps a later test from disposing these shells a second
					// time.
					shells.forEach(Shell::dispose);
					shells.clear();
				}
			}
		};
	}
}
