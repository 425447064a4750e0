/*
 * Unchecked application exception that writes its message to the debug log as soon as it is
 * constructed; the cause-taking form appends the cause's message on a new line.
 */
package com.talnonix;

import org.pmw.tinylog.Logger;

public class TalnoNixException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public TalnoNixException(String message, Exception e) {
		super(message, e);
		Logger.debug(message + "\n" + e.getMessage());
	}

	public TalnoNixException(String message) {
		super(message);
		Logger.debug(message);
	}

	@Override
	public String getMessage() {
		return super.getMessage();
	}

}
