/*
 * Application entry point that boots the program in a fixed order: load configuration, start
 * logging, check the Java version, then initialize translations and wire the model and main view
 * into the presenter.
 */
package com.talnonix;

import com.talnonix.Model.VisualModelImpl;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.dialog.ErrorDialog;
import com.talnonix.i18n.I18Manager;
import com.talnonix.logger.VisualLogger;
import com.talnonix.presenter.MainPresenterImpl;
import com.talnonix.view.MainViewImpl;
import com.talnonix.view.interfaces.MainView;

import org.pmw.tinylog.Logger;

public class Loader {

	static {
		// Set in the static initializer so the file-name encoding property is in place before main
		// runs.
		System.setProperty("sun.jnu.encoding", "UTF-8");
	}

	public static void main(String[] args) throws Exception {
		new Loader().proceed();
	}

	private void proceed() {
		this.loadConfigurationFile();
		this.initLogger();
		// Needs the configuration loaded first, because the minimum version comes from
		// ConfigHandler.
		this.checkJavaVersion();
		this.normalBoot();
	}

	private void loadConfigurationFile() {
		ConfigHandler.load();
	}

	private void initLogger() {
		VisualLogger.init();
	}

	private void checkJavaVersion() {
		Runtime.Version runtimeVersion = Runtime.version();
		// The first component is the feature release, so "17.0.2" gives 17.
		int version = runtimeVersion.version().get(0);
		if (version < ConfigHandler.getMinimumJavaVersionRequired()) {
			Logger.error("Wrong Java Version {}", version);
			new ErrorDialog(I18Manager.getString("error.outdated_java_version")).open();
			System.exit(0);
		}
	}

	private void normalBoot() {

		I18Manager.init();

		VisualModelImpl model = new VisualModelImpl();
		MainView view = new MainViewImpl();
		new MainPresenterImpl(model, view);
	}

}
